/*
 * Holds page views in a SparseArray keyed by pager position, reached through the static helper;
 * adding at a used position replaces the earlier view.
 */
package com.BeldaVex.SpeedBoostLite.Fragments;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps each page of the pager at its position. The launcher activity sets helper before the
 * first page is made.
 */
public class PagerHelper {

	public static PagerHelper helper;

	public final SparseArray<View> pages = new SparseArray<View>();

	public void addPage(View page, int position) {
		pages.put(position, page);
	}
}
