/*
 * Activity base that pauses background music when its window loses focus and resumes it, if
 * enabled, when focus returns. The hasControlSounds flag turns this off around dialogs, launched
 * activities and back presses so the music keeps playing through them. onActivityResult and
 * MEDialogBase.onDismiss turn it back on.
 */
package jp.co.obraria.android.mildescape.applib.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;

import jp.co.obraria.android.mildescape.applib.Common;
import jp.co.obraria.android.mildescape.applib.Settings;
import jp.co.obraria.android.mildescape.sound.SoundManager;

public abstract class MEActivityBase extends Activity {
	boolean hasControlSounds = true;		// BGMを制御するかどうか

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		Common.logD(this.getClass().getSimpleName() + ":onWindowFocusChanged:hasFocus=" + hasFocus + " hasControlSounds=" + hasControlSounds);

		// 音楽処理をするかどうか判断
		if (hasControlSounds) {
			if (hasFocus) {
				playBGM();
			}
			else {
				pauseBGM();
			}
		}

		super.onWindowFocusChanged(hasFocus);
	}

	public void playBGM() {

		// 設定：BGMどうする？
		if (Settings.isPlayBGM()) {
			SoundManager.getInstance().startBGM();// 音楽の再開
		}
	}

	/**
	 * Unlike playBGM, this pauses without checking Settings.
	 */
	public void pauseBGM() {
		SoundManager.getInstance().pauseBGM();// 音楽の一時停止
	}
	public void stopBGM() {
		SoundManager.getInstance().stopBGM();// 音楽の停止
	}

	public void releaseSounds() {
		SoundManager.getInstance().release();	// リソースの解放
	}

	public boolean hasControlSounds() {
		return hasControlSounds;
	}

	public void setHasControlSounds(boolean hasControlSounds) {
		this.hasControlSounds = hasControlSounds;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Common.logD(this.getClass().getSimpleName() + ":onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}


	/**
	 * バックキーを押した時の処理
	 */
	@Override
	public void onBackPressed() {
		// When the subclass keeps the music playing on back, clearing the flag stops any focus
		// loss during the back action from pausing it.
		boolean stopBGMOnBacking = stopBGMOnBacking();
		if (!stopBGMOnBacking) {
			// フラグを立てることでフォーカスを失っても音楽を一時停止しないようにする
			// （ダイアログを出すことで一時停止したくない場合など）
			hasControlSounds = false;
		}
		super.onBackPressed();
	}

	/**
	 * 戻るの時に音楽を停止させるかどうかの判定
	 */
	public abstract boolean stopBGMOnBacking();

	/**
	 * The flag is cleared before show because the dialog takes focus from this window, which would
	 * otherwise pause the music.
	 */
	public void showDialogNoStopBGM(DialogFragment df, String tag) {
		hasControlSounds = false;
		df.show(getFragmentManager(), tag);
	}

	public void startActivityForResultNoStopBGM(Intent intent, int requestCode) {
		hasControlSounds = false;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Turns focus-driven control back on when any launched activity returns, whether or not it
		// was started through startActivityForResultNoStopBGM.
		hasControlSounds = true;
		super.onActivityResult(requestCode, resultCode, data);
	}



}
