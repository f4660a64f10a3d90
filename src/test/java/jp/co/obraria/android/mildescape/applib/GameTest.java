/*
 * Plays the bundled stage through Driver as a player would, using title buttons, taps at stage
 * pixels, flicks between scenes, clicks on the item bar and dialog buttons. What shows is read
 * from the picture file names kept on views, the event and speech texts, view visibility and the
 * GameManager that the application holds. The tests cover the opening, a full play to the ending,
 * saving and continuing, a failed save, unreadable save files, a stage with no data and the
 * Japanese-only hint.
 */
package jp.co.obraria.android.mildescape.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.obraria.android.mildescape.Driver;
import jp.co.obraria.android.mildescape.gui.AdWebPopupActivity;
import jp.co.obraria.android.mildescape.gui.GameActivity;
import jp.co.obraria.android.mildescape.gui.MainActivity;
import jp.co.obraria.android.mildescape.stage0084.R;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static boolean shows(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static GameManager gm(Activity activity) {
		return ((MEApplication) activity.getApplication()).getGameManager();
	}

	/**
	 * Dialogs appear after background work, so this waits within Driver's timeout for the tagged
	 * fragment before returning its view.
	 */
	static View dialog(Activity activity, String tag) {
		Driver.waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
		return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
	}

	@Test
	public void newGamePlaysTheOpeningThenShowsTheStartScene() {
		MainActivity title = Driver.title(false);
		title.findViewById(R.id.btn_newgame).performClick();
		// The progress view shows as soon as new game is pressed, before the game screen is built.
		assertTrue(shows(title, R.id.progress));
		GameActivity game = Driver.game(title, R.id.btn_newgame);
		assertEquals("opening1.png", Driver.picture(game, R.id.nodeImage));
		assertEquals("I woke up in a strange room.", text(game.getWindow().getDecorView(), R.id.textview_event));
		assertTrue(shows(game, R.id.img_coin));
		Driver.tap(game, 0, 0);
		TextView event = (TextView) game.findViewById(R.id.textview_event);
		assertEquals("I have to get out of here...", event.getText().toString());
		// Each opening frame has its own colour; this one is an opaque ARGB value.
		assertEquals(0xFFFFEE88, event.getCurrentTextColor());
		Driver.tap(game, 0, 0);
		// The coin is hidden once the opening's second frame is tapped and the start scene room1
		// shows.
		assertFalse(shows(game, R.id.img_coin));
		assertEquals("room1.png", Driver.picture(game, R.id.nodeImage));
	}

	@Test
	public void gameIsPlayedToItsEnd() {
		GameActivity game = Driver.newGame();
		View root = game.getWindow().getDecorView();
		// Without the key the door only says that it is locked.
		Driver.tap(game, 400, 360);
		assertEquals("The door is locked.", text(root, R.id.textview_serif));
		// A flick of -300 pixels across goes from room1 to room2.
		Driver.flick(game, -300, 0);
		assertEquals("room2.png", Driver.picture(game, R.id.nodeImage));
		Driver.tap(game, 400, 460);
		assertEquals("desk.png", Driver.picture(game, R.id.nodeImage));
		// The desk has no scene on its left.
		Driver.flick(game, -300, 0);
		assertEquals("desk.png", Driver.picture(game, R.id.nodeImage));
		Driver.tap(game, 400, 320);
		assertEquals("You got a box.", text(root, R.id.textview_serif));
		assertEquals("box.png", Driver.picture(game, R.id.item01));
		// Taking the box puts the scene's first child node in state 1.
		assertEquals(1, gm(game).getRoom().getScene().getChildren().get(0).getState());

		// Choose the box, then zoom on it with a second tap and open it there.
		game.findViewById(R.id.item01).performClick();
		// A first click on an item marks it chosen, and a second click on the same item opens the
		// zoom view.
		assertTrue(shows(game, R.id.ac_item01));
		game.findViewById(R.id.item01).performClick();
		assertTrue(shows(game, R.id.itemview_root));
		game.findViewById(R.id.btn_down).performClick();
		// In the zoom view the tap is scaled against its 600-pixel width, not the scene's 800.
		Driver.tap(game, 300, 240);
		assertEquals("box_open.png", Driver.picture(game, R.id.img_itemzoom));
		assertEquals("key.png", Driver.picture(game, R.id.item02));
		// The bar, scrolled down, comes back to the key's picture (the second 60dp cell, 4dp in).
		assertEquals(64, game.findViewById(R.id.scrollview).getScrollY());
		Driver.flick(game, 0, 300);
		assertFalse(shows(game, R.id.itemview_root));
		// The desk's area holds only while the box is on it (desk_box=0).
		Driver.tap(game, 400, 320);
		assertEquals("You opened the box and found a key.", text(root, R.id.textview_serif));

		Driver.flick(game, 0, 300);
		Driver.flick(game, 300, 0);
		assertEquals("room1.png", Driver.picture(game, R.id.nodeImage));
		game.findViewById(R.id.item02).performClick();
		assertTrue(shows(game, R.id.ac_item02));
		assertFalse(shows(game, R.id.ac_item01));
		Driver.tap(game, 400, 360);
		assertEquals("The key opened the door!", text(root, R.id.textview_serif));
		// Using the key clears its marker and starts the ending event.
		assertFalse(shows(game, R.id.ac_item02));
		assertEquals("ending1.png", Driver.picture(game, R.id.nodeImage));
		Driver.tap(game, 0, 0);
		// The end dialog waits until the last ending frame has been tapped through.
		assertNull(game.getFragmentManager().findFragmentByTag("end"));
		Driver.tap(game, 0, 0);
		View end = dialog(game, "end");
		assertNull(Driver.picture(game, R.id.item02));
		end.findViewById(R.id.btn_top).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void savedGameContinuesWhereItWas() {
		GameActivity game = Driver.newGame();
		Driver.flick(game, -300, 0);
		Driver.tap(game, 400, 460);
		Driver.tap(game, 400, 320);
		game.findViewById(R.id.btn_save).performClick();
		View save = dialog(game, "save");
		assertEquals(game.getString(R.string.saved), text(save, R.id.text_saved));
		save.findViewById(R.id.btn_continue).performClick();
		// Continuing after a save starts the popup ad, and waiting for it empties the
		// started-intent queue up to that point.
		Driver.started(game, AdWebPopupActivity.class);

		GameActivity resumed = Driver.game(Driver.title(false), R.id.btn_load);
		// Loading restores the scene, the item in the bar and the node state, with no event
		// running.
		assertFalse(gm(resumed).isEventRunning());
		assertEquals("desk.png", Driver.picture(resumed, R.id.nodeImage));
		assertEquals("box.png", Driver.picture(resumed, R.id.item01));
		assertEquals(1, gm(resumed).getRoom().getScene().getChildren().get(0).getState());
	}

	@Test
	public void saveErrorShowsItsTextAndTopLeavesTheGame() {
		GameActivity game = Driver.newGame();
		// A directory in place of the node save file makes the save fail.
		new File(game.getDir("save", 0), "data_node.csv").mkdirs();
		game.findViewById(R.id.btn_save).performClick();
		View save = dialog(game, "save");
		assertEquals(game.getString(R.string.save_error), text(save, R.id.text_saved));
		save.findViewById(R.id.btn_top).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void continueNeedsSaveFilesThatRead() throws Exception {
		MainActivity title = Driver.title(false);
		title.findViewById(R.id.btn_load).performClick();
		assertEquals("セーブデータがありません。", ShadowToast.getTextOfLatestToast());

		try (FileWriter node = new FileWriter(new File(title.getDir("save", 0), "data_node.csv"));
				FileWriter item = new FileWriter(new File(title.getDir("save", 0), "data_item.csv"))) {
			// A node file with one row for an id named nowhere and an item file with only its
			// header; reading these ends in the read-failure toast once the progress view hides.
			node.write("id,state,current\nnowhere,0,1\n");
			item.write("id,got,used,state\n");
		}
		title.findViewById(R.id.btn_load).performClick();
		Driver.waitUntil(() -> !shows(title, R.id.progress));
		assertEquals("ファイル読み込みに失敗しました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingStageFailsToLoad() {
		Boolean[] result = new Boolean[1];
		// Stage 99 has no data zip, so init reports false to the listener and loading is over.
		GameManager gm = new GameManager(99, RuntimeEnvironment.getApplication());
		gm.setInitFinishListener(ok -> result[0] = ok);
		gm.startInit(Common.getDataZipFileName(99));
		Driver.waitUntil(() -> result[0] != null);
		assertFalse(result[0]);
		assertFalse(gm.isLoading());
	}

	@Test
	public void hintShowsTheSceneHintInJapaneseOnly() {
		// Under the tests' US locale the hint button is gone.
		assertEquals(View.GONE, Driver.newGame().findViewById(R.id.btn_hint).getVisibility());
		Locale.setDefault(Locale.JAPAN);
		try {
			GameActivity game = Driver.newGame();
			game.findViewById(R.id.btn_hint).performClick();
			View hint = dialog(game, "hint");
			assertEquals("扉には鍵がかかっている。鍵を探そう。", text(hint, R.id.text_hint));
			hint.findViewById(R.id.btn_close).performClick();
			Driver.started(game, AdWebPopupActivity.class);
		} finally {
			// Puts back the US locale that the other tests expect, even when an assertion fails.
			Locale.setDefault(Locale.US);
		}
	}
}
