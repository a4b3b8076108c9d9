/*
 * Robolectric tests for the login screen. Each test launches MainActivity, taps one of its two
 * entries to login, checks that LoginActivity was requested, and starts it from that same intent.
 * Credentials are then typed and submitted, and the main looper runs queued work. Outcomes are
 * read from the default shared preferences, the latest toast, and whether the activity is
 * finishing. waitFor is inherited from the base class.
 */
package net.priviren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {

    /**
     * true taps the navigation drawer header, false taps the not-logged-in profile tile. Reusing
     * the started intent passes along any extras the main screen attached.
     */
    private LoginActivity open(boolean viaHeader) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        (viaHeader ? ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                : main.findViewById(R.id.yourProfileNotLoggedIn)).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Returns the field expected to carry the error: the nickname field when nickname is empty,
     * otherwise the password field. For example, {"demo", ""} returns the password field.
     */
    private EditText type(LoginActivity a, String nickname, String password) {
        EditText n = a.findViewById(R.id.loginNickname), p = a.findViewById(R.id.loginPassword);
        n.setText(nickname);
        p.setText(password);
        a.findViewById(R.id.loginButton).performClick();
        // Runs queued main-thread work so click handling completes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return nickname.isEmpty() ? n : p;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rightCredentialsStoreIdAndTokenAndFinish() throws Exception {
        LoginActivity a = open(true);
        type(a, "demo", "secret");
        // Login completes asynchronously, so the test polls until the activity finishes instead of
        // asserting at once.
        waitFor(a::isFinishing);
        // The id and token land as strings in the default preferences, the same file
        // MainActivityTest seeds to simulate a signed-in user.
        assertEquals("1001", prefs().getString("id", null));
        assertEquals("9f2c4e7a1b3d5f60a8c2e4b6d8f01357", prefs().getString("token", null));
    }

    @Test
    public void wrongPasswordStoresNothingAndStays() throws Exception {
        LoginActivity a = open(false);
        type(a, "demo", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // An empty preferences map shows that no key at all was written, not just id and token.
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldGetsErrorAndSendsNothing() {
        LoginActivity a = open(true);
        // Each case leaves one field empty. The same activity is reused, so the second click must
        // also be rejected before anything is sent.
        for (String[] c : new String[][] {{"", "secret"}, {"demo", ""}}) {
            assertNotNull(type(a, c[0], c[1]).getError());
        }
        // The test treats an empty log under the LoginActivity tag, together with no toast, as
        // evidence that no request went out.
        assertTrue(ShadowLog.getLogsForTag("LoginActivity").isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(a.isFinishing());
    }
}
