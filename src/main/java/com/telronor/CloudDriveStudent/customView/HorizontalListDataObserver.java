/*
 * Relays adapter notifications to a HorizontalListView. A change sets dataChanged under the view's
 * own lock, and an invalidation calls reset; both then redraw and request layout.
 */
package com.telronor.CloudDriveStudent.customView;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {
    private HorizontalListView view;
    HorizontalListDataObserver(HorizontalListView horizontalListView) {
        super();
        view = horizontalListView;
    }
    @Override
    public final void onChanged() {
        synchronized (view) {
            view.dataChanged = true;
        }
        view.invalidate();
        view.requestLayout();
    }
    @Override
    public final void onInvalidated() {
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}
