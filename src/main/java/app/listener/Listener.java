package app.listener;

import ui.tint.ConfirmDialog;

/**
 * Implementations receive only the ConfirmDialog the event concerns.
 */
public interface Listener {
    void onEvent(ConfirmDialog dialog);
}
