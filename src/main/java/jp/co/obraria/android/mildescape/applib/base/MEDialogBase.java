/*
 * Dialog base that restarts the music when it resumes and pauses it when it pauses, but only if
 * its host activity has handed off music control. When it is dismissed, it gives that control back
 * to the activity.
 */
package jp.co.obraria.android.mildescape.applib.base;

import android.app.DialogFragment;
import android.content.DialogInterface;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.Settings;
import jp.co.obraria.android.mildescape.sound.SoundManager;

public class MEDialogBase extends DialogFragment {

	public void playBGM() {
		// 設定：BGMどうする？
		if (Settings.isPlayBGM()) {
			SoundManager.getInstance().startBGM();	// 音楽の再開
		}
	}

	public void pauseBGM() {
		// 設定：音楽する？
		if (Settings.isPlayBGM()) {
			// 音楽を再生すると設定されている場合
			SoundManager.getInstance().pauseBGM();// 音楽の一時停止
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Common.logD("MEDialogBase:onDismiss");

		{	// ダイアログが閉じたらアクティビティ側のBGM制御を元に戻す
			// The cast requires the host to be an MEActivityBase; an activity that is finishing is
			// not changed.
			MEActivityBase activity = (MEActivityBase)getActivity();
			if (activity != null && !activity.isFinishing()) {
				activity.setHasControlSounds(true);
			}
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onResume() {
		Common.logD("MEDialogBase:onResume");
		// 音楽再開
		if (Settings.isPlayBGM()) {
			playBGM();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		Common.logD("MEDialogBase:onPause");
		// 音楽中断
		MEActivityBase activity = (MEActivityBase)getActivity();
		// A false flag means the activity will not pause the music on focus loss, so the dialog
		// pauses it instead.
		boolean stopBGMonPause = !activity.hasControlSounds(); // アクティビティ側のhasControlSoundsを参照
		if (stopBGMonPause) {
			if (Settings.isPlayBGM()) {
				pauseBGM();
			}
		}
		super.onPause();
	}
}
