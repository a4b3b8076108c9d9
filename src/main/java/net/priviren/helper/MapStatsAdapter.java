/*
 * Adapts a list of MapStatItem to list rows: each getView inflates a new map_item row and fills
 * name, rounds, wins, win percentage and the map image from the item at that position.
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

public class MapStatsAdapter extends BaseAdapter {

    private Activity activity;
    private List<MapStatItem> maps;
    /**
     * Static, so each new adapter replaces the inflater that earlier instances use.
     */
    private static LayoutInflater inflater = null;

    public MapStatsAdapter(Activity activity, List<MapStatItem> maps) {
        this.activity = activity;
        this.maps = maps;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MapStatItem; callers look the map up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View vi = inflater.inflate(R.layout.map_item, null);

        TextView mapName = vi.findViewById(R.id.mapName);
        TextView rounds = vi.findViewById(R.id.mapRounds);
        TextView wins = vi.findViewById(R.id.mapWins);
        TextView winPercent = vi.findViewById(R.id.mapWinPercent);

        MapStatItem map = maps.get(position);

        mapName.setText(map.getName());
        // String.valueOf returns the string unchanged, except that null is shown as "null".
        rounds.setText(String.valueOf(map.getRounds()));
        wins.setText(String.valueOf(map.getWins()));
        // e.g. "62.5" is shown as "62.5 %".
        winPercent.setText(String.valueOf(map.getWinPercent()) + " %");

        // The map image is a full URL.
        SimpleDraweeView draweeView = vi.findViewById(R.id.mapImage);
        draweeView.setImageURI(Uri.parse(map.getImage()));

        return vi;
    }

}
