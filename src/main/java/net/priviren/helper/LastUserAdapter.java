/*
 * Feeds a list view with one row per ProfileInfo in the given list, showing nickname, real name,
 * time since last online, trend and avatar. getCount follows the list's current size, and getView
 * inflates a new row on every call and fills it from the user at that position.
 */
package net.priviren.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.priviren.R;

public class LastUserAdapter extends BaseAdapter {

    private Activity activity;
    private List<ProfileInfo> users;
    /**
     * Static, so each new adapter replaces the inflater that earlier instances use.
     */
    private static LayoutInflater inflater = null;

    public LastUserAdapter(Activity activity, List<ProfileInfo> users) {
        this.activity = activity;
        this.users = users;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is read live, so calling notifyDataSetChanged after changing it redraws the
        // rows.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ProfileInfo; callers look the user up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time; the parent is null, which is
        // why the InflateParams lint warning is suppressed.
        final View vi = inflater.inflate(R.layout.last_user_item, null);

        TextView nickname = vi.findViewById(R.id.lastUserNickname);
        TextView realname = vi.findViewById(R.id.lastUserRealname);
        TextView lastSeen = vi.findViewById(R.id.lastUserLastSeen);
        TextView trend = vi.findViewById(R.id.lastUserTrend);
        SimpleDraweeView avatar = vi.findViewById(R.id.lastUserAvatar);

        ProfileInfo user = users.get(position);

        nickname.setText(user.getUsername());
        realname.setText(user.getAlsoKnownAs());
        // lastOnline is in seconds, shown relative to now
        lastSeen.setText(DateUtils.getRelativeTimeSpanString(user.getLastOnline() * 1000L, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
        trend.setText(user.getTrend());
        avatar.setImageURI(Uri.parse(user.getAvatarUrl()));

        return vi;
    }

}
