/*
 * Draws a pie chart in which each piece's angle is its share of the values' sum. setData replaces
 * the list and requests a redraw. onDraw sums the values, fits a circle in the view's smaller
 * side, and sweeps pieces in list order from the top. Each label is drawn in grey at half the
 * radius, on the middle angle of its piece.
 */
package com.wechat.qx.myapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图: 每块按其数值占总和的比例画出, 从正上方顺时针排列。
 */
public class PieChartView extends View {

    private List<PieceDataHolder> pieces = new ArrayList<PieceDataHolder>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 scaled pixels, so it follows the user's font setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<PieceDataHolder> pieces) {
        this.pieces = pieces;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieceDataHolder piece : pieces) {
            total += piece.value;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the smaller side, so the pie stays round and fits a non-square view.
        float r = Math.min(cx, cy);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Canvas angles grow clockwise from three o'clock, so starting at -90 puts the first piece
        // at the top. For example, values 300 and 100 give sweeps of 270 (from -90 to 180) and 90
        // (from 180 to 270).
        float start = -90;
        for (PieceDataHolder piece : pieces) {
            float sweep = piece.value * 360f / total;
            // The colour is set for each piece because drawing a label leaves the paint grey.
            paint.setColor(piece.color);
            canvas.drawArc(oval, start, sweep, true, paint);
            if (!TextUtils.isEmpty(piece.label)) {
                // This is the piece's middle angle; for the 270-degree piece above it is -90 + 135
                // = 45 degrees, down and to the right of centre.
                double mid = Math.toRadians(start + sweep / 2);
                paint.setColor(0xff333333);
                canvas.drawText(piece.label, cx + (float) (r / 2 * Math.cos(mid)),
                        cy + (float) (r / 2 * Math.sin(mid)), paint);
            }
            // Each piece begins where the previous one ended, so the sweeps add up to 360 around
            // the circle.
            start += sweep;
        }
    }

    /**
     * One piece's value, fill colour and optional label; an empty or null label draws no text.
     */
    public static class PieceDataHolder {
        long value;
        int color;
        String label;

        public PieceDataHolder(long value, int color, String label) {
            this.value = value;
            this.color = color;
            this.label = label;
        }
    }
}
