/*
 * Only the inflation constructor is defined, so the view can be created from a layout file but not
 * from code with a context alone.
 */
package com.pririnex.client.zidian.yinghan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a row that flows around the row's picture (desc2 in the paper_item layouts).
 */
public class FloatImageText extends TextView {

	public FloatImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
