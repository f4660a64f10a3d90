package jp.co.obraria.android.mildescape.applib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import jp.co.obraria.android.mildescape.applib.gui.MEGameActivity;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.escape.engine.lib.manager.OnActiveChangeCallback;
import jp.co.obraria.escape.engine.lib.manager.OnDrawCallback;
import jp.co.obraria.escape.engine.lib.manager.OnItemGetCallback;
import jp.co.obraria.escape.engine.lib.object.Room;
import jp.co.obraria.escape.engine.lib.object.event.Event;
import jp.co.obraria.escape.engine.lib.object.item.Item;
import jp.co.obraria.escape.engine.lib.util.LibUtil;

/**
 * The Android side of the escape engine. It loads the stage off the UI thread, turns touches into
 * stage pixels, runs the tap areas, flicks and events of the Room, and tells the game screen what
 * to show through the callbacks.
 */
public class GameManager {
	public interface OnInitFinishListener {
		/** Called on the UI thread; false when the stage or the save data can't be read. */
		void onInitFinish(boolean result);
	}

	/** When set, the item bar shows every item, got or not. */
	public static boolean drawAllItems = false;

	Context context;
	Context gameContext = null;
	/** The folder the stage zip is unzipped into, and the stage folder in it (ends with "/"). */
	String dataDir;
	String stageDir;
	Room room = null;
	/** Stands for the load running now; null when none runs or it was cancelled. */
	Object loading = null;
	OnInitFinishListener initFinishListener = null;
	OnDrawCallback drawCallback = null;
	OnActiveChangeCallback activeChangeCallback = null;
	OnItemGetCallback itemGetCallback = null;
	/** 0: Japanese, 1: English. */
	int language = 0;

	// A scene touch is divided by the ratio to the original size; an item zoom touch loses the
	// zoom offset and is divided by the zoom ratio.
	float ratioX = 1, ratioY = 1;
	float zoomRatioX = 1, zoomRatioY = 1;
	int zoomOffsetX = 0, zoomOffsetY = 0;
	// Only kept: no rule of the stage needs them.
	int windowWidth, windowHeight;
	int collisionBoxX, collisionBoxY;
	float fontSizeRatio = 1;

	boolean itemDetailShowing = false;
	int detailIndex = -1;
	/** The event running now, or null. Its state is the frame on screen. */
	Event event = null;

	public GameManager(int stageNo, Context context) {
		// The application context, so the title screen is not kept alive by the manager.
		this.context = context.getApplicationContext();
		dataDir = this.context.getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
		stageDir = dataDir + File.separator + "data_" + stageNo + File.separator;
	}

	public void setRatioToOriginalSize(float x, float y) {
		ratioX = x;
		ratioY = y;
	}

	public void setWindowSize(int width, int height) {
		windowWidth = width;
		windowHeight = height;
	}

	public void setCollisionBoxNum(int x, int y) {
		collisionBoxX = x;
		collisionBoxY = y;
	}

	public void setItemZoomScreenRatio(float x, float y) {
		zoomRatioX = x;
		zoomRatioY = y;
	}

	public void setItemZoomScreenPositionOffset(int x, int y) {
		zoomOffsetX = x;
		zoomOffsetY = y;
	}

	public void setFontSizeRatio(float ratio) {
		fontSizeRatio = ratio;
	}

