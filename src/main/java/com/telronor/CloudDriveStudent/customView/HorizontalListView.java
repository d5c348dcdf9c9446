/*
 * Lays out adapter items side by side and scrolls them by moving a horizontal offset. Each
 * onLayout compares the laid-out position currentX with the target nextX. It drops children that
 * would leave the view, adds items at both ends until the width is filled, then places every
 * child. handleFling starts the Scroller and requests a layout. onLayout, initView and reset share
 * the index and offset fields and are synchronized on the view.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontally scrolling list. Only the children that are visible are laid out; children that
 * scroll out are kept for reuse. Gestures go through HorizontalListGestureListener, adapter changes
 * through HorizontalListDataObserver.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /**
     * Adapter position of the next item to add on the left; -1 means the first item is already
     * showing.
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right.
     */
    private int rightViewIndex = 0;
    private int currentX;
    /**
     * Scroll position the next layout should reach; currentX is where the last layout left the
     * children.
     */
    int nextX;
    /**
     * Largest scroll position; it stays at Integer.MAX_VALUE until the last adapter item has been
     * measured.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child relative to the view; it goes negative as that child scrolls
     * partly out.
     */
    private int displayOffset = 0;
    boolean dataChanged = false;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Views removed while scrolling, handed back to the adapter as convertView. poll gives null
     * when the queue is empty, so the adapter must create a new view.
     */
    private Queue<View> recycled = new LinkedList<View>();
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        // A new Scroller is made each time, so any fling in progress is dropped.
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(),
                new HorizontalListGestureListener(this));
    }

    /** Forgets all children and scrolls back to the start. */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unregistered first so its changes no longer reach dataObserver.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * viewPos -1 appends on the right, and 0 inserts on the left. Without layout params a child
     * gets wrap_content width and match_parent height. The AT_MOST specs cap it at this view's
     * size.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // initView zeros currentX, so the old value is saved and put into nextX: children are
            // rebuilt from scratch at the same scroll position.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, the scroller supplies the target position.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps the target to 0..maxX and ends the fling at either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is the shift to apply: going from currentX 0 to nextX 30 gives -30, moving children
        // 30 px left. Removal comes before filling so freed views are in recycled, and positioning
        // runs last so it uses the updated displayOffset.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // While the scroller still runs, a LayoutRequestTask is posted to the view's queue.
        if (!scroller.isFinished()) {
            post(new LayoutRequestTask(this));
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        // Filling starts from the last child's right edge and the first child's left edge, or from
        // 0 when there are no children.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycled.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Set when the last item is added. Width 300, currentX 0 and a last right edge of
                // 450 give maxX 150. Content narrower than the view gives a negative value, which
                // is clamped to 0.
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Each item added on the left moves displayOffset left by its width, so the existing
        // children keep their place.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycled.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 after the shift is recycled. Its width
        // moves displayOffset right, and leftViewIndex steps forward so that item is the next
        // candidate on the left.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // On the right, a child that would start at or past the view width is recycled, and
        // rightViewIndex steps back to it.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Children are laid out left to right from the shifted offset, each at its measured
            // size from the top.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first. The gesture detector always sees it too, and either one
        // handling it marks it handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    /** Starts a fling with the horizontal velocity of the gesture. */
    boolean handleFling(float velocityX) {
        synchronized (this) {
            // Velocity is negated because a finger moving right (positive velocity) must lower the
            // scroll position. The fling is bounded to 0..maxX and synchronized with onLayout,
            // which reads the same scroller.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    /** A touch stops any fling in progress. */
    boolean handleDown() {
        // Stopping the scroller lets a touch catch the list mid-fling, so the next layout stays
        // where it is.
        scroller.forceFinished(true);
        return true;
    }
}
