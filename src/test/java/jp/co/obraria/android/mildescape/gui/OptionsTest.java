/*
 * Covers the how-to-play manual, reached from the title on a first run and from the option screen,
 * and the credit page. What each button opens is read from the started-intent queue or from the
 * views that show. The manual's result is handed back to the title by hand.
 */
package jp.co.obraria.android.mildescape.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.obraria.android.mildescape.Driver;
import jp.co.obraria.android.mildescape.stage0084.R;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	static boolean shows(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void firstNewGameGoesThroughHowToPlay() {
		MainActivity title = Driver.title(true);
		title.findViewById(R.id.btn_newgame).performClick();
		Intent intent = Driver.started(title, ManualActivity.class);
		ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
		Driver.idle();
		// Reached from the title, the manual offers skip but no back.
		assertTrue(shows(manual, R.id.btn_skip));
		assertFalse(shows(manual, R.id.btn_back));
		// The manual has four pages.
		assertEquals(4, ((ViewPager) manual.findViewById(R.id.viewpager)).getAdapter().getCount());
		manual.findViewById(R.id.btn_skip).performClick();
		assertTrue(manual.isFinishing());
		// The finished manual's result doesn't reach the title by itself here, so it is delivered
		// by hand, and only then is the game started.
		shadowOf(title).receiveResult(intent, Activity.RESULT_CANCELED, null);
		Driver.started(title, GameActivity.class);

		// Later games start straight away.
		title.findViewById(R.id.btn_newgame).performClick();
		Driver.started(title, GameActivity.class);
	}

	@Test
	public void howToPlayFromOptionsHasBackAndNoSkip() {
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		options.findViewById(R.id.img_howtoplay).performClick();
		Driver.idle();
		// From options, the manual opens in the same screen with back and without skip.
		assertTrue(shows(options, R.id.btn_back));
		assertFalse(shows(options, R.id.btn_skip));
		// Back steps back to the menu first (the host's back only finishes, so the step is read
		// off the back stack).
		assertEquals(1, options.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void creditPageNamesTheStage() {
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		options.findViewById(R.id.img_credit).performClick();
		Driver.idle();
		WebView web = (WebView) options.findViewById(R.id.webView);
		// The address is the url_credit string formatted with stage number 84.
		assertEquals(options.getString(R.string.url_credit, 84), shadowOf(web).getLastLoadedUrl());
	}
}
