package app.media.buffer;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;

/**
 * Skeleton decoder that pairs metadata input buffers with reusable output buffers.
 */
public abstract class AbstractBufferDecoder implements SubtitleDecoder {

  /** Pool of free metadata input slots. */
  public final ArrayDeque<PrioritizedBuffer> availableInputBuffers =
      new ArrayDeque<>();

  /** Submitted but not yet emitted metadata items. */
  public final PriorityQueue<PrioritizedBuffer> queuedInputBuffers;

  /** Pool of reusable output slots. */
  public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;

  /** Pending/active input slot. */
  public PrioritizedBuffer currentInputBuffer;

  /** Monotonic submission counter for stable ordering. */
  public long nextSequenceNumber;

  public long positionUs;

  /**
   * Fixed pools of 10 input slots and 2 output slots. Nothing adds more, so a drained pool yields
   * null.
   */
  public AbstractBufferDecoder() {
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new PrioritizedBuffer());
    }
    this.availableOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      availableOutputBuffers.add(new OutputBuffer(new PoolReturnCallback(this)));
    }
    this.queuedInputBuffers = new PriorityQueue<>();
  }

  /** Sets the current playback position used for timed dequeue decisions. */
  @Override
  public void setPositionUs(long timeUs) {
    positionUs = timeUs;
  }

  /** Allocates one metadata slot for the next packet. */
  @Override
  public SubtitleInputBuffer dequeueInputBuffer() {
    // Only one input slot may be outstanding. Dequeuing again before queueing fails the state
    // check.
    Assertions.checkState(currentInputBuffer == null);
    PrioritizedBuffer next = availableInputBuffers.isEmpty()
        ? null
        : (currentInputBuffer = availableInputBuffers.pollFirst());
    return next;
  }

  /** Accepts one packet into the priority queue or immediately recycles it. */
  @Override
  public void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
    SubtitleInputBuffer buffer = (SubtitleInputBuffer) inputBuffer;
    // Only the slot handed out by dequeueInputBuffer may be queued back.
    Assertions.checkArgument(buffer == currentInputBuffer);
    PrioritizedBuffer prioritized = (PrioritizedBuffer) buffer;
    // Decode-only packets never enter the queue. Their slot returns to the pool at once.
    if (prioritized.isDecodeOnly()) {
      recycleInputBuffer(prioritized);
    } else {
      // The sequence number breaks timestamp ties, so packets with equal timeUs come out in
      // submission order.
      prioritized.sequenceNumber = nextSequenceNumber++;
      queuedInputBuffers.add(prioritized);
    }
    currentInputBuffer = null;
  }

  /** Resets the counters and recycles every pending input slot. */
  @Override
  public void flush() {
    // Every queued slot and the outstanding one return to the pool. Output slots held downstream
    // stay out until their release.
    nextSequenceNumber = 0;
    positionUs = 0;
    while (!queuedInputBuffers.isEmpty()) {
      recycleInputBuffer(queuedInputBuffers.poll());
    }
    if (currentInputBuffer != null) {
      recycleInputBuffer(currentInputBuffer);
      currentInputBuffer = null;
    }
  }

  /** Pops the next eligible output item if an output slot is available. */
  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    // With no free output slot nothing is polled, so due input waits instead of being decoded and
    // dropped.
    if (availableOutputBuffers.isEmpty()) return null;

    while (!queuedInputBuffers.isEmpty()
        && queuedInputBuffers.peek().timeUs <= positionUs) {
      PrioritizedBuffer next = queuedInputBuffers.poll();
      if (next.isEndOfStream()) {
        SubtitleOutputBuffer eos = availableOutputBuffers.pollFirst();
        eos.addFlag(4);
        recycleInputBuffer(next);
        return eos;
      }
      decodeBuffer(next);
      // A packet with nothing to publish is recycled, and the loop goes on to the next due packet.
      if (shouldOutput()) {
        Subtitle cues = getSubtitleCues();
        SubtitleOutputBuffer out = availableOutputBuffers.pollFirst();
        out.setContent(next.timeUs, cues, Long.MAX_VALUE);
        recycleInputBuffer(next);
        return out;
      }
      recycleInputBuffer(next);
    }
    return null;
  }

  /** Nothing to release. */
  @Override
  public void release() {}

  // -- abstract hooks ---------------------------------------------

  /** Decodes one packet into subtitle cues. */
  public abstract void decodeBuffer(SubtitleInputBuffer buffer);

  /** Returns subtitle cues for the most recently decoded packet. */
  public abstract Subtitle getSubtitleCues();

  /** True if the decoder produced data worth publishing downstream. */
  public abstract boolean shouldOutput();

  // -- helpers ----------------------------------------------------

  public final void recycleInputBuffer(PrioritizedBuffer b) {
    b.clear();
    availableInputBuffers.add(b);
  }

  // -- pool support -----------------------------------------------

  /** A metadata slot that can be pooled and reordered in the queue. */
  public static final class PrioritizedBuffer extends SubtitleInputBuffer
      implements Comparable {

    public long sequenceNumber;

    public PrioritizedBuffer() {}

    @Override
    public int compareTo(Object o) {
      PrioritizedBuffer other = (PrioritizedBuffer) o;
      boolean thisEos = this.isEndOfStream();
      boolean otherEos = other.isEndOfStream();
      // End-of-stream slots sort after every other slot whatever their timestamp.
      if (thisEos != otherEos) {
        return thisEos ? 1 : -1;
      }
      long diff = this.timeUs - other.timeUs;
      if (diff == 0) {
        // Equal timestamps fall back to submission order. 0 only for the same sequence number.
        diff = this.sequenceNumber - other.sequenceNumber;
        if (diff == 0) return 0;
      }
      return diff > 0 ? 1 : -1;
    }
  }

  /** A reusable publishable output slot. */
  public static final class OutputBuffer extends SubtitleOutputBuffer {

    public DecoderOutputBuffer.Owner<OutputBuffer> releaseCallback;

    public OutputBuffer(DecoderOutputBuffer.Owner<OutputBuffer> callback) {
      this.releaseCallback = callback;
    }

    @Override
    public final void release() {
      this.releaseCallback.releaseOutputBuffer(this);
    }
  }
}
