package jp.co.obraria.escape.engine.lib.object;

import java.util.ArrayList;

/**
 * One picture with states. A scene is a Node with no parent; its layers are Nodes of the same
 * size drawn over it.
 */
public class Node {
	String id;
	/** One image file name per state; an empty name draws nothing. */
	String[] images;
	int state = 0;
	ArrayList<Node> children = new ArrayList<Node>();

	// Scene only: the scenes that flicks lead to (empty for none) and the hint in each language.
	String left = "";
	String right = "";
	String down = "";
	String[] hints = {"", ""};

	public Node(String id, String[] images) {
		this.id = id;
		this.images = images;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the image file name of a state, -1 meaning the current one. A state without an
	 * image gives an empty name.
	 */
	public String getImage(int state) {
		if (state < 0) {
			state = this.state;
		}
		return state < images.length ? images[state] : "";
	}

	public int getStateCount() {
		return images.length;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** The layers drawn over this node, in the order of node.csv. */
	public ArrayList<Node> getChildren() {
		return children;
	}

	public String getLeft() {
		return left;
	}

	public String getRight() {
		return right;
	}

	public String getDown() {
		return down;
	}

	/** Language 0 is Japanese, 1 English. */
	public String getHint(int language) {
		return hints[language];
	}
}
