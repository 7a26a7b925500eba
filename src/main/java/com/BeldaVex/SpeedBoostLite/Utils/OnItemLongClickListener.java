/*
 * Long-click counterpart that returns a boolean, with the same arguments.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.View;

public interface OnItemLongClickListener {
    public boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id);
}
