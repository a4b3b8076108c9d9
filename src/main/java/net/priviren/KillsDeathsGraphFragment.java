/*
 * Draws kills and deaths as two line series over the graph entries held by the host
 * ProfileActivity. onCreateView inflates the shared graph layout, reads the entries from the
 * activity, and calls setupChart. setupChart maps each reading's position to an x index and styles
 * the chart, axes and legend. The left axis has no fixed range here, so it scales to the counts.
 * An exception is printed and ends the setup early.
 */
package net.priviren;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.GraphEntry;

public class KillsDeathsGraphFragment extends Fragment {

    private View rootView;

    private List<GraphEntry> readings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_graph, container, false);
        // Fails with ClassCastException unless the host is a ProfileActivity. The list must be
        // assigned before setupChart reads it.
        readings = ((ProfileActivity) getActivity()).getGraphEntries();
        setupChart();
        return rootView;

    }

    private void setupChart(){
        try {

            LineChart chart = rootView.findViewById(R.id.graphChart);
            ArrayList<String> labels = new ArrayList<>();
            // Adds one label per reading, so label i matches the points at x index i.
            for(int i = 0; i < readings.size(); i++){
                labels.add(readings.get(i).getLabel());
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            ArrayList<Entry> kills = new ArrayList<>();
            for(int i=0; i < readings.size(); i++){
                // The y value comes first and the x index second. For example, reading 0 with 12
                // kills becomes the point x=0, y=12.
                kills.add(new Entry(Float.valueOf(readings.get(i).getKills()), i));
                // Logs each index, and afterwards the total count, at verbose level.
                Log.v("Graph", String.valueOf(i));
            }
            Log.v("GraphSize", String.valueOf(readings.size()));
            // A lone reading is repeated at x index 1 with a second label, so that a line can be
            // drawn between two points.
            if(readings.size() == 1){
                labels.add(readings.get(0).getLabel());
                kills.add(new Entry(Float.valueOf(readings.get(0).getKills()), 1));
            }
            LineDataSet killsDataSet = new LineDataSet(kills, "Kills");
            killsDataSet.setDrawCircles(false);
            killsDataSet.setDrawCubic(true);
            killsDataSet.setColor(getResources().getColor(R.color.graphKills));
            killsDataSet.setLineWidth(3);
            killsDataSet.setDrawValues(false);
            dataSets.add(killsDataSet);

            ArrayList<Entry> deaths = new ArrayList<>();
            for(int i=0; i < readings.size(); i++){
                deaths.add(new Entry(Float.valueOf(readings.get(i).getDeaths()), i));
            }
            if(readings.size() == 1){
                // The deaths series gets the same padding so its length matches the labels. No
                // label is added here because the kills step already added it.
                deaths.add(new Entry(Float.valueOf(readings.get(0).getDeaths()), 1));
            }
            LineDataSet deathsDataSet = new LineDataSet(deaths, "Deaths");
            deathsDataSet.setDrawCircles(false);
            deathsDataSet.setDrawCubic(true);
            deathsDataSet.setColor(getResources().getColor(R.color.graphDeaths));
            deathsDataSet.setLineWidth(3);
            deathsDataSet.setDrawValues(false);
            dataSets.add(deathsDataSet);

            LineData data = new LineData(labels, dataSets);

            chart.setData(data);

            // Shows a hint as the description when there are fewer than five readings, and clears
            // it otherwise.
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
            rightAxis.setEnabled(false);

            // There are no min or max calls, unlike the accuracy chart, so the axis range follows
            // the kill and death values.
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setTextColor(getResources().getColor(R.color.white));

            Legend l = chart.getLegend();
            l.setTextColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            // The error is only printed, and the view is still returned.
            e.printStackTrace();
        }
    }
}
