/*
 * Shared constants and static helpers for the game library: a logger that writes only in debug
 * builds, request codes and preference keys used by the other classes, a copier from assets to a
 * file, an asset URL builder for stage data, and a routine that scales a view's layout size
 * against a 1136 by 640 pixel reference.
 */
package jp.co.obraria.android.mildescape.applib;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Common {
	public static final String TAG = "MildEscape";

	// FIXME （リリース時に必ずfalseにする）
	public static final boolean isDebug = false;

	// FIXME 当たり判定の表示
	public static final boolean showCollision = false;

	public static final int ACTIVITY_REQUESTCODE_OPTIONS = 100;
	public static final int ACTIVITY_REQUESTCODE_GAME = 101;
	public static final int ACTIVITY_REQUESTCODE_FIRST_HOWTOPLAY = 102;
	public static final int ACTIVITY_REQUESTCODE_GOOGLEPLAY = 103;
    public static final int ACTIVITY_REQUESTCODE_CONANAPP_AD = 104;

	public static final String KEY_OPTION = "fromoption";
	/**
	 * PREF_KEY_FIRST is used by MEApplication, while Settings stores the BGM flag under
	 * PREF_KEY_SOUND and the sound-effect flag under PREF_KEY_SE.
	 */
	public static final String PREF_KEY_FIRST = "first";
	public static final String PREF_KEY_1_0_0 = "policyAgree1.0.0";
	public static final String PREF_KEY_SE = "se";
	public static final String PREF_KEY_SOUND = "sound";

	/**
	 * Logs only when isDebug is true, so with it false every call does nothing.
	 */
	public static void logD(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public static final String FILE_ASSET_PREFIX = "file:///android_asset/";

	/**
	 * ファイルをassetsからコピーします。
	 * @param context	コンテキスト
	 * @param dstPath	コピー先ファイル名（絶対パス）
	 * @param src_assetPath		コピー元ファイル名（assets以下のパス）
	 * @return	true:成功 / false:失敗
	 */
	public static boolean copyFromAssets(Context context,
			String dstPath, String src_assetPath) {
		AssetManager assetManager = context.getAssets();
		InputStream in = null;
		FileOutputStream fos = null;
		// Copies in 1024-byte chunks until read reports the end of the stream.
		// FileNotFoundException is caught before IOException because it is a subclass, and both
		// return false.
		try {
			in = assetManager.open(src_assetPath);
			fos = new FileOutputStream(dstPath);
			byte[] buffer = new byte[1024];
			int len;
			while((len = in.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			return true;
		}
	    catch (FileNotFoundException e) {
	        e.printStackTrace();
	        return false;
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	        return false;
	    }
		finally {
			if (in != null) {
				try {in.close();} catch(IOException e) {};
			}
			if (fos != null) {
				try {fos.close();} catch(IOException e) {};
			}
		}
	}

	public static String getDataZipFileName(int StageNo) {
		return FILE_ASSET_PREFIX + "data_" + StageNo + ".zip";
	}

	public static void setViewSizeFitFromIOS(Context context, View view, int baseIPhoneHeight, int baseIPhoneWidth) {
		setViewSizeFitFromIOS(context, view, baseIPhoneHeight, baseIPhoneWidth, -1, -1);
	}
	public static void setViewSizeFitFromIOS(Context context, View view, int baseIPhoneHeight, int baseIPhoneWidth, float maxIPhoneHeight, float maxIPhoneWidth) {
		// サイズ合わせ
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The smaller of the height and width ratios is used so the view fits both axes and keeps
		// its proportions; a 1280x720 screen gives 720/640 = 1.125 and 1280/1136 ≈ 1.127, so 1.125
		// is used.
		float fitHeight = (float)dm.heightPixels/640;
		float fitWidth = (float)dm.widthPixels/1136;
		float fitLevel = Math.min(fitHeight, fitWidth);

		// Adding 0.5 before the int cast rounds to nearest: a 100x200 base at 1.125 becomes 113
		// high (112.5 + 0.5) and 225 wide.
		int fitViewHeight = (int)(baseIPhoneHeight * fitLevel + 0.5f);
		int fitViewWidth = (int)(baseIPhoneWidth * fitLevel + 0.5f);

		// 最大値
		boolean isSpecialSize = false;
		// A second scale is applied to the already-scaled size only when a positive maximum is
		// exceeded; an axis within its maximum does not shrink it.
		if (maxIPhoneHeight > 0 || maxIPhoneWidth > 0) {
			fitHeight = fitWidth = 1f;
			// The height limit's ratio goes into fitWidth and the width limit's ratio into
			// fitHeight, and the smaller one is then taken, so the tighter limit wins. With a
			// maximum height of 100, a height of 113 gives 100/113 ≈ 0.885, and the view becomes
			// 100 by 199.
			if (maxIPhoneHeight > 0 && fitViewHeight > maxIPhoneHeight) {// 高さだけ最大を超えている場合
				fitWidth = maxIPhoneHeight/fitViewHeight;
				isSpecialSize = true;
			}
			if (maxIPhoneWidth > 0 && fitViewWidth > maxIPhoneWidth) {// 幅だけ最大を超えている場合
				fitHeight = maxIPhoneWidth/fitViewWidth;
				isSpecialSize = true;
			}
			if (isSpecialSize) {
				fitLevel = Math.min(fitHeight, fitWidth);
				fitViewHeight = (int)(fitViewHeight * fitLevel + 0.5f);
				fitViewWidth = (int)(fitViewWidth * fitLevel + 0.5f);
			}
		}
		Common.logD("height = " + fitViewHeight);
		Common.logD("width = " + fitViewWidth);
		view.getLayoutParams().height = fitViewHeight;
		view.getLayoutParams().width = fitViewWidth;
	}
}
