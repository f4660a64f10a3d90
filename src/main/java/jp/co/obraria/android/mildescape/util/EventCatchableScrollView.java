/*
 * Passes to one optional listener the same new and old scroll positions that onScrollChanged
 * receives, after ScrollView has handled the change itself.
 */
package jp.co.obraria.android.mildescape.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each change of its scroll position to a listener.
 */
public class EventCatchableScrollView extends ScrollView {

	public interface OnScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);
	}

	OnScrollListener listener = null;

	public EventCatchableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, the view scrolls as a plain ScrollView.
		if (listener != null) {
			listener.onScroll(l, t, oldl, oldt);
		}
	}
}
