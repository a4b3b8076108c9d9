/*
 * Downloads the pro gamer team list from a remote API and shows it in a RecyclerView. onCreateView
 * sets up the list and the progress bar, then starts an AsyncTask. onPreExecute shows the progress
 * bar, and doInBackground fetches and parses the JSON into a list kept inside the task.
 * onPostExecute hides the bar, then either shows a connection toast or binds the list through
 * ProgamerTeamsAdapter. Only that last main-thread step touches the fragment's teams field and
 * views.
 */
package net.priviren;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.ApiClient;
import net.priviren.helper.InfoItem;
import net.priviren.helper.ProgamerTeamsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgamerTeamsFragment extends Fragment{

    private View rootView;
    /**
     * Tag for the debug log lines written by the task.
     */
    private String logTag = "ProgamerTeams";

    private List<InfoItem> teams = new ArrayList<>();
    private RecyclerView recyclerView;

    private ProgamerTeamsAdapter adapter;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_progamer_teams, container, false);

        recyclerView = rootView.findViewById(R.id.rvProgamerTeams);
        // Gives the RecyclerView a vertical linear layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar = rootView.findViewById(R.id.progress_bar);

        // A new load starts every time the view is created. Its results replace the teams field
        // on the main thread.
        new ProgamerTeamsLoadTask(rootView).execute();

        return rootView;
    }

    /**
     * A non-static inner class, so it can use the fragment's progressBar, recyclerView, logTag and
     * getActivity directly.
     */
    public class ProgamerTeamsLoadTask extends AsyncTask<Void, Void, Void> {
        View rootView;
        Integer currentUser;

        /**
         * Starts as true and is set to false only when loadTeams throws. It is read on the main
         * thread in showTeams.
         */
        Boolean loadSucceeded = true;
        /**
         * Filled on the background thread. It becomes the fragment's list only after a load that
         * succeeded.
         */
        List<InfoItem> loadedTeams = new ArrayList<>();

        public ProgamerTeamsLoadTask(View rootView){
            this.rootView = rootView;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            Log.d(logTag, "LoadCurrentUser: " + currentUser);
        }

        @Override
        protected Void doInBackground(Void... params){
            loadTeams();

            return null;
        }

        /**
         * Expects a JSON array of objects with every key read below. A missing key or a parse
         * error stops the loop and marks the load as failed; nothing is shown then.
         */
        protected void loadTeams() {
            try {
                // This network call blocks, so it runs inside doInBackground and off the main
                // thread. The response is parsed as a JSON array.
                String jsonData = ApiClient.get("https://scoreboard.example/app/api/progamer_teams");

                JSONArray teamsArray = new JSONArray(jsonData);
                for(int i=0; i < teamsArray.length(); i++){
                    JSONObject content = teamsArray.getJSONObject(i);

                    // The InfoItem arguments follow this order: id, team name, URL name, tag,
                    // slogan, avatar, header, fans and member count. getInt and getString throw
                    // when a key is missing or has the wrong type.
                    loadedTeams.add(new InfoItem(
                            content.getInt("id"),
                            content.getString("teamname"),
                            content.getString("url_teamname"),
                            content.getString("tag"),
                            content.getString("slogan"),
                            content.getString("avatar"),
                            content.getString("header"),
                            content.getInt("fans"),
                            content.getInt("member")
                    ));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // loading failed, nothing will be shown
                loadSucceeded = false;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground has finished. result is always null.
            showTeams(result);
        }

        protected void showTeams(Void result) {
            progressBar.setVisibility(View.GONE);
            // After a failed load, nothing is bound and a toast tells of the failure.
            if(!loadSucceeded){
                // The toast takes its context from the task's own rootView.
                Toast.makeText(rootView.getContext(), R.string.connproblem, Toast.LENGTH_SHORT).show();
                return;
            }
            // The fragment's list is replaced as a whole rather than merged.
            teams = loadedTeams;

            try {
                // A new adapter is built on every load and replaces any earlier one.
                adapter = new ProgamerTeamsAdapter(getActivity(), teams);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }
}
