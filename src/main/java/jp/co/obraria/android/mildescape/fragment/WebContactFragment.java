/*
 * Loads the contact page only while a network connection is active, sending an encoded identifier
 * both as the id query parameter and as an X-CY-IDENTIFY request header; otherwise it shows the
 * network error toast and loads nothing.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.app.android.lib.commons.security.popgate.Codec;
import jp.co.obraria.app.android.lib.cybirdid.ObrariaCommonUserId;

public class WebContactFragment extends WebFragment {	
	
	@Override
	protected void loadUrl(WebView web) {
		String request_url = getUrl();
		ConnectivityManager cm = (ConnectivityManager)(getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));  
		NetworkInfo nInfo = cm .getActiveNetworkInfo();
		// A null NetworkInfo means no active network and is handled the same as a disconnected
		// one.
		if (nInfo != null && nInfo.isConnected() ) {
			String x_cy_identify = Codec.encode(ObrariaCommonUserId.get(getActivity()));
			Map<String,String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("X-CY-IDENTIFY", x_cy_identify);
			// Assumes the configured URL has no query string, so a base ending in /contact becomes
			// /contact?id=<encoded>.
			String url = String.format("%s?id=%s",request_url,x_cy_identify);
			WebSettings webSetting = web.getSettings();
	        webSetting.setJavaScriptEnabled(true);
	        // Clearing the cache, disk files included, makes the page load fresh from the network.
	        web.clearCache(true);
			web.loadUrl(url,extraHeaders);
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.err_network), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public String getViewName() {
		return "OptionContact";
	}
	@Override
	public int getTitleResId() {
		return R.drawable.text_contact;
	}
	@Override
	public String getUrl() {
		return getString(R.string.url_contact);
	}
}
