// Stand-in for the charting library's YAxis: keeps its settings and the range the chart plots in.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class YAxis {

    /**
     * These settings are only stored, and this stub's chart draws no Y axis, whereas the library
     * draws the axis labels and lines by them.
     */
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int textColor;
    private float axisMinimum;
    private float axisMaximum;
    private PercentFormatter valueFormatter;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }
    public void setTextColor(int color) { this.textColor = color; }
    public void setAxisMaxValue(float max) { this.axisMaximum = max; }
    public void setAxisMinValue(float min) { this.axisMinimum = min; }
    public void setValueFormatter(PercentFormatter formatter) { this.valueFormatter = formatter; }

    public float getAxisMinimum() { return axisMinimum; }
    public float getAxisMaximum() { return axisMaximum; }

    public void calcMinMax(float dataMin, float dataMax) {
        axisMinimum = dataMin;
        axisMaximum = dataMax;
    }
}
