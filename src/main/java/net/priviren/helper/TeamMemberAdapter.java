/*
 * Feeds a ListView one row per team member, showing nickname, task and avatar. Each call to
 * getView inflates a new row and fills it from the member at that position. The list is held by
 * reference, and its size is the row count.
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

public class TeamMemberAdapter extends BaseAdapter {

    private Activity activity;
    private List<TeamMember> members;
    /**
     * Static, so all instances share it and every constructor overwrites it with an inflater from
     * that constructor's activity.
     */
    private static LayoutInflater inflater = null;

    public TeamMemberAdapter(Activity activity, List<TeamMember> members) {
        this.activity = activity;
        this.members = members;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TeamMember, so the member must be read from the list by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row. The null root skips the
        // layout's own layout_ attributes.
        final View vi = inflater.inflate(R.layout.team_member_item, null);

        TextView nickname = vi.findViewById(R.id.teamMemberNickname);
        TextView task = vi.findViewById(R.id.teamMemberTask);
        SimpleDraweeView avatar = vi.findViewById(R.id.teamMemberAvatar);

        TeamMember member = members.get(position);

        nickname.setText(member.getNickname());
        task.setText(member.getTask());
        // The avatar string becomes the Uri that the drawee view loads asynchronously.
        avatar.setImageURI(Uri.parse(member.getAvatar()));

        return vi;
    }

}
