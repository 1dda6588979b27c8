package app.audio.convert;

import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Reports the given counters to the holder's listener as disabled, after briefly synchronizing on
 * them.
 */
public final class SyncRunnable implements Runnable {
    public final AudioSink.SinkHolder owner;
    public final DecoderCounters lock;

    @Override
    public final void run() {
        AudioSink.SinkHolder holder = this.owner;
        DecoderCounters buffer = this.lock;
        // takes the buffer's monitor once so earlier updates to it are visible here
        synchronized (buffer) {

        }
        // The report runs after the monitor is released, so it does not hold the counters' lock.
        holder.sink.onAudioDisabled(buffer);
    }

    public SyncRunnable(AudioSink.SinkHolder holder, DecoderCounters buffer) {
        this.owner = holder;
        this.lock = buffer;
    }
}
