// Stand-in for the charting library's ILineDataSet: the type of a line set in LineData.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
