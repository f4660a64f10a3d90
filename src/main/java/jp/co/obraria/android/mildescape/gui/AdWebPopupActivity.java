/*
 * Supplies the popup ad activity with its address, taken from Ads.getObrariaPopupAdURI for this
 * activity.
 */
package jp.co.obraria.android.mildescape.gui;

import jp.co.obraria.android.mildescape.ads.AdWebPopup;
import jp.co.obraria.android.mildescape.ads.Ads;

public class AdWebPopupActivity extends AdWebPopup {

	@Override
	public String getAdUrl() {
		String url = Ads.getObrariaPopupAdURI(this);
		return url;
	}

}
