/*
 * Global mutable settings read across the library. Every field is a plain static with no
 * synchronization, except the package list, which tolerates concurrent reads and writes.
 */
package com.sellevio.utils.plugin;

import com.sellevio.utils.common.FileNameHasher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings of the library. The app may set them before it starts the library.
 */
public final class PluginSettings {

    /** False holds every mediation ad back. */
    public static boolean restrictAds = true;
    /** Whether the network is reachable; refreshed when a push is due. */
    public static boolean netEnabled = true;
    /** 1 takes offers from TaskAgent, else from the self ads. */
    public static int offerMode = 0;
    public static boolean pushOnStart = true;
    /** Seconds after which the app data is loaded again. */
    public static long updatePushTime = 3600;
    /**
     * A copy-on-write list, so iterating while another thread adds packages never throws
     * ConcurrentModificationException.
     */
    public static final List<String> installedPackages = new CopyOnWriteArrayList<>();
    public static String language;
    public static String region;
    /** Base URL of the backend, e.g. "http://host:port". */
    public static String host;
    public static String userType;
    /** Cache directories (absolute, ending with "/"), set when the library starts. */
    public static String cacheDir;
    public static String iconCacheDir;
    public static String imageCacheDir;
    public static String appKey;
    public static String appId;
    public static String pid;
    public static String clientIp;
    /** Adjust revenue tokens, "key:token,key:token". */
    public static String revenueEventTokens;
    /** Adjust per-SKU revenue tokens, "sku:token,sku:token". */
    public static String skuEventTokens;
    public static boolean consent = false;
    public static boolean supportGdpr = true;
    public static int platform;

    private PluginSettings() {
    }

    /** The cached file of url under dir: the hash of the url's last path segment. */
    public static String buildPath(String dir, String url) {
        return dir + FileNameHasher.hash(url.substring(url.lastIndexOf('/') + 1));
    }
}
