/*
 * Shows a fragment whose layout holds a WebView and fills that view with an HTML page bundled in
 * the app's assets each time the view is created.
 */
package net.priviren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import net.priviren.helper.InfoItem;

public class AboutFragment extends Fragment {

    private List<InfoItem> items = new ArrayList<>();
    private String tag = "AboutFragment";
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        WebView myWebView = rootView.findViewById(R.id.about_webview);
        myWebView.loadUrl("file:///android_asset/about.html");

        return rootView;
    }
}
