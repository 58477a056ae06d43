// Stand-in for MPAndroidChart 2.x (not served by the registries here): a plain chart view. It keeps the data it is
// given, draws it with its x labels and value range, and shows the marker view over the entry that a touch picks.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float pad;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private T data;
    private String description = "Description";
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawMarkerViews = true;
    private MarkerView markerView;
    private Highlight highlighted;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        pad = 32 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Picks the entry at this x index (null picks none) and refreshes the marker view with it. */
    public void highlightValue(Highlight highlight) {
        highlighted = highlight;
        Entry e = highlight == null ? null : data.getDataSetByIndex(0).getEntryForXIndex(highlight.getXIndex());
        if (e == null) {
            highlighted = null;
        } else if (markerView != null) {
            markerView.refreshContent(e, highlight);
            markerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || count() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(new Highlight(indexAt(event.getX(), event.getY()), 0));
        }
        return true;
    }

    protected int count() {
        return data.getXVals().size();
    }

    protected float dataMax() {
        float max = 0;
        for (Entry e : data.getDataSetByIndex(0).getYVals()) max = Math.max(max, e.getVal());
        return max;
    }

    /** Where the value val lies along an axis from start (the axis' minimum) to end (its maximum). */
    protected float scale(float val, float start, float end) {
        float min = axisLeft.getAxisMinimum(0), max = axisLeft.getAxisMaximum(dataMax());
        return start + (val - min) / (max - min) * (end - start);
    }

    /** The x index nearest to a touch. */
    protected abstract int indexAt(float x, float y);

    /** The point of the entry at this x index, where the marker view goes. */
    protected abstract float[] pointOf(int index);

    protected abstract void drawData(Canvas canvas, DataSet<? extends Entry> set);

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground) canvas.drawColor(Color.rgb(240, 240, 240));
        paint.setColor(Color.BLACK);
        if (data == null) {
            canvas.drawText("No chart data available.", pad, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas, data.getDataSetByIndex(0));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawText(description, getWidth() - pad - paint.measureText(description), getHeight() - 4, paint);
        if (highlighted != null && markerView != null && drawMarkerViews) {
            float[] p = pointOf(highlighted.getXIndex());
            canvas.save();
            canvas.translate(p[0] + markerView.getXOffset(p[0]), p[1] + markerView.getYOffset(p[1]));
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    /** Draws a label centred on x, kept inside the view where the x axis avoids clipping. */
    protected void drawLabel(Canvas canvas, String label, float x, float y) {
        float w = paint.measureText(label), left = x - w / 2;
        if (xAxis.isAvoidFirstLastClippingEnabled()) left = Math.max(0, Math.min(left, getWidth() - w));
        canvas.drawText(label, left, y, paint);
    }

    protected List<String> xVals() {
        return data.getXVals();
    }
}
