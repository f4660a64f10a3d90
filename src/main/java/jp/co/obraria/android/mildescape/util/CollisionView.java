package jp.co.obraria.android.mildescape.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view over the scene where tap areas would be shown. The game screen keeps it hidden.
 */
public class CollisionView extends View {

	public CollisionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
