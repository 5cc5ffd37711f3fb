// Stand-in: replaces the Umeng social SDK (com.umeng.socialize, not served); only what QxqLoginShareUtil uses.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
