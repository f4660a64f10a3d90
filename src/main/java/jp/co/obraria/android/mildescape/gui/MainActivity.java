/*
 * Main screen that holds back touch input until a popup ad has been requested. onInitView turns
 * touch off, shows the footer and side ad areas and sizes the two side banner web views. View
 * clicks and banner link clicks are both ignored until showPopupAd sets touchEnabled. In
 * onRegisterAd, while the superclass flag initialized is false, the popup shows at once. Otherwise
 * a background thread waits for both banners to load and then posts the popup through handler, and
 * onDestroyAd interrupts that thread so the pending popup is dropped.
 */
package jp.co.obraria.android.mildescape.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import jp.co.obraria.android.mildescape.ads.AdBannerWebView;
import jp.co.obraria.android.mildescape.ads.Ads;
import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.gui.MEMainActivity;
import jp.co.obraria.android.mildescape.util.TransparentWebView;

public class MainActivity extends MEMainActivity implements TransparentWebView.OnWebViewClickListener {
	/**
	 * Gates both onClick overloads: false until showPopupAd runs, and set back to false by every
	 * onInitView.
	 */
	boolean touchEnabled = false;

	/**
	 * Left and right banners, looked up in onInitView; onRegisterAd and the wait thread use them,
	 * so they must be set before either runs.
	 */
	AdBannerWebView webView1;
	AdBannerWebView webView2;
	
	/**
	 * Created when the activity is constructed, on the main thread, so runnables posted to it from
	 * waitThread run on that thread.
	 */
	Handler handler = new Handler();
	// バナーのロード完了待ちスレッド (onDestroyAdで止める)
	Thread waitThread = null;

	@Override
	public boolean needPolicyAgreement() {
		return true;
	}

	@Override
	public int getTopImageResourceId() {
		return R.drawable.top;
	}

	@Override
	public int getTitleImageResourceId() {
		return R.drawable.title;
	}

	@Override
	public int getLayoutResourceId() {
		return jp.co.obraria.android.mildescape.stage0084.R.layout.activity_main_with_webview;
	}

	@Override
	public String getBGMFileNameInZip() {
		// Path of the BGM entry inside the game data zip.
		return "data_84/sound/BGM/84.mp3";
	}
	
	@Override
	public void onInitView() {
		touchEnabled = false;

		setFooterAdViewVisibility(true);
		setLeftSideAdViewVisibility(true);
		setRightSideAdViewVisibility(true);
		
		webView1 = (AdBannerWebView)findViewById(jp.co.obraria.android.mildescape.stage0084.R.id.webView_left);
        // The -1.0f and the main_ads_view_min dimension go straight to Ads; the right banner gets
        // the same sizing.
        Ads.initObrariaAdViewSize(this, webView1,true,-1.0f,getResources().getDimension(jp.co.obraria.android.mildescape.applib.R.dimen.main_ads_view_min));
        
		webView2 = (AdBannerWebView)findViewById(jp.co.obraria.android.mildescape.stage0084.R.id.webView_right);
        Ads.initObrariaAdViewSize(this, webView2,true,-1.0f,getResources().getDimension(jp.co.obraria.android.mildescape.applib.R.dimen.main_ads_view_min));
	}
	
	@Override
	public void onClick(View v){
		// View clicks are dropped until the popup has been shown; after that the superclass
		// handles them as usual.
		if(touchEnabled){
			super.onClick(v);
		}
	}

	@Override
	public void onRegisterAd() {
		// The footer gets an icon ad layout with 5 and false passed to Ads, and both side banners
		// are registered with this activity.
		Ads.addNendAdIconLayout(this, getFooterAdView(), 5, false);
		Ads.addObrariaAd(this, webView1,this,true);
		Ads.addObrariaAd(this, webView2,this,true);

		// initialized belongs to the superclass; while it is false there is no wait for the
		// banners.
		if(!initialized){
			showPopupAd();
		}else{
			// 2回目以降は両方のロード完了を待ってからポップアップ広告表示
			waitThread = new Thread(
					new Runnable() {
		                @Override
		                public void run() {
		                	// Polls every 100 ms on a background thread until both banners report
		                	// loaded; an interrupt (onDestroyAd) ends it without the popup.
		                	while(!(webView1.isLoaded() && webView2.isLoaded())){
		                		try {
		                			Thread.sleep(100);
		                		} catch (InterruptedException e) {
		                			return;
		                		}
		                	}
		                	// showPopupAd starts an activity and writes touchEnabled, so it is
		                	// posted to the handler's thread rather than run on this worker.
		                	handler.post(new Runnable() {
		                		@Override
		                		public void run() {
		                			showPopupAd();
		                		}
		                	});
		                }
		            }
		    );
		    // waitThread holds only the latest thread, so onDestroyAd can interrupt only that one.
		    waitThread.start();
		}
	}

	private void showPopupAd(){
		// touchEnabled turns on as soon as the popup activity is requested, not when the popup
		// closes.
		Ads.showAdWebPopupActivity(this);
		touchEnabled = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Returning from the game shows the popup again, which also keeps touch enabled;
		// every code still reaches the superclass.
		case Common.ACTIVITY_REQUESTCODE_GAME:
			showPopupAd();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onShowFullAd() {
	}

	@Override
	public void onDestroyAd() {
		// Null if no wait thread was ever started; if the interrupt lands between sleeps, its flag
		// makes the next sleep throw.
		if (waitThread != null) {
			waitThread.interrupt();
		}
	}

    @Override
    public void onClick(String url) {
    	// Banner link clicks are ignored until touch is enabled; after that the URL opens through
    	// an ACTION_VIEW intent.
    	if(touchEnabled){
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        try {
	        	startActivity(intent);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
    	}
    }
}
