/*
 * Covers the web banners and popup ad on the title, and the contact page on the option screen.
 * Each test builds a real activity, then drives it through Robolectric shadows. Page-finished
 * calls on the WebView clients stand in for banners loading, offline() replaces the active
 * network, and the started-intent queue shows what was opened. The sound manager is released
 * before each test.
 */
package jp.co.obraria.android.mildescape.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.gui.AdWebPopupActivity;
import jp.co.obraria.android.mildescape.gui.MainActivity;
import jp.co.obraria.android.mildescape.gui.OptionActivity;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.app.android.lib.commons.security.popgate.Codec;
import jp.co.obraria.app.android.lib.cybirdid.ObrariaCommonUserId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Web banners, the popup ad and the contact page. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * A banner link, used only for comparison with the data of the viewer intent.
	 */
	static final String LINK = "http://ads.example/app";
	Application app;

	@Before
	public void setUp() {
		SoundManager.getInstance().release();
		app = RuntimeEnvironment.getApplication();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The active network becomes Wi-Fi in the DISCONNECTED state, under which the tests below
	 * expect no popup and no contact page to load.
	 */
	void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void bannerLinkOpensViewerOnlyAfterPopupAd() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		WebView[] banners = {main.findViewById(R.id.webView_left), main.findViewById(R.id.webView_right)};
		// First start: ads wait for the terms agreement.
		assertNull(shadowOf(banners[0]).getWebViewClient());
		((DialogFragment) main.getFragmentManager().findFragmentByTag("Agree")).getDialog()
				.findViewById(R.id.agree_button).performClick();
		// Before the popup ad a tapped link opens nothing.
		assertTrue(shadowOf(banners[0]).getWebViewClient().shouldOverrideUrlLoading(banners[0], LINK));
		assertNull(shadowOf(main).getNextStartedActivity());
		// Both banners report their page as loaded, after which the title starts the popup ad.
		for (WebView w : banners) {
			shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
		}
		Intent popup = null;
		// The popup isn't started at once, so this polls for up to five seconds, sleeping 50 ms
		// and idling the looper each round.
		for (long end = System.currentTimeMillis() + 5000; popup == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			idle();
			popup = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(AdWebPopupActivity.class.getName(), popup.getComponent().getClassName());
		// After the popup, the same link opens an ACTION_VIEW intent with the link as its data.
		shadowOf(banners[1]).getWebViewClient().shouldOverrideUrlLoading(banners[1], LINK);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(LINK, viewer.getDataString());
	}

	@Test
	public void popupAdOpensOnlyWithNetworkAndCloses() {
		// The stored agreement skips the terms dialog, so the popup is started during setup.
		app.getSharedPreferences("MildEscape", Context.MODE_PRIVATE).edit().putBoolean("policyAgree1.0.0", true).commit();
		// A later start shows the popup ad at once.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AdWebPopupActivity.class.getName(), intent.getComponent().getClassName());
		AdWebPopupActivity popup = Robolectric.buildActivity(AdWebPopupActivity.class, intent).setup().get();
		String url = shadowOf((WebView) popup.findViewById(R.id.web_ad)).getLastLoadedUrl();
		assertNotNull(url);
		assertEquals(Ads.getObrariaPopupAdURI(popup), url);
		popup.findViewById(R.id.btn_close_ad_web).performClick();
		assertTrue(popup.isFinishing());
		// Offline, a new request for the popup starts nothing.
		offline();
		Ads.showAdWebPopupActivity(main);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Builds a new option screen on each call, so the second call sees the offline state from the
	 * start.
	 */
	WebView openContact() {
		OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
		idle();
		option.findViewById(R.id.img_contact).performClick();
		idle();
		return option.findViewById(R.id.webView);
	}

	@Test
	public void contactSendsEncodedIdOnlyWithNetwork() {
		WebView web = openContact();
		// The encoded user id is sent both in the X-CY-IDENTIFY header and as the id parameter of
		// the contact address.
		String id = Codec.encode(ObrariaCommonUserId.get(app));
		assertEquals(id, shadowOf(web).getLastAdditionalHttpHeaders().get("X-CY-IDENTIFY"));
		assertEquals(app.getString(R.string.url_contact) + "?id=" + id, shadowOf(web).getLastLoadedUrl());
		offline();
		// Offline, the contact view loads nothing and the network-error text shows as a toast.
		assertNull(shadowOf(openContact()).getLastLoadedUrl());
		assertEquals(app.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
	}
}
