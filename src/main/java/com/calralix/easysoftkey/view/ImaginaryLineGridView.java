/*
 * Draws a dashed white grid between a GridView's cells after the cells are drawn, and swallows
 * drag moves so the grid does not scroll.
 */
package com.calralix.easysoftkey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.calralix.easysoftkey.R;

public class ImaginaryLineGridView extends GridView {

    public ImaginaryLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        View firstView = getChildAt(0);
        if (firstView == null || firstView.getWidth() == 0) {
            return;
        }
        // The column count comes from the first cell's width; for example, a 1080 px grid with 270
        // px cells has 4 columns.
        int column = getWidth() / firstView.getWidth();
        int childCount = getChildCount();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Dashes are 8 px on and 10 px off, starting 1 px into the pattern.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10, 8, 10}, 1));
        paint.setColor(getContext().getResources().getColor(R.color.white));

        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            Path path = new Path();

            // A cell at the end of a row gets only a bottom edge, so no line is drawn on the outer
            // right border.
            if ((i + 1) % column == 0) {
                path.moveTo(cellView.getRight(), cellView.getBottom());
                path.lineTo(cellView.getLeft(), cellView.getBottom());
                canvas.drawPath(path, paint);
            } else if ((i + 1) > (childCount - childCount % column)) {
                // Cells in an incomplete last row also get only a bottom edge; with 10 cells and 4
                // columns that is cells 8 and 9.
                path.moveTo(cellView.getRight(), cellView.getBottom());
                path.lineTo(cellView.getLeft(), cellView.getBottom());
                canvas.drawPath(path, paint);
            } else {
                // Other cells get a bottom edge and a right edge, which acts as the separator from
                // the next cell.
                path.moveTo(cellView.getRight(), cellView.getBottom());
                path.lineTo(cellView.getLeft(), cellView.getBottom());
                canvas.drawPath(path, paint);
                path.moveTo(cellView.getRight(), cellView.getTop());
                path.lineTo(cellView.getRight(), cellView.getBottom());
                canvas.drawPath(path, paint);
            }
        }

        // Fills the empty slots of an incomplete last row with vertical lines one cell width
        // apart; 10 cells in 4 columns leave 2 slots, so lines are drawn at the last cell's right
        // edge and one cell width beyond it.
        if (childCount % column != 0) {
            for (int j = 0; j < (column - childCount % column); j++) {
                View lastView = getChildAt(childCount - 1);
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(), lastView.getRight()
                                + lastView.getWidth() * j, lastView.getBottom(), paint);
            }
        }
    }

    /**
     * Consuming every ACTION_MOVE keeps the grid and its cells from scrolling or dragging, while
     * down and up events still arrive, so taps work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
