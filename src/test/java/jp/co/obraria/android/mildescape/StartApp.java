/*
 * Starts the app from its manifest's launcher intent, brings that activity to resumed and records
 * what ends up on screen. The window's decor view is drawn into an ARGB bitmap, each showing
 * dialog fragment is painted centred on top, and the bitmap is saved as a PNG. Nothing is
 * asserted, so the test fails only when a step throws.
 */
package jp.co.obraria.android.mildescape;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do (mvn -B test -Dtest=StartApp): the application from the
 * manifest, then its launcher activity brought to resumed. Prints what shows and writes the
 * window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The class comes from the intent rather than being named, so the test follows whatever
		// launcher the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("application: " + app.getClass().getName());
		System.out.println("resumed: " + activity.getClass().getName());

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		for (Fragment f : activity.getFragmentManager().getFragments()) {
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
				System.out.println("dialog: " + f.getClass().getName() + " (" + f.getTag() + ")");
				View dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
				canvas.save();
				// A dialog has its own window outside the decor view, so it is drawn at the
				// centring offset: a 600x400 dialog over a 1080x1920 root lands at (240, 760).
				// Save and restore keep that offset from reaching the next dialog.
				canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
				dialog.draw(canvas);
				canvas.restore();
			}
		}
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window: target/start.png");
	}
}
