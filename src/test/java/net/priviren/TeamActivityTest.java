package net.priviren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import net.priviren.stub.StandInWebsite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest extends StandInTest {

    /**
     * Set by proTeams(); tap() reads started activities from it, so proTeams() must run first.
     */
    private MainActivity main;

    private RecyclerView proTeams() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Selects the drawer item directly rather than opening the drawer and tapping it.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_progamer));
        // Waits for the fragment's view; the adapter comes later, once the load completes.
        waitFor(() -> main.findViewById(R.id.rvProgamerTeams) != null);
        return main.findViewById(R.id.rvProgamerTeams);
    }

    private RecyclerView loadedProTeams() throws Exception {
        RecyclerView rv = proTeams();
        waitFor(() -> rv.getAdapter() != null);
        // RecyclerView creates child views only during layout, so without this getChildAt returns
        // null. A 1080x1920 frame is tall enough for both rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private Intent tap(RecyclerView rv, int row) {
        rv.getChildAt(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private TeamActivity team(Intent intent) throws Exception {
        TeamActivity a = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        // Two tabs, Overview and Member, mean the team has loaded.
        waitFor(() -> a.getSupportActionBar().getTabCount() == 2);
        return a;
    }

    @Test
    public void proTeamsListOpensTeams() throws Exception {
        RecyclerView rv = loadedProTeams();
        assertEquals(2, rv.getChildCount());
        assertEquals("Copper Lynx | CLX | 1240 fans | 2 members", texts(rv.getChildAt(0)));
        assertEquals("Night Orchard | NOR | 860 fans | 1 members", texts(rv.getChildAt(1)));
        for (int row = 0; row < 2; row++) {
            Intent open = tap(rv, row);
            assertEquals(TeamActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(row == 0 ? "501" : "502", open.getStringExtra("id"));
        }
        // Detaching and reattaching the fragment rebuilds its view; the new RecyclerView must get
        // an adapter with both teams again.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        RecyclerView again = main.findViewById(R.id.rvProgamerTeams);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void teamOverviewMembersAndShare() throws Exception {
        TeamActivity a = team(tap(loadedProTeams(), 0));
        ActionBar bar = a.getSupportActionBar();
        assertEquals("Copper Lynx", bar.getTitle());
        assertEquals("Overview", bar.getTabAt(0).getText());
        assertEquals("Member", bar.getTabAt(1).getText());
        // The tabs can appear before either page has created its view, so this waits for both.
        waitFor(() -> a.findViewById(R.id.teamName) != null && a.findViewById(R.id.teamList) != null);
        // Three parents above teamName is the overview's container, so the whole overview is
        // flattened at once.
        assertEquals("Copper Lynx | CLX | Quiet paws, loud rounds | http://copper-lynx.example | Founded | 2019-03-02"
                + " | 1240 fans | 2 members | Kills | 1510 | Deaths | 1305 | K/D ratio | 1.16 | Accuracy | 20 % | Headshots"
                + " | 41 % | MVPs | 205 | Kills per match | 755 | Deaths per match | 652 | MVPs per match | 102",
                texts((View) a.findViewById(R.id.teamName).getParent().getParent().getParent()));

        ListView list = a.findViewById(R.id.teamList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kestrel | Captain", texts(list.getAdapter().getView(0, null, list)));
        assertEquals("Marrow | Support", texts(list.getAdapter().getView(1, null, list)));
        // Position 1 is the second member, Marrow, whose profile id is 1002.
        list.performItemClick(null, 1, 1);
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("id"));

        // A RoboMenu stands in for the action bar menu so the share item can be selected directly.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.action_share)));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, which carries the share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Take a look at this team! http://scoreboard.example/team/copper-lynx",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void teamOfflineToastsAndFinishes() throws Exception {
        Intent open = tap(loadedProTeams(), 0);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TeamActivity a = Robolectric.buildActivity(TeamActivity.class, open).setup().get();
        waitFor(a::isFinishing);
        assertEquals("You're offline.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableTeamToastsAndFinishesAndShareWaits() throws Exception {
        // The intent from a real tap keeps everything but the id, which is replaced with 999, an
        // id that yields no readable team.
        Intent open = tap(loadedProTeams(), 0).putExtra("id", "999");
        TeamActivity a = Robolectric.buildActivity(TeamActivity.class, open).setup().get();
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        // Share is selected before the team has loaded, and it returns false.
        assertFalse(a.onOptionsItemSelected(menu.findItem(R.id.action_share)));
        waitFor(a::isFinishing);
        assertEquals("There is a problem with your connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proTeamsFailedLoadBindsNothing() throws Exception {
        StandInWebsite.start(Files.createTempDirectory("empty").toFile());
        try {
            RecyclerView rv = proTeams();
            // drain() waits for the failed load on AsyncTask's serial executor, and waitFor(() ->
            // true) then idles the looper once to deliver its result.
            drain();
            waitFor(() -> true);
            assertNull(rv.getAdapter());
            assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
            assertEquals("There is a problem with your connection.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarts the website on the real data so later tests in the run can still load.
            StandInWebsite.start(new File("stubs/data"));
        }
    }
}
