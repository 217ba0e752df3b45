/*
 * Replacement for the RecyclerViewPager widget library, which no registry here serves: the real
 * RecyclerView that also tells which page it shows.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewPager extends RecyclerView {

	private int position = NO_POSITION;

	public RecyclerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void smoothScrollToPosition(int position) {
		this.position = position;
		super.smoothScrollToPosition(position);
	}

	/** The page last scrolled to, else the first one shown. */
	public int getCurrentPosition() {
		if (position != NO_POSITION || getChildCount() == 0)
			return Math.max(position, 0);
		return getChildAdapterPosition(getChildAt(0));
	}
}
