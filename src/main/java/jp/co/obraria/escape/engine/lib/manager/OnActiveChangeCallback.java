package jp.co.obraria.escape.engine.lib.manager;

/**
 * Told when the scene on screen or the active item changes.
 */
public interface OnActiveChangeCallback {
	void onActiveNodeChanged();

	void onActiveItemChanged();
}
