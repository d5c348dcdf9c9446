/*
 * Positions and paints one text row of ScrollerNumberPicker, reading the picker's item height,
 * content height, width, text size and colours at every draw so picker changes show on the next
 * frame. A row's place is split into a lasting offset and a temporary dragOffset, and move() folds
 * a distance into offset while zeroing the drag. getPosition and isSelected both measure from the
 * centre row, so the selected colour switches exactly when a row comes within half a row of it.
 */
package com.telronor.CloudDriveStudent.customView;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One row of ScrollerNumberPicker. The row's top is baseOffset + offset + dragOffset; getPosition
 * is the distance the row still has to move to sit in the middle band.
 */
final class PickerItem {
    private ScrollerNumberPicker picker;
    private Paint paint;
    int index;
    String label;
    int offset;
    int baseOffset;
    int dragOffset;

    PickerItem(ScrollerNumberPicker picker) {
        this.picker = picker;
    }

    private float top() {
        return baseOffset + offset + dragOffset;
    }

    final void draw(Canvas canvas) {
        float top = top();
        // Rows wholly outside the visible area are skipped.
        if (top + picker.itemHeight < 0 || top > picker.contentHeight) {
            return;
        }
        // The paint is built once, on the first visible draw, and reused; size and colour are set
        // again below on every draw.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setTextSize(picker.textSize);
        paint.setColor(isSelected() ? picker.selectedTextColor : picker.textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // vertical middle on the row's middle.
        float baseline = top + picker.itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(label == null ? "" : label, picker.viewWidth / 2f, baseline, paint);
    }

    /** Inside the middle band: the row's top is at most half a row away from the center row. */
    final boolean isSelected() {
        return Math.abs(getPosition()) <= picker.itemHeight / 2f;
    }

    final float getPosition() {
        // Example: contentHeight 300 and itemHeight 60 put the centre row's top at 120; a row
        // whose top is 150 gives -30, which is within 30, so it is selected.
        return (picker.contentHeight / 2f - picker.itemHeight / 2) - top();
    }

    /** Moves the row for good and clears the drag. */
    final void move(int distance) {
        offset += distance;
        dragOffset = 0;
    }
}
