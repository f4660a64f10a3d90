package jp.co.obraria.app.android.lib.commons.security.popgate;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Replacement for the maker's encoder, which no package registry serves: URL-safe Base64 of the
 * UTF-8 bytes, without padding or line breaks, so the result fits a header and a URL parameter.
 */
public class Codec {
	public static String encode(String value) {
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
