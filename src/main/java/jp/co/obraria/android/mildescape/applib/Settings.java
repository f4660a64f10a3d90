/*
 * Sound flags for the whole process, kept in static fields. Both stay true until getSettings
 * copies the saved values; missing keys also read as true, and the BGM flag comes from the "sound"
 * key.
 */
package jp.co.obraria.android.mildescape.applib;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	static boolean isPlayBGM = true;
	static boolean isPlaySE = true;

	public static boolean isPlayBGM() {
		return isPlayBGM;
	}

	public static void setPlayBGM(boolean playBgm) {
		isPlayBGM = playBgm;
	}

	public static boolean isPlaySE() {
		return isPlaySE;
	}

	public static void setPlaySE(boolean playSe) {
		isPlaySE = playSe;
	}

	void getSettings(Context context) {
		SharedPreferences pref = context.getSharedPreferences(Common.TAG, Context.MODE_PRIVATE);
		isPlayBGM = pref.getBoolean(Common.PREF_KEY_SOUND, true);
		isPlaySE = pref.getBoolean(Common.PREF_KEY_SE, true);
	}
}
