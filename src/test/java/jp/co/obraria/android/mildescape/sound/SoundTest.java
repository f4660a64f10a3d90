/*
 * Robolectric tests of when the background music plays. Focus on the title screen starts the music
 * and losing focus stops it, unless a new game has been started. The BGM switch in the options
 * screen stops the music, and that choice must survive a new run of the application's onCreate.
 * Both tests read the one SoundManager player through playing().
 */
package jp.co.obraria.android.mildescape.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.obraria.android.mildescape.Driver;
import jp.co.obraria.android.mildescape.applib.Settings;
import jp.co.obraria.android.mildescape.gui.GameActivity;
import jp.co.obraria.android.mildescape.gui.MainActivity;
import jp.co.obraria.android.mildescape.gui.OptionActivity;
import jp.co.obraria.android.mildescape.stage0084.R;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/**
	 * Asks the shared player itself, so each assertion sees the state left by the last focus
	 * change or click.
	 */
	static boolean playing() {
		return SoundManager.getInstance().mBGMPlayer.isPlaying();
	}

	@Test
	public void bgmPlaysWithFocusAndGoesOnUnderTheGame() {
		MainActivity title = Driver.title(false);
		title.onWindowFocusChanged(true);
		assertTrue(playing());
		title.onWindowFocusChanged(false);
		assertFalse(playing());
		title.onWindowFocusChanged(true);
		title.findViewById(R.id.btn_newgame).performClick();
		Driver.started(title, GameActivity.class);
		// The title loses focus once the game screen is up, yet the music must go on.
		title.onWindowFocusChanged(false);
		assertTrue(playing());
	}

	@Test
	public void soundOffIsKeptAcrossARestartAndStopsTheBGM() {
		MainActivity title = Driver.title(false);
		title.onWindowFocusChanged(true);
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		options.findViewById(R.id.img_sound).performClick();
		Driver.idle();
		Switch bgm = (Switch) options.findViewById(R.id.switch_bgm);
		assertTrue(bgm.isChecked());
		bgm.performClick();
		assertFalse(playing());

		// A new start of the app reads the setting back: focus no longer starts the BGM.
		Settings.setPlayBGM(true);
		// The in-memory flag was just set back to true, so the later assertFalse only passes if
		// onCreate restores the off setting saved by the switch.
		RuntimeEnvironment.getApplication().onCreate();
		title = Driver.title(false);
		title.onWindowFocusChanged(true);
		assertFalse(playing());
	}
}
