// Stand-in for the charting library's XAxis: keeps its settings; the chart draws its labels.
package com.github.mikephil.charting.components;

public class XAxis {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int textColor;

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }
    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
}
