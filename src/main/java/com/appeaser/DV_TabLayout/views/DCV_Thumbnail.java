/*
 * Draws a tab thumbnail as a rounded rectangle filled with the bitmap, stretched to the view's
 * bounds. A brightness level, progress, is animated between the configured dim level and 1.
 * updateColors turns progress and dimAlpha into a lighting filter, or into a plain grey fill when
 * no bitmap is set. setThumbnail and onLayout keep the shader matrix mapping bitmap bounds onto
 * view bounds, and suppressed stops both recolouring and drawing.
 */
package com.appeaser.DV_TabLayout.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import config.ViewConfig;

public class DCV_Thumbnail extends View {

    public Paint paint;
    public Bitmap thumbnail;
    /**
     * bitmapBounds holds the thumbnail's pixel size and viewBounds holds the view's size; the
     * shader matrix maps the first onto the second.
     */
    public RectF bitmapBounds, viewBounds;
    public LightingColorFilter colorFilter;
    public BitmapShader shader;
    public Matrix matrix = new Matrix();
    public boolean suppressed;
    public float dimAlpha;
    public float progress;
    public ValueAnimator animator;
    public ViewConfig config;
    public View hostView;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public Rect emptyRect = new Rect();

    public DCV_Thumbnail(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        paint = new Paint();

        bitmapBounds = new RectF();
        viewBounds = new RectF();
        // Multiplying by white and adding 0 leaves colours unchanged until updateColors sets the
        // real filter.
        colorFilter = new LightingColorFilter(0xffffffff, 0);
        paint.setColorFilter(colorFilter);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame writes the animated value into progress and recomputes the
                // colours from it.
                progress = (float) animation.getAnimatedValue();
                updateColors();
            }
        };
        config = ViewConfig.instance;
    }

    /**
     * Animates the brightness progress to full when enabled, otherwise back to the dimmed level.
     */
    public void animateAlpha(boolean enabled) {
        if (enabled) {
            // Float.compare skips starting an animation when progress already equals the target.
            if (Float.compare(progress, 1f) != 0)
                animateTo(1f, 0, 150, null);
        } else {
            if (Float.compare(progress, config.dimAlpha) != 0)
                animateTo(config.dimAlpha, 0, 150, null);
        }
    }

    public void animateTo(float toProgress, int delay, int duration, Runnable runnable) {
        // Cancels any running animator first so two animations never write progress at once. The
        // new one starts from the current progress, so it continues from where the old one
        // stopped.
        anim.AnimUtils.cancel(animator);
        animator = ValueAnimator.ofFloat(progress, toProgress);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(config.interpolator);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    public void updateColors() {
        if (suppressed)
            return;

        // Example with dimAlpha 0 and progress 0.5: shadowAlpha and dimAlphaInt are both (int)
        // 127.5 = 127. The filter then scales each channel by 127/255 and adds 127, and without a
        // bitmap the grey is 127 + 127 = 254.
        int shadowAlpha = (int) ((1f - dimAlpha) * progress * 255f);
        int dimAlphaInt = (int) ((1f - progress) * (1f - dimAlpha) * 255f);
        if (shader != null) {
            colorFilter = new LightingColorFilter(
                    Color.argb(255, shadowAlpha, shadowAlpha, shadowAlpha),
                    Color.argb(0, dimAlphaInt, dimAlphaInt, dimAlphaInt));
            paint.setColorFilter(colorFilter);
            paint.setColor(0xffffffff);
        } else {
            int color = shadowAlpha + dimAlphaInt;
            paint.setColorFilter(null);
            paint.setColor(Color.argb(0xff, color, color, color));
        }
        invalidate();
    }

    public void updateShaderMatrix() {
        if (shader != null) {
            // FILL scales width and height separately, so the bitmap is stretched to the view's
            // exact shape.
            matrix.setRectToRect(bitmapBounds, viewBounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
        }
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (suppressed) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float radius = config.cornerRadius;
        // Paint carries either the bitmap shader or the plain grey from updateColors, and both are
        // drawn with the configured corner radius.
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
    }

    @Override
    public void onFinishInflate() {
        // Starts at the dimmed level, so animateAlpha(true) later brightens the card toward 1.
        progress = config.dimAlpha;
        updateColors();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The matrix is rebuilt only when the size or position changed, since the view bounds do
        // not change otherwise.
        if (changed) {
            viewBounds.set(0, 0, getWidth(), getHeight());
            updateShaderMatrix();
        }
    }

    public void setDimAlpha(float alpha) {
        dimAlpha = alpha;
        updateColors();
    }

    public void setThumbnail(Bitmap tn) {
        thumbnail = tn;
        if (tn != null) {
            // CLAMP repeats the edge pixels if the mapped bitmap does not cover the whole
            // rectangle.
            shader = new BitmapShader(tn, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            bitmapBounds.set(0, 0, tn.getWidth(), tn.getHeight());
            updateShaderMatrix();
        } else {
            shader = null;
            paint.setShader(null);
        }
        // Colours are recomputed because updateColors chooses the filter or the plain-grey path
        // depending on whether a shader now exists.
        updateColors();
    }

}
