/*
 * Per-item layout data for the staggered grid: item id, column, height, span, and optional above
 * and below margins for each spanned column, held in one lazily created array.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

final class LayoutRecord {
    public long itemId = -1;
    public int column;
    public int height;
    public int span;

    private int[] margins;

    private final void ensureMargins() {
        if (margins == null) {
            // Two slots for each spanned column, with above at even indexes and below at odd ones;
            // span 3 gives six ints. The size is fixed from span at first allocation.
            margins = new int[span * 2];
        }
    }

    public final int getAboveMargin(int col) {
        return margins == null ? 0 : margins[col * 2];
    }

    public final void setAboveMargin(int col, int amount) {
        // Zero is what the getters return while no array exists, so a zero write skips the
        // allocation.
        if (margins == null && amount == 0) {
            return;
        }

        ensureMargins();
        margins[col * 2] = amount;
    }

    public final int getBelowMargin(int col) {
        return margins == null ? 0 : margins[col * 2 + 1];
    }

    public final void setBelowMargin(int col, int amount) {
        if (margins == null && amount == 0) {
            return;
        }

        ensureMargins();
        margins[col * 2 + 1] = amount;
    }

    @Override
    public String toString() {
        String s = "LayoutRecord{";
        s = s + "c=" + column + ", id=" + itemId + " h=" + height + " s=" + span;
        if (margins != null) {
            s = s + " margins[above, below](";
            for (int i = 0; i < margins.length; i += 2) {
                s = s + "[" + margins[i] + ", " + margins[i + 1] + "]";
            }
            s = s + ")";
        }
        return s + "}";
    }
}
