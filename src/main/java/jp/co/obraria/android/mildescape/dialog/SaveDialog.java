/*
 * Save popup variant with a web-based banner. It uses a layout that holds an AdBannerWebView,
 * sizes and loads the banner in onInitAds, and opens clicked ad URLs with ACTION_VIEW. Before the
 * normal close, it launches the ad web popup activity.
 */
package jp.co.obraria.android.mildescape.dialog;

import android.content.Intent;
import android.net.Uri;

import jp.co.obraria.android.mildescape.ads.AdBannerWebView;
import jp.co.obraria.android.mildescape.ads.Ads;
import jp.co.obraria.android.mildescape.stage0084.R;
import jp.co.obraria.android.mildescape.util.TransparentWebView;

public class SaveDialog extends MESaveDialog {

    @Override
    public int getLayoutId() {
        // Replaces MESaveDialog's layout. This layout still needs the btn_close, btn_continue,
        // btn_top and text_saved ids that initView looks up.
        return R.layout.popup_save_with_webview;
    }

    @Override
    public void onInitAds() {
        AdBannerWebView web = (AdBannerWebView) content.findViewById(R.id.webView_footer_for_save);
        Ads.initObrariaAdViewSize(getActivity(), web, false,
                getResources().getDimension(jp.co.obraria.android.mildescape.applib.R.dimen.main_ads_view_min), -1.0F);
        Ads.addObrariaAd(getActivity(), web, new TransparentWebView.OnWebViewClickListener() {

            @Override
            public void onClick(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any exception, such as no app able to handle the URL, is printed and swallowed,
                // so a bad link does not crash the dialog.
                try {
                    startActivity(intent);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, false);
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
    protected void onClose() {
        Ads.showAdWebPopupActivity(getActivity());
        super.onClose();
    }

}
