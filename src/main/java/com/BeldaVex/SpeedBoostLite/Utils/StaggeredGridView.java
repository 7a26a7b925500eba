/*
 * Every layout and every scroll step goes through trackMotionScroll, which moves scrollOffset and
 * has layoutChildren place the items again from position 0. Cached LayoutRecords let items above
 * the screen be stacked without making their views, and only items overlapping the screen keep a
 * view as a child. The data observer and setAdapter only set dataChanged and request a layout, so
 * adapter changes take effect at the next onLayout. Touch handling turns vertical drags past the
 * slop into scroll steps and maps a tap or long press to an adapter position as firstPosition plus
 * the child index.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Shows a ListAdapter's items top-down in columns, each item in the shortest column (an item
 * whose GridLayoutParams span is above 1 in the shortest run of columns), and scrolls vertically
 * by touch. The children are the items from firstPosition to the last one on screen, in order.
 */
public class StaggeredGridView extends ViewGroup {
    ListAdapter adapter;
    /**
     * Refreshed from the adapter only when a layout runs with dataChanged set.
     */
    int itemCount;
    /**
     * Position of child 0; the children hold consecutive positions from here.
     */
    int firstPosition;
    /**
     * Set by setAdapter and the observer and cleared at the end of layoutChildren; while set, the
     * next layout scraps every child and drops all LayoutRecords.
     */
    boolean dataChanged;

