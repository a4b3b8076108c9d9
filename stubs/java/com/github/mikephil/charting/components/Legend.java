// Stand-in for the charting library's Legend: keeps its text colour for the chart to draw with.
package com.github.mikephil.charting.components;

public class Legend {

    private int textColor;

    public void setTextColor(int color) { this.textColor = color; }
    public int getTextColor() { return textColor; }
}
