/*
 * Finds which of the listed ad types refers to an app that is not yet installed, using each type's
 * fixed package name.
 */
package jp.co.obraria.android.mildescape.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdUtil {
	public static final int CONAN_AD_TYPE_NONE = 0;
	public static final int CONAN_AD_TYPE_ROOM = 1;
	public static final int CONAN_AD_TYPE_ESC01 = 2;
	public static final int CONAN_AD_TYPE_ESC02 = 3;
	public static final int CONAN_AD_TYPE_SUIRI = 4;
	public static final int CONAN_AD_TYPE_LABO = 5;

	/**
	 * Returns the first type, in array order, whose package lookup throws NameNotFoundException.
	 * Types without a package are skipped, and if all the rest are installed the result is
	 * CONAN_AD_TYPE_NONE. For example, with {ESC02, ESC01} and only ESC02 installed, the result is
	 * ESC01.
	 */
	public static int getTargetConanAdType(Context c, int[] targetTypes) {
		for (int type : targetTypes) {
			String packageName = getPackageName(type);
			if (null != packageName) {
				try {
	    			c.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
	    		} catch (PackageManager.NameNotFoundException e) {
	    			return type;
	    		}
			}
		}
		return CONAN_AD_TYPE_NONE;
	}

	/**
	 * NONE, LABO and any unlisted value return null.
	 */
	public static String getPackageName(int type) {
		String packageName = null;
		switch (type) {
		case CONAN_AD_TYPE_NONE:
			break;
		case CONAN_AD_TYPE_ROOM:
			packageName = "jp.co.obraria.app.android.conanroom01";
			break;
		case CONAN_AD_TYPE_SUIRI:
			packageName = "jp.co.obraria.conannara";
			break;
		case CONAN_AD_TYPE_ESC01:
			packageName = "jp.co.obraria.android.conanescape01";
			break;
		case CONAN_AD_TYPE_ESC02:
			packageName = "jp.co.obraria.android.conanescape02";
			break;
		case CONAN_AD_TYPE_LABO:
			break;
		}
		return packageName;
	}
}
