/*
 * Deferred item click for a StaggeredGridView at a stored position. It is dropped if the data
 * changed, the position is out of range, or the grid lost focus or was reattached since posting.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

class ItemClickRunnable extends WindowAttachTracker implements Runnable {
    int position;

    ItemClickRunnable(StaggeredGridView gridView) {
        super(gridView);
    }

    @Override
    public void run() {

        if (gridView.dataChanged)
        {
            return;
        }

        final ListAdapter adapter = gridView.adapter;

        if (adapter != null && gridView.itemCount > 0 && position != ListView.INVALID_POSITION && position < adapter.getCount() && isWindowFocusedAndAttached()) {
            // Children are indexed from the first visible position. Example: position 12 with
            // firstPosition 10 is child 2.
            final View view = gridView.getChildAt(position - gridView.firstPosition);

            if (view != null) {
                gridView.performItemClick(view, position, adapter.getItemId(position));
            }
        }
    }
}
