package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for nend's icon ad layout (an ad service): loading shows one plain square for each
 * icon that the ad would have.
 */
public class NendAdIconLayout extends LinearLayout {
	int iconCount;

	public NendAdIconLayout(Context context, int spotId, String apiKey, int iconCount) {
		super(context);
		this.iconCount = iconCount;
	}

	public void loadAd() {
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < iconCount; i++) {
			View icon = new View(getContext());
			icon.setBackgroundColor(Color.rgb(0xcc, 0x88, 0x22));
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(4, 4, 4, 4);
			addView(icon, lp);
		}
	}
}
