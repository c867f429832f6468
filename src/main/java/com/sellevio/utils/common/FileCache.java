/*
 * Keeps remote files on disk in PluginSettings.cacheDir so images can be shown or prefetched
 * without fetching them again. fileOf maps a URL to its cache path through
 * PluginSettings.buildPath. exists checks that path, cache prefetches into it, and display decodes
 * it into an ImageView. All network and disk work runs on a new thread per call. The only UI step
 * is posted to ActivityHolder.handler.
 */
package com.sellevio.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Files fetched by URL and kept in PluginSettings.cacheDir under the hash of their last path segment.
 */
public final class FileCache {

    /**
     * Eager singleton; the class holds no state of its own, so all callers share the one instance.
     */
    private static final FileCache INSTANCE = new FileCache();

    public static FileCache getInstance() {
        return INSTANCE;
    }

    private FileCache() {
    }

    private static File fileOf(String url) {
        return new File(PluginSettings.buildPath(PluginSettings.cacheDir, url));
    }

    /** Whether the file of url is in the cache. */
    public boolean exists(String url) {
        // cacheDir is checked first so that no path is built from a null directory.
        return url != null && PluginSettings.cacheDir != null && fileOf(url).isFile();
    }

    /**
     * Shows an image: a local file as it is, a remote one from the cache, fetched into it first
     * when missing. Reading and fetching run on a worker thread; the image is set on the main thread.
     */
    public void display(final String urlOrPath, final ImageView view) {
        if (urlOrPath == null || view == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A string containing "://" is treated as a URL and fetched, or reused from
                    // the cache. Anything else is read as a local path.
                    File file = urlOrPath.contains("://") ? fetch(urlOrPath) : new File(urlOrPath);
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    // decodeFile returns null for a missing or undecodable file; the view is then
                    // left unchanged.
                    if (bitmap == null) return;
                    // Views may only be changed on the main thread, hence the post.
                    ActivityHolder.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Logger.error("image " + urlOrPath, e);
                }
            }
        }).start();
    }

    /** Fetches url into the cache on a worker thread, unless it is there already. */
    public void cache(final String url) {
        // Null values, local paths and URLs already on disk return here without starting a thread.
        if (url == null || !url.contains("://") || exists(url)) return;
        new Thread(() -> {
            try {
                fetch(url);
            } catch (Exception e) {
                Logger.error("image " + url, e);
            }
        }).start();
    }

    private File fetch(String url) throws Exception {
        File file = fileOf(url);
        // A file already cached is returned without any network access.
        if (file.isFile()) return file;
        // Creates the cache directory on first use.
        file.getParentFile().mkdirs();
        // Downloading into a .part file means the final name only appears once the whole body is
        // written. An interrupted fetch leaves only the .part file, which isFile on the final name
        // does not see.
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        part.renameTo(file);
        return file;
    }
}
