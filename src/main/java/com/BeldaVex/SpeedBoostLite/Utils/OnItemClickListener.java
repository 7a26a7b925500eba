/*
 * Callback for an item click, given the grid, view, position and item id.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(StaggeredGridView parent, View view, int position, long id);
}
