/*
 * Reads a nickname and password, checks them locally and for a network, and only then starts
 * LoginTask to ask the API for a sign-in. The task keeps its outcome in fields that doInBackground
 * sets on a worker thread and onPostExecute reads on the main thread. On failure the form stays
 * open with a toast, so the user can correct the input and try again.
 */
package net.priviren;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import net.priviren.helper.ApiClient;

import org.json.JSONObject;

/**
 * Signs the user in and stores "id" (a decimal String) and "token" in the default shared
 * preferences, then finishes.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText nicknameField;
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        nicknameField = findViewById(R.id.loginNickname);
        passwordField = findViewById(R.id.loginPassword);

        Button loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    private void attemptLogin() {
        String nickname = nicknameField.getText().toString();
        String password = passwordField.getText().toString();

        // An empty field is marked and nothing is sent.
        if (nickname.isEmpty()) {
            nicknameField.setError(getString(R.string.login_required));
            return;
        }
        if (password.isEmpty()) {
            passwordField.setError(getString(R.string.login_required));
            return;
        }

        // The network check comes after field validation, so empty fields are flagged even
        // offline; isOnline is false while ApiClient has no context set.
        if (!ApiClient.isOnline()) {
            Toast.makeText(this, getString(R.string.connproblem), Toast.LENGTH_SHORT).show();
            return;
        }

        new LoginTask(nickname, password).execute();
    }

    /**
     * Sends the credentials; success stores id and token and finishes, anything else shows a toast.
     */
    public class LoginTask extends AsyncTask<Void, Void, Void> {

        /**
         * id and token are filled by doInBackground; success tells onPostExecute whether they hold
         * valid values.
         */
        String nickname, password, token;
        int id;
        boolean success;

        public LoginTask(String nickname, String password) {
            this.nickname = nickname;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            Log.d("LoginActivity", "LoginTask");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Both values are URL-encoded as UTF-8, so a nickname such as "a b&c" is sent as
                // "a+b%26c". Any exception, from a failed request, a body that is not JSON, or a
                // missing id or token, ends in the catch with success false.
                String result = ApiClient.get("https://scoreboard.example/app/api/login?nickname="
                        + URLEncoder.encode(nickname, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8"));
                JSONObject json = new JSONObject(result);
                id = json.getInt("id");
                token = json.getString("token");
                success = true;
            } catch (Exception e) {
                Log.w("LoginTask", "Sign-in failed");
                success = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (success) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                editor.putString("id", String.valueOf(id));
                editor.putString("token", token);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so finish does not wait for the write.
                editor.apply();
                finish();
            } else {
                Toast.makeText(LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
