/*
 * Option screen that sets up the footer icon ad and two side banner web views in onInitView and
 * onInitAd. Each banner is sized and then registered with this activity. A clicked banner URL
 * opens at once through an ACTION_VIEW intent, since nothing gates touch here, and onDestroyAd has
 * nothing to stop.
 */
package jp.co.obraria.android.mildescape.gui;

import android.content.Intent;
import android.net.Uri;

import jp.co.obraria.android.mildescape.ads.AdBannerWebView;
import jp.co.obraria.android.mildescape.ads.Ads;
import jp.co.obraria.android.mildescape.applib.gui.MEOptionActivity;
import jp.co.obraria.android.mildescape.stage0084.R;
import jp.co.obraria.android.mildescape.util.TransparentWebView;

public class OptionActivity extends MEOptionActivity implements TransparentWebView.OnWebViewClickListener {

	@Override
	public void onInitView(){
		setFooterAdViewVisibility(true);
		setLeftSideAdViewVisibility(true);
		setRightSideAdViewVisibility(true);
	}

	@Override
	public void onInitAd(){
		Ads.addNendAdIconLayout(this, getAdView(), 5, false);
		
		// The ids come from activity_option_with_webview, the layout returned by
		// getLayoutResourceId.
		AdBannerWebView v1 = (AdBannerWebView)findViewById(R.id.webView_left_for_option);
		Ads.initObrariaAdViewSize(this, v1,true,-1.0f,getResources().getDimension(jp.co.obraria.android.mildescape.applib.R.dimen.main_ads_view_min));
		Ads.addObrariaAd(this, v1,this,true);
		
		AdBannerWebView v2 = (AdBannerWebView)findViewById(R.id.webView_right_for_option);
        Ads.initObrariaAdViewSize(this, v2, true, -1.0f, getResources().getDimension(jp.co.obraria.android.mildescape.applib.R.dimen.main_ads_view_min));
        Ads.addObrariaAd(this, v2, this, true);
	}
	
	@Override
	public void onDestroyAd(){
	}

    @Override
    public void onClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
        	startActivity(intent);
        } catch (Exception e) {
        	// A failed start is printed and the click is dropped.
        	e.printStackTrace();
        }
    }

	@Override
	public int getLayoutResourceId(){
		return R.layout.activity_option_with_webview;
	}
}
