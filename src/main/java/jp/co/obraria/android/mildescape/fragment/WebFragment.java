/*
 * Base for option screens that show a web page: onCreateView builds a transparent WebView, shows
 * the back button and calls loadUrl. Subclasses may override loadUrl; the default simply loads
 * getUrl.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.gui.MEOptionActivity;

public abstract class WebFragment extends OptionFragmentBase {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fragment_web, container, false);

    	MEOptionActivity activity = (MEOptionActivity) getActivity();
		activity.showBackButton(true);
		
		WebView web = (WebView) rootView.findViewById(R.id.webView);
		web.setBackgroundColor(0);
		web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		web.setWebViewClient(new WebViewClient());
		
		loadUrl(web);
		
    	return rootView;
    }
    protected void loadUrl(WebView web) {
    	String url = getUrl();
    	web.loadUrl(url);
    }
    public abstract String getUrl();
}
