package jp.co.obraria.android.mildescape.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import jp.co.obraria.android.mildescape.applib.GameManager;
import jp.co.obraria.escape.engine.lib.object.Node;

/**
 * Draws the layers of a scene or item over it, each stretched over the whole view.
 */
public class LayerView extends View {
	GameManager gm = null;
	ArrayList<Node> layers = null;

	public LayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGameManager(GameManager gm) {
		this.gm = gm;
	}

	public void setLayerList(ArrayList<Node> layers) {
		this.layers = layers;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gm == null || layers == null) {
			return;
		}
		Rect dst = new Rect(0, 0, getWidth(), getHeight());
		for (Node layer : layers) {
			String image = layer.getImage(-1);
			// An empty name means the layer shows nothing in its current state.
			if (image == null || image.length() == 0) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(gm.getImagePath() + image);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, dst, null);
			}
		}
	}
}
