package jp.co.obraria.escape.engine.lib.object;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jp.co.obraria.escape.engine.lib.object.event.Event;
import jp.co.obraria.escape.engine.lib.object.item.Item;

/**
 * The loaded stage: its scenes, layers, items, events and tap areas, and the state of play (the
 * scene on screen, node states, got and used items, the active item).
 */
public class Room {
	/** Every scene, layer and item by id, in the order of the stage files. */
	LinkedHashMap<String, Node> nodes = new LinkedHashMap<String, Node>();
	ArrayList<Item> items = new ArrayList<Item>();
	HashMap<String, Event> events = new HashMap<String, Event>();
	ArrayList<Hit> hits = new ArrayList<Hit>();
	Node scene = null;
	Item activeItem = null;

	/**
	 * One row of hit.csv: a tap area on a scene or on an item's zoom view.
	 */
	public static class Hit {
		String target;
		int x1, y1, x2, y2;
		String state;
		String item;
		String[] actions;
		String[] texts;

		Hit(String[] row) {
			target = row[0];
			x1 = Integer.parseInt(row[1]);
			y1 = Integer.parseInt(row[2]);
			x2 = Integer.parseInt(row[3]);
			y2 = Integer.parseInt(row[4]);
			state = row[5];
			item = row[6];
			actions = row[7].length() == 0 ? new String[0] : row[7].split(";");
			texts = new String[] {row[8], row[9]};
		}

		/** The id of the active item that this area needs and uses up, or an empty string. */
		public String getItem() {
			return item;
		}

		/** The actions, such as "move:room2" or "end", in the order they run. */
		public String[] getActions() {
			return actions;
		}

		/** Language 0 is Japanese, 1 English. */
		public String getText(int language) {
			return texts[language];
		}
	}

	/**
	 * Loads a stage from the folder that holds its four CSV files (dir ends with a "/"). A new
	 * game starts on the first scene.
	 * @throws IOException	a file is missing or broken (a broken number throws
	 *	NumberFormatException)
	 */
	public Room(String dir) throws IOException {
		for (String[] row : readCsv(dir + "item.csv", 2)) {
			Item item = new Item(row[0], row[1].split("\\|", -1), items.size());
			items.add(item);
			nodes.put(item.getId(), item);
		}
		ArrayList<String[]> rows = readCsv(dir + "node.csv", 8);
		for (String[] row : rows) {
			Node node = new Node(row[0], row[2].split("\\|", -1));
			node.left = row[3];
			node.right = row[4];
			node.down = row[5];
			node.hints = new String[] {row[6], row[7]};
			nodes.put(node.id, node);
			if (row[1].length() == 0 && scene == null) {
				scene = node;
			}
		}
		// Layers are linked once every row is read, so a parent may come after its layer.
		for (String[] row : rows) {
			if (row[1].length() > 0) {
				node(row[1]).children.add(nodes.get(row[0]));
			}
		}
		if (scene == null) {
			throw new IOException("no scene");
		}

		// Consecutive rows of one id are the frames of that event.
		LinkedHashMap<String, ArrayList<String[]>> runs = new LinkedHashMap<String, ArrayList<String[]>>();
		for (String[] row : readCsv(dir + "event.csv", 5)) {
			runs.computeIfAbsent(row[0], k -> new ArrayList<String[]>()).add(row);
		}
		for (ArrayList<String[]> run : runs.values()) {
			int n = run.size();
			String[] images = new String[n];
			String[][] texts = new String[n][];
			int[] colors = new int[n];
			for (int i = 0; i < n; i++) {
				String[] row = run.get(i);
				images[i] = row[1];
				texts[i] = new String[] {row[2], row[3]};
				// "#RRGGBB" becomes an opaque ARGB colour.
				colors[i] = 0xFF000000 | Integer.parseInt(row[4].substring(1), 16);
			}
			events.put(run.get(0)[0], new Event(run.get(0)[0], images, texts, colors));
		}

		for (String[] row : readCsv(dir + "hit.csv", 10)) {
			hits.add(new Hit(row));
		}
	}

