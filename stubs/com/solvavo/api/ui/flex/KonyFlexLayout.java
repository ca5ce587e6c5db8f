/*
 * Stand-in for the runtime's flex container: it lays each child out at its measured size from the
 * top left corner. Its layout params carry the child's flex width.
 */
package com.solvavo.api.ui.flex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KonyFlexLayout extends ViewGroup {

	public KonyFlexLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new LayoutParams();
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		/** The bits of the width as a double; NaN means the width comes from the content. */
		public long flexWidth = Double.doubleToLongBits(Double.NaN);

		public LayoutParams() {
			super(WRAP_CONTENT, WRAP_CONTENT);
		}
	}
}
