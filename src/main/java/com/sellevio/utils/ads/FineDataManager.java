/*
 * Singleton whose class existing is what AdFeatureSwitch checks for "fine_data". It has no
 * behaviour of its own.
 */
package com.sellevio.utils.ads;

/**
 * Present when the self data service is built in (switch "fine_data").
 */
public final class FineDataManager {
    private static final FineDataManager instance = new FineDataManager();

    private FineDataManager() {
    }

    public static FineDataManager getInstance() {
        return instance;
    }
}
