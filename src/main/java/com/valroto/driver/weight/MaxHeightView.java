/*
 * A LinearLayout whose measured height is capped at a fixed number of pixels. The cap is a ratio
 * of the screen height, optionally lowered further by an absolute maximum read from XML
 * attributes. The constructors set defaults, read the attributes, then call init to settle the
 * cap. onMeasure only rewrites the height spec before handing it to LinearLayout.
 */
package com.valroto.driver.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valroto.driver.R;

public class MaxHeightView extends LinearLayout {

	/**
	 * A value of 0 means no absolute maximum was given.
	 */
	private static final float DEFAULT_MAX_HEIGHT = 0.0F;
	private static final float DEFAULT_MAX_RATIO = 0.6F;

	private float mMaxRatio;

	/**
	 * After init this holds the final cap in pixels. It is computed once, so it does not follow
	 * later changes in screen height.
	 */
	private float mMaxHeight;

	public MaxHeightView(Context context) {
		super(context);
		mMaxRatio = DEFAULT_MAX_RATIO;
		mMaxHeight = DEFAULT_MAX_HEIGHT;
		init();
	}

	public MaxHeightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxRatio = DEFAULT_MAX_RATIO;
		mMaxHeight = DEFAULT_MAX_HEIGHT;

		// Must run before init, because init combines the values it reads.
		initAttrs(context, attrs);
		init();
	}

	public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mMaxRatio = DEFAULT_MAX_RATIO;
		mMaxHeight = DEFAULT_MAX_HEIGHT;

		initAttrs(context, attrs);
		init();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		// Only attributes present in the XML are iterated, so any that are missing keep their
		// defaults.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
		int attrCount = typedArray.getIndexCount();
		for (int i = 0; i < attrCount; i++) {
			int attrIndex = typedArray.getIndex(i);
			// styleable attr mhv_maxRatio: max ratio, mhv_maxHeight: max height
			if (attrIndex == R.styleable.MaxHeightView_mhv_maxRatio) {
				mMaxRatio = typedArray.getFloat(attrIndex, DEFAULT_MAX_RATIO);
			} else if (attrIndex == R.styleable.MaxHeightView_mhv_maxHeight) {
				mMaxHeight = typedArray.getDimension(attrIndex, DEFAULT_MAX_HEIGHT);
			}
		}
		typedArray.recycle();
	}

	private void init() {
		// Example with a 2000px screen and ratio 0.6 (so 1200px): no maximum gives 1200, a maximum
		// of 800 gives 800, and a maximum of 1500 gives 1200.
		if (mMaxHeight <= DEFAULT_MAX_HEIGHT) {
			mMaxHeight = mMaxRatio * getScreenHeight(getContext());
		} else {
			mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);

		// EXACTLY and AT_MOST clamp the same way and keep their mode, so EXACTLY still forces the
		// clamped size. UNSPECIFIED becomes AT_MOST the cap.
		switch (specMode) {
			case MeasureSpec.EXACTLY: {
				if (specSize > mMaxHeight) {
					// The cast truncates, so a cap of 1200.7 gives a height of 1200.
					specSize = (int) mMaxHeight;
				}
				break;
			}
			case MeasureSpec.UNSPECIFIED: {
				specSize = (int) mMaxHeight;
				specMode = MeasureSpec.AT_MOST;
				break;
			}
			case MeasureSpec.AT_MOST: {
				if (specSize > mMaxHeight) {
					specSize = (int) mMaxHeight;
				}
				break;
			}
			default:
				break;
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, specMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

}
