/*
 * ImageView that sizes itself to keep its drawable's aspect ratio. When the width is bounded, it
 * fits the drawable to that width, shrinks it to the height limit if it is exceeded, and
 * center-crops. Otherwise it scales to the height limit, minus the vertical padding of the
 * grandparent RelativeLayout. Setting a bitmap or drawable tells the optional ImageChangeListener
 * whether the image is now null.
 */
package com.BeldaVex.SpeedBoostLite.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView {

	/**
	 * Recomputed on each measure: true when the width spec bounds the size, false when only the
	 * height does.
	 */
	private boolean exactWidth = false;
	private ImageChangeListener imageChangeListener;

	public ScaleImageView(Context context) {
		super(context);
		initScaleType();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScaleType();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScaleType();
	}

	private void initScaleType() {
		// CENTER_INSIDE applies until a bounded-width measure with a drawable switches to
		// CENTER_CROP; nothing shown switches it back.
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	public ImageChangeListener getImageChangeListener() {
		return imageChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (specModeWidth == MeasureSpec.EXACTLY
				|| specModeWidth == MeasureSpec.AT_MOST) {
			exactWidth = true;
		} else if (specModeHeight == MeasureSpec.EXACTLY
				|| specModeHeight == MeasureSpec.AT_MOST) {
			exactWidth = false;
		} else {
			// With both dimensions unspecified there is no size to scale from.
			throw new IllegalStateException(
					"width or height needs to be set to match_parent or a specific dimension");
		}

		// With no drawable, or one with zero intrinsic width, the default ImageView measuring
		// applies.
		if (getDrawable() == null
				|| getDrawable().getIntrinsicWidth() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (exactWidth) {
				int intrinsicWidth = getDrawable().getIntrinsicWidth();
				int intrinsicHeight = getDrawable().getIntrinsicHeight();

				// Example: width 300 with a 200x100 drawable gives height 150. With a height limit
				// of 120, the width becomes 120*200/100 = 240 and the height 120.
				int scaledHeight = specSizeWidth * intrinsicHeight
						/ intrinsicWidth;
				int scaledWidth = specSizeWidth;

				// too big
				if (specSizeHeight > 0 && scaledHeight > specSizeHeight) {
					scaledWidth = specSizeHeight * intrinsicWidth
							/ intrinsicHeight;
					scaledHeight = specSizeHeight;
				}
				setScaleType(ImageView.ScaleType.CENTER_CROP);
				setMeasuredDimension(scaledWidth, scaledHeight);
			} else {
				int verticalPadding = 0;

				// The grandparent is cast to RelativeLayout, and its padding is subtracted from
				// the height only. Example: height 400 and padding 20+20 with a 200x100 drawable
				// measure 800 by 360.
				if (getParent() != null && getParent().getParent() != null) {
					verticalPadding += ((RelativeLayout) getParent()
							.getParent()).getPaddingTop();
					verticalPadding += ((RelativeLayout) getParent()
							.getParent()).getPaddingBottom();

				}

				setMeasuredDimension(getDrawable().getIntrinsicWidth()
						* specSizeHeight / getDrawable().getIntrinsicHeight(),
						specSizeHeight - verticalPadding);

			}
		}

	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (null != imageChangeListener) {
			// Passes true when the image was cleared.
			imageChangeListener.onImageChanged(bm == null);
		}
	}

	public void setImageChangeListener(ImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (null != imageChangeListener) {
			imageChangeListener.onImageChanged(drawable == null);
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

}
