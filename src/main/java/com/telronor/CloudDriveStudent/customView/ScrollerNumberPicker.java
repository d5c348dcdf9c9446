/*
 * Vertical wheel picker that draws string labels as PickerItem rows; each row holds its index, its
 * label and a base offset of index × itemHeight. Touch moves set a shared dragOffset on every item
 * and redraw. On release, a quick long swipe starts a FlingTask thread; otherwise finishScroll
 * moves the items and starts a SmoothScrollTask thread toward the selected item's position. Scroll
 * updates post what = 1 messages to the ScrollHandler. Items exist only after setLabels, and once
 * the view has a width its height is fixed to visibleCount × itemHeight.
 */
package com.telronor.CloudDriveStudent.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telronor.CloudDriveStudent.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ScrollerNumberPicker extends View {
    /**
     * Width as read in onMeasure; it is used as the length of the divider lines and the fade
     * bands.
     */
    float viewWidth;
    /**
     * Equals visibleCount × itemHeight, 5 × 80 = 400 px by default; half of it is the vertical
     * centre of the selection band.
     */
    float contentHeight;
    /**
     * Recorded on press and compared on release, together with touchDownTime.
     */
    private int touchDownY;
    private Paint dividerPaint;
    ArrayList items=new ArrayList();
    private ArrayList labels=new ArrayList();
    private long touchDownTime=0L;
    /**
     * A release counts as a fling only if it comes less than 200 ms after the press and has moved
     * more than 100 px.
     */
    private long clickTimeout=200L;
    private int flingThreshold=100;
    private int dividerColor=-10263709;
    float paddingTop=30.0F;
    float textSize=38.0F;
    int itemHeight=80;
    private int visibleCount=5;
    int textColor=-5921371;
    int selectedTextColor=-11753729;
    private float fadeHeight =50.0F;
    private boolean touchEnabled=true;
    private boolean loop=false;
    /**
     * Set while rebuildItems runs, so drawItems skips the half-built list.
     */
    private boolean suspended=false;
    /**
     * Receives the what = 1 messages that the scroll methods post.
     */
    @SuppressLint({"HandlerLeak"})
    Handler handler=new ScrollHandler(this);

    /**
     * Created from code, the picker keeps the default sizes and has no items until setLabels is
     * called.
     */
    public ScrollerNumberPicker(Context context) {
        super(context);
        this.contentHeight = (float) (this.visibleCount * this.itemHeight);
        rebuildItems();
    }

    public ScrollerNumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
        rebuildItems();
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        readAttributes(context, attrs);
        rebuildItems();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        // Indices: 4 item height, 1 top padding, 3 text size, 5 visible count, 0 and 2 normal and
        // selected text colour, 6 divider colour, 7 fade height, 8 loop, 9 touch enabled. The size
        // and colour attributes fall back to the current field values.
        this.itemHeight = (int) attributes.getDimension(4, this.itemHeight);
        this.paddingTop = attributes.getDimension(1, this.paddingTop);
        this.textSize = attributes.getDimension(3, this.textSize);
        this.visibleCount = attributes.getInt(5, this.visibleCount);
        this.textColor = attributes.getColor(0, this.textColor);
        this.selectedTextColor = attributes.getColor(2, this.selectedTextColor);
        this.dividerColor = attributes.getColor(6, this.dividerColor);
        this.fadeHeight = attributes.getDimension(7, this.fadeHeight);
        this.loop = attributes.getBoolean(8, false);
        this.touchEnabled = attributes.getBoolean(9, true);
        attributes.recycle();
        // Recomputed once visibleCount and itemHeight hold their attribute values.
        this.contentHeight = (float) (this.visibleCount * this.itemHeight);
    }

    /**
     * Any exception thrown while iterating or drawing the items is printed, and the rest of the
     * item drawing for that frame is skipped.
     */
    private synchronized void drawItems(Canvas canvas) {
        try {
            if (!this.suspended) {
                Iterator iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    ((PickerItem) iterator.next()).draw(canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Sets the same drag offset on every item and asks the handler to redraw.
    static void applyDragOffset(ScrollerNumberPicker picker, int offset) {
        Iterator iterator = picker.items.iterator();
        while (iterator.hasNext()) {
            ((PickerItem) iterator.next()).dragOffset = offset;
        }
        // A message is used instead of invalidate, since invalidate has to be called on the UI
        // thread.
        Message message = new Message();
        message.what = 1;
        picker.handler.sendMessage(message);
    }

    // In loop mode, snaps back to the first or last item when nothing is selected.
    final void adjustToCenter() {
        if (this.loop) {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                if (((PickerItem) iterator.next()).isSelected()) {
                    return;
                }
            }
            // Only the first item's position is checked: a negative value is scrolled by directly,
            // otherwise the last item's position is used. For example, a first item at -40 scrolls
            // by -40.
            int position = (int) ((PickerItem) this.items.get(0)).getPosition();
            if (position < 0) {
                scrollToOffset(position);
            } else {
                scrollToOffset((int) ((PickerItem) this.items.get(this.items.size() - 1)).getPosition());
            }
            iterator = this.items.iterator();
            while (iterator.hasNext() && !((PickerItem) iterator.next()).isSelected()) {
            }
        }
    }

    /**
     * Each fling starts a new thread running FlingTask with the signed release distance; the lock
     * covers only the thread start.
     */
    private synchronized void startFling(int offset) {
        new Thread(new FlingTask(this, offset)).start();
    }

    /**
     * Each item starts with offset 0 and baseOffset index × itemHeight, so index 3 with height 80
     * gets 240.
     */
    private void rebuildItems() {
        this.suspended = true;
        this.items.clear();
        for (int index = 0; index < this.labels.size(); index++) {
            PickerItem pickerItem = new PickerItem(this);
            pickerItem.index = index;
            pickerItem.label = (String) this.labels.get(index);
            pickerItem.offset = 0;
            pickerItem.baseOffset = this.itemHeight * index;
            this.items.add(pickerItem);
        }
        this.suspended = false;
    }

    /**
     * For a positive offset, the first selected item from the top supplies scrollOffset, otherwise
     * the last one does; it stays 0 when none is selected. The position is read before
     * move(offset) commits the drag to every item.
     */
    final void finishScroll(int offset) {
        int scrollOffset = 0;
        int index;
        if (offset > 0) {
            for (index = 0; index < this.items.size(); index++) {
                if (((PickerItem) this.items.get(index)).isSelected()) {
                    scrollOffset = (int) ((PickerItem) this.items.get(index)).getPosition();
                    break;
                }
            }
        } else {
            for (index = this.items.size() - 1; index >= 0; index--) {
                if (((PickerItem) this.items.get(index)).isSelected()) {
                    scrollOffset = (int) ((PickerItem) this.items.get(index)).getPosition();
                    break;
                }
            }
        }
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((PickerItem) iterator.next()).move(offset);
        }
        startSmoothScroll(scrollOffset);
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
    }

    /**
     * Starts a new thread running SmoothScrollTask toward the given position; the lock covers only
     * the thread start.
     */
    private synchronized void startSmoothScroll(int offset) {
        new Thread(new SmoothScrollTask(this, offset)).start();
    }

    /**
     * Moves every item by offset at once, without animation, then posts a what = 1 message.
     */
    private void scrollToOffset(int offset) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((PickerItem) iterator.next()).move(offset);
        }
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
    }

    /**
     * Returns the first selected item's label, or an empty string when no item is selected or no
     * labels are set.
     */
    public final String getSelectedValue() {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PickerItem pickerItem = (PickerItem) iterator.next();
            if (pickerItem.isSelected()) {
                return pickerItem.label;
            }
        }
        return "";
    }

    /**
     * index must lie within the current items. The item's current position is passed to
     * scrollToOffset.
     */
    public final void scrollToIndex(int index) {
        scrollToOffset((int) ((PickerItem) this.items.get(index)).getPosition());
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and rebuilds the items
     * immediately, so any drag or scroll offsets are dropped.
     */
    public final void setLabels(ArrayList labels) {
        this.labels = labels;
        rebuildItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is created on the first draw, after the attributes have set dividerColor.
        if (this.dividerPaint == null) {
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(this.dividerColor);
            this.dividerPaint.setAntiAlias(true);
            this.dividerPaint.setStrokeWidth(1.0F);
        }
        // The two lines frame the middle row with a 2 px inset. With the default height 400 and
        // item height 80, they sit at y = 162 and y = 238; itemHeight / 2 is integer division.
        canvas.drawLine(0.0F, ((this.contentHeight / 2.0F) - (this.itemHeight / 2)) + 2.0F, this.viewWidth, (this.contentHeight / 2.0F - this.itemHeight / 2) + 2.0F, this.dividerPaint);
        canvas.drawLine(0.0F, ((this.contentHeight / 2.0F) + (this.itemHeight / 2)) - 2.0F, this.viewWidth, (this.contentHeight / 2.0F + this.itemHeight / 2) - 2.0F, this.dividerPaint);
        drawItems(canvas);
        // The fades are drawn after the items, so they cover the top and bottom fadeHeight pixels;
        // both gradient ends use the same colour.
        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, this.fadeHeight, 15921906, 15921906, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        canvas.drawRect(0.0F, 0.0F, this.viewWidth, this.fadeHeight, paint);
        linearGradient = new LinearGradient(0.0F, this.contentHeight - this.fadeHeight, 0.0F, this.contentHeight, 15921906, 15921906, Shader.TileMode.MIRROR);
        paint = new Paint();
        paint.setShader(linearGradient);
        canvas.drawRect(0.0F, this.contentHeight - this.fadeHeight, this.viewWidth, this.contentHeight, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * getWidth is still 0 before the first layout, so the height override applies only to measure
     * passes after the view has been laid out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getWidth();
        if (this.viewWidth != 0.0F) {
            setMeasuredDimension(getWidth(), this.visibleCount * this.itemHeight);
            this.viewWidth = getWidth();
        }
    }

    /**
     * Handles raw actions 0 (down), 2 (move) and 1 (up) and ignores the others. It always returns
     * true, so the view keeps receiving the gesture even when touch is disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.touchEnabled) {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case 0: // '\0'
                    this.touchDownY = (int) event.getY();
                    this.touchDownTime = System.currentTimeMillis();
                    break;
                case 2: // '\002'
                    // Measured from the press point rather than the previous move, so each move
                    // replaces dragOffset instead of adding to it.
                    int offset = y - this.touchDownY;
                    Iterator iterator = this.items.iterator();
                    while (iterator.hasNext()) {
                        ((PickerItem) iterator.next()).dragOffset = offset;
                    }
                    invalidate();
                    break;
                case 1: // '\001'
                    int offset2 = y - this.touchDownY;
                    if (offset2 <= 0) {
                        offset2 = -offset2;
                    }
                    // A 150 px release after 120 ms flings; 150 px after 300 ms, or 80 px after
                    // 120 ms, settles through finishScroll.
                    if (System.currentTimeMillis() - this.touchDownTime < this.clickTimeout && offset2 > this.flingThreshold) {
                        startFling(y - this.touchDownY);
                    } else {
                        finishScroll(y - this.touchDownY);
                    }
                    // Runs right after the fling or smooth-scroll thread has been started, using
                    // the items' state at that moment.
                    adjustToCenter();
                    break;
            }
        }
        return true;
    }
}
