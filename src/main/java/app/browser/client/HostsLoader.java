/*
 * Fills the shared whitelist hosts set from the hosts.txt asset, one lowercased entry per line;
 * WhitelistManager runs it on a background thread.
 */
package app.browser.client;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HostsLoader implements Runnable {

    public final Context context;

    public HostsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        // A read failure is swallowed, leaving whatever entries were already added.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("hosts.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                WhitelistManager.whitelistHosts.add(line.toLowerCase(WhitelistManager.locale));
            }
        } catch (IOException ignored) {}

    }

}
