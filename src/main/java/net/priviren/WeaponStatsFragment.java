/*
 * Shows the host ProfileActivity's weapon statistics in a ListView with a footer row that cannot
 * be selected. onCreateView inflates the layout, attaches the footer, takes the list from the
 * activity, and binds it through WeaponAdapter.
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

import net.priviren.helper.WeaponAdapter;
import net.priviren.helper.WeaponStat;

public class WeaponStatsFragment extends Fragment {
    private View rootView;
    private ListView weaponList;
    private WeaponAdapter adapter;

    /**
     * Starts empty and is replaced by the activity's list before setupAdapter runs.
     */
    private List<WeaponStat> weapons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_weaponstats, container, false);

        weaponList = rootView.findViewById(R.id.weaponList);

        // Inflated without a parent, and only the inner RelativeLayout is used as the footer.
        RelativeLayout footer = inflater.inflate(R.layout.weapons_footer, null).findViewById(R.id.weapons_footer_layout);
        // The footer is added before the adapter is set. Passing false makes the footer row not
        // selectable.
        weaponList.addFooterView(footer, null, false);

        weapons = ((ProfileActivity) getActivity()).getWeaponStats();

        setupAdapter();

        return rootView;

    }

    private void setupAdapter() {
        try {
            // Looks up the same list view again. It already carries the footer added in
            // onCreateView.
            weaponList = rootView.findViewById(R.id.weaponList);
            adapter = new WeaponAdapter(getActivity(), weapons);
            weaponList.setAdapter(adapter);
        } catch (Exception e) {
            // A failure is only printed, which leaves the list without an adapter.
            e.printStackTrace();
        }
    }
}
