// Stand-in for the charting library's ILineDataSet: the type of a line set in LineData.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();
    String getLabel();
    int getColor();
    float getLineWidth();
}
