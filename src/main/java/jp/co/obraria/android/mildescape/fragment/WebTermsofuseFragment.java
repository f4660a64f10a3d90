/*
 * Shows the terms of use web page through the base loader, with its URL taken from a string
 * resource.
 */
package jp.co.obraria.android.mildescape.fragment;

import jp.co.obraria.android.mildescape.applib.R;

public class WebTermsofuseFragment extends WebFragment {

	@Override
	public String getViewName() {
		return "OptionTerms";
	}

	@Override
	public int getTitleResId() {
		return R.drawable.text_termsofuse;
	}

	@Override
	public String getUrl() {
		return getString(R.string.url_termsofuse);
	}
	
}
