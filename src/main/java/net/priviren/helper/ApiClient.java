package net.priviren.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connectivity check and plain GET requests for the API.
 */
public class ApiClient {

    /**
     * Set by MainActivity; isOnline asks this context's ConnectivityManager.
     */
    public static Context context;

    public static boolean isOnline() {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GET the url and return the body (UTF-8). An HTTP status of 400 or more throws.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(8000);
        try {
            int status = conn.getResponseCode();
            if (status >= 400) throw new IOException("HTTP " + status + " for " + url);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Like fetch, but returns null on any failure.
     */
    public static String get(String url) {
        try {
            return fetch(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
