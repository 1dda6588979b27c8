/*
 * Checks a host against the shared whitelist hosts set, trying each parent domain in turn.
 */
package app.browser.client;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class HostFilter {
    public static final Set<String> hosts = WhitelistManager.whitelistHosts;

    public static boolean isKnownHost(String url) {
        if (TextUtils.isEmpty(url)) return false;
        int dotIndex = url.indexOf(".");

        if (dotIndex >= 0) {
            if (hosts.contains(url)) return true;
            // For a.example.com this tries example.com, then com, which has no dot and so returns
            // false.
            if ((dotIndex + 1) < url.length() && isKnownHost(url.substring(dotIndex + 1))) return true;
        }

        return false;
    }
}
