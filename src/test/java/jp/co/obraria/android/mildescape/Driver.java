package jp.co.obraria.android.mildescape;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.obraria.android.mildescape.gui.GameActivity;
import jp.co.obraria.android.mildescape.gui.MainActivity;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.android.mildescape.stage0084.R;

/**
 * Drives the app in tests as a player does: the title screen, the game screen, taps and flicks.
 */
public class Driver {

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MildEscape", Context.MODE_PRIVATE);
	}

	/** The title screen after the terms were agreed to, on a first run or a later one. */
	public static MainActivity title(boolean firstRun) {
		// The host's media player knows no files: the BGM is given a length here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SoundManager.getInstance().release();
		prefs().edit().putBoolean("policyAgree1.0.0", true).putBoolean("first", firstRun).commit();
		MainActivity title = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return title;
	}

	/** Taps a title button, then opens the game screen that the title starts. */
	public static GameActivity game(MainActivity title, int buttonId) {
		title.findViewById(buttonId).performClick();
		Intent intent = started(title, GameActivity.class);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		idle();
		return game;
	}

	/** A new game with its opening tapped through. */
	public static GameActivity newGame() {
		GameActivity game = game(title(false), R.id.btn_newgame);
		tap(game, 0, 0);
		tap(game, 0, 0);
		return game;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (work runs in the background too). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}

	/** The next activity of that class that the activity starts; others started before are passed. */
	public static Intent started(Activity from, Class<?> cls) {
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			Intent i;
			while ((i = shadowOf(from).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Taps the scene, or the zoomed item while it shows, at a point in its stage pixels. */
	public static void tap(GameActivity game, int x, int y) {
		View zoom = game.findViewById(R.id.itemview_root);
		View view = game.findViewById(zoom.getVisibility() == View.VISIBLE ? R.id.img_itemzoom : R.id.nodeImage);
		float ratio = view.getWidth() / (view.getId() == R.id.nodeImage ? 800f : 600f);
		int[] pos = new int[2];
		view.getLocationInWindow(pos);
		float px = pos[0] + x * ratio;
		float py = pos[1] + y * ratio;
		long t = SystemClock.uptimeMillis();
		touch(game, t, t, MotionEvent.ACTION_DOWN, px, py);
		touch(game, t, t + 50, MotionEvent.ACTION_UP, px, py);
		// Past the double-tap time, so the next tap is a tap of its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Flicks over the scene by (dx, dy) pixels in 50 ms. */
	public static void flick(GameActivity game, int dx, int dy) {
		int[] pos = new int[2];
		game.findViewById(R.id.nodeImage).getLocationInWindow(pos);
		float x = pos[0] + 200;
		float y = pos[1] + 100;
		long t = SystemClock.uptimeMillis();
		touch(game, t, t, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 5; i++) {
			touch(game, t, t + i * 10, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					x + dx * i / 5f, y + dy * i / 5f);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static void touch(Activity activity, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The picture file that an image view shows, as ImageViewUtil keeps it. */
	public static String picture(Activity activity, int id) {
		Object file = activity.findViewById(id).getTag(R.id.TAG_FILE_NAME);
		return file == null ? null : new java.io.File((String) file).getName();
	}
}
