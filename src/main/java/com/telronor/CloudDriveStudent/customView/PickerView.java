/*
 * Shows a list of strings as a horizontal wheel: the entry at index selected is drawn largest and
 * darkest, and the others shrink and fade with their distance from the centre. The selection
 * changes by rotating the list, never by moving the index. A drag adds up moveOffset, and each
 * time it passes half a spacing one entry moves from one end to the other and one spacing is taken
 * off. On release the remaining offset is handed to a timer task, which shares moveOffset and
 * timerTask with this view.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Horizontal looping text wheel. The middle entry of the list is the selected one; dragging or
 * selectPrevious/selectNext rotate the list. After a drag PickerTimerTask and PickerHandler ease
 * moveOffset back to 0 and then call notifySelected().
 */
public class PickerView extends View {
    /** Distance between two entries, as a multiple of the small text size. */
    private static final float SPACING = 2.8f;

    /**
     * The list from setData is used as given and rotated in place, so it must be modifiable, and
     * the caller sees its order change.
     */
    private List<String> dataList = new ArrayList<String>();
    private int selected;
    private float maxTextSize;
    private float minTextSize;
    private Paint paint;
    private float lastDownX;
    /**
     * The daemon flag keeps the timer thread from holding the process open.
     */
    private Timer timer = new Timer(true);
    private PickerHandler handler = new PickerHandler(this);
    private OnValueSelectedListener listener;
    /**
     * Horizontal shift in pixels of all entries; while dragging it stays within half a spacing of
     * 0.
     */
    float moveOffset;
    /**
     * The running settle task, kept so that a new touch or a new release can cancel it.
     */
    TimerTask timerTask;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        maxTextSize = 20 * density;
        minTextSize = 14 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        dataList = data;
        // Fixed from here on: 5 entries give 2, 4 give 2, an empty list gives 0.
        selected = data.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the entry left of the current one and returns it. */
    public String selectPrevious() {
        // Moving the last entry to the front shifts every entry one place right, so the entry that
        // was left of centre now sits at index selected.
        moveTailToHead();
        invalidate();
        notifySelected();
        return dataList.get(selected);
    }

    /** Selects the entry right of the current one and returns it. */
    public String selectNext() {
        moveHeadToTail();
        invalidate();
        notifySelected();
        return dataList.get(selected);
    }

    void notifySelected() {
        // Skipped on an empty list because get(selected) would have nothing to return.
        if (listener != null && !dataList.isEmpty()) {
            listener.onValueSelected(dataList.get(selected));
        }
    }

    private void moveHeadToTail() {
        if (!dataList.isEmpty()) {
            dataList.add(dataList.remove(0));
        }
    }

    private void moveTailToHead() {
        if (!dataList.isEmpty()) {
            dataList.add(0, dataList.remove(dataList.size() - 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            drawEntry(canvas, i);
        }
    }

    private void drawEntry(Canvas canvas, int index) {
        // Example at density 2: minTextSize is 28 px, so the spacing is 78.4 px, and the entry two
        // after the selected one sits 156.8 px right of centre when moveOffset is 0.
        float distance = SPACING * minTextSize * (index - selected) + moveOffset;
        float width = getWidth();
        // Entries shrink and fade with their distance from the middle.
        float scale = Math.max(0f, 1f - Math.abs(distance) / (width / 2f + 1f));
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setColor(Color.argb((int) (120 * scale + 120), 0x33, 0x33, 0x33));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(dataList.get(index), width / 2f + distance, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle in progress, so the finger takes over from the
                // current offset.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                lastDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastDownX is updated on every move, so this adds only the distance since the
                // previous event.
                moveOffset += event.getX() - lastDownX;
                float spacing = SPACING * minTextSize;
                // Example with spacing 78.4: the offset reaches 40, the tail moves to the head and
                // the offset becomes -38.4, which is where the new middle entry was already drawn,
                // so nothing jumps.
                if (moveOffset > spacing / 2) {
                    moveTailToHead();
                    moveOffset -= spacing;
                } else if (moveOffset < -spacing / 2) {
                    moveHeadToTail();
                    moveOffset += spacing;
                }
                lastDownX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap, or a drag that lands exactly on an entry, needs no animation and reports
                // the selection at once.
                if (Math.abs(moveOffset) < 0.0001f) {
                    moveOffset = 0;
                    notifySelected();
                    break;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                timerTask = new PickerTimerTask(this, handler);
                // Starts at once and repeats every 10 ms on the timer thread until the task itself
                // stops or is cancelled.
                timer.schedule(timerTask, 0, 10);
                break;
        }
        // Consuming every action keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
