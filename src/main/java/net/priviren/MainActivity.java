/*
 * Runs the main screen, with a toolbar search action, a navigation drawer and a content frame
 * whose fragment the drawer swaps. On first creation it adds the start fragment and shows a rating
 * prompt. On every resume it opens any "url" extra from the launch intent and rebuilds the drawer
 * header from the stored user id, loading a logged-in user's name and avatar in a background task.
 * The drawer also handles rating, sharing and logout, where logout clears the stored id and token
 * and relaunches the app.
 */
package net.priviren;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import net.priviren.helper.ApiClient;
import net.priviren.helper.RateDialog;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private View headerView;

    private CoordinatorLayout coordinatorLayout;

    private String logTag = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // ApiClient's static context must be set here, because onResume and the header click
        // handlers call ApiClient.isOnline, and the user task calls ApiClient.fetch.
        ApiClient.context = this;

        coordinatorLayout = findViewById(R.id.mainCoordinatorLayout);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // After recreation the fragment manager restores the old fragment itself, so adding
        // another one here would stack a duplicate in the content frame.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, new MainFragment()).commit();

        // The rating prompt is only considered on a fresh start, not when the activity is rebuilt
        // after a rotation.
        if(savedInstanceState == null) {
            RateDialog rateDialog = new RateDialog(this);
            rateDialog.setConditions(5,7,10,7);
            rateDialog.setMessage(getString(R.string.ratemsg));
            rateDialog.setPositiveText(getString(R.string.sure).toUpperCase());
            rateDialog.setNegativeText(getString(R.string.noway).toUpperCase());
            rateDialog.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent keeps returning the intent that started the activity, so its extras are seen
        // again on every resume unless they are removed.
        Intent launchIntent = getIntent();
        Bundle extras = launchIntent.getExtras();

        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                Log.d(logTag, String.format("%s %s (%s)", key,
                        value.toString(), value.getClass().getName()));
            }
        }

        if(extras != null && extras.getString("url") != null) {
            // The "url" extra opens in whatever app handles a browsable view of that address.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("url")));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means Android picks the target from the URI
            // alone, not from any explicit target carried in the string.
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            // The link opens once; a later resume finds no url.
            launchIntent.removeExtra("url");
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        final String userId = sharedPref.getString("id", "none");
        Log.i(logTag, "onResume");
        // Drops the header built on the previous resume so a changed login state, such as
        // returning from LoginActivity, gets a fresh header.
        if(navigationView.getHeaderCount() > 0)
            navigationView.removeHeaderView(headerView);

        // If no id is stored and the device is offline, neither branch runs, so the drawer shows
        // no header until a later resume finds a connection.
        if(userId.equals("none") && ApiClient.isOnline() && navigationView.getHeaderCount() == 0) {
            Log.i(logTag, "User is NOT logged in");
            headerView = navigationView.inflateHeaderView(R.layout.nav_header_notloggedin);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ApiClient.isOnline()) {
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Snackbar.make(coordinatorLayout, getString(R.string.connproblem), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else if(!userId.equals("none") && navigationView.getHeaderCount() == 0) {
            Log.i(logTag, "User is logged in");
            headerView = navigationView.inflateHeaderView(R.layout.nav_header_loggedin);

            // open profile
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ApiClient.isOnline()) {
                        Intent intent = new Intent(view.getContext(), ProfileActivity.class);
                        intent.putExtra("id", userId);
                        startActivity(intent);
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        Snackbar.make(coordinatorLayout, getString(R.string.connproblem), Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            // The stored id must be a decimal integer string; Integer.valueOf throws
            // NumberFormatException otherwise.
            new LoadUserTask(headerView, Integer.valueOf(userId)).execute();
        }
    }

    /**
     * Fetches the user's profile JSON off the main thread into its fields, then binds those fields
     * to the header on the UI thread in onPostExecute.
     */
    public class LoadUserTask extends AsyncTask<Void, Integer, Void> {

        /**
         * This is the header the task was started for, so results land in that view even if a
         * later resume has already swapped in a new one.
         */
        View headerView;
        Integer userId;
        String nickname, realname, avatarUrl;
        /**
         * Starts true and is cleared by any failure in the fetch or parse, including a missing
         * key, so a partial result is never shown.
         */
        Boolean loaded = true;

        public LoadUserTask(View headerView, Integer userId) {
            this.headerView = headerView;
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
            Log.d(logTag, "LoadCurrentUser: " + userId);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Every field is read with getString, so a response lacking nickname, realname or
            // avatar throws and counts as a failed load.
            try {
                String result = ApiClient.fetch("https://players.example/app/api/user?id=" + userId);
                JSONObject root = new JSONObject(result);
                nickname = root.getString("nickname");
                realname = root.getString("realname");
                avatarUrl = root.getString("avatar");
            } catch (Exception e) {
                e.printStackTrace();
                loaded = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            bindUser();
        }

        protected void bindUser() {

            // On failure the header keeps whatever text and image its layout defines.
            if(!loaded) {
                return;
            }

            // The avatar string is used directly as the image URI for the drawee view.
            Uri imageUri = Uri.parse(avatarUrl);

            SimpleDraweeView headerImage = headerView.findViewById(R.id.headerImage);
            headerImage.setImageURI(imageUri);

            TextView tvUsername = headerView.findViewById(R.id.headerUsername);
            tvUsername.setText(nickname);

            TextView tvRealname = headerView.findViewById(R.id.headerRealname);
            tvRealname.setText(realname);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Connects the toolbar search widget to the searchable configuration registered for this
        // activity's component.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment = null;
        Class fragmentClass;
        // Rate, share and logout also fall to the default case here, but each returns early below,
        // before any fragment is created.
        switch(item.getItemId()) {
            case R.id.nav_lastplayers:
                fragmentClass = MainFragment.class;
                break;
            case R.id.nav_about:
                fragmentClass = AboutFragment.class;
                break;
            case R.id.nav_progamer:
                fragmentClass = ProgamerTeamsFragment.class;
                break;
            default:
                fragmentClass = MainFragment.class;
        }

        if (item.getItemId() == R.id.nav_rate) {
            Answers.getInstance().logCustom(new CustomEvent("Rate"));
            final String appPackageName = getPackageName();
            try {
                // Tries the store app's market scheme first and falls back to the web page when no
                // installed app can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

            return true;
        }
        if (item.getItemId() == R.id.nav_share) {
            Answers.getInstance().logInvite(new InviteEvent());
            final String appPackageName = getPackageName();
            // The text is offered through a chooser, so the user picks the sharing app every time.
            Intent myShareIntent = new Intent(android.content.Intent.ACTION_SEND);

            myShareIntent.setType("text/plain");

            String checkOutText = getString(R.string.check_out_this_app);
            String shareText = checkOutText + ": https://play.google.com/store/apps/details?id="
                    + appPackageName;
            myShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            myShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

            startActivity(Intent.createChooser(myShareIntent, getString(R.string.sharevia)));
            return true;
        }
        if (item.getItemId() == R.id.nav_logout) {
            Answers.getInstance().logCustom(new CustomEvent("Logout"));
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Removing "id" makes onResume read "none" and show the logged-out header.
            editor.remove("id");
            editor.remove("token");
            editor.apply();
            // restart activity
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return true;
        }

        try {
            // The fragment is created by reflection from the chosen class, so each listed fragment
            // needs a public no-argument constructor.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment is in the frame, so drawer fragments never stack on
        // each other.
        fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();

        // Highlight the selected item
        item.setChecked(true);
        // Set action bar title
        setTitle(item.getTitle());
        // Close the navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
