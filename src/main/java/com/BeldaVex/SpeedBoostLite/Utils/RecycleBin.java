/*
 * Pools detached children of a StaggeredGridView for reuse, with one scrap list per view type
 * taken from each view's GridLayoutParams. Views with transient state are kept apart, keyed by
 * adapter position, so they come back only for that position. setViewTypeCount must run before
 * addScrapView or getScrapView, because it allocates the lists.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

class RecycleBin {
    final StaggeredGridView gridView;

    RecycleBin(StaggeredGridView gridView) {
        this.gridView = gridView;
    }

    private ArrayList[] scrapViews;
    private int viewTypeCount;
    /**
     * Grows to the largest child count seen and caps each type's scrap list; it never shrinks.
     */
    private int maxScrap;

    private SparseArray transientViews;

    public void clear() {
        final int typeCount = viewTypeCount;
        for (int i = 0; i < typeCount; i++) {
            scrapViews[i].clear();
        }
        if (transientViews != null) {
            transientViews.clear();
        }
    }

    public void setViewTypeCount(int viewTypeCount) {

        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Must have at least one view type (" + viewTypeCount + " types reported)");
        }
        // The same count keeps the existing lists, while a new count discards every scrapped view.
        if (viewTypeCount == this.viewTypeCount) {
            return;
        }

        final ArrayList[] scrapViews = new ArrayList[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList();
        }
        this.viewTypeCount = viewTypeCount;

        this.scrapViews = scrapViews;
    }

    public void addScrapView(View scrap) {

        GridLayoutParams lp = (GridLayoutParams) scrap.getLayoutParams();

        if (ViewCompat.hasTransientState(scrap)) {
            if (transientViews == null) {
                transientViews = new SparseArray();
            }
            // A second transient view at the same position replaces the first.
            transientViews.put(lp.position, scrap);
        } else {
            final int childCount = gridView.getChildCount();
            // Example: with 8 children and a type list already holding 8 views, the new scrap is
            // dropped.
            if (childCount > maxScrap) {
                maxScrap = childCount;
            }

            ArrayList<View> scrapList = scrapViews[lp.viewType];

            if (scrapList.size() < maxScrap) {
                scrapList.add(scrap);
            }
        }
    }

    public View getTransientView(int position) {
        if (transientViews == null) {
            return null;
        }

        View view = (View) transientViews.get(position);
        if (view != null) {
            // Removal hands a transient view out only once.
            transientViews.remove(position);
        }

        return view;
    }

    public void clearTransient() {
        if (transientViews != null) {
            transientViews.clear();
        }
    }

    public View getScrapView(int type) {
        ArrayList<View> scrap = scrapViews[type];
        if (scrap.isEmpty()) {
            return null;
        }

        // Takes from the end, so removal shifts no elements.
        final int index = scrap.size() - 1;
        final View result = scrap.get(index);
        scrap.remove(index);

        return result;
    }
}
