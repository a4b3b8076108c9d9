/*
 * Binds a list of team items to RecyclerView rows. onCreateViewHolder inflates the row layout, and
 * the ViewHolder looks up its five child views once. onBindViewHolder then fills those views from
 * the item at the position and sets a tap handler that opens the team screen. The list is held by
 * reference, not copied, so the row count and contents follow the caller's list, and changes only
 * show after the adapter is notified.
 */
package net.priviren.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.priviren.R;
import net.priviren.TeamActivity;

/**
 * Rows of pro teams; a tap opens TeamActivity with the team id as a String extra "id".
 */
public class ProgamerTeamsAdapter extends RecyclerView.Adapter<ProgamerTeamsAdapter.ViewHolder> {

    private Context context;
    private List<InfoItem> teams;

    public ProgamerTeamsAdapter(Context context, List<InfoItem> teams) {
        this.context = context;
        this.teams = teams;
    }

    /**
     * Caches the row's child views, so binding a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name, tag, fans, members;

        public ViewHolder(View v) {
            super(v);
            avatar = v.findViewById(R.id.proTeamAvatar);
            name = v.findViewById(R.id.proTeamName);
            tag = v.findViewById(R.id.proTeamTag);
            fans = v.findViewById(R.id.proTeamFans);
            members = v.findViewById(R.id.proTeamMembers);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent
        // still lets the row layout's own layout_ attributes take effect.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.progamer_team_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfoItem team = teams.get(position);
        holder.avatar.setImageURI(Uri.parse(team.getAvatar()));
        holder.name.setText(team.getTeamname());
        holder.tag.setText(team.getTag());
        // The fan and member counts are formatted through string resources that take the number as
        // an argument.
        holder.fans.setText(context.getString(R.string.fans_count, team.getFans()));
        holder.members.setText(context.getString(R.string.members_count, team.getMember()));
        // A new listener replaces the one left from the item this recycled row showed before. The
        // listener captures the final team, so a tap always refers to the current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openTeam = new Intent(context, TeamActivity.class);
                // The id is converted with Integer.toString, so team 42 is sent as "42". A reader
                // calling getIntExtra would get its default value instead.
                openTeam.putExtra("id", Integer.toString(team.getId()));
                context.startActivity(openTeam);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }
}
