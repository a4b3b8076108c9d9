/*
 * Lists the members of the team held by the host TeamActivity, and opens a member's profile on
 * tap. onCreateView reads the members from the activity and calls setupTeamList, which binds them
 * through TeamMemberAdapter and registers the click listener.
 */
package net.priviren;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.TeamMember;
import net.priviren.helper.TeamMemberAdapter;

public class TeamMemberFragment extends Fragment {

    private View rootView;
    private ListView teamList;
    private TeamMemberAdapter adapter;

    /**
     * Replaced by the activity's list in onCreateView. The click handler indexes into this field.
     */
    private List<TeamMember> members = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_team_member, container, false);

        // The cast fails unless the host is a TeamActivity.
        members = ((TeamActivity) getActivity()).getMembers();

        setupTeamList();

        return rootView;
    }

    private void setupTeamList(){
        try{
            teamList = rootView.findViewById(R.id.teamList);
            adapter = new TeamMemberAdapter(getActivity(), members);
            teamList.setAdapter(adapter);
            try{
                teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?>adapterView, View view, final int position, final long l) {

                        // The list has no header rows, so position maps straight onto the members
                        // list.
                        openProfile(members.get(position).getId());

                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openProfile(int userId){
        Intent openProfile = new Intent(getActivity(), ProfileActivity.class);
        // The user id is sent as a string extra under the key "id", so ProfileActivity receives
        // text rather than an int.
        openProfile.putExtra("id", Integer.toString(userId));
        startActivity(openProfile);
    }
}
