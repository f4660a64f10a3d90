/*
 * Ending dialog with no ads. Every ad hook is empty, and isEnableRecommend returns false, so
 * MEEndDialog hides the recommend button and never wires it to onShowRecommendAd.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.view.View;

public class EndDialog extends MEEndDialog implements View.OnClickListener {

    @Override
    public void onInitAds() {
        //not implemented
    }

    @Override
    public void showFullAd() {
        //not implemented
    }

    @Override
    public void onDestroyAds() {
        //not implemented
    }

    @Override
    public boolean isEnableRecommend() {
        return false;
    }

    @Override
    public void onShowRecommendAd() {
        //not implemented
    }

}
