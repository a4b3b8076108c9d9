// Stand-in for the charting library's Legend: keeps its text colour, draws nothing.
package com.github.mikephil.charting.components;

public class Legend {

    private int textColor;

    public void setTextColor(int color) { this.textColor = color; }
}
