/*
 * Checks the image ad parts with one fixed ad each: the popup, as a subclass whose ad list is
 * overridden, and the banner, whose list is set directly. Each test taps the ad and then reads the
 * intent it started.
 */
package jp.co.obraria.android.mildescape.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.obraria.android.mildescape.adlib.R;

/**
 * The image ad parts that other stage apps fill with their own ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPartsTest {

	/**
	 * A one-ad list of the drawable plus one target under the given key, so KEY_PACKAGE or KEY_URL
	 * decides what a tap opens.
	 */
	static ArrayList<HashMap<String, Object>> ads(String key, String target) {
		HashMap<String, Object> ad = new HashMap<String, Object>();
		ad.put(AdConsts.KEY_RESID, R.drawable.ad_escape1);
		ad.put(key, target);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.add(ad);
		return list;
	}

	/**
	 * Static, so it can be built as an activity on its own; it differs from AdPopup only in where
	 * its ads come from.
	 */
	public static class StagePopup extends AdPopup {
		@Override
		protected ArrayList<HashMap<String, Object>> getRandomResIds() {
			return ads(AdConsts.KEY_PACKAGE, "jp.example.escape");
		}
	}

	@Test
	public void popupShowsItsAdAndOpensTheStorePage() {
		StagePopup popup = Robolectric.buildActivity(StagePopup.class).setup().get();
		ImageView image = (ImageView) popup.findViewById(R.id.img_ad);
		assertEquals(R.drawable.ad_escape1, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		// A package target is opened as a market details address, and the popup finishes after the
		// tap.
		assertEquals("market://details?id=jp.example.escape", shadowOf(popup).getNextStartedActivity().getDataString());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void bannerOpensItsAddressUntilDestroyed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdBannerView banner = new AdBannerView(activity);
		banner.setRandomResIds(ads(AdConsts.KEY_URL, "http://ads.example/a"));
		banner.showAd(activity);
		banner.performClick();
		assertEquals("http://ads.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
		banner.onDestroy();
		banner.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
