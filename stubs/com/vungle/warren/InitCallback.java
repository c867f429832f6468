// Stand-in for the Vungle SDK 6.2 (com.vungle.warren): init callbacks.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
