/*
 * Loads one player's profile from the API and presents it as six swipeable pages mirrored by
 * action-bar tabs. LoadProfileTask runs loadProfile on a background thread, which parses the JSON
 * into this activity's fields, and those fields are exposed through public getters. setupTabs
 * links tabs and pager both ways: selecting a tab moves the pager and swiping selects the tab.
 * onPostExecute calls setupTabs only after a profile was read, so the adapter creates no page
 * before the data is in place.
 */
package net.priviren;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.ApiClient;
import net.priviren.helper.GraphEntry;
import net.priviren.helper.MapStatItem;
import net.priviren.helper.OverallStats;
import net.priviren.helper.ProfileInfo;
import net.priviren.helper.TeamListItem;
import net.priviren.helper.WeaponStat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one player in six tabs. The profile is fetched once from onCreate; tabs and pages are set
 * up only after that fetch ends, as in TeamActivity.
 */
public class ProfileActivity extends AppCompatActivity implements ActionBar.TabListener {

    /**
     * Both stay null until setupTabs runs; onTabSelected uses viewPager, which is safe because
     * tabs are only added after it is set.
     */
    ProfilePagerAdapter pagerAdapter;
    ViewPager viewPager;
    private ActionBar actionBar;
    private ProgressBar progressBar;
    /**
     * Looked up from R.id.pager like viewPager, so both refer to the same view once setupTabs has
     * run; this one is used for showing and hiding during the load.
     */
    private ViewPager pager;

    private ProfileInfo userInfo;
    private OverallStats overallStats;
    /**
     * The lists start empty and loadProfile only appends to them, so running the load twice in one
     * activity would list every entry twice.
     */
    private List<GraphEntry> graphEntries = new ArrayList<GraphEntry>();
    private List<MapStatItem> mapStats = new ArrayList<MapStatItem>();
    private List<WeaponStat> weaponStats = new ArrayList<WeaponStat>();
    private List<TeamListItem> teams = new ArrayList<TeamListItem>();
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        progressBar = findViewById(R.id.progressBarProfile);

        pager = findViewById(R.id.pager);

        // The theme must supply an action bar; a null result here makes the next call throw.
        actionBar = getSupportActionBar();
        actionBar.setSubtitle(getResources().getString(R.string.app_name));

        // The caller passes the user id as a decimal string extra named "id".
        userId = Integer.valueOf(getIntent().getStringExtra("id"));

