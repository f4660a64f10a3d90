/*
 * Hint dialog that launches the ad web popup activity and then runs the normal close.
 */
package jp.co.obraria.android.mildescape.dialog;

import jp.co.obraria.android.mildescape.ads.Ads;

public class HintDialog extends MEHintDialog {

    @Override
    protected void onClose() {
        Ads.showAdWebPopupActivity(getActivity());
        super.onClose();
    }



}
