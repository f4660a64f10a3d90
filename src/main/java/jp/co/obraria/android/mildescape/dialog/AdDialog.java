/*
 * Builds full-screen, non-cancelable dialogs that hold ad slots. onCreateDialog sets up a
 * title-less window with a transparent background. onCreateView then inflates the subclass's
 * layout, finds the footer and center ad containers, and calls initView before onInitAds. Because
 * of that order, both hooks can use content and the ad fields. Subclasses supply the layout id and
 * the ad lifecycle hooks.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.applib.base.MEDialogBase;

public abstract class AdDialog extends MEDialogBase {

    /**
     * Inflated root view. It is null until onCreateView runs, so subclass hooks that use it only
     * work from there on.
     */
    protected View content = null;
    protected ViewGroup footerAdView = null;
    protected ViewGroup centerAdView = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialogTheme);
        // requestFeature must be called before any content is added to the window, which is why it
        // runs while the dialog is being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and the back key are both blocked, so only the dialog's own buttons
        // close it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        content = inflater.inflate(getLayoutId(), null);
        // Either container is null if the layout has no view with that id, and the getters return
        // it unchanged.
        footerAdView = (ViewGroup)content.findViewById(R.id.layout_ad_footer);
        centerAdView = (ViewGroup)content.findViewById(R.id.layout_ad_center);
        initView();
        onInitAds();
        return content;
    }

    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void onInitAds();
    public abstract void showFullAd();
    public abstract void onDestroyAds();

    public ViewGroup getFooterAdView() {
        return footerAdView;
    }
    public ViewGroup getCenterAdView() {
        return centerAdView;
    }

}
