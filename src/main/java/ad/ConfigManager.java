package ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Holds the full-screen video ad that MainActivity shows, and whether it has loaded.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public TTFullScreenVideoAd fullScreenVideoAd;
    public boolean adLoaded;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
