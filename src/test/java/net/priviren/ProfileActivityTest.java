package net.priviren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends StandInTest {

    /**
     * Stores "1001" as the signed-in id in the default shared preferences; commit() writes it
     * before the activity under test starts.
     */
    private static void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("id", "1001").commit();
    }

    private static ProfileActivity load(Intent i) throws Exception {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, i).setup().get();
        // The six tabs appear only after the profile has loaded, so every page helper below relies
        // on this wait.
        waitFor(() -> a.getSupportActionBar().getTabCount() == 6);
        return a;
    }

    private static Intent intent(String id) {
        // A MainActivity is set up before each profile so the profile starts after the app's main
        // screen has run, as it would on a device.
        Robolectric.buildActivity(MainActivity.class).setup();
        return new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("id", id);
    }

    /**
     * Returns the view of the first android.app.Fragment of class c in the activity's manager.
     * Jumping with smoothScroll false lets the adapter add that page and its neighbours at once.
     */
    private static View page(ProfileActivity a, int i, Class<?> c) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(i, false);
        for (Fragment f : a.getFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        // No fragment of that class was added, for example because the page index and class do not
        // match.
        throw new AssertionError(c.getName());
    }

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String row(View page, int list, int i) {
        ListView l = page.findViewById(list);
        // A null convertView makes the adapter inflate a fresh row, which texts() then flattens.
        return texts(l.getAdapter().getView(i, null, l));
    }

    /**
     * Flattens a LineChart to its x labels followed by each data set's label and index=value
     * pairs. For example, "[Dec 14, Dec 15, Dec 16] Kills 0=40.0 1=52.0 2=47.0 Deaths ...". Values
     * are floats, so they print as "40.0".
     */
    private static String chart(View page) {
        LineData d = ((LineChart) page.findViewById(R.id.graphChart)).getData();
        StringBuilder sb = new StringBuilder(d.getXVals().toString());
        for (ILineDataSet s : d.getDataSets()) {
            sb.append(' ').append(s.getLabel());
            for (Entry e : s.getEntries()) sb.append(' ').append(e.getXIndex()).append('=').append(e.getVal());
        }
        return sb.toString();
    }

    private static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    @Test
    public void ownProfileFromLastPlayers() throws Exception {
        signIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = m.findViewById(R.id.lastUserList);
        // Waits for more than one row so the list has loaded before row 0 is tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1001", i.getStringExtra("id"));
        ProfileActivity a = load(i);
        ActionBar bar = a.getSupportActionBar();
        StringBuilder tabs = new StringBuilder();
        for (int n = 0; n < 6; n++) tabs.append(bar.getTabAt(n).getText()).append(n < 5 ? "," : "");
        assertEquals("Overview,Accuracy,Kills/Deaths,Maps,Weapons,Teams", tabs.toString());
        assertEquals("Kestrel", bar.getTitle());
        View o = page(a, 0, ProfileOverviewFragment.class);
        // Each of the twelve overview fields is followed by ";", so the expected string also ends
        // with ";".
        String got = "";
        for (int id : new int[]{R.id.profileUsername, R.id.profileAlsoknown, R.id.overviewCsgoStatsRatio, R.id.overviewKills,
                R.id.overviewDeaths, R.id.overviewKdratio, R.id.overviewHeadshots, R.id.overviewAccuracy,
                R.id.overviewTotalRounds, R.id.overviewTotalMVPs, R.id.overviewWins, R.id.overviewBombs}) got += t(o, id) + ";";
        assertEquals("Kestrel;Jonas Albrecht;1.31;1200;950;1.26;45 % (540);21 %;2400;180;53 % (640);80 / 30;", got);
        assertEquals(View.VISIBLE, vis(o, R.id.badgeSteamSignIn));
        assertEquals(View.VISIBLE, vis(o, R.id.badgeProGamer));
        // With a signed-in user viewing their own profile, tapping the rank opens a web page
        // instead of showing a toast.
        o.findViewById(R.id.profileRank).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://scoreboard.example/steambot/", i.getDataString());
    }

    @Test
    public void pagesOfFullProfile() throws Exception {
        // No signIn() here, so this checks that every page fills from the intent's id alone.
        ProfileActivity a = load(intent("1001"));
        assertEquals("[Dec 14, Dec 15, Dec 16] Accuracy 0=20.0 1=22.0 2=21.0 Headshots 0=18.0 1=25.0 2=21.0 Wins 0=9.0 1=12.0 2=11.0",
                chart(page(a, 1, AccuracyGraphFragment.class)));
        assertEquals("[Dec 14, Dec 15, Dec 16] Kills 0=40.0 1=52.0 2=47.0 Deaths 0=31.0 1=38.0 2=35.0",
                chart(page(a, 2, KillsDeathsGraphFragment.class)));
        View maps = page(a, 3, MapStatsFragment.class);
        assertEquals("harbor | Rounds | Wins | 820 | 450 | 55 %", row(maps, R.id.mapList, 0));
        assertEquals("quarry | Rounds | Wins | 610 | 290 | 48 %", row(maps, R.id.mapList, 1));
        View weapons = page(a, 4, WeaponStatsFragment.class);
        assertEquals("AK47 | Kills | Hits | Shots | Accuracy | 610 | 2900 | 12800 | 23 %", row(weapons, R.id.weaponList, 0));
        assertEquals("CARBINE | Kills | Hits | Shots | Accuracy | 330 | 1700 | 8600 | 20 %", row(weapons, R.id.weaponList, 1));
        View teams = page(a, 5, ProfileTeamsFragment.class);
        ListView l = teams.findViewById(R.id.teamList);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("Copper Lynx | CLX", row(teams, R.id.teamList, 0));
        // Tapping the only team opens TeamActivity with that team's id, 501.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("501", i.getStringExtra("id"));
    }

    @Test
    public void othersProfileWithOneReadingAndNoTeams() throws Exception {
        signIn();
        ProfileActivity a = load(intent("1002"));
        assertEquals("Marrow", a.getSupportActionBar().getTitle());
        View o = page(a, 0, ProfileOverviewFragment.class);
        assertEquals(View.GONE, vis(o, R.id.badgeSteamSignIn));
        assertEquals(View.GONE, vis(o, R.id.badgeProGamer));
        o.findViewById(R.id.profileRank).performClick();
        // Viewing another player's profile while signed in: tapping the rank shows it as a toast
        // and starts nothing.
        assertEquals("Bronze Recruit", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // With one reading, the expected chart repeats it as two points under the same label,
        // indices 0 and 1.
        assertEquals("[Dec 16, Dec 16] Accuracy 0=17.0 1=17.0 Headshots 0=5.0 1=5.0 Wins 0=3.0 1=3.0",
                chart(page(a, 1, AccuracyGraphFragment.class)));
        assertEquals("[Dec 16, Dec 16] Kills 0=18.0 1=18.0 Deaths 0=21.0 1=21.0",
                chart(page(a, 2, KillsDeathsGraphFragment.class)));
        View teams = page(a, 5, ProfileTeamsFragment.class);
        assertEquals(View.VISIBLE, vis(teams, R.id.teamNoTeams));
        // With no teams, the "no teams" view is shown and the list never gets an adapter.
        assertEquals(null, ((ListView) teams.findViewById(R.id.teamList)).getAdapter());
    }

    @Test
    public void offlineToastsAndFinishes() throws Exception {
        Intent i = intent("1001");
        // The network is removed only after intent() has run MainActivity with a connection, so
        // only the profile starts offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, i).setup().get();
        waitFor(a::isFinishing);
        assertEquals("You're offline.", ShadowToast.getTextOfLatestToast());
        // The activity finishes before adding any tab.
        assertEquals(0, a.getSupportActionBar().getTabCount());
    }

    @Test
    public void unreadableProfileToastsAndFinishes() throws Exception {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class, intent("9999")).setup().get();
        waitFor(a::isFinishing);
        assertEquals("There is a problem with your connection.", ShadowToast.getTextOfLatestToast());
    }
}
