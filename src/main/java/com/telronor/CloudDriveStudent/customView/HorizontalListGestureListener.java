/*
 * Turns gestures detected on a HorizontalListView into changes of its state and calls to its
 * listeners. Down and fling are handed to the view's handleDown and handleFling. A scroll adds the
 * horizontal distance to nextX under the view's lock and requests layout. A confirmed tap or a
 * long press hit-tests each visible child in screen coordinates and reports the first match as
 * adapter position leftViewIndex + 1 + child index.
 */
package com.telronor.CloudDriveStudent.customView;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    private HorizontalListView view;
    HorizontalListGestureListener(HorizontalListView horizontalListView) {
        super();
        view = horizontalListView;
    }
    /**
     * The child's bounds from getLocationOnScreen and the event's getRawX and getRawY are both
     * screen coordinates, so no conversion through the list's own position is needed.
     */
    private static boolean isTouchInside(MotionEvent motionEvent, View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int locX1 = location[0];
        int locX2 = locX1 + view.getWidth();
        int locY1 = location[1];
        int locY2 = locY1 + view.getHeight();
        rect.set(locX1, locY1, locX2, locY2);
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }
    @Override
    public final boolean onDown(MotionEvent e) {
        return view.handleDown();
    }
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return view.handleFling(velocityX);
    }
    @Override
    public final void onLongPress(MotionEvent e) {
        int childCount = view.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = view.getChildAt(index);
            if (!isTouchInside(e, childView))
                continue;
            // Child index 0 maps to position leftViewIndex + 1: with leftViewIndex 4, the child at
            // index 2 reports position 7.
            if (view.onItemLongClickListener != null)
                view.onItemLongClickListener.onItemLongClick(view, childView, view.leftViewIndex + 1 + index, view.adapter.getItemId(index + (view.leftViewIndex + 1)));
            break;
        }
    }
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (view) {
            // distanceX is the step since the previous scroll event, so nextX accumulates the
            // drag; the lock is the same view monitor the data observer takes.
            view.nextX += (int) distanceX;
        }
        view.requestLayout();
        return true;
    }
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        int index = 0;
        while (index < view.getChildCount()) {
            View childView = view.getChildAt(index);
            if (!isTouchInside(e, childView)) {
                index++;
                continue;
            }
            if (view.onItemClickListener != null)
                view.onItemClickListener.onItemClick(view, childView, view.leftViewIndex + 1 + index, view.adapter.getItemId(view.leftViewIndex + 1 + index));
            if (view.onItemSelectedListener != null)
                view.onItemSelectedListener.onItemSelected(view, childView, view.leftViewIndex + 1 + index, view.adapter.getItemId(view.leftViewIndex + 1 + index));
            break;
        }
        // The tap is consumed even when no child was hit.
        return true;
    }
}
