/*
 * Fetches the device's public IP with an HTTP GET on a background thread and stores it in the
 * owning NetParams and in CacheStore under RemoteIp.
 */
package com.sellevio.utils.data.request;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.statistics.net.HttpClient;
import com.sellevio.utils.data.utils.CacheStore;

class RemoteIpTask implements Runnable {
    final NetParams owner;

    RemoteIpTask(NetParams netParams) {
        owner = netParams;
    }

    @Override
    public void run() {
        try {
            owner.remoteIp = HttpClient.getInstance().get("http://api.ipify.org?format=text");
            Logger.debug("Statistics RequestParams getRemoteIp: " + owner.remoteIp);
            CacheStore.put("RemoteIp", owner.remoteIp);
        } catch (Exception e) {
            Logger.error(e);
        }
        // Cleared even on failure, so a later refresh can retry; a failed fetch leaves remoteIp
        // unchanged.
        owner.fetchingRemoteIp = false;
    }
}
