/*
 * Static helpers with no shared state that build text from strings, numbers and objects. Some use
 * a fresh StringBuilder, some append to a builder the caller passes in, and some use plain
 * concatenation. Methods that take a builder append to it in place, so the caller's builder keeps
 * the added text and later appends follow it. A few helpers also write to Logcat, fill a map, read
 * a binder from a Parcel, inflate a layout or do small integer and float arithmetic.
 */
package app.text;

import adlog.AdLogger;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.StringCallback;

import com.google.android.exoplayer2.util.FlagSet;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import remote.RemoteObject;

public class StringHelper {
    /**
     * Appends the parser's position text and then suffix to the caller's builder. It returns the
     * builder's whole content, including anything it held before.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder charToBuilder(char c) {
        StringBuilder builder = new StringBuilder();
        builder.append(c);
        return builder;
    }

    public static StringBuilder buildIntString(int number, String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(number);
        builder.append(text);
        return builder;
    }

    /**
     * The int width only sets the builder's initial capacity and never appears in the text; a
     * negative width throws NegativeArraySizeException. For left "x=", value 3, right ",y=" and
     * suffix 4 the builder holds "x=3,y=4".
     */
    public static StringBuilder buildIntStringIntStringInt(int width, String left, int value, String right, int suffix) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(left);
        builder.append(value);
        builder.append(right);
        builder.append(suffix);
        return builder;
    }

    /**
     * width again sets capacity only: left "n=", value 5L and right "ms" give a builder holding
     * "n=5ms".
     */
    public static StringBuilder buildIntStringLongString(int width, String left, long value, String right) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(left);
        builder.append(value);
        builder.append(right);
        return builder;
    }

    public static StringBuilder newBuilderOf(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    public static StringBuilder buildStringIntString(String left, int value, String right) {
        StringBuilder builder = new StringBuilder();
        builder.append(left);
        builder.append(value);
        builder.append(right);
        return builder;
    }

    /**
     * Appends the five parts in order, so "(", 2, ",", 5, ")" gives "(2,5)".
     */
    public static StringBuilder buildStringIntStringIntString(String left, int value1, String middle, int value2, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(left);
        builder.append(value1);
        builder.append(middle);
        builder.append(value2);
        builder.append(suffix);
        return builder;
    }

    /**
     * Appends the element's text to the caller's builder and logs the whole builder at debug level
     * under tag. The returned a + b has nothing to do with the logged text and wraps on int
     * overflow.
     */
    public static int logStackElementAndSum(StackTraceElement element, StringBuilder builder, String tag, int a, int b) {
        builder.append(element.toString());
        Log.d(tag, builder.toString());
        return a + b;
    }

    public static StringBuilder buildStringLongString(String left, long value, String right) {
        StringBuilder builder = new StringBuilder();
        builder.append(left);
        builder.append(value);
        builder.append(right);
        return builder;
    }

    public static StringBuilder concatTwoToBuilder(String left, String right) {
        StringBuilder builder = new StringBuilder();
        builder.append(left);
        builder.append(right);
        return builder;
    }

    public static StringBuilder concatThreeToBuilder(String left, String middle, String right) {
        StringBuilder builder = new StringBuilder();
        builder.append(left);
        builder.append(middle);
        builder.append(right);
        return builder;
    }

    /**
     * width is capacity only; just middle and last make up the warning logged under tag.
     */
    public static void logWarnIntStringInt(int width, String middle, int last, String tag) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(middle);
        builder.append(last);
        Log.w(tag, builder.toString());
    }

    /**
     * The values are offset by one against the keys: key1 gets value, key2 gets value1, key3 gets
     * value2 and key4 gets value3. The ints are boxed to Integer, and an existing key is
     * overwritten.
     */
    public static void putFourEntries(int value, HashMap target, String key1, int value1, String key2, int value2, String key3, int value3, String key4) {
        target.put(key1, value);
        target.put(key2, value1);
        target.put(key3, value2);
        target.put(key4, value3);
    }

    /**
     * Looks up string resource v through the context's resources; an id that is not a string
     * resource makes getString throw Resources.NotFoundException.
     */
    public static void setTextFromResource(Context context, int v, TextView textView) {
        textView.setText(context.getResources().getString(v));
    }

    public static void logWarnConcatInt(String left, int rating, String tag) {
        Log.w(tag, left + rating);
    }

    public static void invokeWithConcat(String left, String right, StringCallback callback) {
        String value = left + right;
        callback.accept(value);
    }

    public static void logWarnTwoStrings(String prefix, String suffix, String tag) {
        Log.w(tag, prefix + suffix);
    }

    /**
     * Appends the path text of the File for the given public directory type, then suffix, to the
     * caller's builder; nothing is returned.
     */
    public static void appendExternalStorageDir(String type, StringBuilder builder, String suffix) {
        builder.append(Environment.getExternalStoragePublicDirectory(type));
        builder.append(suffix);
    }

    /**
     * A null value throws NullPointerException. Example: "a" hashes to 97, so with hash 3 and
     * multiplier 31 the result is (97 + 3) * 31 = 3100; larger results wrap on overflow.
     */
    public static int hashCombine(String value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    public static void appendLongAndLogWarn(StringBuilder builder, long value, String tag) {
        builder.append(value);
        Log.w(tag, builder.toString());
    }

    public static void appendStringCharString(StringBuilder builder, String first, char middle, String last) {
        builder.append(first);
        builder.append(middle);
        builder.append(last);
    }

    public static void appendStringLongString(StringBuilder builder, String first, long value, String last) {
        builder.append(first);
        builder.append(value);
        builder.append(last);
    }

    /**
     * The text stays in the caller's builder after logging, because it is appended before Log.e
     * reads the builder.
     */
    public static void appendAndLogError(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.e(tag, builder.toString());
    }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Hands text and throwable to AdLogger, then returns a RemoteException that carries neither of
     * them; the caller decides whether to throw it.
     */
    public static RemoteException createRemoteException(String text, Throwable throwable) {
        AdLogger.logError(text, throwable);
        return new RemoteException();
    }

    /**
     * Example: value 5, scale 2, multiplier 3 and base 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float lerpScaled(float value, float scale, float multiplier, float base) {
        return ((value - scale) * multiplier) + base;
    }

    /**
     * parent only supplies the Context for the inflater. Layout v1 is inflated against v2, and v3
     * decides whether it is attached to v2; when it is attached and v2 is not null, inflate
     * returns v2 rather than the new view.
     */
    public static View inflateView(ViewGroup parent, int v1, ViewGroup v2, boolean v3) {
        return LayoutInflater.from(parent.getContext()).inflate(v1, v2, v3);
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Returns the builder without calling build, with one flag already added, so callers can add
     * more flags first.
     */
    public static FlagSet.Builder createCounter(int value) {
        FlagSet.Builder counter = new FlagSet.Builder();
        counter.add(value);
        return counter;
    }

    public static String buildIntStringInt(int width, String left, int suffix) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(left);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not read from it or
     * recycle it again.
     */
    public static RemoteObject readBinderInterface(Parcel parcel) {
        RemoteObject value = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return value;
    }

    public static String buildMixedFive(int width, String prefix, int middle, String connector, int suffix) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(prefix);
        builder.append(middle);
        builder.append(connector);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildIntStringLong(int width, String left, long suffix) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(left);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildIntStringLongStringText(int width, String prefix, long mid, String suffix) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(prefix);
        builder.append(mid);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildIntStringString(int width, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(width);
        builder.append(prefix);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A leading space separates the new text from what the builder already holds. Concatenation
     * writes a null adapter or layout manager as "null".
     */
    public static String appendViewInfo(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    /**
     * The same simple name is appended twice, so String.class with "/" and "." gives
     * "String/String.".
     */
    public static String appendSimpleNames(Class cls, StringBuilder builder, String separator, String ending) {
        builder.append(cls.getSimpleName());
        builder.append(separator);
        builder.append(cls.getSimpleName());
        builder.append(ending);
        return builder.toString();
    }

    public static String concatStringInt(String prefix, int suffix) {
        return prefix + suffix;
    }

    public static String concatStringIntString(String prefix, int left, String right) {
        return prefix + left + right;
    }

    public static String concatStringIntStringInt(String prefix, int left, String middle, int right) {
        return prefix + left + middle + right;
    }

    /**
     * Only the low five bits of d count as the rotation distance, so d = 33 acts as 1 and a sum of
     * 1 becomes 2. The sum itself wraps on overflow.
     */
    public static int rotateLeftSum(int a, int b, int c, int d) {
        int sum = a + b + c;
        return Integer.rotateLeft(sum, d);
    }

    public static String concatStringIntStringIntString(String prefix, int first, String middle, int last, String suffix) {
        return prefix + first + middle + last + suffix;
    }

    public static String concatStringLong(String prefix, long suffix) {
        return prefix + suffix;
    }

    public static String concatStringLongString(String prefix, long middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concatStringFragmentString(String prefix, Fragment middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concatStringFileString(String prefix, File middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concatPair(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concatTriple(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concatStringType(String prefix, Type suffix) {
        return prefix + suffix;
    }

    public static String appendIntStringToString(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwoToString(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /**
     * The product is computed before the division, so it can overflow. Division truncates toward
     * zero, and a zero divisor throws ArithmeticException. Example: value 7, scale 3, divisor 2
     * and offset 1 give 21 / 2 = 10, plus 1 = 11.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return ((value * scale) / divisor) + offset;
    }

    public static String appendThreeToString(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFourToString(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }
}
