/*
 * Feeds a list of WeaponStat records to an Android list view. getCount reports the list size, and
 * getView inflates a new weapon_item row for each position, fills its text fields with the
 * weapon's name, kills, hits, shots and accuracy, and loads its picture through a Fresco
 * SimpleDraweeView. The adapter keeps the activity and list it was given. The inflater is fetched
 * from that activity in the constructor and held in a static field, so an adapter must be
 * constructed before getView runs.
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

public class WeaponAdapter extends BaseAdapter {

    private Activity activity;
    private List<WeaponStat> weapons;
    private static LayoutInflater inflater = null;

    public WeaponAdapter(Activity activity, List<WeaponStat> weapons) {
        this.activity = activity;
        this.weapons = weapons;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return weapons.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View vi = inflater.inflate(R.layout.weapon_item, null);

        TextView weaponName = vi.findViewById(R.id.weaponName);
        TextView kills = vi.findViewById(R.id.weaponKills);
        TextView hits = vi.findViewById(R.id.weaponHits);
        TextView shots = vi.findViewById(R.id.weaponShots);
        TextView accuracy = vi.findViewById(R.id.weaponAccuracy);

        WeaponStat weaponStat = weapons.get(position);

        // The name is shown upper-cased, and accuracy gets a trailing " %", so an accuracy of 87
        // appears as "87 %".
        weaponName.setText(weaponStat.getName().toUpperCase());
        kills.setText(String.valueOf(weaponStat.getKills()));
        hits.setText(String.valueOf(weaponStat.getHits()));
        shots.setText(String.valueOf(weaponStat.getShots()));
        accuracy.setText(String.valueOf(weaponStat.getAccuracy()) + " %");

        // The weapon's image value is appended to a fixed base path, and Fresco fetches the
        // picture asynchronously into the view.
        Uri imageUri = Uri.parse("http://media.example/tpl/content_images/weapons/" + weaponStat.getImage());
        SimpleDraweeView draweeView = vi.findViewById(R.id.weaponImage);
        draweeView.setImageURI(imageUri);

        return vi;
    }

}
