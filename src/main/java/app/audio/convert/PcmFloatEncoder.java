/*
 * Converts little-endian 24-bit or 32-bit integer PCM to 32-bit float PCM. onConfigure fixes the
 * output format, then queueInput converts each buffer in one pass. It places every sample in the
 * top bits of an int and passes it to putFloatBits, which scales it to about -1..1 and writes the
 * float's bits.
 */
package app.audio.convert;

import java.nio.ByteBuffer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Util;

/**
 * Converts the two integer PCM layouts handled in queueInput into float samples.
 */
public final class PcmFloatEncoder extends BaseAudioProcessor {
  /**
   * floatToIntBits maps every NaN to this one pattern, so a single int comparison in putFloatBits
   * catches any NaN.
   */
  public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

  @Override
  public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
      throws AudioProcessor.UnhandledAudioFormatException {
    // Input that is not 24-bit, 32-bit or float PCM is rejected. Input already in float
    // returns NOT_SET, so no conversion is set up.
    int encoding = inputAudioFormat.encoding;
    if (!Util.isEncodingHighResolutionPcm(encoding)) {
      throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
    }
    return encoding != C.ENCODING_PCM_FLOAT
        ? new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, C.ENCODING_PCM_FLOAT)
        : AudioProcessor.AudioFormat.NOT_SET;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int size = limit - position;

    int resampledSize;
    ByteBuffer buffer;
    // Float input gets NOT_SET from onConfigure, so only the two integer layouts should arrive
    // here.
    switch (inputAudioFormat.encoding) {
      case C.ENCODING_PCM_24BIT:
        // three bytes per input sample
        resampledSize = size / 3 * 4;
        // For example, six input bytes are two samples and need an eight-byte output buffer.
        buffer = replaceOutputBuffer(resampledSize);
        for (int i = position; i < limit; i += 3) {
          // The first byte is least significant and the sample fills bits 8-31, which keeps its
          // sign: bytes 00 00 80 give 0x80000000, which scales to -1.0.
          int value =
              ((inputBuffer.get(i) & 0xFF) << 8)
                  | ((inputBuffer.get(i + 1) & 0xFF) << 16)
                  | ((inputBuffer.get(i + 2) & 0xFF) << 24);
          putFloatBits(value, buffer);
        }
        break;
      case C.ENCODING_PCM_32BIT:
        // four bytes per input sample
        buffer = replaceOutputBuffer(size);
        for (int i = position; i < limit; i += 4) {
          int value =
              (inputBuffer.get(i) & 0xFF)
                  | ((inputBuffer.get(i + 1) & 0xFF) << 8)
                  | ((inputBuffer.get(i + 2) & 0xFF) << 16)
                  | ((inputBuffer.get(i + 3) & 0xFF) << 24);
          putFloatBits(value, buffer);
        }
        break;
      default:
        throw new IllegalStateException();
    }
    // Marks all input consumed and makes the written floats readable downstream.
    inputBuffer.position(inputBuffer.limit());
    buffer.flip();
  }

  public static void putFloatBits(int pcm32BitInt, ByteBuffer buffer) {
    // Scales in double, then narrows to float: 0x40000000 gives about 0.5.
    float floatValue = (float) (pcm32BitInt * (1.0 / Integer.MAX_VALUE));
    int floatBits = Float.floatToIntBits(floatValue);
    if (floatBits == NAN_BITS) {
      floatBits = Float.floatToIntBits(0);
    }
    buffer.putInt(floatBits);
  }
}
