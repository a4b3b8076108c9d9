/*
 * Receives Firebase Cloud Messaging token refreshes, reads the new registration token from
 * FirebaseInstanceId, and writes it to the debug and info logs without sending it anywhere else.
 */
package net.priviren.helper.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIDService", "Refreshed token: " + refreshedToken);
        logToken(refreshedToken);
    }

    private void logToken(String token) {
        Log.i("FirebaseIDService", "FCM TOKEN: " + token);
    }

}
