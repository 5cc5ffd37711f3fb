// Stand-in: replaces the Umeng social SDK (com.umeng.socialize, not served); holds the app ids that the
// login requests carry to the platform's app.
package com.umeng.socialize;

public class PlatformConfig {
    static String qqId, qqKey, weixinId, weixinSecret;

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
