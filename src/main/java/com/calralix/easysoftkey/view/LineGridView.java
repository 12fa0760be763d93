/*
 * Draws solid grid lines in the grid_line colour between a GridView's cells after the cells are
 * drawn.
 */
package com.calralix.easysoftkey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.calralix.easysoftkey.R;

public class LineGridView extends GridView {

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View firstView = getChildAt(0);
        if (firstView == null || firstView.getWidth() == 0) {
            return;
        }
        // Columns = grid width / first cell width; for example, 1080 / 360 gives 3.
        int column = getWidth() / firstView.getWidth();
        int childCount = getChildCount();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.grid_line));

        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // The last cell of each row gets only a bottom edge, so no line lies on the outer
            // right border.
            if ((i + 1) % column == 0) {
                canvas
                        .drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(),
                                paint);
            } else if ((i + 1) > (childCount - childCount % column)) {
                // In an incomplete last row, cells get only a right edge and no bottom edge; with
                // 7 cells in 3 columns that is cell 6.
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
            } else {
                // All other cells get both right and bottom edges.
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);
                canvas
                        .drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(),
                                paint);
            }
        }
        // Adds vertical lines for the empty slots after the last cell, one cell width apart, so
        // the column separators continue to the row's end.
        if (childCount % column != 0) {
            for (int j = 0; j < (column - childCount % column); j++) {
                View lastView = getChildAt(childCount - 1);
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(), lastView.getRight()
                        + lastView.getWidth() * j, lastView.getBottom(), paint);
            }
        }
    }
}
