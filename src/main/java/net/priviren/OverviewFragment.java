/*
 * Fills the team overview layout from TeamInfo and TeamStats objects that the hosting activity
 * already holds; the fragment fetches nothing itself. onCreateView inflates the layout, reads both
 * objects from the host and binds them in setupViews. The host must have both objects ready before
 * the fragment's view is created; a null one makes the first access throw into the catch in
 * setupViews, leaving the views it would have filled empty.
 */
package net.priviren;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.priviren.helper.TeamInfo;
import net.priviren.helper.TeamStats;

/**
 * Shows the team's info and stats, taken from the hosting TeamActivity.
 */
public class OverviewFragment extends Fragment {

    /**
     * Kept so setupViews can look up child views after onCreateView has inflated the layout.
     */
    private View rootView;

    /**
     * Read once per view creation; the views show these values as they were then and are only
     * refilled when onCreateView runs again.
     */
    private TeamInfo teamInfo;
    private TeamStats teamStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_team_overview, container, false);
        // The host must be a TeamActivity, or these casts throw.
        teamInfo = ((TeamActivity) getActivity()).getTeamInfo();
        teamStats = ((TeamActivity) getActivity()).getTeamStats();
        setupViews();
        return rootView;
    }

    /**
     * All binding runs inside one try block; the first exception skips the rest and is printed.
     */
    private void setupViews() {
        SimpleDraweeView avatar = rootView.findViewById(R.id.teamAvatar);
        SimpleDraweeView country = rootView.findViewById(R.id.teamCountry);
        TextView name = rootView.findViewById(R.id.teamName);
        TextView tag = rootView.findViewById(R.id.teamTag);
        TextView slogan = rootView.findViewById(R.id.teamSlogan);
        TextView website = rootView.findViewById(R.id.teamWebsite);
        TextView foundDate = rootView.findViewById(R.id.teamFoundDate);
        TextView fans = rootView.findViewById(R.id.teamFans);
        TextView memberCount = rootView.findViewById(R.id.teamMemberCount);
        TextView kills = rootView.findViewById(R.id.teamKills);
        TextView deaths = rootView.findViewById(R.id.teamDeaths);
        TextView kdRatio = rootView.findViewById(R.id.teamKdRatio);
        TextView accuracy = rootView.findViewById(R.id.teamAccuracy);
        TextView headshots = rootView.findViewById(R.id.teamHeadshots);
        TextView mvps = rootView.findViewById(R.id.teamMvps);
        TextView avgKills = rootView.findViewById(R.id.teamAvgKills);
        TextView avgDeaths = rootView.findViewById(R.id.teamAvgDeaths);
        TextView avgMvps = rootView.findViewById(R.id.teamAvgMvps);

        try {
            avatar.setImageURI(Uri.parse(teamInfo.getAvatar()));
            name.setText(teamInfo.getName());
            tag.setText(teamInfo.getTag());
            slogan.setText(teamInfo.getSlogan());
            website.setText(teamInfo.getWebsite());
            foundDate.setText(teamInfo.getFoundDate());
            fans.setText(getString(R.string.fans_count, teamInfo.getFans()));
            memberCount.setText(getString(R.string.members_count, teamInfo.getMemberCount()));

            // Flag image only when a country code is set, e.g. "DE" gives ".../de.png"
            if (!teamInfo.getCountry().equals("")) {
                // This inner catch keeps a failure while setting the flag image from skipping the
                // stats bound after it.
                try {
                    country.setImageURI(Uri.parse("http://scoreboard.example/tpl/img/countries/small/" + teamInfo.getCountry().toLowerCase() + ".png"));
                } catch (Exception e) {
                    Log.w("setupFragment", "Country Image not found");
                }
            }

            kills.setText(teamStats.getTotalKills());
            deaths.setText(teamStats.getTotalDeaths());
            kdRatio.setText(teamStats.getKdRatio());
            // Accuracy and headshot values get a trailing " %", e.g. "47.5" is shown as "47.5 %";
            // the other stats are shown as returned.
            accuracy.setText(teamStats.getAccuracy() + " %");
            headshots.setText(teamStats.getHeadshotPercent() + " %");
            mvps.setText(teamStats.getTotalMvps());
            avgKills.setText(teamStats.getAvgKills());
            avgDeaths.setText(teamStats.getAvgDeaths());
            avgMvps.setText(teamStats.getAvgMvps());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