	public void setInitFinishListener(OnInitFinishListener listener) {
		initFinishListener = listener;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	/** The game screen; gameFinish() is called on it after the ending. */
	public void setGameContext(Context context) {
		gameContext = context;
	}

	public void setOnDrawCallback(OnDrawCallback callback) {
		drawCallback = callback;
	}

	public void setOnActiveChangeCallback(OnActiveChangeCallback callback) {
		activeChangeCallback = callback;
	}

	public void setOnItemGetCallback(OnItemGetCallback callback) {
		itemGetCallback = callback;
	}

	public Room getRoom() {
		return room;
	}

	/** The folder of the stage pictures, ending with "/". */
	public String getImagePath() {
		return stageDir + "image" + File.separator;
	}

	// ////////////////////////////////////////////////////////////
	// Loading

	/**
	 * Loads the stage for a new game in the background, then reports onInitFinish.
	 * @param dataZipFile	the "file:///android_asset/" name of the stage zip
	 */
	public void startInit(String dataZipFile) {
		startLoading(dataZipFile, null, null);
	}

	/**
	 * Loads the stage and then the saved state over it in the background, then reports
	 * onInitFinish (false when a save file is missing or broken).
	 */
	public void startLoadSaveData(String dataZipFile, String nodeCsvPath, String itemCsvPath) {
		startLoading(dataZipFile, nodeCsvPath, itemCsvPath);
	}

	/** True from a start until its result is reported, or until it is cancelled. */
	public boolean isLoading() {
		return loading != null;
	}

	/** The load keeps running but reports nothing. */
	public void cancelLoading() {
		loading = null;
	}

	void startLoading(String dataZipFile, String nodeCsvPath, String itemCsvPath) {
		Handler handler = new Handler(Looper.getMainLooper());
		Object token = new Object();
		loading = token;
		new Thread(() -> {
			Room loaded = load(dataZipFile, nodeCsvPath, itemCsvPath);
			handler.post(() -> {
				// A cancelled load, or one that a later start replaced, reports nothing.
				if (loading != token) {
					return;
				}
				loading = null;
				if (loaded != null) {
					room = loaded;
				}
				if (initFinishListener != null) {
					initFinishListener.onInitFinish(loaded != null);
				}
			});
		}).start();
	}

	/**
	 * Copies the stage zip from the assets to the cache dir, unzips all of it into the private
	 * "data" dir and reads the stage, and the save files when given.
	 * @return	the stage, or null on failure
	 */
	Room load(String dataZipFile, String nodeCsvPath, String itemCsvPath) {
		String asset = dataZipFile.replace(Common.FILE_ASSET_PREFIX, "");
		String cacheZip = context.getCacheDir().getAbsolutePath() + File.separator + asset;
		if (!Common.copyFromAssets(context, cacheZip, asset)
				|| !LibUtil.unzipFile(cacheZip, dataDir, null)) {
			return null;
		}
		try {
			Room loaded = new Room(stageDir);
			if (nodeCsvPath != null) {
				loaded.loadSaveData(nodeCsvPath, itemCsvPath);
			}
			return loaded;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the state of play to data_node.csv and data_item.csv (may run off the UI thread).
	 * @return	true: saved / false: not
	 */
	public boolean save(String nodeCsvPath, String itemCsvPath) {
		return room != null && room.save(nodeCsvPath, itemCsvPath);
	}

	public void initSounds() {
		SoundManager.getInstance().initSE(gameContext);
	}

	// ////////////////////////////////////////////////////////////
	// Play

	/** Runs the opening event when the stage has one, then shows the start scene. */
	public void startOpening() {
		if (!startEvent("opening")) {
			draw();
		}
	}

	/** Shows the scene of the state that was loaded. */
	public void gameStart() {
		draw();
	}

	/** Draws the zoomed item while its detail shows, else the scene, and every bar slot. */
	public void draw() {
		if (drawCallback == null) {
			return;
		}
		if (itemDetailShowing) {
			drawCallback.onDrawItem(room.getItem(detailIndex));
		} else {
			drawCallback.onDrawCallback(room.getScene());
		}
		for (int i = 0; i < room.getItemCount(); i++) {
			drawItemThumb(i);
		}
	}

	void drawItemThumb(int index) {
		if (drawCallback != null) {
			drawCallback.onDrawItemThumb(index,
					drawAllItems || room.isItemGet(index) ? room.getItem(index) : null);
		}
	}

	public boolean isEventRunning() {
		return event != null;
	}

	public boolean isItemDetailShowing() {
		return itemDetailShowing;
	}

	/** Shows or hides the zoom of the item in a bar slot (-1 when hidden). */
	public void setItemDetailShowing(boolean flag, int index) {
		itemDetailShowing = flag;
		detailIndex = index;
	}

	public Item getActiveItem() {
		return room.getActiveItem();
	}

	/** The bar slot of an item, or -1 for null. */
	public int getItemIndex(Item item) {
		return item == null ? -1 : item.getSlot();
	}

	/** Whether the item of a bar slot is in the bar: got and not yet used. */
	public boolean isItemGet(int index) {
		return room.isItemGet(index);
	}

	/** Makes the item of a bar slot active, or none when the slot is empty. */
	public void onClickItem(int index) {
		Item old = room.getActiveItem();
		room.setActiveItem(index);
		if (room.getActiveItem() != old) {
			activeItemChanged();
		}
	}

	void activeItemChanged() {
		if (activeChangeCallback != null) {
			activeChangeCallback.onActiveItemChanged();
		}
	}

	public void onHint() {
		if (drawCallback != null) {
			drawCallback.onDrawHint(room.getScene().getHint(language));
		}
	}

	public void onTouchDown(int x, int y) {
		// No rule of the stage uses touch down; taps come through onClick.
	}

	public void onTouchUp(int x, int y) {
		// No rule of the stage uses touch up; taps come through onClick.
	}

	public void onFlickLeft() {
		move(room.getScene().getLeft());
	}

	public void onFlickRight() {
		move(room.getScene().getRight());
	}

	public void onFlickDown() {
		move(room.getScene().getDown());
	}

	/** Puts a scene on screen; an empty or unknown id does nothing. */
	void move(String id) {
		if (room.setScene(id) && activeChangeCallback != null) {
			activeChangeCallback.onActiveNodeChanged();
		}
	}

	/**
	 * A tap, in pixels of the scene view, or of the item zoom view while it shows. While an event
	 * runs it shows the next frame instead.
	 */
	public void onClick(int x, int y) {
		if (event != null) {
			nextEventFrame();
		} else if (itemDetailShowing) {
			fire(room.getItem(detailIndex).getId(), (int)((x - zoomOffsetX) / zoomRatioX),
					(int)((y - zoomOffsetY) / zoomRatioY));
		} else {
			fire(room.getScene().getId(), (int)(x / ratioX), (int)(y / ratioY));
		}
	}

	/**
	 * Fires the first tap area of the target that holds the point (stage pixels): its text shows,
	 * the item it needs is used up, then its actions run. Unless an event now runs, what shows is
	 * drawn again.
	 */
	void fire(String target, int x, int y) {
		Room.Hit hit = room.findHit(target, x, y);
		if (hit == null) {
			return;
		}
		if (drawCallback != null) {
			drawCallback.onDrawText(hit.getText(language));
		}
		if (hit.getItem().length() > 0) {
			// The area holds only while its item is active, so the active item is the one used.
			room.getActiveItem().setUsed(true);
			room.setActiveItem(-1);
			activeItemChanged();
		}
		for (String action : hit.getActions()) {
			String arg = action.substring(action.indexOf(':') + 1);
			if (action.startsWith("move:")) {
				move(arg);
			} else if (action.startsWith("get:")) {
				takeItem(arg);
			} else if (action.startsWith("state:")) {
				room.setState(arg);
			} else if (action.startsWith("event:")) {
				startEvent(arg);
			} else if (action.equals("end")) {
				if (!startEvent("ending")) {
					gameFinish();
				}
			}
		}
		if (event == null) {
			draw();
		}
	}

	/** Puts an item in the bar: its slot is drawn and onItemGet told. */
	void takeItem(String id) {
		Item item = room.getItem(id);
		item.setGot(true);
		drawItemThumb(item.getSlot());
		if (itemGetCallback != null) {
			itemGetCallback.onItemGet(item.getSlot());
		}
	}

	/**
	 * Starts an event at its first frame.
	 * @return	false when the stage has no such event
	 */
	boolean startEvent(String id) {
		Event started = room.getEvent(id);
		if (started == null) {
			return false;
		}
		event = started;
		event.setState(0);
		drawEventFrame();
		return true;
	}

	void drawEventFrame() {
		if (drawCallback != null) {
			drawCallback.onDrawEvent(event);
			drawCallback.onDrawEventText(event.getText(language), event.getColor());
			drawCallback.onDrawEventCoin(true);
		}
	}

	/** Shows the next frame; after the last the event ends and the scene shows again. */
	void nextEventFrame() {
		Event ended = event;
		if (ended.getState() + 1 < ended.getStateCount()) {
			ended.setState(ended.getState() + 1);
			drawEventFrame();
			return;
		}
		event = null;
		if (drawCallback != null) {
			drawCallback.onDrawEventText("", ended.getColor());
			drawCallback.onDrawEventCoin(false);
		}
		draw();
		if ("ending".equals(ended.getId())) {
			gameFinish();
		}
	}

	void gameFinish() {
		((MEGameActivity)gameContext).gameFinish();
	}
}
