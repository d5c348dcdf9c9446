/*
 * Image view that wraps each image set through its setters, and optionally its background, in
 * RoundedDrawable. The wrapped drawables draw with a corner radius or oval shape, a border and
 * per-axis tile modes. Setters for the image, background, scale type and tile modes first rewrap
 * or keep the drawable. They then push the current shape settings onto it through applyRounding,
 * which also descends into LayerDrawable layers. The view keeps the requested scale type in its
 * own field for getScaleType and for the drawable, and this may differ from the type given to the
 * base ImageView.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.telronor.CloudDriveStudent.R;

@SuppressWarnings("SuspiciousNameCombination")
public class RoundedImageView extends ImageView {
    /**
     * Built lazily by getScaleTypeMap: it maps a ScaleType ordinal to a case number for
     * setScaleType. Cases 1 to 7 cover every type except MATRIX (8), and a slot left at 0 also
     * reaches the default branch.
     */
    private static int[] scaleTypeMap;
    /**
     * An XML attribute value is used directly as the index here, so 0 selects MATRIX and 6 selects
     * CENTER_CROP.
     */
    private static final ImageView.ScaleType[] scaleTypes = new ImageView.ScaleType[]{
            ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
    private ScaleType scaleType;
    private boolean oval;
    /**
     * Gates rounding of the background only; the image drawable is rounded in every case.
     */
    private boolean roundingEnabled;
    private float borderWidth;
    private float cornerRadius;
    /**
     * Holds the last image resource id. It is reset to 0 when the image comes from a bitmap, a
     * drawable or a URI, or when loading fails, so setImageResource only skips an id that is still
     * current.
     */
    private int imageResId;
    private ColorStateList borderColor;
    private Drawable imageDrawable;
    private Drawable backgroundDrawable;
    private Shader.TileMode tileModeX;
    private Shader.TileMode tileModeY;
    static {
        // The field is declared below without an initializer, so this assignment is its only
        // value, and it is set before any constructor reads it.
        defaultTileMode = Shader.TileMode.CLAMP;
    }
    private static Shader.TileMode defaultTileMode;
    /**
     * Created from code, the view never wraps its background, because roundingEnabled stays false.
     */
    public RoundedImageView(Context content) {
        super(content);
        cornerRadius = 0F;
        borderWidth = 0F;
        borderColor = ColorStateList.valueOf(-16777216);
        oval = false;
        roundingEnabled = false;
        tileModeX = defaultTileMode;
        tileModeY = defaultTileMode;
    }
    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = 0F;
        borderWidth = 0F;
        borderColor = ColorStateList.valueOf(-16777216);
        oval = false;
        roundingEnabled = false;
        tileModeX = defaultTileMode;
        tileModeY = defaultTileMode;
        // Attributes are read by position: scale type, corner radius, border width, border colour,
        // rounding flag, oval flag, then a tile mode for both axes, one for X and one for Y.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        // -1 marks a missing attribute, which falls back to FIT_CENTER.
        int scaleTypeIndex = attributes.getInt(0, -1);
        if (scaleTypeIndex >= 0)
            setScaleType(RoundedImageView.scaleTypes[scaleTypeIndex]);
        else
            setScaleType(ScaleType.FIT_CENTER);
        // Negative results, including the -1 default for a missing attribute, are clamped to 0
        // below.
        cornerRadius = attributes.getDimensionPixelSize(1, -1);
        borderWidth = attributes.getDimensionPixelSize(2, -1);
        if (cornerRadius < 0F)
            cornerRadius = 0F;
        if (borderWidth < 0F)
            borderWidth = 0F;
        borderColor = attributes.getColorStateList(3);
        if (borderColor == null)
            borderColor = ColorStateList.valueOf(-16777216);
        roundingEnabled = attributes.getBoolean(4, false);
        oval = attributes.getBoolean(5, false);
        int tileMode;
        // -2 marks absence because toTileMode uses 0 to 2. The combined mode is applied first, so
        // the per-axis values read next override it.
        tileMode = attributes.getInt(6, -2);
        if (tileMode != -2) {
            setTileModeX(toTileMode(tileMode));
            setTileModeY(toTileMode(tileMode));
        }
        tileMode = attributes.getInt(7, -2);
        if (tileMode != -2)
            setTileModeX(toTileMode(tileMode));
        tileMode = attributes.getInt(8, -2);
        if (tileMode != -2)
            setTileModeY(toTileMode(tileMode));
        // Earlier setters ran before the shape values and roundingEnabled were read, so the image
        // and background are brought up to date here. Passing true wraps the background before the
        // base view receives it.
        reapplyRounding();
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
        attributes.recycle();
    }
    /**
     * Maps 0, 1 and 2 to CLAMP, REPEAT and MIRROR; any other value gives null.
     */
    private static Shader.TileMode toTileMode(int value) {

        Shader.TileMode viewText = null;
        switch (value) {
            case 0:
                viewText = Shader.TileMode.CLAMP;
                break;
            case 1:
                viewText = Shader.TileMode.REPEAT;
                break;
            case 2:
                viewText = Shader.TileMode.MIRROR;
                break;
        }

        return viewText;
    }
    /**
     * Looks up imageResId and wraps the result. A failed lookup is logged and clears imageResId,
     * and the null drawable still goes through wrap. Returns null without wrapping when
     * getResources is null.
     */
    private Drawable loadResourceDrawable() {
        Drawable drawable = null;
        Resources resources = getResources();
        if (resources != null) {
            if (imageResId != 0)
                try {
                    drawable = resources.getDrawable(imageResId);
                } catch (Exception exception) {
                    Log.w("RoundedImageView", (new StringBuilder()).append("Unable to find resource: ").append(imageResId).toString(), exception);
                    imageResId = 0;
                }
            drawable = RoundedDrawable.wrap(drawable);
        }
        return drawable;
    }
    /**
     * Only a real change updates the image and background and triggers a redraw.
     */
    private void setTileModeX(Shader.TileMode tileMode) {
        if (tileModeX != tileMode) {
            tileModeX = tileMode;
            reapplyRounding();
            updateBackground(false);
            invalidate();
        }
    }
    /**
     * Pushes all seven shape settings onto a RoundedDrawable. A LayerDrawable is walked
     * recursively so that each wrapped layer gets them, and any other drawable is left as it is.
     */
    private void applyRounding(Drawable drawable) {
        if (drawable != null)
            if (drawable instanceof RoundedDrawable) {
                RoundedDrawable roundedDrawable = (RoundedDrawable) drawable;
                roundedDrawable.setScaleType(scaleType).setCornerRadius(cornerRadius).setBorderWidth(borderWidth).setBorderColor(borderColor).setOval(oval).setTileModeX(tileModeX).setTileModeY(tileModeY);
            } else if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                int nLayer = ((LayerDrawable) (layerDrawable)).getNumberOfLayers();
                for (int index = 0; index < nLayer; index++)
                    applyRounding(layerDrawable.getDrawable(index));
            }
    }
    /**
     * Callers pass true only with a newly supplied background, from the constructor or
     * setBackgroundDrawable. Setting changes pass false and reuse the wrapper already in place.
     * With rounding disabled, the background is used unwrapped.
     */
    private void updateBackground(boolean isDrawableRewrap) {
        if (roundingEnabled) {
            if (isDrawableRewrap)
                backgroundDrawable = RoundedDrawable.wrap(backgroundDrawable);
            applyRounding(backgroundDrawable);
        }
    }
    private void reapplyRounding() {
        applyRounding(imageDrawable);
    }
    private void setTileModeY(Shader.TileMode tileModY) {
        if (tileModeY != tileModY) {
            tileModeY = tileModY;
            reapplyRounding();
            updateBackground(false);
            invalidate();
        }
    }
    /**
     * Each entry is guarded by NoSuchFieldError, so a constant missing at run time leaves its slot
     * at 0, which setScaleType treats as the default case.
     */
    private static int[] getScaleTypeMap() {
        int[] scaleTypeMap = RoundedImageView.scaleTypeMap;
        if (scaleTypeMap == null) {
            scaleTypeMap = new int[ScaleType.values().length];
            try {
                scaleTypeMap[ScaleType.CENTER.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.CENTER_CROP.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.CENTER_INSIDE.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.FIT_CENTER.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.FIT_END.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.FIT_START.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.FIT_XY.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                scaleTypeMap[ScaleType.MATRIX.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) {
            }
            scaleTypeMap = RoundedImageView.scaleTypeMap = scaleTypeMap;
        }
        return scaleTypeMap;
    }
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }
    /**
     * Routed through setBackgroundDrawable, so both entry points wrap the background in the same
     * way.
     */
    @Override
    public void setBackground(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Clearing the id lets a later setImageResource with the previous id load that resource
        // again.
        imageResId = 0;
        imageDrawable = RoundedDrawable.wrap(bitmap);
        reapplyRounding();
        super.setImageDrawable(imageDrawable);
    }
    @Override
    public void setImageDrawable(Drawable drawable) {
        imageResId = 0;
        imageDrawable = RoundedDrawable.wrap(drawable);
        reapplyRounding();
        super.setImageDrawable(imageDrawable);
    }
    @Override
    public void setImageResource(int resId) {
        if (imageResId != resId) {
            imageResId = resId;
            imageDrawable = loadResourceDrawable();
            reapplyRounding();
            super.setImageDrawable(imageDrawable);
        }
    }
    @Override
    public void setImageURI(Uri uri) {
        // The base class resolves the URI. The resulting drawable is read back and passed through
        // setImageDrawable to be wrapped, which also clears imageResId.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }
    @Override
    public void setScaleType(ScaleType scaleT) {
        assert scaleT != null;
        // An equal type returns early without touching either drawable.
        if (scaleType != scaleT) {
            scaleType = scaleT;
            // every type except MATRIX is scaled by the rounded drawable itself
            switch (getScaleTypeMap()[scaleT.ordinal()]) {
                case 1: // '\001'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                case 6: // '\006'
                case 7: // '\007'
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleT);
                    break;
            }
            // Both drawables receive the new scale type through applyRounding, and the background
            // keeps its existing wrapper.
            reapplyRounding();
            updateBackground(false);
            invalidate();
        }
    }
}
