/*
 * Application base that sets up tracking and loads the saved sound settings at start-up. It holds
 * the current GameManager and a new-game flag for activities to share, and keeps a first-run flag
 * in the same preferences file that Settings reads. Subclasses supply the stage number, the
 * analytics resource and the activity classes.
 */
package jp.co.obraria.android.mildescape.applib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import jp.co.obraria.android.mildescape.util.Tracking;

public abstract class MEApplication extends Application{
	GameManager gameManager = null;
	boolean newgame = true;

	@Override
	public void onCreate() {
		super.onCreate();
		Tracking.init(this, getAnalyticsXmlReouceId());
		// The stored sound settings apply from the start.
		new Settings().getSettings(this);
	}

	public void setGameManager(GameManager m) {
		this.gameManager = m;
	}

	public GameManager getGameManager() {
		return gameManager;
	}

	public void setNewGameFlag(boolean flag) {
		newgame = flag;
	}

	public boolean isNewGame() {
		return newgame;
	}

	public boolean checkIsFirstRun() {
		SharedPreferences pref = getSharedPreferences(Common.TAG, Context.MODE_PRIVATE);
		// Returns true until setFirstRunPreference(false) has been stored.
		return pref.getBoolean(Common.PREF_KEY_FIRST, true);
	}

	public void setFirstRunPreference(boolean flag) {
		SharedPreferences pref = getSharedPreferences(Common.TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(Common.PREF_KEY_FIRST, flag);
		// commit writes synchronously, so the flag is saved before this method returns.
		editor.commit();
	}

	public abstract int getStageNo();

	public abstract int getAnalyticsXmlReouceId();
	public abstract Class<?> getGameActivityClass();
	public abstract Class<?> getManualActivityClass();
	public abstract Class<?> getOptionActivityClass();
}
