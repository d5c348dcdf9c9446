/*
 * Wraps a requestLayout call on a HorizontalListView in a Runnable, so it can be posted and run
 * later.
 */
package com.telronor.CloudDriveStudent.customView;

final class LayoutRequestTask implements Runnable {
    private HorizontalListView view;
    LayoutRequestTask(HorizontalListView horizontalListView) {
        view = horizontalListView;
    }
    @Override
    public final void run() {
        view.requestLayout();
    }
}
