// Stand-in for the charting library's LineChart: keeps what it is given and draws it plainly, each
// set as straight segments, the x labels below, then the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private LineData data;
    private String description;
    private int descriptionColor;
    /**
     * Kept but never read in onDraw, so no grid background is drawn in this stub, unlike the
     * library, which fills one while this is on.
     */
    private boolean drawGridBackground = true;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) { this.data = data; }
    public LineData getData() { return data; }
    public void setDescription(String description) { this.description = description; }
    public String getDescription() { return description; }
    public void setDescriptionColor(int color) { this.descriptionColor = color; }
    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float dp = getResources().getDisplayMetrics().density;
        float pad = 8 * dp;
        float row = 18 * dp;
        paint.setTextSize(12 * dp);
        boolean hint = description != null && description.length() > 0;
        float left = pad;
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad - row * (hint ? 3 : 2);

        int count = data.getXVals().size();
        float largest = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                count = Math.max(count, e.getXIndex() + 1);
                largest = Math.max(largest, e.getVal());
            }
        }
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        // With no range set, this stub plots from 0 to the largest value, unlike the library,
        // which fits the range to the data and adds spacing.
        if (!(min < max)) {
            min = 0;
            max = largest > 0 ? largest : 1;
        }
        float step = count > 1 ? (right - left) / (count - 1) : 0;

        // Only straight segments are drawn here, with no circles, values, cubic curves, grid lines
        // or axis lines, all of which the library draws as configured.
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                float x = left + e.getXIndex() * step;
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        float textY = bottom + row;
        float lastEnd = -1;
        for (int i = 0; i < data.getXVals().size(); i++) {
            String label = data.getXVals().get(i);
            float w = paint.measureText(label);
            float x = Math.max(0, Math.min(getWidth() - w, left + i * step - w / 2));
            if (x <= lastEnd) continue;
            canvas.drawText(label, x, textY, paint);
            lastEnd = x + w + pad;
        }

        textY += row;
        float x = left;
        float box = 10 * dp;
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, textY - box, x + box, textY, paint);
            x += box + 4 * dp;
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, textY, paint);
            x += paint.measureText(set.getLabel()) + 2 * pad;
        }

        if (hint) {
            paint.setColor(descriptionColor);
            canvas.drawText(description, right - paint.measureText(description), textY + row, paint);
        }
    }
}
