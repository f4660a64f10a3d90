/*
 * Shows one randomly chosen banner image from a list of maps, and on a tap opens that entry's web
 * URL or its store page through the stored Activity. setRandomResIds must be called before showAd,
 * because showAd does nothing while the list is null. showAd, the click handler and the timer
 * share the list, the chosen index and the Activity. While auto refresh is on, each showAd
 * schedules the next one, and onDestroy ends that cycle.
 */
package jp.co.obraria.android.mildescape.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AdBannerView extends ImageView {
	/**
	 * Each map holds an Integer image resource under KEY_RESID, and either a KEY_URL or a
	 * KEY_PACKAGE String that says where a tap leads.
	 */
	protected ArrayList<HashMap<String, Object>> randomResId = null;
	protected Random random = null;
	/**
	 * Stays -1 until the first showAd, so a tap before then fails the range check and does
	 * nothing.
	 */
	protected int showingResIndex = -1;
	protected boolean isAutoRefresh = true;
	protected Activity activity = null;

	public AdBannerView(Context context) {
		super(context);
		init();
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		random = new Random(System.currentTimeMillis());
		this.setClickable(true);
		this.setOnClickListener(clickListner);
	}

	/**
	 * The list is stored as given, and the next showAd picks from it.
	 */
	public void setRandomResIds(ArrayList<HashMap<String, Object>> resIds) {
		randomResId = resIds;
	}

	public void showAd(Activity activity) {
		if (randomResId != null) {
			this.activity = activity;
			int n = randomResId.size();
			// The list must not be empty, since nextInt(0) throws IllegalArgumentException.
			showingResIndex = random.nextInt(n);
			Integer resId = (Integer) randomResId.get(showingResIndex).get(
					AdConsts.KEY_RESID);
			this.setImageResource(resId);
			// Each call replaces the pending run with one 5000 ms later, which calls showAd again, so
			// the banner rotates every 5 seconds while auto refresh is on.
			if (isAutoRefresh) {
				removeCallbacks(timerRunner);
				postDelayed(timerRunner, 5000);
			}
		}
	}

	public void setAutoRefresh(boolean flag) {
		isAutoRefresh = flag;
	}

	/**
	 * Clicks are ignored from now on, and a pending refresh is removed.
	 */
	public void onDestroy() {
		activity = null;
		removeCallbacks(timerRunner);
	}

	protected void onClickBanner() {
		if (0 <= showingResIndex && randomResId!= null && showingResIndex < randomResId.size() && activity != null) {
			HashMap<String, Object> map = randomResId.get(showingResIndex);
			String request_url = (String) map.get(AdConsts.KEY_URL);
			Intent intent = null;
			// A URL takes precedence over a package, and an entry with neither does nothing when
			// tapped.
			if (request_url == null) {
				String targetPackage = (String) map.get(AdConsts.KEY_PACKAGE);
				// Play market!
				if (targetPackage != null) {
					intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ targetPackage));
				}
			} else {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(request_url));
			}
			if ( intent != null ) {
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	OnClickListener clickListner = new OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickBanner();
		}
	};

	/**
	 * Reuses the Activity stored by the last showAd, so the rotation keeps the same click target.
	 */
	private Runnable timerRunner = new Runnable() {
		public void run() {
			showAd(activity);
		}
	};
}
