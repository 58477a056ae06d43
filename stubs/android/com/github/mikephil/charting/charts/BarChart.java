// Stand-in for MPAndroidChart 2.x (not served by the registries here): a bar per entry, rising from the x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The length of the axis the bars stand on. */
    protected float slotAxis() {
        return getWidth() - 2 * pad;
    }

    @Override
    protected int indexAt(float x, float y) {
        return Math.max(0, Math.min(count() - 1, (int) ((x - pad) / (slotAxis() / count()))));
    }

    @Override
    protected float[] pointOf(int index) {
        Entry e = getData().getDataSetByIndex(0).getEntryForXIndex(index);
        return new float[] {pad + (index + 0.5f) * slotAxis() / count(), scale(e.getVal(), getHeight() - pad, pad)};
    }

    @Override
    protected void drawData(Canvas canvas, DataSet<? extends Entry> set) {
        float slot = slotAxis() / Math.max(1, count());
        for (Entry e : set.getYVals()) {
            float[] p = pointOf(e.getXIndex());
            paint.setColor(set.getColor(e.getXIndex()));
            canvas.drawRect(p[0] - slot * 0.35f, p[1], p[0] + slot * 0.35f, getHeight() - pad, paint);
            paint.setColor(0xFF000000);
            // X labels are drawn under every bar, one per entry, whereas MPAndroidChart can skip x
            // labels when they would crowd the axis.
            drawLabel(canvas, xVals().get(e.getXIndex()), p[0], getHeight() - pad / 2);
            drawLabel(canvas, String.valueOf(e.getVal()), p[0], p[1] - 4);
        }
    }
}
