package jp.co.obraria.escape.engine.lib.object.item;

import jp.co.obraria.escape.engine.lib.object.Node;

/**
 * An item: its image is both the bar thumbnail and the zoom picture. It sits in the bar once got
 * and until used.
 */
public class Item extends Node {
	int slot;
	boolean got = false;
	boolean used = false;

	public Item(String id, String[] images, int slot) {
		super(id, images);
		this.slot = slot;
	}

	/** The 0-based bar slot, which is the row order of item.csv. */
	public int getSlot() {
		return slot;
	}

	public boolean isGot() {
		return got;
	}

	public void setGot(boolean got) {
		this.got = got;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
