/*
 * Shows the privacy policy web page, using the base loader with the URL from the url_privacypolicy
 * string resource.
 */
package jp.co.obraria.android.mildescape.fragment;

import jp.co.obraria.android.mildescape.applib.R;

public class WebPrivacyPolicyFragment extends WebFragment {

	@Override
	public String getViewName() {
		return "OptionPrivacyPolicy";
	}

	@Override
	public int getTitleResId() {
		return R.drawable.text_privacypolicy;
	}

	@Override
	public String getUrl() {
		return getString(R.string.url_privacypolicy);
	}
	
}
