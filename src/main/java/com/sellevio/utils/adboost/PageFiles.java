/*
 * Copies the four page assets into the app's files directory through one shared 8 KB buffer. It
 * returns the directory path whether or not every copy succeeded.
 */
package com.sellevio.utils.adboost;

import android.content.Context;

import com.sellevio.utils.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the self-ad pages from the assets into files/native_file, the directory AdConfig3.userId
 * names.
 */
final class PageFiles {

	static final String[] PAGES = { "offerwall.htm", "morewall.htm", "taskdetail.htm", "interstitial.htm" };

	static String install(Context context) {
		// mkdirs does nothing if the directory exists; each page file is overwritten on every
		// install.
		File dir = new File(context.getFilesDir(), "native_file");
		dir.mkdirs();
		byte[] buffer = new byte[8192];
		for (String page : PAGES) {
			try (InputStream in = context.getAssets().open(page);
					OutputStream out = new FileOutputStream(new File(dir, page))) {
				// Copies in chunks until read returns -1 at the end of the asset.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (Exception e) {
				// A failed page is logged and skipped, and the loop goes on with the next one, so
				// a page file can be missing or partly written.
				Logger.logError("page copy error", e);
			}
		}
		return dir.getAbsolutePath();
	}
}
