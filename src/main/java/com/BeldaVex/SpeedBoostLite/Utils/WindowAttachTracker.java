/*
 * Records the grid's window attach count when an action is posted. Later it checks that the grid
 * still has window focus and has not been reattached since.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

class WindowAttachTracker {
    final StaggeredGridView gridView;

    WindowAttachTracker(StaggeredGridView gridView) {
        this.gridView = gridView;
    }

    private int windowAttachCount;

    public void rememberWindowAttachCount() {
        windowAttachCount = gridView.getWindowAttachCount();
    }

    public boolean isWindowFocusedAndAttached() {
        return gridView.hasWindowFocus() && gridView.getWindowAttachCount() == windowAttachCount;
    }
}