	/**
	 * Reads a UTF-8 CSV file without quoting, skipping its header line and empty lines.
	 * @throws IOException	the file can't be read, or a line has fewer than minColumns columns
	 */
	static ArrayList<String[]> readCsv(String path, int minColumns) throws IOException {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(path), StandardCharsets.UTF_8))) {
			reader.readLine();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				String[] row = line.split(",", -1);
				if (row.length < minColumns) {
					throw new IOException("broken line in " + path + ": " + line);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	Node node(String id) throws IOException {
		Node node = nodes.get(id);
		if (node == null) {
			throw new IOException("unknown node " + id);
		}
		return node;
	}

	/**
	 * Reads a saved state (see save) over this stage.
	 * @throws IOException	a file is missing or broken, names an unknown node, or no scene is on
	 *	screen (a broken number throws NumberFormatException)
	 */
	public void loadSaveData(String nodeCsv, String itemCsv) throws IOException {
		Node current = null;
		for (String[] row : readCsv(nodeCsv, 3)) {
			Node node = node(row[0]);
			node.state = Integer.parseInt(row[1]);
			if ("1".equals(row[2])) {
				current = node;
			}
		}
		for (String[] row : readCsv(itemCsv, 4)) {
			Item item = getItem(row[0]);
			if (item == null) {
				throw new IOException("unknown item " + row[0]);
			}
			item.setGot("1".equals(row[1]));
			item.setUsed("1".equals(row[2]));
			item.setState(Integer.parseInt(row[3]));
		}
		if (current == null) {
			throw new IOException("no current scene");
		}
		scene = current;
		activeItem = null;
	}

	/**
	 * Writes the state of play: nodeCsv gets "id,state,current" for every scene and layer
	 * (current is 1 on the scene on screen), itemCsv "id,got,used,state" for every item.
	 * @return	true: success / false: a file can't be written
	 */
	public boolean save(String nodeCsv, String itemCsv) {
		try (PrintWriter node = new PrintWriter(nodeCsv, "UTF-8");
				PrintWriter item = new PrintWriter(itemCsv, "UTF-8")) {
			node.print("id,state,current\n");
			for (Node n : nodes.values()) {
				if (!(n instanceof Item)) {
					node.print(n.id + "," + n.state + "," + (n == scene ? 1 : 0) + "\n");
				}
			}
			item.print("id,got,used,state\n");
			for (Item i : items) {
				item.print(i.getId() + "," + (i.isGot() ? 1 : 0) + "," + (i.isUsed() ? 1 : 0) + ","
						+ i.getState() + "\n");
			}
			return !node.checkError() && !item.checkError();
		} catch (IOException e) {
			return false;
		}
	}

	/** The scene on screen. */
	public Node getScene() {
		return scene;
	}

	/**
	 * Puts a scene on screen.
	 * @return	false when no node has that id (an empty id included)
	 */
	public boolean setScene(String id) {
		Node node = nodes.get(id);
		if (node == null) {
			return false;
		}
		scene = node;
		return true;
	}

	/** Sets the state of a node or item from "id=N"; an unknown id is ignored. */
	public void setState(String assignment) {
		int p = assignment.indexOf('=');
		Node node = nodes.get(assignment.substring(0, p));
		if (node != null) {
			node.state = Integer.parseInt(assignment.substring(p + 1));
		}
	}

	/** The item of a 0-based bar slot, or null out of range. */
	public Item getItem(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	/** The item of an id, or null. */
	public Item getItem(String id) {
		Node node = nodes.get(id);
		return node instanceof Item ? (Item)node : null;
	}

	public int getItemCount() {
		return items.size();
	}

	/** Whether the item of a bar slot is in the bar: got and not yet used. */
	public boolean isItemGet(int index) {
		Item item = getItem(index);
		return item != null && item.isGot() && !item.isUsed();
	}

	public Item getActiveItem() {
		return activeItem;
	}

	/** Makes the item of a bar slot active; a slot not in the bar (or -1) leaves none active. */
	public void setActiveItem(int index) {
		activeItem = isItemGet(index) ? items.get(index) : null;
	}

	/** The event of an id, or null. */
	public Event getEvent(String id) {
		return events.get(id);
	}

	/**
	 * Finds the first tap area of a scene or item (target) that holds the point, in the pixels of
	 * its picture, and whose state and item conditions both hold.
	 * @return	the area, or null
	 */
	public Hit findHit(String target, int x, int y) {
		for (Hit hit : hits) {
			if (hit.target.equals(target) && x >= hit.x1 && x <= hit.x2 && y >= hit.y1 && y <= hit.y2
					&& (hit.state.length() == 0 || isState(hit.state))
					&& (hit.item.length() == 0 || activeItem != null && activeItem.getId().equals(hit.item))) {
				return hit;
			}
		}
		return null;
	}

	/** Whether "id=N" holds. */
	boolean isState(String condition) {
		int p = condition.indexOf('=');
		Node node = nodes.get(condition.substring(0, p));
		return node != null && node.state == Integer.parseInt(condition.substring(p + 1));
	}
}
