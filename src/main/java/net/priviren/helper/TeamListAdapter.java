/*
 * Feeds a ListView one row per team, showing name, tag and avatar. Each call to getView inflates a
 * new row and fills it from the list entry at that position. The list is held by reference, and
 * its size is the row count.
 */
package net.priviren.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.priviren.R;

public class TeamListAdapter extends BaseAdapter {

    private Activity activity;
    private List<TeamListItem> teams;
    /**
     * Static, so all instances share it and every constructor reassigns it. Each adapter uses the
     * inflater from the activity of the most recently built adapter.
     */
    private static LayoutInflater inflater = null;

    public TeamListAdapter(Activity activity, List<TeamListItem> teams) {
        this.activity = activity;
        this.teams = teams;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TeamListItem. Callers that need the team must index
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row. The null root means the row
        // has no parent at inflation, and the layout's own layout_ attributes are not applied.
        final View vi = inflater.inflate(R.layout.team_list_item, null);

        TextView teamName = vi.findViewById(R.id.teamListName);
        TextView tag = vi.findViewById(R.id.teamListTag);

        TeamListItem team = teams.get(position);

        teamName.setText(team.getName());
        tag.setText(team.getTag());

        SimpleDraweeView draweeView = vi.findViewById(R.id.teamListAvatar);
        // The avatar string is parsed as the image URI that Fresco loads into the view.
        draweeView.setImageURI(Uri.parse(team.getAvatar()));

        return vi;
    }

}
