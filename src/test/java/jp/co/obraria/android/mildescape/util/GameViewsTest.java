package jp.co.obraria.android.mildescape.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.GameManager;
import jp.co.obraria.android.mildescape.applib.MEApplication;
import jp.co.obraria.android.mildescape.applib.R;
import jp.co.obraria.android.mildescape.gui.GameActivity;
import jp.co.obraria.android.mildescape.sound.SoundManager;
import jp.co.obraria.escape.engine.lib.object.Node;
import jp.co.obraria.escape.engine.lib.object.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game screen's item bar arrows and layer view. */
@RunWith(RobolectricTestRunner.class)
public class GameViewsTest {
	MEApplication app;
	GameManager gm;

	@Before
	public void loadStage() throws Exception {
		SoundManager.getInstance().release();
		app = (MEApplication) RuntimeEnvironment.getApplication();
		// The stage loads as the title's new game loads it.
		gm = new GameManager(app.getStageNo(), app);
		gm.startInit(Common.getDataZipFileName(app.getStageNo()));
		for (long end = System.currentTimeMillis() + 10000; gm.isLoading() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(gm.getRoom());
	}

	@Test
	public void itemBarArrowsFollowScroll() {
		app.setGameManager(gm);
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View up = game.findViewById(R.id.btn_up), down = game.findViewById(R.id.btn_down);
		// 960dp of cells in a 240dp bar: four taps of 180dp reach the end.
		for (int i = 0; i < 4; i++) {
			down.performClick();
		}
		assertEquals(720, game.findViewById(R.id.scrollview).getScrollY());
		assertEquals(View.VISIBLE, up.getVisibility());
		assertEquals(View.INVISIBLE, down.getVisibility());
		for (int i = 0; i < 4; i++) {
			up.performClick();
		}
		assertEquals(0, game.findViewById(R.id.scrollview).getScrollY());
		assertEquals(View.INVISIBLE, up.getVisibility());
		assertEquals(View.VISIBLE, down.getVisibility());
	}

	@Test
	public void emptyLayerIsSkippedAndTheNextDrawn() {
		Room room = gm.getRoom();
		room.setScene("desk");
		// The box is taken: desk_box's state 1 has no image.
		room.setState("desk_box=1");
		ArrayList<Node> layers = new ArrayList<Node>(room.getScene().getChildren());
		layers.add(room.getScene());
		LayerView view = new LayerView(app, null);
		view.setGameManager(gm);
		view.setLayerList(layers);
		view.layout(0, 0, 80, 64);
		Bitmap bitmap = Bitmap.createBitmap(80, 64, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Legacy graphics (native graphics has no Linux Arm build) record what was drawn: only
		// desk.png, over the whole view.
		assertEquals("Bitmap (80 x 64)\nBitmap for file:" + gm.getImagePath()
				+ "desk.png at (0,0) with height=64 and width=80", shadowOf(bitmap).getDescription());
	}
}
