/*
 * Static helpers with no shared state. Color math converts channels between sRGB and linear light
 * so blendColors mixes in linear space, and modulateAlpha, isColorDark and createColorStateList
 * derive enabled and disabled variants. Theme lookups read one attribute through a TypedArray
 * recycled in a finally block. The tinting methods build ColorStateLists from these lookups,
 * branching on API level or reaching into TextView internals for the cursor. The rest wrap
 * Lottie's KeyframesParser with fixed scales and parse HTTP charsets and dates.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieComposition;

import app.text.StringHelper;

import content.ContextHelper;

import androidx.core.graphics.drawable.DrawableCompat;

import json.JsonReadException;
import com.airbnb.lottie.parser.moshi.JsonReader;

import keyframe.Keyframe;


import parser.ColorParser;
import parser.FloatParser;
import parser.IntegerParser;
import parser.KeyframesParser;
import parser.PointParser;
import parser.ValueParser;

import com.airbnb.lottie.utils.Utils;

import value.ColorValue;
import value.FloatValue;
import value.IntegerValue;
import value.PointValue;

import androidx.core.view.TintableBackgroundView;

import com.afollestad.materialdialogs.GravityEnum;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import androidx.appcompat.R;

public final class TintHelper {
    /**
     * Standard sRGB decoding of one channel in 0..1: a linear segment at or below 0.04045, a 2.4
     * power curve above. For example, 0.5 becomes about 0.214.
     */
    public static float toLinear(float component) {
        return component <= 0.04045f ? component / 12.92f : (float) Math.pow((component + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of toLinear, with exponent 1/2.4, so 0.214 maps back to about 0.5.
     */
    public static float toSrgb(float component) {
        return component <= 0.0031308f ? component * 12.92f : (float) ((Math.pow(component, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    /**
     * Scales only the alpha byte and rounds, keeping RGB; an opaque color with factor 0.4 gets
     * alpha 102.
     */
    public static int modulateAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void setRippleColor(Drawable drawable, int color) {
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(ColorStateList.valueOf(color));
        }
    }

    /**
     * Returns a packed ARGB color between startColor and endColor for the fraction. RGB channels
     * are decoded to linear light, mixed with StringHelper.lerpScaled, and re-encoded to sRGB in
     * 0..255. Alpha is mixed in its plain 0..1 form.
     */
    public static int blendColors(float fraction, int startColor, int endColor) {
        // Identical colors return at once, skipping the float round trip and its rounding.
        if (startColor == endColor) {
            return startColor;
        }
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = toLinear(((startColor >> 16) & 255) / 255.0f);
        float startGreen = toLinear(((startColor >> 8) & 255) / 255.0f);
        float startBlue = toLinear((startColor & 255) / 255.0f);
        float endRed = toLinear(((endColor >> 16) & 255) / 255.0f);
        float endGreen = toLinear(((endColor >> 8) & 255) / 255.0f);
        float endBlue = toLinear((endColor & 255) / 255.0f);
        float alpha = StringHelper.lerpScaled(((endColor >> 24) & 255) / 255.0f, startAlpha, fraction, startAlpha);
        float red = toSrgb(StringHelper.lerpScaled(endRed, startRed, fraction, startRed)) * 255.0f;
        float green = toSrgb(StringHelper.lerpScaled(endGreen, startGreen, fraction, startGreen)) * 255.0f;
        float blue = toSrgb(StringHelper.lerpScaled(endBlue, startBlue, fraction, startBlue)) * 255.0f;
        // Each channel is rounded and shifted into its byte, with alpha in the top byte.
        return Math.round(alpha * 255.0f) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
    }

    /**
     * Disabled gets the color at 40 percent alpha, and every other state gets the color itself. A
     * color of 0 means the theme's textColorPrimary is used instead. For 0xFF2196F3 the disabled
     * entry is 0x662196F3.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int primaryColor = resolveColorOrDefault(context, android.R.attr.textColorPrimary, 0);
        int enabledColor = color != 0 ? color : primaryColor;
        // ColorStateList takes the first spec that matches, so the empty catch-all spec must stay
        // last.
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{modulateAlpha(enabledColor, 0.4f), enabledColor});
    }

    /**
     * Black when the theme's primary text is dark, white otherwise, in both cases at 30 percent
     * alpha.
     */
    public static int getDisabledColor(Context context) {
        return modulateAlpha(isColorDark(resolveColorOrDefault(context, android.R.attr.textColorPrimary, 0)) ? Color.BLACK : Color.WHITE, 0.3f);
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114 and calls the color dark when one
     * minus luma over 255 is at least 0.5. Pure red scores 0.70 and is dark; gray 128 scores 0.498
     * and is not.
     */
    public static boolean isColorDark(int color) {
        return 1.0d - ((((double) Color.blue(color)) * 0.114d) + ((((double) Color.green(color)) * 0.587d) + (((double) Color.red(color)) * 0.299d))) / 255.0d >= 0.5d;
    }

    /**
     * Parses a keyframe list at scale 1 with the given value parser.
     */
    public static <T> List<Keyframe<T>> performRequestList(JsonReader reader, LottieComposition composition, ValueParser<T> valueParser) throws JsonReadException {
        return KeyframesParser.parse(reader, composition, 1.0f, valueParser, false);
    }

    /**
     * Finds the charset parameter of the Content-Type header. For text/html; charset=UTF-8, the
     * second part trims to charset=UTF-8 and UTF-8 is returned. Without the header or parameter,
     * the result is ISO-8859-1. Header name and parameter key match case-sensitively.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Starts at 1 because the first part is the media type itself.
            for (int index = 1; index < params.length; index++) {
                String[] pair = params[index].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }

    public static ColorValue requestString(JsonReader reader, LottieComposition composition) throws JsonReadException {
        return new ColorValue(performRequestList(reader, composition, ColorParser.INSTANCE));
    }

    /**
     * Parses an RFC 1123 style HTTP date, read in GMT, into epoch milliseconds.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            // Locale.US keeps day and month names English whatever the device locale; a fresh
            // formatter per call keeps SimpleDateFormat's mutable parse state unshared.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.e("Volley", String.format(Locale.US, "Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            // Only ParseException is caught; the failure is logged and 0 returned, which callers
            // cannot tell apart from the epoch itself.
            return 0L;
        }
    }

    public static FloatValue requestImage(JsonReader reader, LottieComposition composition) throws JsonReadException {
        return requestImageWithScale(reader, composition, true);
    }

    /**
     * isDp picks the scale: Utils.dpScale() for dp values, 1 otherwise.
     */
    public static FloatValue requestImageWithScale(JsonReader reader, LottieComposition composition, boolean isDp) throws JsonReadException {
        return new FloatValue(KeyframesParser.parse(reader, composition, isDp ? Utils.dpScale() : 1.0f, FloatParser.INSTANCE, false));
    }

    public static IntegerValue requestText(JsonReader reader, LottieComposition composition) throws JsonReadException {
        return new IntegerValue(performRequestList(reader, composition, IntegerParser.INSTANCE));
    }

    /**
     * Point keyframes are scaled by Utils.dpScale() and pass true as the last flag, unlike the
     * other wrappers.
     */
    public static PointValue requestBytes(JsonReader reader, LottieComposition composition) throws JsonReadException {
        return new PointValue(KeyframesParser.parse(reader, composition, Utils.dpScale(), PointParser.INSTANCE, true));
    }

    /**
     * Reads one theme attribute as a ColorStateList. An unset attribute yields fallback. A plain
     * color literal goes through createColorStateList and so gains a 40 percent disabled state.
     * Anything else is loaded by TypedArray, with fallback when that gives null.
     */
    public static ColorStateList resolveColorStateList(Context context, int attr, ColorStateList fallback) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue peekValue = attributes.peekValue(0);
            if (peekValue == null) {
                return fallback;
            }
            int type = peekValue.type;
            // 28 to 31 is TypedValue's range of inline color int types.
            if (type < 28 || type > 31) {
                ColorStateList resolved = attributes.getColorStateList(0);
                return resolved != null ? resolved : fallback;
            }
            ColorStateList createColorStateList = createColorStateList(context, peekValue.data);
            return createColorStateList;
        } finally {
            // Recycling in finally returns the TypedArray on every path, including the early
            // returns.
            attributes.recycle();
        }
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return attributes.getBoolean(0, defaultValue);
        } finally {
            attributes.recycle();
        }
    }

    public static int resolveColor(Context context, int attr) {
        return resolveColorOrDefault(context, attr, 0);
    }

    public static int resolveColorOrDefault(Context context, int attr, int defaultColor) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return attributes.getColor(0, defaultColor);
        } finally {
            attributes.recycle();
        }
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return attributes.getDrawable(0);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Reads an int attribute and maps 1 to CENTER, 2 to END and anything else to START. The
     * default comes from alignment's ordinal under the same numbering, so an absent attribute with
     * an ordinal-2 alignment gives 2 and thus END.
     */
    public static GravityEnum resolveGravity(Context context, int attr, GravityEnum alignment) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            int ordinal = alignment.ordinal();
            int gravity = attributes.getInt(0, ordinal != 1 ? ordinal != 2 ? 0 : 2 : 1);
            return gravity != 1 ? gravity != 2 ? GravityEnum.START : GravityEnum.END : GravityEnum.CENTER;
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Enabled and unchecked uses colorControlNormal, enabled and checked uses color, and both
     * disabled cases use getDisabledColor.
     */
    public static void tintCheckBox(CheckBox checkBox, int color) {
        int disabledColor = getDisabledColor(checkBox.getContext());
        applyCheckBoxTint(checkBox, new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}}, new int[]{resolveColor(checkBox.getContext(), R.attr.colorControlNormal), color, disabledColor, disabledColor}));
    }

    public static void applyCheckBoxTint(CheckBox checkBox, ColorStateList colorStateList) {
        // API 22 and later tint the button directly; older versions get a wrapped, tinted copy of
        // the AppCompat checkbox drawable set as the button.
        if (Build.VERSION.SDK_INT >= 22) {
            checkBox.setButtonTintList(colorStateList);
            return;
        }
        Context context = checkBox.getContext();
        Object lock = ContextHelper.LOCK;
        Drawable drawable = DrawableCompat.wrap(context.getDrawable(R.drawable.abc_btn_check_material));
        drawable.setTintList(colorStateList);
        checkBox.setButtonDrawable(drawable);
    }

    /**
     * Tints the underline, then the cursor. Disabled, and idle (neither pressed nor focused), both
     * use colorControlNormal. The last catch-all spec gives color, so it shows only while the
     * field is enabled and pressed or focused.
     */
    public static void tintEditText(EditText editText, int color) {
        Context context = editText.getContext();
        int[][] states = new int[3][];
        int[] colors = new int[3];
        states[0] = new int[]{-android.R.attr.state_enabled};
        colors[0] = resolveColorOrDefault(context, R.attr.colorControlNormal, 0);
        states[1] = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
        colors[1] = resolveColorOrDefault(context, R.attr.colorControlNormal, 0);
        states[2] = new int[0];
        colors[2] = color;
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // AppCompat widgets take the tint through their support interface; others use the
        // framework call.
        if (editText instanceof TintableBackgroundView) {
            ((TintableBackgroundView) editText).setSupportBackgroundTintList(colorStateList);
        } else {
            editText.setBackgroundTintList(colorStateList);
        }
        // Tint the cursor through the hidden TextView/Editor fields
        try {
            Field cursorResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorResField.setAccessible(true);
            int cursorRes = cursorResField.getInt(editText);
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            // Two copies of the cursor drawable are tinted with SRC_IN, so the color replaces the
            // drawable's own while keeping its shape, and the pair is written into the Editor.
            Drawable[] drawables = new Drawable[2];
            Context editTextContext = editText.getContext();
            Object lock = ContextHelper.LOCK;
            drawables[0] = editTextContext.getDrawable(cursorRes);
            drawables[1] = editText.getContext().getDrawable(cursorRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawableField.set(editor, drawables);
        } catch (NoSuchFieldException e) {
            Log.d("MDTintHelper", StringHelper.newBuilderOf("Device issue with cursor tinting: ").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same API split as applyCheckBoxTint, using the AppCompat radio drawable before API 22.
     */
    public static void applyRadioButtonTint(RadioButton radioButton, ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 22) {
            radioButton.setButtonTintList(colorStateList);
            return;
        }
        Context context = radioButton.getContext();
        Object lock = ContextHelper.LOCK;
        Drawable drawable = DrawableCompat.wrap(context.getDrawable(R.drawable.abc_btn_radio_material));
        drawable.setTintList(colorStateList);
        radioButton.setButtonDrawable(drawable);
    }
}
