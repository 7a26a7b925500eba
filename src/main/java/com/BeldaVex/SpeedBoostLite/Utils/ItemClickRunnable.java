package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Posted click that fires only if the data is unchanged, the position is valid and the grid window
 * is still focused and attached.
 */
class ItemClickRunnable extends WindowAttachTracker implements Runnable {
    int position;
    final StaggeredGridView gridView2;

    ItemClickRunnable(StaggeredGridView gridView) {
        super(gridView);
        gridView2 = gridView;
    }

    @Override
    public void run() {

        if (gridView2.dataChanged)
        {
            return;
        }

        final ListAdapter adapter = gridView2.adapter;
        final int position2 = position;

        if (adapter != null && gridView2.itemCount > 0 && position2 != ListView.INVALID_POSITION && position2 < adapter.getCount() && isWindowFocusedAndAttached()) {
            // Children are indexed from firstPosition. Example: firstPosition 10, position 12
            // gives child 2.
            final View view = gridView2.getChildAt(position2 - gridView2.firstPosition);

            if (view != null) {
                gridView2.performItemClick(view, position2, adapter.getItemId(position2));
            }
        }
    }
}
