package jp.co.obraria.escape.engine.lib.object.event;

import jp.co.obraria.escape.engine.lib.object.Node;

/**
 * A run of frames. Each state is one frame with its image, a text in two languages and a text
 * colour.
 */
public class Event extends Node {
	/** texts[frame][language], language 0 Japanese and 1 English. */
	String[][] texts;
	int[] colors;

	public Event(String id, String[] images, String[][] texts, int[] colors) {
		super(id, images);
		this.texts = texts;
		this.colors = colors;
	}

	/** The text of the current frame. */
	public String getText(int language) {
		return texts[getState()][language];
	}

	/** The text colour of the current frame, as an opaque ARGB int. */
	public int getColor() {
		return colors[getState()];
	}
}