        // The task keeps this activity so onPostExecute can show a toast on it and finish it.
        new LoadProfileTask(this).execute();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab positions equal page positions because setupTabs adds one tab per adapter page in
        // order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    private void setupTabs() {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        pagerAdapter = new ProfilePagerAdapter(getFragmentManager());

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the selected tab in step with swipes; onTabSelected covers the opposite direction.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // One tab per page, titled from getPageTitle, e.g. position 2 gives the "Kills/Deaths"
        // tab.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab()
                    .setText(pagerAdapter.getPageTitle(i))
                    .setTabListener(this));
        }
    }

    /**
     * Shows the progress bar while loading. Afterwards it either builds the tabs or, when offline
     * or when no profile could be read, shows a toast and finishes the activity.
     */
    public class LoadProfileTask extends AsyncTask<Void, Void, Void> {

        Activity activity;
        /**
         * True once a network was found, even if the request or parse then failed; onPostExecute
         * uses it to tell being offline apart from a failed load.
         */
        boolean loaded;

        public LoadProfileTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // The pager stays hidden and the spinner shown until onPostExecute decides between
            // showing the tabs and closing.
            progressBar.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (ApiClient.isOnline()) {
                    // Set before the request, so it marks that a network was present, not that the
                    // profile was read.
                    loaded = true;
                    loadProfile(userId);
                } else {
                    loaded = false;
                    Log.w("LoadProfile", "OFFLINE");
                }
            } catch (Exception e) {
                Log.e("LoadProfile", "SyncEntries ERROR");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // userInfo is the first object loadProfile builds, so it stays null when the
                // request or the top-level fields fail; a later parse error can still leave
                // overallStats null or the lists partly filled.
                if (loaded && userInfo != null) {
                    pager.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    getSupportActionBar().setTitle(userInfo.getUsername());

                    setupTabs();
                } else {
                    // With loaded true a network was there but no profile was read, so connproblem
                    // is shown; with loaded false the device was offline and youreoffline is
                    // shown.
                    Toast.makeText(activity, getString(loaded ? R.string.connproblem : R.string.youreoffline), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } catch (Exception e) {
                Log.w("LoadProfile", "onPostExecute Warning");
                e.printStackTrace();
            }
        }
    }

    public ProfileInfo getUserInfo() {
        return userInfo;
    }

    public OverallStats getOverallStats() {
        return overallStats;
    }

    public List<GraphEntry> getGraphEntries() {
        return graphEntries;
    }

    public List<MapStatItem> getMapStats() {
        return mapStats;
    }

    public List<WeaponStat> getWeaponStats() {
        return weaponStats;
    }

    public List<TeamListItem> getTeams() {
        return teams;
    }

    /**
     * Runs on the background thread. A parse error keeps what was read before it.
     */
    private void loadProfile(int id) {
        // get returns null on any request failure; a null body makes the JSONObject constructor
        // below throw into the catch, leaving every field unchanged.
        String result = ApiClient.get("https://scoreboard.example/app/api/user?id=" + id);

        try {
            JSONObject json = new JSONObject(result);

            // The id comes from the request argument, not from the response.
            userInfo = new ProfileInfo(
                    id,
                    json.getString("nickname"),
                    json.getString("realname"),
                    json.getString("steam_profile_name"),
                    json.getString("avatar"),
                    json.getString("country_code"),
                    json.getInt("steam_signin"),
                    json.getInt("is_progamer"),
                    json.getInt("readintimestamp"),
                    json.getString("trend"),
                    json.getString("rank_name"),
                    json.getString("rank_image")
            );

            JSONObject jsonS = json.getJSONObject("stats");
            overallStats = new OverallStats(
                    jsonS.getString("kills"),
                    jsonS.getString("deaths"),
                    jsonS.getString("headshots"),
                    jsonS.getString("headshot_percent"),
                    jsonS.getString("accuracy"),
                    jsonS.getString("kdratio"),
                    jsonS.getString("stats_ratio"),
                    jsonS.getString("total_rounds"),
                    jsonS.getString("total_mvps"),
                    jsonS.getString("wins"),
                    jsonS.getString("win_percent"),
                    jsonS.getString("bombs_planted"),
                    jsonS.getString("bombs_defused")
            );

            JSONArray jsonG = json.getJSONArray("graph");
            // Entries keep the API's order. Sections are read graph, maps, weapons, teams, so a
            // bad graph entry also leaves maps, weapons and teams empty.
            for (int i = 0; i < jsonG.length(); ++i) {
                JSONObject g = jsonG.getJSONObject(i);
                graphEntries.add(new GraphEntry(
                        g.getString("label"),
                        g.getString("kills"),
                        g.getString("deaths"),
                        g.getString("accuracy"),
                        g.getString("headshots"),
                        g.getString("wins")
                ));
            }

            JSONArray jsonM = json.getJSONArray("maps");
            for (int i = 0; i < jsonM.length(); ++i) {
                JSONObject m = jsonM.getJSONObject(i);
                mapStats.add(new MapStatItem(
                        m.getString("name"),
                        m.getString("image"),
                        m.getString("rounds"),
                        m.getString("wins"),
                        m.getString("win_percent")
                ));
            }

            JSONArray jsonW = json.getJSONArray("weapons");
            for (int i = 0; i < jsonW.length(); ++i) {
                JSONObject w = jsonW.getJSONObject(i);
                weaponStats.add(new WeaponStat(
                        w.getString("name"),
                        w.getString("image"),
                        w.getString("kills"),
                        w.getString("hits"),
                        w.getString("shots"),
                        w.getString("accuracy")
                ));
            }

            JSONArray jsonT = json.getJSONArray("teams");
            for (int i = 0; i < jsonT.length(); ++i) {
                JSONObject t = jsonT.getJSONObject(i);
                teams.add(new TeamListItem(
                        t.getInt("id"),
                        t.getString("teamname"),
                        t.getString("tag"),
                        t.getString("avatar")
                ));
            }

        } catch (Exception e) {
            Log.e("loadProfile", "Error Parsing Profile Data");
            e.printStackTrace();
        }
    }

    /**
     * Six fixed pages. Positions in getItem, getPageTitle and getCount must agree.
     */
    public class ProfilePagerAdapter extends FragmentPagerAdapter {

        public ProfilePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // so each page is built once and then reused.
            switch (position) {
                case 0:
                    return new ProfileOverviewFragment();
                case 1:
                    return new AccuracyGraphFragment();
                case 2:
                    return new KillsDeathsGraphFragment();
                case 3:
                    return new MapStatsFragment();
                case 4:
                    return new WeaponStatsFragment();
                case 5:
                    return new ProfileTeamsFragment();
            }
            // Reached only for positions outside 0 to 5, which getCount keeps the pager from
            // asking for.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed text, not string resources, and are also used by setupTabs as tab
            // labels.
            switch (position) {
                case 0:
                    return "Overview";
                case 1:
                    return "Accuracy";
                case 2:
                    return "Kills/Deaths";
                case 3:
                    return "Maps";
                case 4:
                    return "Weapons";
                case 5:
                    return "Teams";
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and getPageTitle; setupTabs also uses it
            // to count the tabs it adds.
            return 6;
        }
    }
}
