/*
 * Gallery subclass that only forwards the three standard view constructors and adds no behaviour
 * of its own.
 */
package com.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页天气画廊
 */
public class UGallery extends Gallery {

	public UGallery(Context context) {
		super(context);
	}

	public UGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
