/*
 * onPrepared has an empty default, so implementers override it only when they need it.
 */
package playback;

import com.Player.BDplayer.BDVideoPlayer;

/**
 * Told by BDVideoPlayer when its video is ready to play.
 */
public interface PlayerCallback {
    default void onPrepared(BDVideoPlayer player) {
    }
}
