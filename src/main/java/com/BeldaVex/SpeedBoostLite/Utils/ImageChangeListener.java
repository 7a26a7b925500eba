/*
 * One callback whose flag reports whether the image is now empty.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

/**
 * Told by ScaleImageView when its image is set (false) or cleared (true).
 */
public interface ImageChangeListener {
	void onImageChanged(boolean isEmpty);
}
