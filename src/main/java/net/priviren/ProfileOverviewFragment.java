/*
 * Fills the profile overview screen from the ProfileInfo and OverallStats held by the host
 * ProfileActivity. onCreateView inflates the layout, reads both objects, and calls setupViews.
 * setupViews looks up every view, then sets the names, images, badges, last-online time and stat
 * texts. Last, it picks the rank click behavior by comparing the profile id with the id stored in
 * the default shared preferences. Everything after the view lookups runs in one try block, so the
 * first exception stops all later fields from being filled and is only printed.
 */
package net.priviren;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import net.priviren.helper.OverallStats;
import net.priviren.helper.ProfileInfo;

public class ProfileOverviewFragment extends Fragment {

    private View rootView;

    private ProfileInfo profile;
    private OverallStats overviewStats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_overview, container, false);
        Log.i("ProfileFragmentOverview", "onCreateView");
        // Both objects are read once here. If either is null, setupViews throws inside its try
        // block and the remaining views keep their layout defaults.
        profile = ((ProfileActivity) getActivity()).getUserInfo();
        overviewStats = ((ProfileActivity) getActivity()).getOverallStats();
        setupViews();
        return rootView;

    }

    private void setupViews(){

        // These lookups run outside the try block, so a missing id in the layout only shows up
        // later as a null view.
        TextView username = rootView.findViewById(R.id.profileUsername);
        TextView alsoknown = rootView.findViewById(R.id.profileAlsoknown);
        TextView lastOnline = rootView.findViewById(R.id.profileLastonline);
        ImageView rankImage = rootView.findViewById(R.id.profileRank);
        ImageView badgeSteamSignIn = rootView.findViewById(R.id.badgeSteamSignIn);
        TextView badgeProgamer = rootView.findViewById(R.id.badgeProGamer);
        TextView overviewCsgoStatsRatio = rootView.findViewById(R.id.overviewCsgoStatsRatio);
        TextView overviewKills = rootView.findViewById(R.id.overviewKills);
        TextView overviewHeadshots = rootView.findViewById(R.id.overviewHeadshots);
        TextView overviewDeaths = rootView.findViewById(R.id.overviewDeaths);
        TextView overviewAccuracy = rootView.findViewById(R.id.overviewAccuracy);
        TextView overviewKdRatio = rootView.findViewById(R.id.overviewKdratio);
        TextView overviewTotalRounds = rootView.findViewById(R.id.overviewTotalRounds);
        TextView overviewTotalMvp = rootView.findViewById(R.id.overviewTotalMVPs);
        TextView overviewWins = rootView.findViewById(R.id.overviewWins);
        TextView overviewBombs = rootView.findViewById(R.id.overviewBombs);
        SimpleDraweeView userCountry = rootView.findViewById(R.id.userCountry);
        SimpleDraweeView profilePicture = rootView.findViewById(R.id.profilePicture);
        // This finds the same view as rankImage. It shows the rank image and also takes the rank
        // click listener set below.
        SimpleDraweeView rankPicture = rootView.findViewById(R.id.profileRank);

        try {
            // Set Username
            username.setText(profile.getUsername());

            // Set Also known as or if empty set username
            alsoknown.setText(profile.getAlsoKnownAs().equals("") ? profile.getUsername() : profile.getAlsoKnownAs());

            // Load Rank
            rankPicture.setImageURI(Uri.parse(profile.getRankImageUrl()));
            // The rank name becomes the image's content description, so screen readers can
            // announce the rank.
            rankPicture.setContentDescription(profile.getRankName());

            // Load Profile Pic
            profilePicture.setImageURI(Uri.parse(profile.getAvatarUrl()));

            // Load Country Image
            // Check if country is set first
            if (!profile.getCountry().equals("")) {

                // Ignore failures while loading the country image
                try{
                    // The country code is lower-cased and used as the file name in the image URL.
                    // For example, "DE" becomes "de.png".
                    userCountry.setImageURI(Uri.parse("http://scoreboard.example/tpl/img/countries/small/"+profile.getCountry().toLowerCase()+".png"));
                } catch (Exception e){
                    // A failure here only logs a warning, and setupViews carries on with the
                    // remaining fields.
                    Log.w("setupFragment", "Country Image not found");
                }
            }

            // The badge is made visible only when the flag equals 1. Any other value leaves it as
            // the layout sets it.
            if (profile.getSteamSignIn() == 1) {
                // Bind to View
                badgeSteamSignIn.setVisibility(ImageView.VISIBLE);
            }

            // Uses the same rule: only a value of 1 shows the pro gamer badge.
            if (profile.getProgamer() == 1) {
                // Bind to View
                badgeProgamer.setVisibility(TextView.VISIBLE);
            }

            // getLastOnline holds seconds, so it is multiplied by 1000L to get milliseconds. The
            // long literal keeps the product in long arithmetic. The result is shown relative to
            // now, for example as "2 minutes ago".
            lastOnline.setText(DateUtils.getRelativeTimeSpanString(profile.getLastOnline() * 1000L, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
            overviewKills.setText(String.valueOf(overviewStats.getKills()));
            // Shows the percentage followed by the raw count, for example "48 % (1200)".
            overviewHeadshots.setText(String.valueOf(overviewStats.getHeadshotPercentage()) + " % (" + String.valueOf(overviewStats.getHeadshots()) + ")");
            overviewDeaths.setText(String.valueOf(overviewStats.getDeaths()));
            overviewAccuracy.setText(String.valueOf(overviewStats.getAccuracy()) + " %");
            overviewKdRatio.setText(String.valueOf(overviewStats.getKdRatio()));
            overviewCsgoStatsRatio.setText(String.valueOf(overviewStats.getCsgoStatsRatio()));
            overviewTotalRounds.setText(String.valueOf(overviewStats.getTotalRounds()));
            overviewTotalMvp.setText(String.valueOf(overviewStats.getTotalMvps()));
            overviewWins.setText(String.valueOf(overviewStats.getWinPercentage()) + " % (" + String.valueOf(overviewStats.getWins()) + ")");
            // Shows bombs planted and bombs defused as one "planted / defused" pair.
            overviewBombs.setText(String.valueOf(overviewStats.getBombsPlanted()) + " / " + String.valueOf(overviewStats.getBombsDefused()));

            SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // "none" is returned when no id has been stored.
            String userId = sharedpref.getString("id", "none");

            // The "none" test runs first, so the default value is never passed to Integer.valueOf.
            // On the user's own profile, tapping the rank opens a web page; on any other profile,
            // it shows the rank name in a toast.
            if(!userId.equals("none") && profile.getId() == Integer.valueOf(userId)){


                rankImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the page in whichever app handles ACTION_VIEW for this URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://scoreboard.example/steambot/"));
                        startActivity(intent);
                    }
                });

            } else {

                rankImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rank name is read from the profile at the time of the click.
                        Toast.makeText(getActivity(), profile.getRankName(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

        } catch (Exception e) {
            // A failure leaves every field after the failing step unset.
            e.printStackTrace();
        }
    }
}
