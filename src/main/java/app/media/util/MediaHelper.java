/*
 * Gathers static helpers for an Android video app: sharing files and the app through intents,
 * measuring and capturing views, dp conversion, tagged logging, byte-level parsers for ExoPlayer
 * extractors, a JSON media-source parser that fetches a second document, and password-based
 * AES-GCM decryption. Most methods stand alone, with a few chains: parseVorbisComments calls
 * verifyVorbisHeader, parseSeiNalUnits reads sizes with readLength and hands caption data to
 * parseCeaPayload, buildOpusCodecData encodes through toNativeOrderBytes, and the logging methods
 * build tags through getTag. The parsers move the shared read cursor of the ParsableByteArray they
 * receive, so callers must position it first and expect it advanced afterwards. parseMediaSources
 * also writes the static videoTitle field as a side effect.
 */
package app.media.util;


import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;



import java.io.EOFException;
import java.io.IOException;
import java.io.File;
import java.io.InterruptedIOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;




import app.video.VideoStore;
import app.text.StringHelper;
import app.video.PageDownloader;
import app.video.VideoFormat;

public final class MediaHelper {
    /**
     * Static and shared by every caller in the process; nothing in this class reads or writes it.
     */
    public static VideoStore sessionStore;
    /**
     * Set by parseMediaSources from the "video_title" key before any format is collected, so each
     * call replaces the previous title even if the rest of the parse fails.
     */
    public static String videoTitle;

    /**
     * Counts right shifts until the value reaches zero, which gives the number of significant
     * bits: 5 (binary 101) gives 3 and 1 gives 1. Zero and all negative inputs return 0 because
     * the loop condition fails at once.
     */
    public static int bitLength(int n) {
        int length;
        for (length = 0; n > 0; ++length) {
            n >>>= 1;
        }
        return length;
    }

