package app.audio.convert;

import buffer.AudioBuffer;

/**
 * Flushes the holder's sink with the given AudioBuffer after briefly synchronizing on that buffer.
 */
public final class SyncRunnable implements Runnable {
    public final AudioSink.SinkHolder owner;
    public final AudioBuffer lock;

    @Override
    public final void run() {
        AudioSink.SinkHolder holder = this.owner;
        AudioBuffer buffer = this.lock;
        // takes the buffer's monitor once so earlier updates to it are visible here
        synchronized (buffer) {

        }
        // The flush runs after the monitor is released, so it does not hold the buffer's lock.
        holder.sink.flush(buffer);
    }

    public SyncRunnable(AudioSink.SinkHolder holder, AudioBuffer buffer) {
        this.owner = holder;
        this.lock = buffer;
    }
}
