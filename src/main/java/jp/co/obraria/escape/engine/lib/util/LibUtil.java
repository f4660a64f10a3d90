package jp.co.obraria.escape.engine.lib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the engine.
 */
public class LibUtil {
	/**
	 * Extracts one entry of a zip file, or every entry when entryName is null, under dstDir,
	 * keeping each entry's path inside the zip. An existing file is overwritten.
	 * @param zipFile	zip file (absolute path)
	 * @param dstDir	folder to extract into
	 * @param entryName	entry to extract, or null for all
	 * @return	true: success / false: the zip can't be read or written out, or has no such entry
	 */
	public static boolean unzipFile(String zipFile, String dstDir, String entryName) {
		boolean found = false;
		try (ZipFile zip = new ZipFile(zipFile)) {
			String root = new File(dstDir).getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entryName != null && !entryName.equals(entry.getName())) {
					continue;
				}
				File dst = new File(dstDir, entry.getName());
				// An entry whose path climbs out of dstDir ("../") is refused.
				if (!dst.getCanonicalPath().startsWith(root)) {
					return false;
				}
				if (entry.isDirectory()) {
					dst.mkdirs();
				} else {
					dst.getParentFile().mkdirs();
					try (InputStream in = zip.getInputStream(entry);
							OutputStream out = new FileOutputStream(dst)) {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) > 0) {
							out.write(buffer, 0, len);
						}
					}
				}
				found = true;
			}
		} catch (IOException e) {
			return false;
		}
		return found || entryName == null;
	}
}