    /**
     * Flag 0 asks for no extra package details, because only whether the lookup succeeds matters;
     * NameNotFoundException is the "not installed" signal.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web store page only when no activity
     * handles it; the fallback call sits outside the try, so a failure there propagates to the
     * caller.
     */
    public static void openInPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.newBuilderOf("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString())));
        }
    }

    /**
     * Renders the view into a new bitmap of the given size, scaled so the view's width fills the
     * bitmap width; the same factor is applied vertically, so the view's height is not fitted
     * separately. Width and height are truncated to int, and Bitmap.createBitmap throws if either
     * ends up zero or negative. A null view yields a plain white bitmap.
     */
    public static Bitmap captureView(View v, float width, float height, boolean useScroll, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, config);
        // -1 is 0xFFFFFFFF, opaque white, so areas the view does not paint stay white instead of
        // transparent.
        bitmap.eraseColor(-1);
        if (v != null) {
            if (!v.isDrawingCacheEnabled()) {
                // Drawing cache is switched on here and never switched back off by this method.
                v.setDrawingCacheEnabled(true);
            }
            Canvas canvas = new Canvas(bitmap);
            int left = v.getLeft();
            int top = v.getTop();
            // With useScroll the capture origin is the scrolled position instead of the view's
            // offset in its parent, so a scrolled container is captured from what is currently
            // visible.
            if (useScroll) {
                left = v.getScrollX();
                top = v.getScrollY();
            }
            int save = canvas.save();
            // Translating by the negative origin and then scaling around that same origin maps the
            // view's top-left corner to the bitmap's (0,0), whichever origin was chosen.
            canvas.translate((float) (-left), (float) (-top));
            float scale = width / ((float) v.getWidth());
            canvas.scale(scale, scale, (float) left, (float) top);
            v.draw(canvas);
            canvas.restoreToCount(save);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(0.0f, 0.0f, 1.0f, height, paint);
            canvas.drawRect(width - 1.0f, 0.0f, width, height, paint);
            canvas.drawRect(0.0f, 0.0f, width, 1.0f, paint);
            canvas.drawRect(0.0f, height - 1.0f, width, height, paint);
            // Detaches the bitmap from the canvas so the returned bitmap is no longer tied to this
            // canvas.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * Sends plain text only: the intro string followed by the store web link for this package,
     * through a chooser titled "Share".
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_intro) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Eight bytes in the device's native order, so on a little-endian device the lowest byte comes
     * first; buildOpusCodecData uses this for its timing entries.
     */
    public static byte[] toNativeOrderBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    /**
     * String.format throws IllegalFormatException if the format does not fit the argument, so a
     * bad format fails here rather than in Log.
     */
    public static void logDebug(String tag, String format, Object arg) {
        Log.d(getTag(tag), String.format(format, arg));
    }

    public static void logInfo(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    public static void logDebugFormat(String tag, String format, Object... args) {
        Log.d(getTag(tag), String.format(format, args));
    }

    /**
     * All logging helpers pass their tag through here so every entry shares the same
     * "TransportRuntime." prefix, combined by StringHelper.concatPair.
     */
    public static String getTag(String tag) {
        return StringHelper.concatPair("TransportRuntime.", tag);
    }

    /**
     * Forces an exact size: the full screen width, and the screen height minus the status bar
     * height and the layout_height_48dp dimension. Laying out at (0,0) with the measured size lets
     * the view be drawn or captured without being attached to a window.
     */
    public static void measureAndLayout(Context context, View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(context) - context.getResources().getDimensionPixelOffset(R.dimen.layout_height_48dp), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(getTag(tag), message, throwable);
    }

    /**
     * Alternates characters starting with first, so first must be equal in length or exactly one
     * longer; "ace" and "bd" give "abcde". Any other length difference throws
     * IllegalArgumentException before building.
     */
    public static String interleave(String first, String second) {
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int index = 0; index < first.length(); index++) {
            sb.append(first.charAt(index));
            // Guards the final step when first is one character longer and second has nothing left
            // at that index.
            if (second.length() > index) {
                sb.append(second.charAt(index));
            }
        }
        return sb.toString();
    }

    public static Drawable getDrawableCompat(Context context, int n) {
        // A null theme means theme attributes inside the drawable are not resolved.
        return context.getResources().getDrawable(n, null);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and then 0 pixels is returned.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static void shareVideo(Context context, String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.parse("file://" + path);
        }
        Log.e("llll....", "......uri ::: " + uri);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_intro) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.setType("text/plain");
        // This second setType replaces "text/plain", so the intent is offered as video; of the two
        // EXTRA_SUBJECT puts, the later one is kept.
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Checks the package first and shows a long toast if it is missing. Otherwise the file is
     * scanned by the media scanner, and the share intent, limited to com.whatsapp through
     * setPackage but still wrapped in a chooser, is built only in the scan-completed callback, so
     * nothing is sent until the scan finishes.
     */
    public static void shareVideoToWhatsApp(Context context, String path) {
        if (isPackageInstalled(context, "com.whatsapp")) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String scannedPath, Uri scannedUri) {
                    Uri uri;
                    File file = new File(path);
                    if (Build.VERSION.SDK_INT > 23) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    } else {
                        uri = Uri.parse(StringHelper.newBuilderOf("file://").append(path).toString());
                    }
                    Log.e("llll....", "......uri ::: " + uri);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_intro) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    intent.setType("text/plain");
                    intent.setType("video/*");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    try {
                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    } catch (ActivityNotFoundException e) {
                        // A short toast is shown if the package is present but cannot handle the
                        // share.
                        Toast.makeText(context, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
    }

    public static void shareImage(Context context, String path) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.parse("file://" + path);
        }
        Log.e("llll....", "......uri ::: " + uri);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_intro) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.setType("text/plain");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share image"));
    }

    /**
     * Needs at least seven bytes: one header-type byte followed by six characters. With quiet set,
     * every mismatch returns false instead of throwing ParserException. Bytes are consumed as they
     * are compared and the chain stops at the first mismatch, so the read position after a false
     * or a throw depends on where the check failed.
     */
    public static boolean verifyVorbisHeader(int headerType, ParsableByteArray data, boolean quiet) throws ParserException {
        if (data.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer(StringHelper.newBuilderOf("too short header: ").append(data.bytesLeft()).toString(), null);
        } else if (data.readUnsignedByte() != headerType) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer(StringHelper.newBuilderOf("expected header type ").append(Integer.toHexString(headerType)).toString(), null);
        } else if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 && data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
            // the bytes spell "vorbis"
            return true;
        } else {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null);
        }
    }

    /**
     * Reads a seek-table block: one skipped header byte, a 24-bit body length, then 18-byte points
     * of an 8-byte sample number, an 8-byte offset and 2 skipped bytes. A length of 54 gives 3
     * points; any remainder under 18 bytes is still skipped.
     */
    public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray data) {
        data.skipBytes(1);
        int length = data.readUnsignedInt24();
        // The end is taken right after the length field, so the final skip lands at the end of the
        // block even when the loop stops early or the length is not a multiple of 18.
        long end = ((long) data.getPosition()) + ((long) length);
        int count = length / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            long sampleNumber = data.readLong();
            if (sampleNumber == -1) {
                // placeholder point: the table ends here
                sampleNumbers = Arrays.copyOf(sampleNumbers, index);
                offsets = Arrays.copyOf(offsets, index);
                break;
            }
            sampleNumbers[index] = sampleNumber;
            offsets[index] = data.readLong();
            data.skipBytes(2);
            index++;
        }
        data.skipBytes((int) (end - ((long) data.getPosition())));
        return new FlacStreamMetadata.SeekTable(sampleNumbers, offsets);
    }

    /**
     * -1 is treated as "no value", so the key is left out of the format rather than set to -1.
     */
    public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static void shareImageToWhatsApp(Context context, String path) {
        if (isPackageInstalled(context, "com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_intro) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            intent.setType("text/plain");
            intent.setType("image/*");
            intent.setPackage("com.whatsapp");
            File file = new File(path);
            Uri uri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.parse("file://" + path);
            Log.e("llll....", "......uri ::: " + uri);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes spans of the same class with exactly the same start, end and flags before adding
     * obj, so repeated calls over the same range do not pile up identical spans; overlapping spans
     * with other bounds or flags are kept.
     */
    public static void setUniqueSpan(Spannable spanable, Object obj, int start, int end, int flags) {
        for (Object span : spanable.getSpans(start, end, obj.getClass())) {
            if (spanable.getSpanStart(span) == start && spanable.getSpanEnd(span) == end && spanable.getSpanFlags(span) == flags) {
                spanable.removeSpan(span);
            }
        }
        spanable.setSpan(obj, start, end, flags);
    }

    /**
     * Keys run "csd-0", "csd-1" and so on in list order, so the list order decides which key each
     * buffer gets. ByteBuffer.wrap shares each array rather than copying it.
     */
    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> list) {
        for (int index = 0; index < list.size(); index++) {
            mediaFormat.setByteBuffer(StringHelper.concatStringInt("csd-", index), ByteBuffer.wrap(list.get(index)));
        }
    }

    /**
     * Returns the exact float from the display density; dpToPixels does the same with unit 1 (dip)
     * but truncates, so 10 dp at density 2.75 gives 27.5 here and 27 there.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns three entries: the header unchanged, the pre-skip converted to nanoseconds at 48
     * kHz, and a fixed 80000000, both numbers in native byte order. Bytes 0x38 and 0x01 at 10 and
     * 11 give 312 samples, and 312 * 1000000000 / 48000 = 6500000. The header must hold at least
     * 12 bytes.
     */
    public static List<byte[]> buildOpusCodecData(byte[] header) {
        // pre-skip sample count, little-endian at bytes 10..11
        long preSkip = (((long) (header[11] & 255)) << 8) | ((long) (header[10] & 255));
        ArrayList<byte[]> list = new ArrayList<>(3);
        list.add(header);
        // Multiplying before dividing keeps precision; the largest pre-skip, 65535, times 10^9
        // still fits in a long.
        list.add(toNativeOrderBytes((preSkip * 1000000000) / 48000));
        list.add(toNativeOrderBytes(80000000));
        return list;
    }

    /**
     * Both delimiters are quoted, so they match literally; the lazy group returns the shortest
     * text after the first start that has an end. Start "<b>", end "</b>" and text
     * "a<b>x</b><b>y</b>" give "x". Because "." excludes line breaks, a match cannot span lines,
     * and null is returned when nothing matches.
     */
    public static String extractBetween(String start, String end, String text) {
        Pattern pattern = Pattern.compile(Pattern.quote(start) + "(.*?)" + Pattern.quote(end));
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * Loops because one peek may return fewer bytes than asked for; a -1 ends the loop, so the
     * result is below length only at the end of input. Peeking moves the peek position, not the
     * read position.
     */
    public static int readFully(ExtractorInput input, byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int read = input.peek(buffer, offset + total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    /**
     * "video" gives ".video,.video *", a CSS selector for elements with that class and all of
     * their descendants.
     */
    public static String buildClassSelector(String className) {
        return "." + className + "," + "." + className + " *";
    }

    /**
     * Adds bytes until one is below 255, so 255, 255, 10 gives 520 and a single 0 gives 0. Running
     * out of data mid-value returns -1, which parseSeiNalUnits treats as malformed.
     */
    public static int readLength(ParsableByteArray data) {
        int value;
        int total = 0;
        do {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            value = data.readUnsignedByte();
            total += value;
        } while (value == 255);
        return total;
    }

    /**
     * Reads the 4-byte packet header at position, with the sync byte in the top 8 bits, and
     * returns the 33-bit PCR base. Every failed check returns Long.MIN_VALUE + 1 as the "no
     * timestamp" value: fewer than 5 bytes, the 0x800000 error bit set, a 13-bit PID from bits 8
     * to 20 that differs from pid, or no adaptation field (bit 0x20).
     */
    public static long parseTimestamp(ParsableByteArray data, int position, int pid) {
        data.setPosition(position);
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = data.readInt();
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        if ((0x1fff00 & header) >> 8 != pid) {
            return -9223372036854775807L;
        }
        if ((header & 0x20) == 0) {
            return -9223372036854775807L;
        }
        // adaptation field long enough and carrying the PCR flag
        if (data.readUnsignedByte() >= 7 && data.bytesLeft() >= 7 && (data.readUnsignedByte() & 0x10) == 16) {
            byte[] pcrBytes = new byte[6];
            System.arraycopy(data.getData(), data.getPosition(), pcrBytes, 0, 6);
            data.skipBytes(6);
            // Five bytes give 40 bits, but only the top 33 form the base: 8+8+8+8 bits shifted
            // into place plus the top bit of the fifth byte. The sixth byte is copied and skipped
            // but does not enter the result.
            return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9 | (pcrBytes[3] & 0xffL) << 1 | (pcrBytes[4] & 0xffL) >> 7;
        }
        return -9223372036854775807L;
    }

    public static int dpToPixels(Context context, float n) {
        return (int) TypedValue.applyDimension(1, n, context.getResources().getDisplayMetrics());
    }

    /**
     * Peeks over consecutive ID3 tags at the current input position, decoding only the first and
     * skipping the rest. With parseFrames false the decoder gets the no-frames predicate, so frame
     * contents are not kept. Returns null when no tag was found or the decoded metadata has no
     * entries.
     */
    public static Metadata readId3Tag(ExtractorInput input, boolean parseFrames) throws IOException {
        Metadata metadata = null;
        Id3Decoder.FramePredicate framePredicate = null;
        int bytesRead = 0;
        if (!parseFrames) {
            framePredicate = Id3Decoder.NO_FRAMES_PREDICATE;
        }
        ParsableByteArray scratch = new ParsableByteArray(10);
        while (true) {
            try {
                // Running out of input before a full 10-byte header ends the scan normally rather
                // than throwing.
                input.peekFully(scratch.getData(), 0, 10);
            } catch (EOFException e) {
                break;
            }
            scratch.setPosition(0);
            int id = scratch.readUnsignedInt24();
            // "ID3"
            if (id != 4801587) {
                break;
            }
            // Skips the version and flags bytes that follow the three-byte identifier, leaving the
            // synchsafe size, which counts the tag body without its 10-byte header.
            scratch.skipBytes(3);
            int tagLength = scratch.readSynchSafeInt();
            int frameLength = tagLength + 10;
            if (metadata == null) {
                byte[] tagData = new byte[frameLength];
                System.arraycopy(scratch.getData(), 0, tagData, 0, 10);
                input.peekFully(tagData, 10, tagLength);
                metadata = new Id3Decoder(framePredicate).decode(tagData, frameLength);
            } else {
                input.advancePeekPosition(tagLength);
            }
            bytesRead += frameLength;
        }
        // Resets and then advances by the summed tag sizes, so the peek position ends just past
        // every tag found, whatever the loop peeked while checking the last header. The read
        // position is unchanged.
        input.resetPeekPosition();
        input.advancePeekPosition(bytesRead);
        if (metadata == null || metadata.length() == 0) {
            return null;
        }
        return metadata;
    }

    /**
     * Bit 0x40 of the first byte must be set or nothing is written; the low five bits give the
     * number of 3-byte caption entries, so 20 gives 60 bytes. Every output is rewound to the same
     * start and receives the same bytes as one key-frame sample at presentationTime.
     */
    public static void parseCeaPayload(long presentationTime, ParsableByteArray data, TrackOutput[] outputs) {
        int flags = data.readUnsignedByte();
        if ((flags & 64) == 0) {
            return;
        }
        data.skipBytes(1);
        int size = (flags & 31) * 3;
        int start = data.getPosition();
        for (TrackOutput output : outputs) {
            data.setPosition(start);
            output.sampleData(data, size);
            output.sampleMetadata(presentationTime, 1, size, 0, null);
        }
    }

    /**
     * Walks SEI messages until at most one byte is left, and hands only payloads of type 4 with at
     * least 8 bytes that pass the code checks to parseCeaPayload. The end of each payload is
     * computed before its contents are read, so the position always jumps to the next message
     * however much was consumed.
     */
    public static void parseSeiNalUnits(long presentationTime, ParsableByteArray data, TrackOutput[] outputs) {
        while (true) {
            int remaining = data.bytesLeft();
            boolean userIdentifierMatches = true;
            if (remaining <= 1) {
                return;
            }
            int payloadType = readLength(data);
            int payloadSize = readLength(data);
            int nextPosition = data.getPosition() + payloadSize;
            // A size that runs out of data or past the limit jumps to the limit, which drops the rest of
            // the unit instead of misreading it.
            if (payloadSize == -1 || payloadSize > data.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = data.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = data.readUnsignedByte();
                int providerCode = data.readUnsignedShort();
                // Provider 49 carries a 4-byte user identifier before the type code, and provider
                // 47 carries one extra byte after it; other providers read neither.
                int userIdentifier = providerCode == 49 ? data.readInt() : 0;
                int userDataTypeCode = data.readUnsignedByte();
                if (providerCode == 47) {
                    data.skipBytes(1);
                }
                boolean isCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    // "GA94"
                    if (userIdentifier != 1195456820) {
                        userIdentifierMatches = false;
                    }
                    isCaption &= userIdentifierMatches;
                }
                if (isCaption) {
                    parseCeaPayload(presentationTime, data, outputs);
                }
            }
            data.setPosition(nextPosition);
        }
    }

    /**
     * Hours appear only when above zero; minutes and seconds are always two digits, and values
     * under 10 get a "0" passed ahead of them. 3725000 ms gives hours 1, remainder 125000, minutes
     * 2, seconds 5, so "01:02:05", while 65000 ms gives "01:05". Hours of 10 or more are written
     * as they are, and any milliseconds under a second are dropped.
     */
    public static String formatDuration(long millis) {
        String hoursPart;
        int hours = (int) (millis / 3600000);
        long remainder = millis - (((long) hours) * 3600000);
        int minutes = (int) (remainder / 60000);
        String empty = "";

        if (hours > 0) {
            hoursPart = hours + ":";
            if (hours < 10) {
                hoursPart = StringHelper.concatStringIntString("0", hours, ":");
            }
        } else {
            hoursPart = empty;
        }

        int seconds = (int) ((remainder - (((long) minutes) * 60000)) / 1000);
        String secondsPart = seconds < 10 ? StringHelper.concatStringInt("0", seconds) : StringHelper.concatStringInt(empty, seconds);
        return hoursPart + (minutes < 10 ? StringHelper.concatStringInt("0", minutes) : StringHelper.concatStringInt(empty, minutes)) + ":" + secondsPart;
    }

    /**
     * The returned length sums the parsed bytes: 7 header bytes plus a 4-byte vendor length (the
     * 11), the vendor, a 4-byte count, 4 bytes plus the text of each comment, and 1 framing byte.
     * Vendor "abc" with one comment "x=1" gives 14 + 4 + 7 + 1 = 26.
     */
    public static VorbisUtil.CommentHeader parseVorbisComments(ParsableByteArray data, boolean hasHeader, boolean hasFramingBit) throws ParserException {
        if (hasHeader) {
            verifyVorbisHeader(3, data, false);
        }
        String vendor = data.readString((int) data.readLittleEndianUnsignedInt());
        int length = vendor.length() + 11;
        long commentCount = data.readLittleEndianUnsignedInt();
        // Each comment needs at least its 4-byte length field, so a count above bytesLeft / 4
        // cannot fit and is rejected before the array is allocated.
        if (commentCount < 0 || commentCount > data.bytesLeft() / 4) {
            throw ParserException.createForMalformedContainer(StringHelper.newBuilderOf("invalid comment count: ").append(commentCount).toString(), null);
        }
        String[] comments = new String[(int) commentCount];
        int totalLength = length + 4;
        for (int index = 0; index < commentCount; index++) {
            long commentLength = data.readLittleEndianUnsignedInt();
            totalLength += 4;
            comments[index] = data.readString((int) commentLength);
            totalLength += comments[index].length();
        }
        // When the framing byte is expected, its lowest bit must be 1, otherwise ParserException
        // is thrown.
        if (hasFramingBit && (data.readUnsignedByte() & 1) == 0) {
            throw ParserException.createForMalformedContainer("framing bit expected to be set", null);
        }
        return new VorbisUtil.CommentHeader(vendor, comments, totalLength + 1);
    }

    /**
     * Alpha is scaled to 0..1 with three decimals, and Util.formatInvariant keeps the locale from
     * changing the decimal point: 0x80FF0000 gives "rgba(255,0,0,0.502)".
     */
    public static String colorToRgba(int n) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(n), Color.green(n), Color.blue(n), Color.alpha(n) / 255.0);
    }

    /**
     * Reads the title and "mediaDefinitions", keeps the videoUrl of the last entry whose format is
     * "mp4", fetches that URL and parses the response as a JSON array of formats, skipping entries
     * with an empty videoUrl. Any JSONException, such as a missing key, stops parsing and returns
     * the formats collected so far, possibly none.
     */
    public static List<VideoFormat> parseMediaSources(JSONObject jsonObject) {
        JSONArray jsonArray;
        JSONObject entry;
        ArrayList<VideoFormat> videoFormats = new ArrayList<>();
        String mp4Source = null;
        try {
            videoTitle = jsonObject.getString("video_title");
            Log.e("kr12--", "-mPornHubVideoTitle->" + videoTitle);
            jsonArray = jsonObject.getJSONArray("mediaDefinitions");
            int index = 0;
            while (true) {
                if (index < jsonArray.length()) {
                    entry = jsonArray.getJSONObject(index);
                    if (entry.getString("format").equals("mp4")) {
                        mp4Source = entry.getString("videoUrl");
                    }
                } else {
                    break;
                }
                index++;
            }
            if (mp4Source != null && !mp4Source.isEmpty()) {
                String content = PageDownloader.fetch(mp4Source);
                if (content != null && !content.isEmpty()) {
                    jsonArray = new JSONArray(content);
                    for (int position = 0; position < jsonArray.length(); position++) {
                        entry = jsonArray.getJSONObject(position);
                        String format = entry.getString("format");
                        String videoUrl = entry.getString("videoUrl");
                        String quality = entry.getString("quality");
                        Log.e("kr1-", "" + videoUrl);
                        if(!videoUrl.isEmpty()) {
                            videoFormats.add(new VideoFormat(format, videoUrl, quality, ""));
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return videoFormats;

    }


    /**
     * Expects Base64 data holding a 16-byte salt, a 12-byte IV, then ciphertext followed by a
     * 128-bit GCM tag. The key is derived with PBKDF2-HMAC-SHA1 over 32767 iterations into 128
     * bits, and the plaintext is decoded as UTF-8. A wrong password or altered data fails tag
     * verification inside doFinal, and input shorter than 28 decoded bytes makes an array size
     * negative.
     */
    public static String decryptAesGcm(String encrypted, String password) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // layout: 16-byte salt, 12-byte IV, then ciphertext with tag
        byte[] decoded = Base64.decode(encrypted, 0);
        byte[] salt = new byte[16];
        byte[] payload = new byte[(decoded.length - 16)];
        System.arraycopy(decoded, 0, salt, 0, 16);
        System.arraycopy(decoded, 16, payload, 0, payload.length);
        char[] passwordChars = password.toCharArray();
        PBEKeySpec keySpec = new PBEKeySpec(passwordChars, salt, 32767, 128);
        byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded();
        byte[] iv = new byte[12];
        byte[] cipherText = new byte[(payload.length - 12)];
        System.arraycopy(payload, 0, iv, 0, 12);
        System.arraycopy(payload, 12, cipherText, 0, cipherText.length);
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is Cipher.DECRYPT_MODE; the 128 in GCMParameterSpec is the tag length in bits and
        // must match the tag appended to the ciphertext.
        instance.init(2, new SecretKeySpec(encoded, "AES"), new GCMParameterSpec(128, iv));
        return new String(instance.doFinal(cipherText), StandardCharsets.UTF_8);
    }

}
