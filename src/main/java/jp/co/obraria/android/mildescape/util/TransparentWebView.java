package jp.co.obraria.android.mildescape.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.obraria.android.mildescape.ads.AdConsts;

/**
 * A WebView with a transparent background that hands tapped links to a listener instead of
 * loading them.
 */
public class TransparentWebView extends WebView {

	public interface OnWebViewClickListener {
		public void onClick(String url);
	}

	OnWebViewClickListener listener = null;

	public TransparentWebView(Context context) {
		super(context);
	}

	public TransparentWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransparentWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
		init(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onClientShouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				onClientReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	public void init(WebViewClient client) {
		setBackgroundColor(Color.TRANSPARENT);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if (AdConsts.dummyUA) {
			getSettings().setUserAgentString(AdConsts.dummyUAString);
		}
		setWebViewClient(client);
	}

	public void setOnViewClickListener(OnWebViewClickListener listener) {
		this.listener = listener;
	}

	/**
	 * A tapped link goes to the listener and is not loaded here.
	 */
	protected boolean onClientShouldOverrideUrlLoading(WebView view, String url) {
		if (listener != null) {
			listener.onClick(url);
		}
		return true;
	}

	/**
	 * A page that fails to load is hidden rather than showing an error page.
	 */
	protected void onClientReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		view.setVisibility(View.INVISIBLE);
	}
}
