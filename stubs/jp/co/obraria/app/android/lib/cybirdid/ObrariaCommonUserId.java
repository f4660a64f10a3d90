package jp.co.obraria.app.android.lib.cybirdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Replacement for the maker's user id library, which no package registry serves: one random id
 * for each install, made on first use and kept in the app's preferences.
 */
public class ObrariaCommonUserId {
	static final String PREF_NAME = "ObrariaCommonUserId";
	static final String KEY_ID = "id";

	public static String get(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String id = pref.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			pref.edit().putString(KEY_ID, id).commit();
		}
		return id;
	}
}
