/*
 * Shows the credits page for the current stage, with JavaScript enabled before the base class
 * loads it.
 */
package jp.co.obraria.android.mildescape.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.obraria.android.mildescape.applib.MEApplication;
import jp.co.obraria.android.mildescape.applib.R;

public class WebCreditFragment extends WebFragment {

	@Override
	public String getViewName() {
		return "OptionCredit";
	}

	@Override
	public int getTitleResId() {
		return R.drawable.text_credit;
	}

	@Override
	public String getUrl() {
		MEApplication app = (MEApplication) getActivity().getApplication();
		// The credit URL resource is a format string filled with the application's stage number,
		// so each stage gets its own page.
		return getString(R.string.url_credit,app.getStageNo());
	}

	@Override
	protected void loadUrl(WebView web) {
		WebSettings webSetting = web.getSettings();
        webSetting.setJavaScriptEnabled(true);
        super.loadUrl(web);
	}
	
}
