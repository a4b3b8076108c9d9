/*
 * Shows one team, whose id arrives as a String extra "id", in two tabs backed by a ViewPager.
 * onCreate starts LoadTeamTask, which calls loadTeam on a background thread to fill teamInfo,
 * teamStats and members from one JSON response. Only after a load that produced teamInfo does
 * onPostExecute run setupTabs, so the pages are created after the data exists and can read it
 * through the public getters; otherwise the activity shows a toast and finishes. Tab and page
 * selection are kept in step by the tab listener methods and a page change listener, and the share
 * menu item works only once teamInfo is set.
 */
package net.priviren;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.ShareEvent;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.TeamInfo;
import net.priviren.helper.TeamMember;
import net.priviren.helper.TeamStats;
import net.priviren.helper.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamActivity extends AppCompatActivity implements ActionBar.TabListener {

    TeamPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private ActionBar actionBar;
    private ProgressBar progressBar;

    /**
     * Same view as viewPager, since both are found by R.id.pager; this one is set in onCreate so
     * LoadTeamTask can hide and show it before setupTabs runs.
     */
    private ViewPager pager;

    private TeamInfo teamInfo;
    private TeamStats teamStats;
    /**
     * loadTeam appends to this list and nothing in this class clears it.
     */
    private List<TeamMember> members = new ArrayList<TeamMember>();
    private int teamId;
    private boolean isLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        progressBar = findViewById(R.id.progressBarTeam);

        pager = findViewById(R.id.pager);

        actionBar = getSupportActionBar();
        actionBar.setSubtitle(getResources().getString(R.string.app_name));

        String teamIdStr = getIntent().getStringExtra("id");
        // Integer.valueOf throws if the extra is missing or not a whole number, so a caller must
        // always supply a numeric "id".
        teamId = Integer.valueOf(teamIdStr);

        // The task gets this activity so it can show a toast and call finish when the load fails.
        LoadTeamTask loadTask = new LoadTeamTask(this);
        loadTask.execute();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.team, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share && teamInfo != null) {
            Answers.getInstance().logShare(new ShareEvent()
                    .putContentType("Team")
                    .putContentId(teamInfo.getUrlName())
            );
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The link is built from the team's URL name, not from its numeric id.
            String shareBody = "Take a look at this team! http://scoreboard.example/team/" + teamInfo.getUrlName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharevia)));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab to page; the page change listener in setupTabs does the reverse, keeping the two in
        // step.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {


    }

    private void setupTabs() {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // getFragmentManager returns the platform FragmentManager, which matches this adapter's
        // android.app.Fragment pages.
        pagerAdapter = new TeamPagerAdapter(getFragmentManager());

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // on changing the page
                        // make respected tab selected
                        actionBar.setSelectedNavigationItem(position);
                    }
                });

        // One tab per adapter page, so two tabs, titled Overview and Member.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter.
            // Also specify this Activity object, which implements the
            // TabListener interface, as the callback (listener) for when
            // this tab is selected.
            actionBar.addTab(actionBar.newTab()
                    .setText(pagerAdapter.getPageTitle(i))
                    .setTabListener(this));
        }


    }

    /**
     * Shows the progress bar while loading. Afterwards it either builds the tabs or, when offline
     * or when no team could be read, shows a toast and finishes the activity.
     */
    public class LoadTeamTask extends AsyncTask<Void, Void, Void> {

        Activity activity;
        /**
         * Set only in doInBackground and read in onPostExecute, which runs after it on the main
         * thread.
         */
        boolean loaded;

        /**
         * constructor
         *
         * @param activity activity to finish when offline
         */
        public LoadTeamTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // The pager stays hidden until a successful load shows it and builds the tabs.
            pager.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                if (ApiClient.isOnline()) {

                    // loaded records only that the device was online. loadTeam catches its own
                    // parse errors, so teamInfo can still be null in onPostExecute.
                    loaded = true;

                    // The network request and JSON parsing run here, off the main thread.
                    loadTeam(teamId);

                } else {
                    loaded = false;
                    Log.w("LoadCurrentUser", "OFFLINE");

                }
            } catch (Exception e) {
                Log.e("LoadCurrentUser", "SyncEntries ERROR");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Both checks are needed: loaded alone is true even when the request or parse
                // failed.
                if (loaded && teamInfo != null) {
                    pager.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    getSupportActionBar().setTitle(teamInfo.getName());

                    Answers.getInstance().logContentView(new ContentViewEvent()
                            .putContentName(teamInfo.getName())
                            .putContentType("Team")
                            .putContentId(String.valueOf(teamId)));

                    setupTabs();
                } else {
                    // An online device with no parsed team gets the connection message; an offline
                    // one, where loaded is false, gets the offline message.
                    Toast.makeText(activity, getString(loaded ? R.string.connproblem : R.string.youreoffline), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } catch (Exception e) {
                Log.w("LoadCurrentUser", "onPostExecute Warning");
                e.printStackTrace();
            }
        }
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public TeamStats getTeamStats() {
        return teamStats;
    }

    public List<TeamMember> getMembers() {
        return members;
    }

    /**
     * Fills the fields in order: general info, then stats, then members. Any error is logged and
     * ends the parse with the earlier fields kept; for example, a bad "stats" object leaves
     * teamInfo set and teamStats null, and onPostExecute, which checks only teamInfo, still builds
     * the tabs.
     */
    private void loadTeam(int id) {
        String result = ApiClient.get("https://scoreboard.example/app/api/team?id=" + id);
        JSONObject json;

        try {
            // Create new JSON Object
            json = new JSONObject(result);
            // Read general team info
            JSONObject jsonG = json.getJSONObject("general");

            teamInfo = new TeamInfo(
                    id,
                    jsonG.getString("teamname"),
                    jsonG.getString("url_teamname"),
                    jsonG.getString("tag"),
                    jsonG.getString("slogan"),
                    jsonG.getString("website"),
                    jsonG.getString("avatar"),
                    jsonG.getString("founddate"),
                    jsonG.getString("country_code"),
                    jsonG.getInt("is_progamer"),
                    jsonG.getInt("fans"),
                    jsonG.getInt("member_count")
            );


            // Create new JSON Object
            JSONObject jsonS = json.getJSONObject("stats");

            // All stats, ratios and averages included, are read as strings, so a numeric JSON
            // value is taken in its text form.
            teamStats = new TeamStats (
                    jsonS.getString("total_kills"),
                    jsonS.getString("total_deaths"),
                    jsonS.getString("kdratio"),
                    jsonS.getString("accuracy"),
                    jsonS.getString("headshot_percent"),
                    jsonS.getString("total_mvps"),
                    jsonS.getString("avg_kills"),
                    jsonS.getString("avg_deaths"),
                    jsonS.getString("avg_mvps")
            );

            // Create new JSON Array
            JSONArray jsonM = json.getJSONArray("member");

            // Loop through JSON Array
            for (int i = 0; i < jsonM.length(); ++i) {

                // A bad entry stops the loop with the members before it already in the list.
                JSONObject memberJson = jsonM.getJSONObject(i);

                // Parse JSON to TeamMember
                members.add(new TeamMember(
                        memberJson.getInt("id"),
                        memberJson.getString("nickname"),
                        memberJson.getString("task"),
                        memberJson.getString("avatar")
                ));
            }

        } catch (Exception e) {
            Log.e("getTeamInfo", "Error Parsing Team Data");
            e.printStackTrace();
        }
    }

    /**
     * Fixed two-page adapter: position 0 is the overview and position 1 the member list.
     */
    public class TeamPagerAdapter extends FragmentPagerAdapter {

        public TeamPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, which getCount's value of 2 keeps from
            // being asked for.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new OverviewFragment();
                    break;

                case 1:
                    fragment = new TeamMemberFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Overview";
                case 1:
                    return "Member";
            }
            // Titles exist only for the two pages that getCount reports.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
