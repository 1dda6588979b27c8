package app.media.buffer;

import decoder.DecoderOutputBuffer;

public final class PoolReturnCallback implements DecoderOutputBuffer.Owner {
  public final AbstractBufferDecoder owner;

  public PoolReturnCallback(AbstractBufferDecoder d) {
    this.owner = d;
  }

  @Override
  public final void releaseOutputBuffer(DecoderOutputBuffer b) {
    AbstractBufferDecoder.OutputBuffer buf =
        (AbstractBufferDecoder.OutputBuffer) b;
    buf.flags = 0;
    buf.subtitle = null;
    owner.availableOutputBuffers.add(buf);
  }
}
