/*
 * Checks small components used by animation, media and background-work code, each built directly
 * and fed hand-made input. The tests cover keyframe progress over a composition, a buffer-based
 * subtitle decoder, an encoder that turns PCM into float, value equality of IntTriple and the work
 * constraints tracker. They also cover the colour and keyframe-list helpers in TintHelper.
 * Expected numbers are traced in the comments next to each assertion.
 */
package app.pieces;

import android.graphics.Rect;

import com.airbnb.lottie.LottieComposition;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.HashMap;

import app.audio.convert.PcmFloatEncoder;
import app.media.buffer.AbstractBufferDecoder;
import app.media.buffer.SubtitleCueList;
import app.model.IntTriple;
import keyframe.Keyframe;
import json.JsonReadException;
import parser.FloatParser;
import ui.tint.TintHelper;
import com.airbnb.lottie.parser.moshi.JsonReader;
import okio.Okio;
import work.constraints.ConstraintsCallback;
import work.constraints.WorkConstraintsTracker;

import androidx.work.Constraints;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void keyframesCoverTheirShareOfTheComposition() {
        LottieComposition composition = new LottieComposition();
        // Composition from frame 10 to frame 110 at 30 fps, a span of 100 frames. Keyframe
        // progress is (frame - 10) / 100.
        composition.init(new Rect(0, 0, 100, 100), 10f, 110f, 30f, new ArrayList<>(), new androidx.collection.LongSparseArray<>(),
                new HashMap<>(), new HashMap<>(), new androidx.collection.SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>());
        // Start frame 10 and end frame 60 give progress 0 to (60 - 10) / 100 = 0.5. So 0.25 is in
        // range and 0.75 is not.
        Keyframe<Float> first = new Keyframe<>(composition, 0f, 1f, null, 10f, 60f);
        assertEquals(0f, first.getStartProgress(), 1e-6);
        assertEquals(0.5f, first.getEndProgress(), 1e-6);
        assertTrue(first.isInRange(0.25f));
        assertFalse(first.isInRange(0.75f));
        // The extra null argument shifts the frames to 60 and 85, giving (60 - 10) / 100 = 0.5 and
        // (85 - 10) / 100 = 0.75.
        Keyframe<Float> split = new Keyframe<>(composition, 1f, 2f, null, null, 60f, 85f);
        assertEquals(0.5f, split.getStartProgress(), 1e-6);
        assertEquals(0.75f, split.getEndProgress(), 1e-6);
        // A keyframe built from a single value is static.
        assertTrue(new Keyframe<>(5f).isStatic());
    }

    /**
     * Minimal decoder that turns each input's bytes into UTF-8 text and wraps it in a one-cue
     * subtitle. shouldOutput is always true, so every queued buffer yields output.
     */
    static class TextDecoder extends AbstractBufferDecoder {
        String text;

        @Override
        public void decodeBuffer(SubtitleInputBuffer buffer) {
            text = StandardCharsets.UTF_8.decode(buffer.data).toString();
        }

        @Override
        public Subtitle getSubtitleCues() {
            return new SubtitleCueList(Collections.singletonList(new Cue.Builder().setText(text).build()));
        }

        @Override
        public boolean shouldOutput() {
            return true;
        }

        @Override
        public String getName() {
            return "text";
        }
    }

    /**
     * Takes a free input buffer and sizes it by the text's length, which matches the byte count
     * only because the test texts are ASCII. The flip makes the decoder read from position 0 up to
     * the bytes written, and timeUs sets the cue's time.
     */
    static void queue(TextDecoder decoder, long timeUs, String text) throws Exception {
        SubtitleInputBuffer input = decoder.dequeueInputBuffer();
        input.ensureSpaceForWrite(text.length());
        input.data.put(text.getBytes(StandardCharsets.UTF_8));
        input.data.flip();
        input.timeUs = timeUs;
        decoder.queueInputBuffer(input);
    }

    @Test
    public void subtitleDecoderReturnsCuesInTimeOrderOncePlayed() throws Exception {
        TextDecoder decoder = new TextDecoder();
        // Queued out of time order, 2000 before 1000, to show output comes back sorted by time.
        queue(decoder, 2000, "second");
        queue(decoder, 1000, "first");
        // At 500 µs neither cue time has been reached, so nothing is ready. At 3000 µs both are,
        // and the 1000 µs cue comes first.
        decoder.setPositionUs(500);
        assertNull(decoder.dequeueOutputBuffer());
        decoder.setPositionUs(3000);
        SubtitleOutputBuffer out = decoder.dequeueOutputBuffer();
        assertEquals(1000, out.timeUs);
        assertEquals("first", out.getCues(1000).get(0).text.toString());
        // Releasing the output buffer returns it to the decoder before the next dequeue.
        out.release();
        assertEquals("second", decoder.dequeueOutputBuffer().getCues(2000).get(0).text.toString());
        // After both inputs are decoded, ten input buffers are free again, so neither input stayed
        // held.
        assertEquals(10, decoder.availableInputBuffers.size());
    }

    @Test
    public void audioProcessorTurnsPcm24And32IntoFloat() throws Exception {
        PcmFloatEncoder encoder = new PcmFloatEncoder();
        encoder.configure(new AudioProcessor.AudioFormat(44100, 1, C.ENCODING_PCM_24BIT));
        // Under the AudioProcessor contract, a newly configured format only takes effect after
        // flush, hence flush after each configure.
        encoder.flush();
        // Two 24-bit mono samples expected to come out as 0.5 and -0.5.
        ByteBuffer pcm24 = ByteBuffer.wrap(new byte[]{0, 0, 0x40, 0, 0, (byte) 0xC0});
        encoder.queueInput(pcm24);
        // The float output is read in native byte order, whatever order the input used.
        ByteBuffer out = encoder.getOutput().order(ByteOrder.nativeOrder());
        assertEquals(0.5f, Float.intBitsToFloat(out.getInt()), 1e-6);
        assertEquals(-0.5f, Float.intBitsToFloat(out.getInt()), 1e-6);

        encoder.configure(new AudioProcessor.AudioFormat(44100, 1, C.ENCODING_PCM_32BIT));
        encoder.flush();
        // Integer.MAX_VALUE over 2^31 is just under 1, within the 1e-6 tolerance of 1f.
        ByteBuffer pcm32 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(Integer.MAX_VALUE);
        pcm32.flip();
        encoder.queueInput(pcm32);
        assertEquals(1f, Float.intBitsToFloat(encoder.getOutput().order(ByteOrder.nativeOrder()).getInt()), 1e-6);
        // AC3 and 16-bit PCM must both be refused with UnhandledAudioFormatException. The
        // AssertionError is only reached if configure accepts one.
        for (int unhandled : new int[]{C.ENCODING_AC3, C.ENCODING_PCM_16BIT}) {
            try {
                encoder.configure(new AudioProcessor.AudioFormat(44100, 1, unhandled));
                throw new AssertionError("encoding " + unhandled + " accepted");
            } catch (AudioProcessor.UnhandledAudioFormatException expected) {
            }
        }
    }

    @Test
    public void intTriplesAreEqualByValue() {
        // Equal fields give equal objects and equal hash codes, and field order matters, so
        // (1,2,3) differs from (3,2,1).
        assertEquals(new IntTriple(1, 2, 3), new IntTriple(1, 2, 3));
        assertEquals(new IntTriple(1, 2, 3).hashCode(), new IntTriple(1, 2, 3).hashCode());
        assertNotEquals(new IntTriple(1, 2, 3), new IntTriple(3, 2, 1));
    }

    @Test
    public void constraintsTrackerReportsWorkMetAndNotMetAsAControllerChanges() {
        List<String> events = new ArrayList<>();
        // The Runnable::run executor makes the tracker's callbacks run at once, so the last
        // recorded event can be checked right after each change.
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(RuntimeEnvironment.getApplication(),
                new WorkManagerTaskExecutor(Runnable::run), new ConstraintsCallback() {
                    @Override
                    public void onAllConstraintsMet(List<String> list) {
                        events.add("met " + list);
                    }

                    @Override
                    public void onAllConstraintsNotMet(List<String> list) {
                        events.add("not met " + list);
                    }
                });
        WorkSpec charging = new WorkSpec("charge-job", "app.Worker");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        WorkSpec free = new WorkSpec("free-job", "app.Worker");
        tracker.replaceWorkSpecs(Arrays.asList(charging, free));
        // The test takes controller 0 to be the charging one. It reports only charge-job; free-job
        // has no constraints and stays met throughout.
        ConstraintController<Boolean> batteryCharging = (ConstraintController<Boolean>) tracker.controllers[0];
        batteryCharging.onConstraintChanged(false);
        assertEquals("not met [charge-job]", events.get(events.size() - 1));
        assertFalse(tracker.areConstraintsMet("charge-job"));
        assertTrue(tracker.areConstraintsMet("free-job"));
        batteryCharging.onConstraintChanged(true);
        assertEquals("met [charge-job]", events.get(events.size() - 1));
        assertTrue(tracker.areConstraintsMet("charge-job"));
        // After reset no work is tracked, so a later change reports nothing. charge-job then
        // counts as met even though charging is false.
        tracker.reset();
        batteryCharging.onConstraintChanged(false);
        assertTrue(tracker.areConstraintsMet("charge-job"));
    }

    @Test
    public void tintColoursBlendInLinearLightAndKeyframesParse() throws Exception {
        // Matches the sRGB curve: ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214, and the inverse maps it
        // back to 0.5.
        assertEquals(0.214f, TintHelper.toLinear(0.5f), 1e-3);
        assertEquals(0.5f, TintHelper.toSrgb(0.214f), 1e-3);
        // A fraction of 0 returns the first colour exactly.
        assertEquals(0xFF808080, TintHelper.blendColors(0f, 0xFF808080, 0xFF000000));
        // White and black are 1 and 0 in linear light. Half is 0.5, which maps back to sRGB ≈
        // 0.735 and then ×255 ≈ 188 = 0xBC per channel, not the 0x80 a plain sRGB average would
        // give.
        assertEquals(0xFFBCBCBC, TintHelper.blendColors(0.5f, 0xFFFFFFFF, 0xFF000000));
        assertTrue(TintHelper.isColorDark(0xFF202020));
        assertFalse(TintHelper.isColorDark(0xFFF0F0F0));

        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(0, 0, 100, 100), 0f, 100f, 30f, new ArrayList<>(), new androidx.collection.LongSparseArray<>(),
                new HashMap<>(), new HashMap<>(), new androidx.collection.SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>());
        // Keyframes at t 0, 50 and 100 in a 0 to 100 composition. Each end value is taken from the
        // next keyframe's start, so keyframe 0 runs from 10 to 20 and ends at progress 0.5. The
        // "h":1 hold flag keeps keyframe 1 at its own 20 instead of 30, and the last keyframe ends
        // at progress 1.
        String json = "{\"a\":1,\"k\":[{\"t\":0,\"s\":[10]},{\"t\":50,\"s\":[20],\"h\":1},{\"t\":100,\"s\":[30]}]}";
        List<Keyframe<Float>> keyframes = TintHelper.performRequestList(
                JsonReader.of(Okio.buffer(Okio.source(new java.io.ByteArrayInputStream(json.getBytes())))), composition, FloatParser.INSTANCE);
        assertEquals(3, keyframes.size());
        assertEquals(10f, keyframes.get(0).startValue, 0);
        assertEquals(20f, keyframes.get(0).endValue, 0);
        assertEquals(0.5f, keyframes.get(0).getEndProgress(), 1e-6);
        assertEquals(20f, keyframes.get(1).endValue, 0);
        assertTrue(keyframes.get(2).getEndProgress() == 1f);
        // A lone "[" is not complete JSON and must raise JsonReadException rather than return a
        // list.
        try {
            TintHelper.performRequestList(JsonReader.of(Okio.buffer(Okio.source(new java.io.ByteArrayInputStream("[".getBytes())))),
                    composition, FloatParser.INSTANCE);
            throw new AssertionError("broken JSON accepted");
        } catch (JsonReadException expected) {
        }
    }
}
