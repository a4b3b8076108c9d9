/*
 * Draws a line chart of accuracy, headshots and wins from the graph entries held by the host
 * ProfileActivity. onCreateView inflates the graph layout, reads the entries from the activity
 * once, and then calls setupChart. setupChart turns each reading's list position into an x index,
 * builds three styled data sets from it, and pins the left axis to a percentage range. Any
 * exception during setup is printed and stops the rest of the chart styling.
 */
package net.priviren;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.GraphEntry;

public class AccuracyGraphFragment extends Fragment {

    private View rootView;

    /**
     * Set in onCreateView from the host activity, and read only by setupChart. The position of
     * each entry in this list becomes its x index on the chart.
     */
    private List<GraphEntry> readings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_graph, container, false);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // readings must be assigned before setupChart runs, because setupChart reads it straight
        // away.
        readings = ((ProfileActivity) getActivity()).getGraphEntries();
        setupChart();
        return rootView;

    }

    private void setupChart(){
        try {

            LineChart chart = rootView.findViewById(R.id.graphChart);
            ArrayList<String> labels = new ArrayList<>();
            // Adds one x-axis label per reading, in list order, so label i lines up with the
            // points at x index i in every data set.
            for(int i = 0; i < readings.size(); i++){
                labels.add(readings.get(i).getLabel());
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            ArrayList<Entry> accuracy = new ArrayList<>();
            for(int i=0; i < readings.size(); i++){
                // Entry takes the y value first and the x index second. For example, a reading at
                // position 2 with accuracy 45 becomes the point x=2, y=45.
                accuracy.add(new Entry(Float.valueOf(readings.get(i).getAccuracy()), i));
            }
            // A single reading would give a single point and no line, so it is repeated at x index
            // 1 with a second label, which draws a flat two-point line. Each series below repeats
            // this step so that all of them match the label count.
            if(readings.size() == 1){
                labels.add(readings.get(0).getLabel());
                accuracy.add(new Entry(Float.valueOf(readings.get(0).getAccuracy()), 1));
            }
            // Point circles and value labels are switched off and the line is drawn as a smooth
            // cubic curve. The same style is applied to every series, and only the color resource
            // differs.
            LineDataSet accuracyDataSet = new LineDataSet(accuracy, "Accuracy");
            accuracyDataSet.setDrawCircles(false);
            accuracyDataSet.setDrawCubic(true);
            accuracyDataSet.setColor(getResources().getColor(R.color.graphAccuracy));
            accuracyDataSet.setLineWidth(3);
            accuracyDataSet.setDrawValues(false);
            dataSets.add(accuracyDataSet);

            ArrayList<Entry> headshots = new ArrayList<>();
            for(int i=0; i < readings.size(); i++){
                headshots.add(new Entry(Float.valueOf(readings.get(i).getHeadshots()), i));
            }
            if(readings.size() == 1){
                headshots.add(new Entry(Float.valueOf(readings.get(0).getHeadshots()), 1));
            }
            LineDataSet headshotsDataSet = new LineDataSet(headshots, "Headshots");
            headshotsDataSet.setDrawCircles(false);
            headshotsDataSet.setDrawCubic(true);
            headshotsDataSet.setColor(getResources().getColor(R.color.graphHeadshots));
            headshotsDataSet.setLineWidth(3);
            headshotsDataSet.setDrawValues(false);
            dataSets.add(headshotsDataSet);

            ArrayList<Entry> wins = new ArrayList<>();
            for(int i=0; i < readings.size(); i++){
                wins.add(new Entry(Float.valueOf(readings.get(i).getWins()), i));
            }
            if(readings.size() == 1){
                wins.add(new Entry(Float.valueOf(readings.get(0).getWins()), 1));
            }
            LineDataSet winsDataSet = new LineDataSet(wins, "Wins");
            winsDataSet.setDrawCircles(false);
            winsDataSet.setDrawCubic(true);
            winsDataSet.setColor(getResources().getColor(R.color.graphWins));
            winsDataSet.setLineWidth(3);
            winsDataSet.setDrawValues(false);
            dataSets.add(winsDataSet);

            // Pairs the x labels with all three series. The single-reading padding above keeps the
            // label list and each series the same length.
            LineData data = new LineData(labels, dataSets);

            chart.setData(data);

            // With fewer than five readings, the chart description shows a hint. Otherwise it is
            // set to an empty string so that no text appears.
            if(readings.size() < 5){
                chart.setDescription("You need more readins to provide a good graph!");
            } else {
                chart.setDescription("");
            }
            chart.setDescriptionColor(getResources().getColor(R.color.white));
            chart.setDrawGridBackground(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextColor(getResources().getColor(R.color.white));

            YAxis rightAxis = chart.getAxisRight();
            // Only the left axis shows values.
            rightAxis.setEnabled(false);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            // The left axis is fixed to 0..100 and formatted as percentages, so all three series
            // are read on the same percent scale. A value above 100 falls outside the drawn range.
            leftAxis.setAxisMaxValue(100f);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setDrawAxisLine(false);
            leftAxis.calcMinMax(0, 100f);
            leftAxis.setValueFormatter(new PercentFormatter());
            leftAxis.setTextColor(getResources().getColor(R.color.white));

            Legend l = chart.getLegend();
            l.setTextColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            // The error is only printed, and onCreateView still returns the inflated view.
            e.printStackTrace();
        }
    }
}
