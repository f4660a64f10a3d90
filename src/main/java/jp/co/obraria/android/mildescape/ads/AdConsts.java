/*
 * Holds the map keys shared by the ad entry lists, plus a flag paired with a fixed user-agent
 * string.
 */
package jp.co.obraria.android.mildescape.ads;

public class AdConsts {
	public static final String KEY_URL = "url";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_RESID = "res_id";
	public static final boolean dummyUA = false;
	public static final String dummyUAString = "Mozilla/5.0 (Linux; U; Android 4.2.2; ja-jp; SonySOL23 Build/14.1.C.0.467) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
}
