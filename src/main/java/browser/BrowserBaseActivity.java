/*
 * Adds nothing to BaseActivity except the appTag string field.
 */
package browser;

import app.base.BaseActivity;

/**
 * Base of the browser screen; appTag prefixes its log lines.
 */
public class BrowserBaseActivity extends BaseActivity {
    public String appTag = "Browser: ";
}
