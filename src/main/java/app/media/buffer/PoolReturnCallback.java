/*
 * Handles the return of output buffers. A released AbstractBufferDecoder.OutputBuffer is cleared
 * and appended to its decoder's availableOutputBuffers, so dequeueOutputBuffer can hand it out
 * again.
 */
package app.media.buffer;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

public final class PoolReturnCallback implements DecoderOutputBuffer.Owner {
  public final AbstractBufferDecoder owner;

  public PoolReturnCallback(AbstractBufferDecoder d) {
    this.owner = d;
  }

  @Override
  public final void releaseOutputBuffer(DecoderOutputBuffer b) {
    AbstractBufferDecoder.OutputBuffer buf =
        (AbstractBufferDecoder.OutputBuffer) b;
    buf.clear();
    owner.availableOutputBuffers.add(buf);
  }
}
