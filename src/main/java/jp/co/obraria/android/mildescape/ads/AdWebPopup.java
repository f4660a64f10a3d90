/*
 * Base popup Activity that loads a subclass-supplied ad URL into a transparent web view sized from
 * the screen width. Taps on links are handed to an outside viewer instead of loading in place, a
 * load error hides the view, and the close button finishes the popup.
 */
package jp.co.obraria.android.mildescape.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import jp.co.obraria.android.mildescape.adlib.R;

public abstract class AdWebPopup extends Activity implements View.OnClickListener {
	protected WebView adWeb = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ad_web_popup);
		ImageButton b = (ImageButton) findViewById(R.id.btn_close_ad_web);
		b.setOnClickListener(this);
		adWeb = (WebView) findViewById(R.id.web_ad);
		adWeb.setBackgroundColor(Color.TRANSPARENT);
		adWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		adWeb.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A failed load hides the view rather than showing an error page.
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true stops the WebView from loading the link itself, even when
				// starting the outside viewer fails.
				return true;
			}
		});
		final float ratio = 0.65f;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int parentWidth = dm.widthPixels;
		ViewGroup.LayoutParams lp = adWeb.getLayoutParams();
		// The width is 65% of the screen width and the height keeps a 900:600 ratio. For example,
		// 1080 px gives 1080 × 0.65 = 702 wide and 702 × 600 / 900 = 468 high, each rounded by
		// adding 0.5 and truncating. The existing layout params are changed in place.
		lp.width = (int) (parentWidth * ratio + 0.5f);
		lp.height = (int) (parentWidth * ratio * 600f / 900f + 0.5f);
	}

	protected void onResume() {
		showAd();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_close_ad_web) {
			finish();
		}
	}

	protected void showAd() {
		// A null URL leaves the view as it is and loads nothing.
		String urlString = getAdUrl();
		if ( null != urlString) {
			adWeb.loadUrl(urlString);
			adWeb.setVisibility(View.VISIBLE);
		}
	}

	public abstract String getAdUrl();
}
