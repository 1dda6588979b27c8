package app.audio.convert;

/**
 * Tells the holder's listener whether silence skipping is on, with the flag captured at
 * construction. Later changes elsewhere do not affect a call that is already queued.
 */
public final class StateUpdateRunnable implements Runnable {
    public final AudioSink.SinkHolder owner;
    public final boolean enabled;

    @Override
    public final void run() {
        AudioSink.SinkHolder holder = this.owner;
        boolean enabled = this.enabled;
        holder.sink.onSkipSilenceEnabledChanged(enabled);
    }

    public StateUpdateRunnable(AudioSink.SinkHolder holder, boolean enabled) {
        this.owner = holder;
        this.enabled = enabled;
    }
}
