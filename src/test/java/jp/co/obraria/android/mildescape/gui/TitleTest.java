/*
 * Tests the title screen from its first start: the terms dialog, agreeing and declining, the
 * banners that agreement loads, and the popup ad that lets the buttons answer. launch() builds the
 * title from the package's launcher intent after releasing the sound manager, so the BGM is set up
 * anew. Driver.title(false) is used where the agreement should already be stored.
 */
package jp.co.obraria.android.mildescape.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.obraria.android.mildescape.Driver;
import jp.co.obraria.android.mildescape.ads.Ads;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.android.mildescape.stage0084.EscApplication;
import jp.co.obraria.android.mildescape.stage0084.R;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	static Dialog terms(MainActivity title) {
		return ((DialogFragment) title.getFragmentManager().findFragmentByTag("Agree")).getDialog();
	}

	/** The title as the launcher starts it, on a first start. */
	static MainActivity launch() {
		SoundManager.getInstance().release();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that the manifest's launcher is the title before building it with that intent.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity title = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Driver.idle();
		return title;
	}

	@Test
	public void startsFromTheLauncherWithTheTermsOnAFirstStart() {
		MainActivity title = launch();
		assertTrue(title.getApplication() instanceof EscApplication);
		assertTrue(title.isResumed());
		assertTrue(terms(title).isShowing());
		assertTrue(SoundManager.getInstance().isInitializedBGM());
		// On start, the stage's BGM file is found extracted under the app's bgm directory.
		assertTrue(new File(title.getDir("bgm", 0), "data_84/sound/BGM/84.mp3").isFile());
		// The buttons answer only once the popup ad was shown.
		title.findViewById(R.id.btn_option).performClick();
		assertNull(shadowOf(title).getNextStartedActivity());
		// The terms link in the dialog opens the terms address in a viewer.
		terms(title).findViewById(R.id.use_polycy_textView).performClick();
		Intent viewer = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(title.getString(R.string.url_termsofuse), viewer.getDataString());
	}

	@Test
	public void agreeingStoresTheFlagAndRegistersTheAds() {
		MainActivity title = launch();
		terms(title).findViewById(R.id.agree_button).performClick();
		assertTrue(Driver.prefs().getBoolean("policyAgree1.0.0", false));
		// Agreeing adds one view to the horizontal ad layout, and the left banner loads the
		// title's ad address.
		assertEquals(1, ((ViewGroup) title.findViewById(R.id.layout_ad_horizontal)).getChildCount());
		WebView left = (WebView) title.findViewById(R.id.webView_left);
		assertEquals(Ads.getObrariaAdURI(title, true), shadowOf(left).getLastLoadedUrl());
	}

	@Test
	public void bannerWaitEndsWithTheTitle() throws Exception {
		// Built through its controller so the title can be taken down to destroyed.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity title = controller.get();
		Driver.idle();
		terms(title).findViewById(R.id.agree_button).performClick();
		controller.pause().stop().destroy();
		// Banners that load after the title is gone start no popup ad from it.
		for (int id : new int[] {R.id.webView_left, R.id.webView_right}) {
			WebView w = (WebView) title.findViewById(id);
			// Page-finished calls after destroy act as banners that load late.
			shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
		}
		// Gives time and an idle pass for any delayed start to happen before the check.
		Thread.sleep(300);
		Driver.idle();
		assertNull(shadowOf(title).getNextStartedActivity());
	}

	@Test
	public void decliningRemovesTheFlagAndCloses() {
		MainActivity title = launch();
		terms(title).findViewById(R.id.not_agree_button).performClick();
		// Declining removes the key rather than storing false.
		assertFalse(Driver.prefs().contains("policyAgree1.0.0"));
		assertTrue(title.isFinishing());
	}

	@Test
	public void laterStartShowsThePopupAdAtOnceAndTheButtonsAnswer() {
		MainActivity title = Driver.title(false);
		assertNull(title.getFragmentManager().findFragmentByTag("Agree"));
		// Later starts skip the terms and go to the popup ad, after which the option button opens
		// OptionActivity.
		Driver.started(title, AdWebPopupActivity.class);
		title.findViewById(R.id.btn_option).performClick();
		Driver.started(title, OptionActivity.class);
	}
}
