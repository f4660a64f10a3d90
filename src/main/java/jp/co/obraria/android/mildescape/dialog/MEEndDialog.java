/*
 * Ending popup whose top button leaves the game activity. A recommend button is shown only when
 * the subclass enables it, and it forwards clicks to onShowRecommendAd.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.view.View;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEActivityBase;

public abstract class MEEndDialog extends AdDialog implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.popup_ending;
    }

    @Override
    public void initView() {
        content.findViewById(R.id.btn_top).setOnClickListener(this);
        View osusumeButton = content.findViewById(R.id.btn_osusume);
        // When recommend is disabled, GONE removes the button from the layout so it takes no
        // space, and it gets no click listener.
        if(isEnableRecommend()) {
            osusumeButton.setOnClickListener(this);
        } else {
            osusumeButton.setVisibility(View.GONE);
        }
    }

    public abstract boolean isEnableRecommend();

    public abstract void onShowRecommendAd();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_top) {
            // Top-button exit: the activity reference is taken, the dialog is dismissed, control
            // sounds are turned off, and then the activity finishes.
            MEActivityBase activity = (MEActivityBase)getActivity();
            dismiss();
            activity.setHasControlSounds(false);
            activity.finish();
        } else if(id == R.id.btn_osusume) {
            onShowRecommendAd();
        }
    }

}
