/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here
 * serves: one dot per page, the selected page's dot filled and larger. Only the members the app
 * calls.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private static final int DOT_RADIUS_DP = 3;
    private static final int SELECTED_RADIUS_DP = 5;
    private static final int DOT_SPACING_DP = 16;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.LTGRAY);
        mSelectedPaint.setColor(Color.WHITE);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setSelection(int position) {
        mSelection = position;
        invalidate();
    }

    public int getSelection() {
        return mSelection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float spacing = DOT_SPACING_DP * density;
        float x = (getWidth() - spacing * (mCount - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            if (i == mSelection) {
                canvas.drawCircle(x + i * spacing, y, SELECTED_RADIUS_DP * density, mSelectedPaint);
            } else {
                canvas.drawCircle(x + i * spacing, y, DOT_RADIUS_DP * density, mDotPaint);
            }
        }
    }
}
