/*
 * Draws a one-density-pixel line under each visible child of a RecyclerView except the last. The
 * line goes in onDrawOver, on top of the items, and spans the parent's width inside its horizontal
 * padding. No item offsets are added, so the line covers the top of the space below each item
 * instead of pushing the next item down.
 */
package br.com.solrovan.movietrailers.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line between the items of a vertical list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFBDBDBD;

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(DIVIDER_COLOR);
        // The density is rounded and held to at least 1 pixel: 2.0 gives 2 px, 0.75 rounds to 1,
        // and 0.4 rounds to 0 and is raised to 1.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // No line after the last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The line starts just below the child's bottom margin; a child with a 4 px bottom
            // margin ending at y=200 gets its line from 204.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
