/*
 * Measures a grid at the full height of all its rows, so it can sit inside a scrolling parent.
 */
package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoScrollGridView(Context context) {
		this(context, null);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The shift keeps the size within the 30 bits a MeasureSpec leaves beside its two mode
		// bits, and AT_MOST lets the grid grow to the height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
