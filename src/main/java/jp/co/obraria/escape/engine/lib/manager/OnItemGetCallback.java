package jp.co.obraria.escape.engine.lib.manager;

/**
 * Told when an item is got, with its 0-based bar slot.
 */
public interface OnItemGetCallback {
	void onItemGet(int index);
}
