/*
 * span starts at 1, and position and viewType stay 0 until the grid sets them; the height
 * constructor always asks for the full parent width, and the copy constructor keeps only the
 * source's width and height.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.view.ViewGroup;

/**
 * Layout params of a StaggeredGridView child: the adapter position and view type it was made
 * for, and how many columns it spans.
 */
public class GridLayoutParams extends ViewGroup.LayoutParams {
	public int span = 1;
	int position;
	int viewType;

	public GridLayoutParams(int height) {
		super(MATCH_PARENT, height);
	}

	public GridLayoutParams(ViewGroup.LayoutParams other) {
		super(other);
	}
}
