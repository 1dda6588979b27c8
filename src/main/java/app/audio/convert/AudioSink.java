/*
 * Wraps one AudioRendererEventListener in a final field. The outer class only serves to namespace
 * SinkHolder.
 */
package app.audio.convert;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

/**
 * Where the audio event runnables deliver: the holder keeps the listener they call.
 */
public final class AudioSink {
    public static final class SinkHolder {
        public final AudioRendererEventListener sink;

        public SinkHolder(AudioRendererEventListener sink) {
            this.sink = sink;
        }
    }
}
