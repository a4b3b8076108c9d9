/*
 * Shows the teams of the host ProfileActivity's profile in a list, or a no-teams frame when there
 * are none. onCreateView reads the list from the activity and calls setupTeamList. Tapping a row
 * starts TeamActivity with that team's id.
 */
package net.priviren;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.TeamListAdapter;
import net.priviren.helper.TeamListItem;

public class ProfileTeamsFragment extends Fragment {

    private View rootView;
    private ListView teamList;
    private TeamListAdapter adapter;

    /**
     * Replaced by the activity's list in onCreateView. The click listener indexes into this field.
     */
    private List<TeamListItem> teams = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_teams, container, false);

        teams = ((ProfileActivity) getActivity()).getTeams();

        setupTeamList();

        return rootView;

    }

    private void setupTeamList(){
        // Show the no-teams view if the list is empty, otherwise the team list
        if (teams.size() == 0) {

            // Only the no-teams frame is made visible here. The list view is left as the layout
            // defines it and gets no adapter.
            FrameLayout noteams = rootView.findViewById(R.id.teamNoTeams);
            noteams.setVisibility(View.VISIBLE);

        } else {
            try{
                teamList = rootView.findViewById(R.id.teamList);
                adapter = new TeamListAdapter(getActivity(), teams);
                teamList.setAdapter(adapter);
                try{
                    teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?>adapterView, View view, final int position, final long l) {

                            // position indexes teams directly. This works because the list has no
                            // header or footer rows that would shift the positions.
                            openTeam(teams.get(position).getId());

                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void openTeam(int teamId) {
        // Display the team
        Intent openTeam = new Intent(getActivity(), TeamActivity.class);
        // The id is sent as a string extra under the key "id", for example 42 becomes "42".
        openTeam.putExtra("id", Integer.toString(teamId));
        startActivity(openTeam);
    }
}
