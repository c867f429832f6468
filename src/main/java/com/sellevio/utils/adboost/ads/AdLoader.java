package com.sellevio.utils.adboost.ads;

/**
 * A self-ad loader; it is handed back as the first argument of every AdCallback event.
 */
public interface AdLoader {
}
