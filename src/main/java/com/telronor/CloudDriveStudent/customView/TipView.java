/*
 * Draws a translucent overlay across the whole view with an oval hole cut out of it. The oval's
 * bounds come from four integer attributes or from setOvalBounds, in pixels of the view's own
 * space. The overlay size is taken from the measured size.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telronor.CloudDriveStudent.R;

public class TipView extends View {
    private Paint paint;
    private int viewHeight;
    private int viewWidth;
    private int ovalBottom;
    private int ovalLeft;
    private int ovalRight;
    private int ovalTop;
    /**
     * Created from code, the oval bounds stay 0 until setOvalBounds is called.
     */
    public TipView(Context context) {
        super(context);
        initPaint();
    }
    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounds are read as plain integers rather than dimensions, so they are used as raw
        // pixels without density scaling.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TipView);
        ovalBottom = attributes.getInteger(0, 0);
        ovalLeft = attributes.getInteger(1, 0);
        ovalRight = attributes.getInteger(2, 0);
        ovalTop = attributes.getInteger(3, 0);
        initPaint();
    }
    private void initPaint() {
        paint = new Paint();
        paint.setColor(-1728053248);
    }
    /**
     * Arguments are left, top, right and bottom; the hole is redrawn at once.
     */
    public final void setOvalBounds(int l, int t, int r, int b) {
        ovalBottom = b;
        ovalLeft = l;
        ovalRight = r;
        ovalTop = t;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        RectF rectF1 = new RectF();
        Path path = new Path();
        // viewWidth and viewHeight stay 0 until onMeasure runs, and until then the overlay
        // rectangle is empty.
        rectF.set(0.0F, 0.0F, viewWidth, viewHeight);
        rectF1.bottom = ovalBottom;
        rectF1.left = ovalLeft;
        rectF1.right = ovalRight;
        rectF1.top = ovalTop;
        // opposite winding directions leave the oval as a hole in the overlay
        path.addRect(rectF, Path.Direction.CCW);
        path.addOval(rectF1, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        invalidate();
    }
}
