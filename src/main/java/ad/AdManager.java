package ad;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Hands out the ad SDK's manager, created once.
 */
public class AdManager {

    private static TTAdManager manager;

    public static synchronized TTAdManager getTTAdManager() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
