/*
 * A transparent web view for banner pages that records whether its page has finished loading. init
 * hands the parent a client whose callbacks set that flag and pass link and error handling on to
 * the parent's handlers.
 */
package jp.co.obraria.android.mildescape.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.obraria.android.mildescape.util.TransparentWebView;

public class AdBannerWebView extends TransparentWebView {
	/**
	 * Set to true when a page finishes or fails, and nothing in this class sets it back to false.
	 */
	protected boolean loaded = false;

	public AdBannerWebView(Context context) {
		super(context);
	}

	public AdBannerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdBannerWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		init( new BannerWebClient() );		
	}

	class BannerWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return onClientShouldOverrideUrlLoading( view, url );
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			loaded = true;
			onClientReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loaded = true;
			super.onPageFinished(view, url);
		}
	}
	
	public boolean isLoaded(){
		return loaded;
	}
}
