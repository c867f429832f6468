// Stand-in for the Vungle SDK 6.2 (com.vungle.warren): load callbacks.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, Throwable throwable);
}
