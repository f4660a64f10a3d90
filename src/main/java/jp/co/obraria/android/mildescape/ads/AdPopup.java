/*
 * Base popup Activity that shows one random ad image from a list supplied by a subclass. A tap on
 * the image opens the entry's URL or store page and then closes the popup, and the close button
 * simply finishes it.
 */
package jp.co.obraria.android.mildescape.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import jp.co.obraria.android.mildescape.adlib.R;

public abstract class AdPopup extends Activity implements View.OnClickListener {
	protected ArrayList<HashMap<String, Object>> randomResId = null;
	protected ImageView adImage = null;
	protected Random random = null;;
	protected int showingResIndex = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ad_popup);
		ImageButton b = (ImageButton) findViewById(R.id.btn_close_ad);
		b.setOnClickListener(this);
		adImage = (ImageView) findViewById(R.id.img_ad);
		adImage.setOnClickListener(this);
		// Called once per creation, and a null result makes showAd do nothing and leaves the index
		// at -1, so taps are ignored.
		randomResId = getRandomResIds();
		random = new Random(System.currentTimeMillis());
	};

	/**
	 * Runs on every resume, so returning to the popup can show a different image.
	 */
	protected void onResume() {
		showAd();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_close_ad) {
			finish();
		} else {
			// Any view other than the close button, which here is the ad image, counts as a
			// download tap.
			onDownload();
		}
	}

	protected void onDownload() {
		if (showingResIndex >= 0) {
			HashMap<String, Object> map = randomResId.get(showingResIndex);
			String request_url = (String) map.get(AdConsts.KEY_URL);
			Intent intent = null;
			// A URL takes precedence over a package name.
			if (request_url == null) {
				String targetPackage = (String) map.get(AdConsts.KEY_PACKAGE);
				// Play market!
				if (targetPackage != null) {
					intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + targetPackage));
				}
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request_url));
			}
			if (null != intent) {
				try {
					startActivity(intent);
					// The popup finishes only after the launch succeeds, and if startActivity
					// throws it stays open.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected abstract ArrayList<HashMap<String, Object>> getRandomResIds();

	protected void showAd() {
		if (randomResId != null) {
			int n = randomResId.size();
			// The list must be non-empty, because nextInt(0) throws.
			showingResIndex = random.nextInt(n);
			Integer resId = (Integer) randomResId.get(showingResIndex).get(
					AdConsts.KEY_RESID);
			adImage.setImageResource(resId);
		}
	}

	protected int getShowingResIndex() {
		return showingResIndex;
	}
}
