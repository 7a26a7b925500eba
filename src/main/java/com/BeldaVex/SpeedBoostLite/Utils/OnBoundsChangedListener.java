/*
 * Callback interface whose single method receives padding as a Rect.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.graphics.Rect;

public interface OnBoundsChangedListener {
    void onBoundsChanged(Rect padding);
}
