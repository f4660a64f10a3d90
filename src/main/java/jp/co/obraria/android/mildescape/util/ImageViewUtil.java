package jp.co.obraria.android.mildescape.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import jp.co.obraria.android.mildescape.applib.R;

/**
 * Sets decoded image files on image views.
 */
public class ImageViewUtil {

	/**
	 * Decodes the file at the given sample size (8 gives an eighth of each side) into the view.
	 * The file name is kept in the view's TAG_FILE_NAME tag, so the file showing already is not
	 * decoded again.
	 */
	public static void setImageBitmap(ImageView view, String file, int sampleSize) {
		if (file.equals(view.getTag(R.id.TAG_FILE_NAME))) {
			return;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		view.setImageBitmap(BitmapFactory.decodeFile(file, opts));
		view.setTag(R.id.TAG_FILE_NAME, file);
	}
}
