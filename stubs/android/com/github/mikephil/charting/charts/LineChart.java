// Stand-in for MPAndroidChart 2.x (not served by the registries here): a line through the entries, x labels below or above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float step() {
        return count() < 2 ? 0 : (getWidth() - 2 * pad) / (count() - 1);
    }

    @Override
    protected int indexAt(float x, float y) {
        if (count() < 2) return 0;
        return Math.max(0, Math.min(count() - 1, Math.round((x - pad) / step())));
    }

    @Override
    protected float[] pointOf(int index) {
        Entry e = getData().getDataSetByIndex(0).getEntryForXIndex(index);
        float x = count() < 2 ? getWidth() / 2f : pad + index * step();
        return new float[] {x, scale(e.getVal(), getHeight() - pad, pad)};
    }

    @Override
    protected void drawData(Canvas canvas, DataSet<? extends Entry> data) {
        LineDataSet set = (LineDataSet) data;
        Path path = new Path();
        for (Entry e : set.getYVals()) {
            float[] p = pointOf(e.getXIndex());
            if (path.isEmpty()) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
        }
        if (set.isDrawFilledEnabled() && set.getFillDrawable() != null && !set.getYVals().isEmpty()) {
            Path fill = new Path(path);
            fill.lineTo(pointOf(set.getYVals().get(set.getYVals().size() - 1).getXIndex())[0], getHeight() - pad);
            fill.lineTo(pointOf(set.getYVals().get(0).getXIndex())[0], getHeight() - pad);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            set.getFillDrawable().setBounds(0, 0, getWidth(), getHeight());
            set.getFillDrawable().draw(canvas);
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        // The line width is fixed at 3 pixels here, and the circles below at a radius of 8,
        // whereas MPAndroidChart takes both from the data set.
        paint.setStrokeWidth(3);
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (Entry e : set.getYVals()) {
            float[] p = pointOf(e.getXIndex());
            canvas.drawCircle(p[0], p[1], 8, paint);
        }
        paint.setColor(0xFF000000);
        float labelY = getXAxis().getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - pad / 2 : pad / 2;
        for (int i = 0; i < count(); i++) {
            drawLabel(canvas, xVals().get(i), count() < 2 ? getWidth() / 2f : pad + i * step(), labelY);
        }
        drawAxis(canvas, getAxisLeft(), 2);
        drawAxis(canvas, getAxisRight(), getWidth() - pad + 2);
    }

    private void drawAxis(Canvas canvas, YAxis axis, float x) {
        if (!axis.isEnabled()) return;
        String min = String.valueOf((int) axis.getAxisMinimum(0)), max = String.valueOf((int) axis.getAxisMaximum(dataMax()));
        paint.setColor(axis.getTextColor());
        // Only the axis' minimum and maximum are labelled, whereas MPAndroidChart spreads several
        // labels along the axis.
        canvas.drawText(axis.isInverted() ? min : max, x, pad, paint);
        canvas.drawText(axis.isInverted() ? max : min, x, getHeight() - pad, paint);
    }
}
