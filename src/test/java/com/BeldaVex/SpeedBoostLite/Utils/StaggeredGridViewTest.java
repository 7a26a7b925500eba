/*
 * Checks StaggeredGridView's placement, tap and long-press reporting, view recycling on scroll and
 * relayout after a data change, using an adapter of plain Views with fixed heights in a set-up
 * activity. Each test sets heights through show and drives touches through dispatchTouchEvent,
 * idling the main looper so posted layouts and clicks run.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StaggeredGridViewTest {

	/**
	 * Item ids are 100 + position, only the position in spanned spans 2 columns, and every
	 * recycled view the grid passes back is recorded.
	 */
	static class HeightsAdapter extends BaseAdapter {
		List<Integer> heights = new ArrayList<Integer>();
		int spanned = -1;
		List<View> convertViews = new ArrayList<View>();

		public int getCount() {
			return heights.size();
		}

		public Object getItem(int position) {
			return heights.get(position);
		}

		public long getItemId(int position) {
			return 100 + position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView != null) {
				convertViews.add(convertView);
			}
			View view = convertView != null ? convertView : new View(parent.getContext());
			GridLayoutParams lp = new GridLayoutParams(heights.get(position));
			lp.span = position == spanned ? 2 : 1;
			view.setLayoutParams(lp);
			return view;
		}
	}

	private final HeightsAdapter adapter = new HeightsAdapter();
	private StaggeredGridView grid;
	/**
	 * Index 0 holds the last tap, index 1 the last long press.
	 */
	private final int[] clicked = { -1, -1 };
	private final long[] clickedId = { -1, -1 };

	@Before
	public void start() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		grid = new StaggeredGridView(activity);
		grid.setColumnCount(2);
		grid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
				clicked[0] = position;
				clickedId[0] = id;
			}
		});
		grid.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id) {
				clicked[1] = position;
				clickedId[1] = id;
				return true;
			}
		});
		activity.setContentView(grid);
	}

	private void show(Integer... heights) {
		adapter.heights = new ArrayList<Integer>(Arrays.asList(heights));
		grid.setAdapter(adapter);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * x = 10 always falls in the left column.
	 */
	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void eachItemGoesInTheShortestColumn() {
		// Trace in two columns: 100 goes left at 0, 50 right at 0, 60 right at 50, 200 left at
		// 100, 30 right at 110, and the spanned 40 starts at max(300, 140) = 300 across both.
		adapter.spanned = 5;
		show(100, 50, 60, 200, 30, 40);
		int half = grid.getWidth() / 2;
		int[][] expected = { { 0, 0 }, { half, 0 }, { half, 50 }, { 0, 100 }, { half, 110 }, { 0, 300 } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("left of " + i, expected[i][0], grid.getChildAt(i).getLeft());
			assertEquals("top of " + i, expected[i][1], grid.getChildAt(i).getTop());
		}
		assertEquals(2 * half, grid.getChildAt(5).getWidth());
	}

	@Test
	public void tapAndLongPressReportPositionAndId() {
		// Items 0 and 2 stack in the left column because the tie goes left, so y 150 hits item 2
		// and y 50 hits item 0.
		show(100, 100, 100);
		touch(MotionEvent.ACTION_DOWN, 150);
		touch(MotionEvent.ACTION_UP, 150);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, clicked[0]);
		assertEquals(102, clickedId[0]);

		clicked[0] = -1;
		touch(MotionEvent.ACTION_DOWN, 50);
		// The long-press listener returns true, so the release after it must not count as a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		touch(MotionEvent.ACTION_UP, 50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, clicked[1]);
		assertEquals(100, clickedId[1]);
		assertEquals(-1, clicked[0]);
	}

	@Test
	public void viewScrolledOffIsReused() {
		// After a 250px scroll, items 0 to 3 end at or above 250 and item 4, at content top 200,
		// becomes the first child.
		Integer[] heights = new Integer[40];
		Arrays.fill(heights, 100);
		show(heights);
		View first = grid.getChildAt(0);
		touch(MotionEvent.ACTION_DOWN, 300);
		for (int y = 250; y >= 0; y -= 50) {
			touch(MotionEvent.ACTION_MOVE, y);
		}
		touch(MotionEvent.ACTION_UP, 0);
		assertTrue(adapter.convertViews.contains(first));
		// The first move past the touch slop starts the scroll, the next five move the items 250px
		assertEquals(4, grid.firstPosition);
		assertEquals(-50, grid.getChildAt(0).getTop());
	}

	@Test
	public void dataChangeLaysOutAgain() {
		show(100, 100);
		// Relayout from scratch: 40 left at 0, 100 right at 0, the new 70 left at 40, so exactly
		// three children remain.
		adapter.heights.set(0, 40);
		adapter.heights.add(70);
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, grid.getChildCount());
		assertEquals(40, grid.getChildAt(0).getHeight());
		assertEquals(40, grid.getChildAt(2).getTop());
		assertNull(grid.getChildAt(3));
	}
}