    private int columnCount = 2;
    // Content pixels scrolled past the top
    private int scrollOffset;
    // Bottom of the content once a layout has reached the last item, else -1
    private int contentBottom = -1;
    /**
     * Per adapter position: column, span, measured height and id from the last time its view was
     * made; kept across scrolls, cleared on a data change or a new column count.
     */
    private final SparseArray<LayoutRecord> layoutRecords = new SparseArray<LayoutRecord>();
    private final RecycleBin recycleBin = new RecycleBin(this);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Made on the first tap and reused for later ones.
     */
    private ItemClickRunnable itemClickRunnable;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean scrolling;
    /**
     * Position under the last ACTION_DOWN, or INVALID_POSITION when the down hit no item or a long
     * press consumed it.
     */
    private int motionPosition = ListView.INVALID_POSITION;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // The child index is the position minus firstPosition; when that position is no longer
            // on screen getChildAt gives null and nothing happens.
            View child = getChildAt(motionPosition - firstPosition);
            if (child != null && itemLongClickListener != null && itemLongClickListener.onItemLongClick(
                    StaggeredGridView.this, child, motionPosition, adapter.getItemId(motionPosition))) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Handled: the release is no tap
                motionPosition = ListView.INVALID_POSITION;
            }
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Unregisters from the old adapter first so its changes no longer mark this grid, then drops
     * every view, scrap and record and returns to the top; with a null adapter the next layout
     * sees zero items.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        removeAllViews();
        recycleBin.clear();
        layoutRecords.clear();
        scrollOffset = 0;
        firstPosition = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            recycleBin.setViewTypeCount(adapter.getViewTypeCount());
        }
        dataChanged = true;
        requestLayout();
    }

    /**
     * Records are cleared because their columns and spans were chosen for the old count; the
     * existing children stay and are measured again at the new column width.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        layoutRecords.clear();
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Plays the click sound and returns true only when a click listener is set.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (itemClickListener == null) {
            return false;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        itemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * Reachable from this package, for WindowAttachTracker.
     */
    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes both spec sizes whatever their mode, so WRAP_CONTENT fills the space offered;
        // children are measured in layoutChildren instead.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Brings the end back on screen when the data has shrunk
        trackMotionScroll(0);
    }

    /**
     * Places the items from the first one on, by their LayoutRecords where they have one, until
     * every column reaches below the screen. Views of items that leave the screen go to the
     * RecycleBin.
     */
    private void layoutChildren() {
        // Children of the previous layout by position, so an item still on screen keeps its view.
        SparseArray<View> old = new SparseArray<View>();
        if (dataChanged) {
            // Positions and ids may all have moved
            for (int i = getChildCount() - 1; i >= 0; i--) {
                recycleBin.addScrapView(getChildAt(i));
            }
            removeAllViewsInLayout();
            recycleBin.clearTransient();
            layoutRecords.clear();
            // A null adapter counts as empty.
            itemCount = adapter == null ? 0 : adapter.getCount();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                old.put(firstPosition + i, getChildAt(i));
            }
            // Detaching takes the views out of the child list without a full removal; reused ones
            // come back through attachViewToParent and the rest are released after the loop.
            detachAllViewsFromParent();
        }
        int columns = columnCount;
        // Integer division: 721px of content in 2 columns gives 360px each, leaving 1px unused on
        // the right.
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int[] bottoms = new int[columns];
        // Bottoms are content coordinates, where 0 is the top of the content and the screen shows
        // scrollOffset to scrollOffset + getHeight().
        Arrays.fill(bottoms, getPaddingTop());
        LayoutRecord[] lastInColumn = new LayoutRecord[columns];
        int viewBottom = scrollOffset + getHeight();
        int first = -1;
        int last = -1;
        int position = 0;
        // Stops at the end of the data or once even the shortest column reaches the screen bottom,
        // so columns may end unevenly below the screen.
        for (; position < itemCount && bottoms[shortestColumn(bottoms, 1)] < viewBottom; position++) {
            LayoutRecord record = layoutRecords.get(position);
            View child = null;
            boolean reused = false;
            // A view is made or reused unless the item already has a record, nothing visible has
            // been placed yet and its recorded height ends at or above scrollOffset; such items
            // are stacked from the record alone. Example: scrollOffset 250 and a 100px record at
            // top 100 ending at 200, so no view is made.
            if (record == null || first >= 0
                    || spanTop(bottoms, record.column, record.span) + record.height > scrollOffset) {
                child = old.get(position);
                reused = child != null;
                if (reused) {
                    old.remove(position);
                } else {
                    child = obtainView(position);
                }
                GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
                // A span wider than the grid is cut to the column count.
                int span = Math.min(lp.span, columns);
                // Width is exact at span columns; a fixed height is exact, while WRAP_CONTENT or
                // MATCH_PARENT lets the child choose its height.
                child.measure(MeasureSpec.makeMeasureSpec(columnWidth * span, MeasureSpec.EXACTLY), lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // The column is chosen once per record, so an item keeps its column across scrolls
                // until the records are cleared.
                if (record == null) {
                    record = new LayoutRecord();
                    record.span = span;
                    record.column = shortestColumn(bottoms, span);
                    layoutRecords.put(position, record);
                }
                // Refreshed each time a view is measured, so later layouts stack by the newest
                // size.
                record.itemId = adapter.getItemId(position);
                record.height = child.getMeasuredHeight();
            }
            // An item's top is the lowest bottom among its columns; a shorter column under a span
            // leaves a gap, recorded as a margin on this item and on the item above it in that
            // column.
            int top = spanTop(bottoms, record.column, record.span);
            for (int c = record.column; c < record.column + record.span; c++) {
                int gap = top - bottoms[c];
                record.setAboveMargin(c - record.column, gap);
                if (lastInColumn[c] != null) {
                    lastInColumn[c].setBelowMargin(c - lastInColumn[c].column, gap);
                }
                lastInColumn[c] = record;
                bottoms[c] = top + record.height;
            }
            // Visible when it overlaps scrollOffset to viewBottom; first keeps the first such
            // position and last the latest.
            if (top < viewBottom && top + record.height > scrollOffset) {
                first = first < 0 ? position : first;
                last = position;
            }
            if (child == null) {
                continue;
            }
            // A view made for an item wholly above the screen was only needed for its height and
            // goes straight to the scrap.
            if (first < 0) {
                recycleBin.addScrapView(child);
                if (reused) {
                    removeDetachedView(child, false);
                }
                continue;
            }
            // Children are appended in position order, so child index i holds position first + i.
            if (reused) {
                attachViewToParent(child, -1, child.getLayoutParams());
            } else {
                addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
            int left = getPaddingLeft() + record.column * columnWidth;
            // Screen coordinates are content coordinates minus scrollOffset: an item at content
            // top 200 with scrollOffset 250 is laid at -50.
            child.layout(left, top - scrollOffset, left + child.getMeasuredWidth(), top - scrollOffset + record.height);
        }
        // Laid out below the last item on screen
        for (int i = getChildCount() - 1; i >= 0 && first + i > last; i--) {
            View child = getChildAt(i);
            recycleBin.addScrapView(child);
            removeViewInLayout(child);
        }
        // Old views that no position claimed this time are scrapped and released.
        for (int i = 0; i < old.size(); i++) {
            recycleBin.addScrapView(old.valueAt(i));
            removeDetachedView(old.valueAt(i), false);
        }
        // Zero when nothing overlaps the screen, as with no items.
        firstPosition = Math.max(first, 0);
        // The content bottom is known only when the loop ran through every item: the deepest
        // column plus the bottom padding; otherwise -1 means unknown.
        contentBottom = position == itemCount ? spanTop(bottoms, 0, columns) + getPaddingBottom() : -1;
        dataChanged = false;
    }

    private View obtainView(int position) {
        // A transient view held for this position is used before making a new one.
        View child = recycleBin.getTransientView(position);
        if (child != null) {
            return child;
        }
        int type = adapter.getItemViewType(position);
        // A scrap view of the same view type is offered to the adapter for reuse.
        child = adapter.getView(position, recycleBin.getScrapView(type), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Foreign layout params are wrapped keeping only width and height, so span falls back to
        // 1; missing params become a WRAP_CONTENT height.
        GridLayoutParams lp = params instanceof GridLayoutParams ? (GridLayoutParams) params
                : params == null ? new GridLayoutParams(LayoutParams.WRAP_CONTENT) : new GridLayoutParams(params);
        // Stamped on every use, since a recycled view may come back for another position.
        lp.position = position;
        lp.viewType = type;
        child.setLayoutParams(lp);
        return child;
    }

    /**
     * Where an item spanning the columns from column to column + span - 1 starts: their lowest bottom.
     */
    private static int spanTop(int[] bottoms, int column, int span) {
        int top = 0;
        for (int c = column; c < column + span; c++) {
            top = Math.max(top, bottoms[c]);
        }
        return top;
    }

    /**
     * The leftmost first column of the span columns that end highest.
     */
    private static int shortestColumn(int[] bottoms, int span) {
        int best = 0;
        // Only tries starts where span columns still fit, and ties keep the leftmost because the
        // test is strict. Example: bottoms {100, 110} with span 1 gives column 0; with span 2 in
        // two columns the answer is always column 0.
        for (int c = 1; c + span <= bottoms.length; c++) {
            if (spanTop(bottoms, c, span) < spanTop(bottoms, best, span)) {
                best = c;
            }
        }
        return best;
    }

    private void trackMotionScroll(int dy) {
        // Never scrolls above the top of the content.
        scrollOffset = Math.max(0, scrollOffset + dy);
        layoutChildren();
        // Example: contentBottom 400 on a 300px view allows at most 100, so an offset of 150 is
        // pulled back to 100 and laid out again; while contentBottom is -1 no limit applies.
        int maxOffset = Math.max(0, contentBottom - getHeight());
        if (contentBottom >= 0 && scrollOffset > maxOffset) {
            scrollOffset = maxOffset;
            layoutChildren();
        }
        invalidate();
    }

    private int pointToPosition(int x, int y) {
        // Searched from the last child; a point outside every child gives INVALID_POSITION.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return firstPosition + i;
            }
        }
        return ListView.INVALID_POSITION;
    }

    /**
     * Takes the events over from the children once the finger has moved past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN resets the drag; a later MOVE farther than the touch slop from the down point
        // starts scrolling, and from then on every event is taken from the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            scrolling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !scrolling
                && Math.abs(ev.getY() - downY) > touchSlop) {
            scrolling = true;
            // lastY restarts here, so the move that starts scrolling shifts the content by 0 and
            // the slop distance itself is never scrolled.
            lastY = ev.getY();
        }
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Called again because once no child holds the gesture, later events come straight here
        // without onInterceptTouchEvent, and the down and slop tracking still has to run.
        onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // The long-press timer starts only over an item.
            motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (motionPosition != ListView.INVALID_POSITION) {
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (scrolling) {
                // A drag cancels the pending long press.
                removeCallbacks(longPress);
                // A finger moving up (y falling) gives a positive dy, which scrolls the content
                // up.
                trackMotionScroll((int) (lastY - ev.getY()));
                lastY = ev.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            removeCallbacks(longPress);
            // A tap counts only without a drag and when no long press consumed the position.
            if (!scrolling && motionPosition != ListView.INVALID_POSITION) {
                if (itemClickRunnable == null) {
                    itemClickRunnable = new ItemClickRunnable(this);
                }
                itemClickRunnable.position = motionPosition;
                itemClickRunnable.rememberWindowAttachCount();
                // Posted, so the click listener runs after this event has returned.
                post(itemClickRunnable);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            break;
        }
        // Always true so the grid keeps receiving the rest of the gesture.
        return true;
    }
}
