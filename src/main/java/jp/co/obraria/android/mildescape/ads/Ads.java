/*
 * Static helpers that place ads: an icon layout built from the Nend library, and web-view ads
 * whose URL depends on which related app is still missing. The URL choice calls
 * AdUtil.getTargetConanAdType with the preference order ESC02, ESC01, SUIRI and maps the result to
 * a fixed address. That address decides whether the banner is shown, and whether the popup
 * Activity is started at all.
 */
package jp.co.obraria.android.mildescape.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.gui.AdWebPopupActivity;
import jp.co.obraria.android.mildescape.stage0084.R;
import jp.co.obraria.android.mildescape.util.TransparentWebView;
import jp.co.obraria.app.android.lib.commons.net.NetworkUtil;

import net.nend.android.NendAdIconLayout;

public class Ads {
	public static NendAdIconLayout addNendAdIconLayout(Context c,
			ViewGroup parent, int iconNum, boolean isVertical) {
		// The spot id resource is parsed as an integer, so text that is not a number throws
		// NumberFormatException. The application context keeps the layout from holding the
		// caller's context.
		NendAdIconLayout nendAdLayout = new NendAdIconLayout(
				c.getApplicationContext(), Integer.valueOf(
						c.getString(R.string.nend_spot_id)).intValue(),
				c.getString(R.string.nend_api_key), iconNum);
		if (isVertical) {
			nendAdLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			nendAdLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		nendAdLayout.loadAd();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The gravity centres the icons along the axis that matches their orientation.
		if (isVertical) {
			lp.gravity = Gravity.CENTER_VERTICAL;
		} else {
			lp.gravity = Gravity.CENTER_HORIZONTAL;
		}
		parent.addView(nendAdLayout, lp);
		return nendAdLayout;
	}

	public static void initObrariaAdViewSize(Context c,
			TransparentWebView webView, boolean isVertical, float maxHeight,
			float maxWidth) {
		if (webView != null) {
			int width = 120;
			int height = 640;
			if (isVertical) {
				// A vertical view passes 640 then 120 as its base size, and a horizontal one
				// passes 120 then 800. Both are fitted within maxHeight and maxWidth.
				Common.setViewSizeFitFromIOS(c, webView, height, width,
						maxHeight, maxWidth);
			} else {
				Common.setViewSizeFitFromIOS(c, webView, 120, 800, maxHeight,
						maxWidth);
			}
		}
	}

	public static void addObrariaAd(Context c, TransparentWebView webView,
			TransparentWebView.OnWebViewClickListener lisner, boolean isVertical) {
		if (webView != null) {
			String uriString = getObrariaAdURI(c, isVertical);
			if (uriString != null) {
				webView.setVisibility(View.VISIBLE);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				// init is called before the listener is set and the URL is loaded, so the view is
				// set up before any page starts.
				webView.init();
				webView.setOnViewClickListener(lisner);
				webView.loadUrl(uriString);
			} else {
				// INVISIBLE hides the ad but keeps its space in the layout.
				webView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public static String getObrariaAdURI(Context c, boolean isVertical) {
		int adType = AdUtil.getTargetConanAdType(c, 
				new int[] {AdUtil.CONAN_AD_TYPE_ESC02, AdUtil.CONAN_AD_TYPE_ESC01, AdUtil.CONAN_AD_TYPE_SUIRI});
		String uriString = null;
		// Only the vertical form has an address for CONAN_AD_TYPE_NONE. The horizontal form
		// returns null in that case, and addObrariaAd then hides the view.
		if (isVertical) {
			switch ( adType ) {
			case AdUtil.CONAN_AD_TYPE_NONE:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=10";
				break;
			case AdUtil.CONAN_AD_TYPE_ESC02:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=1"; 
				break;
			case AdUtil.CONAN_AD_TYPE_ESC01:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=2";
				break;
			case AdUtil.CONAN_AD_TYPE_SUIRI:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=3";
				break;
			}
		} else {
			switch ( adType ) {
			case AdUtil.CONAN_AD_TYPE_NONE:
				break;
			case AdUtil.CONAN_AD_TYPE_ESC02:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=4"; 
				break;
			case AdUtil.CONAN_AD_TYPE_ESC01:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=5";
				break;
			case AdUtil.CONAN_AD_TYPE_SUIRI:
				uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=6";
				break;
			}
		}
		return uriString;
	}

	public static boolean needShowPopupAd(Context c) {
		String uri = getObrariaPopupAdURI(c);
		// A popup is needed only when some preferred app is missing, because CONAN_AD_TYPE_NONE
		// maps to null.
		return null != uri; 
	}

	public static String getObrariaPopupAdURI(Context c) {
		int adType = AdUtil.getTargetConanAdType(c, 
				new int[] {AdUtil.CONAN_AD_TYPE_ESC02, AdUtil.CONAN_AD_TYPE_ESC01, AdUtil.CONAN_AD_TYPE_SUIRI});
		String uriString = null;
		switch (adType) {
		case AdUtil.CONAN_AD_TYPE_NONE:
			break;
		case AdUtil.CONAN_AD_TYPE_ESC02:
			uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=7";
			break;
		case AdUtil.CONAN_AD_TYPE_ESC01:
			uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=8";
			break;
		case AdUtil.CONAN_AD_TYPE_SUIRI:
			uriString = "http://ads.example/cms/cms_top.php?key1=48&key2=9";
			break;
		}
		return uriString;
	}

	public static void showAdWebPopupActivity(Activity fromActivity) {
		// The Activity starts only when the network is connected and a popup URL exists, and a
		// failed start is printed, not thrown.
		if (NetworkUtil.isNetworkConnected(fromActivity) &&
				Ads.needShowPopupAd(fromActivity)) {
			Intent intent = new Intent(fromActivity,
					AdWebPopupActivity.class);
			try {
				fromActivity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
