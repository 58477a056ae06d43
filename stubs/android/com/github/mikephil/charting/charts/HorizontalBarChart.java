// Stand-in for MPAndroidChart 2.x (not served by the registries here): a bar per entry, lying from the x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float slotAxis() {
        return getHeight() - 2 * pad;
    }

    @Override
    protected int indexAt(float x, float y) {
        return super.indexAt(y, x);
    }

    @Override
    protected float[] pointOf(int index) {
        Entry e = getData().getDataSetByIndex(0).getEntryForXIndex(index);
        return new float[] {scale(e.getVal(), pad, getWidth() - pad), pad + (index + 0.5f) * slotAxis() / count()};
    }

    @Override
    protected void drawData(Canvas canvas, DataSet<? extends Entry> set) {
        float slot = slotAxis() / Math.max(1, count());
        for (Entry e : set.getYVals()) {
            float[] p = pointOf(e.getXIndex());
            paint.setColor(set.getColor(e.getXIndex()));
            canvas.drawRect(pad, p[1] - slot * 0.35f, p[0], p[1] + slot * 0.35f, paint);
            paint.setColor(0xFF000000);
            // Label and value share one line of text above each bar, whereas MPAndroidChart draws
            // the x labels on an axis beside the bars.
            canvas.drawText(xVals().get(e.getXIndex()) + "  " + e.getVal(), pad + 4, p[1] - slot * 0.4f, paint);
        }
    }
}
