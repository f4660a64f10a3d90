package jp.co.obraria.escape.engine.lib.manager;

import jp.co.obraria.escape.engine.lib.object.Node;
import jp.co.obraria.escape.engine.lib.object.event.Event;

/**
 * Receives what the game shows: scenes, the item bar, the zoomed item, texts and event frames.
 */
public interface OnDrawCallback {
	/** Draws a scene and its layers. */
	void onDrawCallback(Node node);

	/** Draws one bar slot; a null item empties it. */
	void onDrawItemThumb(int index, Node item);

	/** Shows the text of a tap area. */
	void onDrawText(String str);

	/** Shows the hint of the current scene. */
	void onDrawHint(String str);

	/** Draws the zoomed item and its layers. */
	void onDrawItem(Node item);

	/** Draws the current frame of an event. */
	void onDrawEvent(Event event);

	/** Shows the text of an event frame in its colour. */
	void onDrawEventText(String str, int color);

	/** Shows the coin that waits for a tap while an event runs, or hides it. */
	void onDrawEventCoin(boolean flag);
}
