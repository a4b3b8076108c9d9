/*
 * Robolectric tests of the start screen, with MainActivity launched from a launcher intent. They
 * cover the recent-user list with paging and pull-to-refresh, the offline view, the signed-in
 * drawer header and profile tile, the drawer actions, a push link extra, the search view, and the
 * rate dialog's counting. Helpers read the default or a named preferences file, read row texts,
 * and take the next started intent. waitFor, drain and texts come from the base class and let
 * background loading settle before assertions.
 */
package net.priviren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {
    /**
     * The logout test checks that the restart intent carries this same action and category.
     */
    private static Intent main() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static SharedPreferences prefs(String file) {
        Context app = RuntimeEnvironment.getApplication();
        // null selects the default preferences, which hold the login id and token. A name such as
        // "rate_dialog" selects that private file.
        return file == null ? PreferenceManager.getDefaultSharedPreferences(app) : app.getSharedPreferences(file, 0);
    }

    private static String names(MainActivity a) throws Exception {
        ListView l = a.findViewById(R.id.lastUserList);
        waitFor(() -> l.getAdapter() != null && l.getVisibility() == View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        // Stops one short of the adapter count, so the last row is left out. A count of 4 yields
        // three names.
        for (int i = 0; i < l.getAdapter().getCount() - 1; i++)
            sb.append(i > 0 ? "," : "").append(text(l.getAdapter().getView(i, null, l), R.id.lastUserNickname));
        return sb.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // A null cls skips the class check, for implicit intents such as ACTION_VIEW that carry no
        // component.
        if (cls != null) assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static View header(MainActivity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    @Test
    public void signedOutListPagesTapsAndRefresh() throws Exception {
        MainActivity a = launch(main());
        assertTrue(a.getApplication() instanceof CSGOSTATS);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("Kestrel,Marrow,Tinfoil", names(a));
        ListView l = a.findViewById(R.id.lastUserList);
        // Position 1 is the second row. Its user id must reach ProfileActivity as the String extra
        // "1002".
        l.performItemClick(l.getChildAt(1), 1, 1);
        assertEquals("1002", next(a, ProfileActivity.class).getStringExtra("id"));
        header(a).performClick();
        next(a, LoginActivity.class);
        a.findViewById(R.id.yourProfileNotLoggedIn).performClick();
        next(a, LoginActivity.class);

        // A synthetic drag: down at y 100, then move and up at y 40. This 60 px upward drag
        // scrolls toward the list end to request the next page.
        long t = SystemClock.uptimeMillis();
        for (int act : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            l.dispatchTouchEvent(MotionEvent.obtain(t, t, act, 10, act == MotionEvent.ACTION_DOWN ? 100 : 40, 0));
        drain();
        // Right after the drag the count is still 4, so the next page arrives later. The wait
        // below catches its arrival.
        assertEquals(4, l.getAdapter().getCount());
        waitFor(() -> l.getAdapter().getCount() > 4);
        assertEquals("Kestrel,Marrow,Tinfoil,Quillon,Bramble", names(a));

        SwipeRefreshLayout swipe = a.findViewById(R.id.lastUserSwipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Refresh hides the list at once, and the reload shows only the first page of three names
        // again.
        assertEquals(View.GONE, l.getVisibility());
        assertEquals("Kestrel,Marrow,Tinfoil", names(a));
    }

    @Test
    public void offlineViewAndSnackbar() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection. The original info is kept so it
        // can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main()).setup();
        MainActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.mainOffline).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.lastUserHolder).getVisibility());
        a.findViewById(R.id.yourProfileNotLoggedIn).performClick();
        waitFor(() -> texts(a.findViewById(R.id.mainCoordinatorLayout))
                .contains("There is a problem with your connection."));
        // Tapping the profile tile while offline shows the snackbar and starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming makes the activity check connectivity again, which brings back the
        // list.
        c.pause().resume();
        waitFor(() -> a.findViewById(R.id.lastUserHolder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mainOffline).getVisibility());
    }

    @Test
    public void signedInHeaderAndTile() throws Exception {
        // commit() writes synchronously, so the id is stored before the activity reads it at
        // launch.
        prefs(null).edit().putString("id", "1001").commit();
        MainActivity a = launch(main());
        waitFor(() -> text(header(a), R.id.headerUsername).length() > 0
                && text(a.findViewById(R.id.yourProfileLoggedIn), R.id.usernameYP).length() > 0);
        assertEquals("Jonas Albrecht", text(header(a), R.id.headerRealname));
        assertEquals("Kestrel", text(header(a), R.id.headerUsername));
        assertEquals("Kestrel", text(a.findViewById(R.id.yourProfileLoggedIn), R.id.usernameYP));
        a.findViewById(R.id.yourProfileLoggedIn).performClick();
        assertEquals("1001", next(a, ProfileActivity.class).getStringExtra("id"));
        header(a).performClick();
        assertEquals("1001", next(a, ProfileActivity.class).getStringExtra("id"));
    }

    @Test
    public void ownProfileFailsAfterTheScreenIsLeft() throws Exception {
        // An id for which the profile load is expected to fail.
        prefs(null).edit().putString("id", "9999").commit();
        CountDownLatch left = new CountDownLatch(1);
        // Blocks AsyncTask's serial executor until the latch opens. Tasks queued during launch
        // therefore cannot run until the screen has switched to the About fragment.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        MainActivity a = launch(main());
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_about));
        a.getSupportFragmentManager().executePendingTransactions();
        // Opening the latch lets the queued tasks run after the switch. The test passes only if
        // their failure leaves the About fragment in place without a crash.
        left.countDown();
        drain();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof AboutFragment);
    }

    @Test
    public void drawerItems() throws Exception {
        MainActivity a = launch(main());
        Menu m = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        a.onNavigationItemSelected(m.findItem(R.id.nav_about));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof AboutFragment);
        // The About fragment's WebView must load the page bundled in the app's assets.
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) a.findViewById(R.id.about_webview)).getLastLoadedUrl());
        a.onNavigationItemSelected(m.findItem(R.id.nav_progamer));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof ProgamerTeamsFragment);

        // Rate opens the store page through the market: scheme, with the app's package name.
        a.onNavigationItemSelected(m.findItem(R.id.nav_rate));
        Intent rate = next(a, null);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=net.priviren", rate.getDataString());
        a.onNavigationItemSelected(m.findItem(R.id.nav_share));
        Intent share = next(a, null);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Check out this app: https://play.google.com/store/apps/details?id=net.priviren",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Seeds a login so that logout has something to clear.
        prefs(null).edit().putString("id", "1001").putString("token", "t").commit();
        a.onNavigationItemSelected(m.findItem(R.id.nav_logout));
        // Logout restarts MainActivity from a launcher intent and must remove both id and token.
        Intent restart = next(a, MainActivity.class);
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertFalse(prefs(null).contains("id") || prefs(null).contains("token"));
    }

    @Test
    public void pushLinkAndSearchView() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                main().putExtra("url", "https://scoreboard.example/news")).setup();
        MainActivity a = c.get();
        Intent view = next(a, null);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://scoreboard.example/news", view.getDataString());
        // After pause and resume, no second VIEW intent follows, so the link is handled only once.
        c.pause().resume();
        assertNull(next(a, null));
        assertNotNull(((SearchManager) a.getSystemService(Context.SEARCH_SERVICE))
                .getSearchableInfo(a.getComponentName()));
        // Idling lets the toolbar menu build before the search item is read.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        assertEquals("Search", search.getQueryHint().toString());
    }

    private static void seed(long days) {
        // Backdates the counting start by whole days of 86,400,000 ms each and sets launches to 6,
        // so the next launch counts 7.
        prefs("rate_dialog").edit().putLong("first", System.currentTimeMillis() - days * 86400000L)
                .putInt("launches", 6).commit();
    }

    @Test
    public void rateDialog() throws Exception {
        // First launch with empty state: launches becomes 1 and no dialog shows.
        launch(main());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs("rate_dialog").getInt("launches", 0));
        // Six days and seven launches are expected to meet the first-time thresholds, so the
        // dialog appears.
        seed(6);
        launch(main());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Cancel, unlike a button press, resets launches to 0 and switches to the reminder
        // thresholds.
        asked.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs("rate_dialog").getInt("launches", -1));
        assertTrue(prefs("rate_dialog").getBoolean("reminder", false));
        seed(6);
        launch(main());
        // The latest dialog is still the same one, so none was shown: six days fall short of the
        // reminder thresholds, while ten days below meet them.
        assertSame(asked, ShadowDialog.getLatestDialog());
        seed(10);
        launch(main());
        AlertDialog reminded = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(asked, reminded);
        assertEquals("NO, THANKS", reminded.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Declining sets answered, after which twenty days and seven launches still show no new
        // dialog.
        reminded.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs("rate_dialog").getBoolean("answered", false));
        seed(20);
        launch(main());
        assertSame(reminded, ShadowDialog.getLatestDialog());
    }
}
