/*
 * Paints a bitmap through a BitmapShader inside a rounded rectangle or an oval, and can stroke a
 * border on the same shape. updateShader recomputes the shader matrix and drawRect whenever the
 * bounds, scale type, border width or tile modes change. Corner radius, oval and border colour are
 * read only in draw, so they only invalidate. The static wrap methods turn other drawables into
 * this type and render any non-bitmap drawable into a new bitmap first.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap with rounded corners (or as an oval) and an optional border, for
 * RoundedImageView.
 */
public class RoundedDrawable extends Drawable {
    /**
     * Never replaced; the intrinsic size and the shader come from it, and the constructor reads
     * its size at once, so it must not be null.
     */
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * The area actually filled: the inset bounds, or for fitting scale types the smaller
     * letterboxed part of them.
     */
    private final RectF drawRect = new RectF();
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private float cornerRadius;
    private float borderWidth;
    private ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
    private boolean oval;
    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Run here so the paint has a shader before any bounds are set; onBoundsChange runs it
        // again once they are.
        updateShader();
    }

    /** Wraps a bitmap; null stays null. */
    public static RoundedDrawable wrap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /**
     * Wraps a drawable: rounded drawables and layer lists are kept (their layers wrapped), other
     * drawables become a RoundedDrawable of their bitmap.
     */
    public static Drawable wrap(Drawable drawable) {
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                // Each layer is replaced in place, recursing into nested layer lists, so the
                // caller's LayerDrawable is returned modified.
                layers.setDrawable(i, wrap(layers.getDrawable(i)));
            }
            return layers;
        }
        Bitmap bitmap = toBitmap(drawable);
        // If the drawable cannot be turned into a bitmap it is returned as it was, so callers can
        // get back either type.
        return bitmap == null ? drawable : new RoundedDrawable(bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and this gives it a 2×2 bitmap; setBounds
        // below also changes the source drawable's bounds.
        int w = Math.max(drawable.getIntrinsicWidth(), 2);
        int h = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public RoundedDrawable setScaleType(ScaleType scaleType) {
        // null falls back to FIT_CENTER.
        this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
        updateShader();
        return this;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        updateShader();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // null becomes fully transparent, so a positive border width still strokes but shows
        // nothing.
        borderColor = colors == null ? ColorStateList.valueOf(0) : colors;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setTileModeX(Shader.TileMode mode) {
        tileModeX = mode;
        updateShader();
        return this;
    }

    public RoundedDrawable setTileModeY(Shader.TileMode mode) {
        tileModeY = mode;
        updateShader();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader();
    }

    /** Places the bitmap in the bounds as the scale type says and points the shader at it. */
    private void updateShader() {
        Rect bounds = getBounds();
        // The stroke is centred on the path, so insetting by half of it keeps the border inside
        // the bounds; bounds 100×100 with border 4 give a 96×96 target from 2 to 98.
        float inset = borderWidth / 2f;
        RectF target = new RectF(bounds.left + inset, bounds.top + inset,
                bounds.right - inset, bounds.bottom - inset);
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        shaderMatrix.reset();
        if (scaleType == ScaleType.CENTER_CROP) {
            // Example: target 96×96 and bitmap 200×100 give scale max(0.48, 0.96) = 0.96, so the
            // image is 192×96, shifted 46 px left, and drawRect crops it to the target.
            float scale = Math.max(target.width() / bw, target.height() / bh);
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(target.centerX() - bw * scale / 2f,
                    target.centerY() - bh * scale / 2f);
            drawRect.set(target);
        } else if (scaleType == ScaleType.FIT_XY || tileModeX != Shader.TileMode.CLAMP
                || tileModeY != Shader.TileMode.CLAMP) {
            shaderMatrix.setRectToRect(new RectF(0, 0, bw, bh), target,
                    Matrix.ScaleToFit.FILL);
            drawRect.set(target);
        } else {
            shaderMatrix.setRectToRect(new RectF(0, 0, bw, bh), target,
                    Matrix.ScaleToFit.CENTER);
            // Mapping the bitmap's own rectangle through the matrix gives the letterboxed area:
            // 200×100 in a 96×96 target becomes 96×48 from y 26 to 74.
            drawRect.set(0, 0, bw, bh);
            shaderMatrix.mapRect(drawRect);
        }
        BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Resolved at draw time, so a state change only needs an invalidate.
        borderPaint.setColor(borderColor.getColorForState(getState(),
                borderColor.getDefaultColor()));
        if (oval) {
            canvas.drawOval(drawRect, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawOval(drawRect, borderPaint);
            }
        } else {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public boolean isStateful() {
        // Reports state dependence only when the border colours vary, so fixed colours get no
        // state updates.
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        // Returns whether the look depends on state, that is, whether the new state can change the
        // border colour.
        return borderColor.isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        bitmapPaint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the corners outside the rounded shape stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
