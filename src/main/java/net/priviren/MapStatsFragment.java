/*
 * Shows the host ProfileActivity's map statistics in a ListView with a footer row. onCreateView
 * inflates the layout, attaches the footer, takes the list from the activity, and binds it through
 * MapStatsAdapter.
 */
package net.priviren;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.MapStatItem;
import net.priviren.helper.MapStatsAdapter;

public class MapStatsFragment extends Fragment {

    private View rootView;
    private ListView mapList;
    private MapStatsAdapter adapter;

    /**
     * Starts empty and is replaced by the activity's list in onCreateView, before setupAdapter
     * uses it.
     */
    private List<MapStatItem> maps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_mapstats, container, false);

        mapList = rootView.findViewById(R.id.mapList);

        // The footer layout is inflated without a parent, and only the RelativeLayout found inside
        // it is used as the footer view.
        RelativeLayout footer = inflater.inflate(R.layout.maps_footer, null).findViewById(R.id.maps_footer_layout);
        // The footer is added before setAdapter runs. Passing false makes the footer row not
        // selectable.
        mapList.addFooterView(footer, null, false);

        maps = ((ProfileActivity) getActivity()).getMapStats();

        setupAdapter();

        return rootView;

    }

    private void setupAdapter() {
        try {
            adapter = new MapStatsAdapter(getActivity(), maps);
            mapList.setAdapter(adapter);
        } catch (Exception e) {
            // A failure is only printed, which leaves the list without an adapter.
            e.printStackTrace();
        }
    }
}
