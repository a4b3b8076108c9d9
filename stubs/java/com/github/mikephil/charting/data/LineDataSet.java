// Stand-in for the charting library's LineDataSet: keeps its entries, label and style settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    /**
     * The circle, cubic and value flags are only stored, and this stub's chart never reads them,
     * unlike the library, which draws by them.
     */
    private boolean drawCircles = true;
    private boolean drawCubic;
    private boolean drawValues = true;
    private int color;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public float getLineWidth() { return lineWidth; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }
    public void setDrawCubic(boolean enabled) { this.drawCubic = enabled; }
    public void setColor(int color) { this.color = color; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
}
