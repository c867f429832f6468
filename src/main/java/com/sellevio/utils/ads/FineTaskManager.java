/*
 * Singleton whose class existing is what AdFeatureSwitch checks for "fine_task". It has no
 * behaviour of its own.
 */
package com.sellevio.utils.ads;

/**
 * Present when the self task service is built in (switch "fine_task").
 */
public final class FineTaskManager {
    private static final FineTaskManager instance = new FineTaskManager();

    private FineTaskManager() {
    }

    public static FineTaskManager getInstance() {
        return instance;
    }
}
