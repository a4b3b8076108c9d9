/*
 * Home screen fragment that shows either a tile for the signed-in user or a login tile, and below
 * it a paged list of recently seen users read as JSON from a backend. onResume reads the stored id
 * and picks a path: with an id it runs LoadCurrentUserTask, which fills the profile tile and then
 * starts LoadLastUsersTask; without one it starts LoadLastUsersTask directly. LoadLastUsersTask
 * replaces the list and rebinds the adapter, while InfiniteScrollListener raises page and runs
 * LoadMoreLastUsersTask to append rows. Both list tasks call fetchLastUsers on a background thread
 * into their own row list and change lastUsers only in onPostExecute on the main thread. The page
 * and loadingMore fields are the state shared between the listener and the tasks.
 */
package net.priviren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.ApiClient;
import net.priviren.helper.ProfileInfo;
import net.priviren.helper.LastUserAdapter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBar;
    private RelativeLayout loggedInLayout;
    private RelativeLayout notLoggedInLayout;
    private ListView lastUserList;
    private LastUserAdapter adapter;
    /**
     * Base address of the paged list; fetchLastUsers appends the page number as a query, so page 2
     * requests ...json_cgs_lastuser.php?page=2.
     */
    private String lastUserUrl = "http://ranking-backend.example/json_cgs_lastuser.php";
    private String currentUserUrl = "http://ranking-backend.example/json_cgs_user_basic.php";
    private String updateDeviceUrl = "http://ranking-backend.example/gcm/updatedeviceid.php";
    private String checkUserUrl = "http://ranking-backend.example/checkuser.php";
    /**
     * Holds the stored id, or "none" when nobody is signed in; the profile tile parses it with
     * Integer.valueOf, so any other value must be all digits.
     */
    private String currentUserId;
    private String token;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * bindLastUsers hands this list to the adapter, and each change to it happens in an
     * onPostExecute followed by a rebind or notifyDataSetChanged.
     */
    private List<ProfileInfo> lastUsers = new ArrayList<ProfileInfo>();

    /**
     * Next server page for lastUserUrl. It is reset to 0 on every resume and refresh.
     */
    private int page = 0;
    /**
     * How close to the end a stopped scroll must be to load the next page: with getCount() at 20,
     * the trigger is a last visible position of 20 - 1 - 3 = 16 or more.
     */
    private int scrollThreshold = 3;
    /**
     * True while a LoadMoreLastUsersTask runs, so a scroll stop starts no second one.
     */
    private boolean loadingMore;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        progressBar = rootView.findViewById(R.id.progressBarLastUser);

        lastUserList = rootView.findViewById(R.id.lastUserList);
        lastUserList.setOnScrollListener(new InfiniteScrollListener());

        // Inflate the footer
        RelativeLayout footerRelativeLayout = (RelativeLayout) inflater
                .inflate(R.layout.loading_footer, null);

        // The inflated footer is not attached to a parent here; only its footer_layout child is
        // added to the list below.
        RelativeLayout footerHolder = footerRelativeLayout.findViewById(R.id.footer_layout);

        // Add The footer
        lastUserList.addFooterView(footerHolder, null, false);

        loggedInLayout = rootView.findViewById(R.id.yourProfileLoggedIn);
        notLoggedInLayout = rootView.findViewById(R.id.yourProfileNotLoggedIn);

        swipeRefresh = rootView.findViewById(R.id.lastUserSwipe);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh reloads the list from its first page.
                        page = 0;
                        LoadLastUsersTask lastUserTask = new LoadLastUsersTask();
                        lastUserTask.execute();
                        // The swipe spinner is hidden at once; LoadLastUsersTask shows its own
                        // progress bar while it loads.
                        swipeRefresh.setRefreshing(false);
                    }
                }
        );

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads the list from its first page, so the paging restarts at 0.
        page = 0;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The "none" default marks a signed-out user; both branches below end up running
        // LoadLastUsersTask, directly or after LoadCurrentUserTask finishes.
        currentUserId = prefs.getString("id", "none");
        token = prefs.getString("token", "none");
        if (!currentUserId.equals("none")) {
            loggedInLayout.setVisibility(View.VISIBLE);
            notLoggedInLayout.setVisibility(View.GONE);
            // The list load is chained from this task's onPostExecute rather than started here, so
            // the two requests run one after the other.
            LoadCurrentUserTask curTask = new LoadCurrentUserTask();
            curTask.execute();
        } else {
            loggedInLayout.setVisibility(View.GONE);
            notLoggedInLayout.setVisibility(View.VISIBLE);
            LoadLastUsersTask lastUserTask = new LoadLastUsersTask();
            lastUserTask.execute();
        }

        // These are the same views as loggedInLayout and notLoggedInLayout; their click listeners
        // are set again on each resume.
        RelativeLayout yourProfile = rootView.findViewById(R.id.yourProfileLoggedIn);
        RelativeLayout loginTile = rootView.findViewById(R.id.yourProfileNotLoggedIn);

        yourProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only reachable while loggedInLayout is visible, which onResume shows only when
                // currentUserId is not "none".
                openProfile(Integer.valueOf(currentUserId));
            }
        });

        loginTile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The login screen opens only when ApiClient reports a connection; otherwise the
                // user gets the connection message.
                if (ApiClient.isOnline()) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Snackbar.make(swipeRefresh, getString(R.string.connproblem), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on a task's background thread and appends one ProfileInfo per element of the returned
     * JSON array to rows. It sends a POST for the current page, reads the body as ISO-8859-1 text,
     * then parses it. Each stage runs even if an earlier one failed, and any failure makes it
     * return false; rows may still be partly filled if the parse stops midway.
     */
    private boolean fetchLastUsers(List<ProfileInfo> rows) {
        // Timeouts are in milliseconds: 3 seconds to connect and 5 seconds between reads.
        int timeout_Connection = 3000;
        int timeout_Socket = 5000;
        // page is read here, off the main thread, after the scroll listener has already raised it
        // for a load-more request.
        String url = lastUserUrl + "?page=" + page;

        InputStream inStream = null;
        String result = "";
        boolean success = true;
        try {
            //create client with timeout
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout_Connection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout_Socket);
            HttpClient client = new DefaultHttpClient(httpParameters);
            //make request
            HttpPost request = new HttpPost(url);
            HttpResponse response = client.execute(request);
            //get response
            HttpEntity httpEntities = response.getEntity();
            inStream = httpEntities.getContent();

        } catch (Exception e) {
            Log.e("getLastUsers", "Error in http connection");
            success = false;
        }


        // When the request failed, inStream is null and building the reader throws, which this
        // catch turns into a false result.
        try {
            BufferedReader readers = new BufferedReader(
                    new InputStreamReader(inStream, "iso-8859-1"), 8);
            StringBuilder sbs = new StringBuilder();
            String lines = null;
            while ((lines = readers.readLine()) != null) {
                // readLine strips line endings, so one newline is added back after each line.
                sbs.append(lines + "\n");
            }
            result = sbs.toString();
        } catch (Exception e) {
            Log.e("getLastUsers", "Error converting result");
            success = false;

        } finally {
            // Closing the body also frees the connection, whether or not the read failed.
            try {
                // On a failed request inStream is null and this throws; the catch below only logs
                // it.
                inStream.close();
            } catch (Exception e) {
                Log.w("getLastUsers", "Nothing to close");
            }
        }
        try {
            // Rows go to the caller's list; its task hands them to lastUsers on the main thread.
            JSONArray jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); ++i) {

                // getJSONObject, getInt and getString throw on a missing key or wrong type, which
                // ends the loop and keeps the rows already added.
                JSONObject json_data = jArray.getJSONObject(i);

                    rows.add(new ProfileInfo(
                            json_data.getInt("cgs_uid"),
                            json_data.getString("nickname"),
                            json_data.getString("realname"),
                            json_data.getString("steam_profile_name"),
                            json_data.getString("avatar"),
                            "",
                            0,
                            0,
                            json_data.getInt("readintimestamp"),
                            json_data.getString("trend"),
                            "",
                            ""
                    ));

            }
        } catch (Exception e) {
            Log.e("getLastUsers", "Error Parsing Data");
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Positions map straight onto lastUsers indexes because the only extra row is the footer after
     * all the data rows, and it is not selectable.
     */
    private void setItemClickListener() {
        try {
            lastUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    openProfile(lastUsers.get(position).getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openProfile(int id) {
        Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
        // The id is passed as a String extra under the key "id".
        profileIntent.putExtra("id", Integer.toString(id));
        startActivity(profileIntent);
    }

    /**
     * Loads the next page only when scrolling comes to rest near the end of the list; onScroll
     * does nothing.
     */
    public class InfiniteScrollListener implements AbsListView.OnScrollListener {


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, final int scrollState) {
            // A stop while scrolling or while an earlier page is still loading is ignored, so at
            // most one load-more task runs at a time.
            if (scrollState != SCROLL_STATE_IDLE || loadingMore) return;
            if (view.getLastVisiblePosition() >= view.getCount() - 1 - scrollThreshold) {
                // page is raised before the task starts so that fetchLastUsers requests the new
                // page; a failed load lowers it again in onPostExecute.
                page++;
                loadingMore = true;
                LoadMoreLastUsersTask loader = new LoadMoreLastUsersTask();
                loader.execute();
            }

        }
    }

    /**
     * Fetches the page in page and appends its rows to lastUsers without clearing or rebinding.
     */
    public class LoadMoreLastUsersTask extends AsyncTask<Void, Void, Void> {

        boolean online;
        /**
         * Stays false when the device is offline, because fetchLastUsers is then never called.
         */
        boolean success;
        List<ProfileInfo> rows = new ArrayList<ProfileInfo>();

        @Override
        protected void onPreExecute() {
            Log.d("MainFragment", "LoadMoreLastUser");
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                if (ApiClient.isOnline()) {
                    online = true;
                    success = fetchLastUsers(rows);
                } else {
                    online = false;
                    Log.w("LoadLastUser", "OFFLINE");
                }
            } catch (Exception e) {
                Log.e("LoadLastUser", "SyncEntries ERROR");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A page that failed is asked for again at the next stop.
            if (!success) page--;
            // Cleared on every outcome, so the next scroll stop can start another load.
            loadingMore = false;
            // On a failure rows holds whatever was parsed before the error, possibly nothing, and
            // that is still appended.
            lastUsers.addAll(rows);
            try {
                // Notifying instead of setting a new adapter keeps the list's scroll position.
                adapter.notifyDataSetChanged();
                // success is only set when online, so this holds exactly when the device was
                // offline; the profile tile and list are then swapped for the offline panel.
                if (!online && !success) {
                    FrameLayout offlineLayout = rootView.findViewById(R.id.mainOffline);
                    offlineLayout.setVisibility(View.VISIBLE);
                    FrameLayout canvas = rootView.findViewById(R.id.yourProfileLayout);
                    canvas.setVisibility(View.GONE);
                    FrameLayout lastUserHolder = rootView.findViewById(R.id.lastUserHolder);
                    lastUserHolder.setVisibility(View.GONE);
                    Snackbar.make(swipeRefresh, getString(R.string.connproblem), Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.w("LoadLastUser", "onPostExecute Warning");
                e.printStackTrace();
            }
        }
    }

    public void bindLastUsers() {
        adapter = new LastUserAdapter(getActivity(), lastUsers);
        lastUserList.setAdapter(adapter);
    }

    /**
     * Full reload. It hides the list behind the progress bar, fetches, replaces the rows, then
     * rebinds the adapter and click listener.
     */
    public class LoadLastUsersTask extends AsyncTask<Void, Void, Void> {

        boolean online;
        boolean success;
        List<ProfileInfo> rows = new ArrayList<ProfileInfo>();

        @Override
        protected void onPreExecute() {
            Log.d("MainFragment", "LoadLastUser");
            // The list is hidden while loading, so clicks and scroll stops cannot act on rows that
            // are about to be replaced.
            lastUserList.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (ApiClient.isOnline()) {
                    online = true;
                    success = fetchLastUsers(rows);
                } else {
                    online = false;
                    Log.w("LoadLastUser", "OFFLINE");
                }
            } catch (Exception e) {
                Log.e("LoadLastUser", "SyncEntries ERROR");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // As before, only a fetch made online replaces the rows.
            if (online) lastUsers.clear();
            // When offline, rows is empty and the old rows stay; when online, a failed fetch can
            // leave a partial or empty list.
            lastUsers.addAll(rows);
            try {
                setItemClickListener();
                // A new adapter is set on each full reload, which also returns the list to its
                // top.
                bindLastUsers();
                lastUserList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (!online && !success) {
                    FrameLayout offlineLayout = rootView.findViewById(R.id.mainOffline);
                    offlineLayout.setVisibility(View.VISIBLE);
                    FrameLayout canvas = rootView.findViewById(R.id.yourProfileLayout);
                    canvas.setVisibility(View.GONE);
                    FrameLayout lastUserHolder = rootView.findViewById(R.id.lastUserHolder);
                    lastUserHolder.setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.mainOffline).setVisibility(View.GONE);
                    rootView.findViewById(R.id.yourProfileLayout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.lastUserHolder).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.w("LoadLastUser", "onPostExecute Warning");
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the signed-in user's nickname and avatar into the profile tile, then starts
     * LoadLastUsersTask on success and on failure alike.
     */
    public class LoadCurrentUserTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts true and is set false by any exception in doInBackground, including a failed
         * request or a missing JSON key.
         */
        boolean success = true;

        String avatarUrl;
        String nickname;

        @Override
        protected void onPreExecute() {
            Log.d("MainFragment", "LoadCurrentUser");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The stored id from onResume is put straight into the query string.
                String result =  ApiClient.get("https://scoreboard.example/app/api/user?id=" + currentUserId);
                JSONObject json = new JSONObject(result);

                nickname = json.getString("nickname");
                avatarUrl = json.getString("avatar");

            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (success) {
                try {
                    // avatarUrl is the avatar field from the JSON, which the drawee view loads as
                    // an image URI.
                    Uri uri = Uri.parse(avatarUrl);
                    SimpleDraweeView draweeView = rootView.findViewById(R.id.myProfileImage);
                    draweeView.setImageURI(uri);
                    TextView yp = rootView.findViewById(R.id.usernameYP);
                    yp.setText(nickname);
                } catch (Exception e) {
                    Log.w("LoadCurrentUser", "onPostExecute Warning");
                    e.printStackTrace();
                }
                LoadLastUsersTask lastUserTask = new LoadLastUsersTask();
                lastUserTask.execute();
            } else {
                // A fragment that has been left has no context for the message.
                if (isAdded())
                    Snackbar.make(swipeRefresh, getString(R.string.connproblem), Snackbar.LENGTH_LONG).show();
                LoadLastUsersTask lastUserTask = new LoadLastUsersTask();
                lastUserTask.execute();
            }
        }
    }
}
