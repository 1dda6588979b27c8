package app.listener;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Implementations receive only the MaterialDialog the event concerns.
 */
public interface Listener {
    void onEvent(MaterialDialog dialog);
}
