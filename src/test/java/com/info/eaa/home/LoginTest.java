/*
 * Robolectric tests of the login and registration screens against TestBackend. signIn fills and
 * submits the login form, waits until the screen finishes or shows a non-progress dialog, and
 * returns the intent it started, or null when none was started. The tests cover the home each user
 * type lands on and the preferences a login stores. They also check the refusal of a wrong
 * password, the immediate redirect for a stored session, and sign-up with a taken email, a
 * one-time plain error and success.
 */
package com.info.eaa.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.info.eaa.Comman.SharedPreferencesUtility;
import com.info.eaa.R;
import com.info.eaa.activity.LoginActivity;
import com.info.eaa.activity.MainActivity;
import com.info.eaa.activity.MainIsAMRActivity;
import com.info.eaa.activity.RegistrationActivity;
import com.info.eaa.technician.TechAddMeterActivity;
import com.info.eaa.technician.TechHomeActivity;
import com.info.eaa.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The static field would otherwise keep its value from an earlier test in the same JVM.
        SharedPreferencesUtility.sPreference = null;
    }

    /** Signs in through the login screen and returns the home it starts. */
    static Intent signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Success finishes the login screen and failure leaves a dialog; the "Please wait"
        // exclusion stops the wait from ending on the progress dialog.
        TestBackend.await(() -> login.isFinishing() || (TestBackend.dialogMessage() != null && !TestBackend.dialogMessage().startsWith("Please wait")));
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void eachKindOfUserLandsOnItsHome() {
        Intent customer = signIn("jsmith", "secret1");
        assertEquals(MainActivity.class.getName(), customer.getComponent().getClassName());
        assertNotNull(customer.getStringExtra("from"));
        assertEquals("A-CUST-1", SharedPreferencesUtility.getStringPreferences(app, "AuthId"));
        // The password itself must not be kept in preferences, while the auth id and login flag
        // are stored as strings.
        assertNull(SharedPreferencesUtility.getStringPreferences(app, "password"));
        assertEquals("true", SharedPreferencesUtility.getStringPreferences(app, "IsUserLoggedIn"));
        assertEquals("true", SharedPreferencesUtility.getSharedPrefer(app, "Accuracytest"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, customer).setup().get();
        // The dashboard must show exactly as many rows as the backend returns for customer 101.
        int meters = TestBackend.call("/api/mobile/GetMobileDashboardMeterList?CustomerId=101", null).getAsJsonArray().size();
        assertEquals(meters, DashboardTest.rows(home).size());

        // Clearing the login flag lets the next login screen show its form instead of forwarding
        // to the stored user's home.
        SharedPreferencesUtility.putStringPreferences(app, "IsUserLoggedIn", null);
        assertEquals(TechHomeActivity.class.getName(), signIn("tech@example.com", "secret2").getComponent().getClassName());
        SharedPreferencesUtility.putStringPreferences(app, "IsUserLoggedIn", null);
        assertEquals(MainIsAMRActivity.class.getName(), signIn("amruser", "secret3").getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAStoredLoginOpensTheHomeAtOnce() {
        // A wrong password starts nothing, so signIn returns null, and no auth id is saved.
        assertEquals(null, signIn("jsmith", "wrong"));
        assertEquals("Invalid user name or password.", TestBackend.dialogMessage());
        assertEquals(null, SharedPreferencesUtility.getStringPreferences(app, "AuthId"));

        TestBackend.login(app, "A-TECH-1", "201", "technician");
        // With a stored technician session, the login screen finishes during setup and forwards to
        // the technician home.
        LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(stored.isFinishing());
        assertEquals(TechHomeActivity.class.getName(), shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
    }

    private RegistrationActivity signUp(String email) {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Each entry pairs a view id, held as a string and parsed back when filling, with its
        // text, so one loop fills all six fields.
        String[][] fields = {{"" + R.id.edtFirstName, "Rita"}, {"" + R.id.edtLastName, "Reyes"}, {"" + R.id.edtEmail, email},
                {"" + R.id.edtContactNo, "2105550199"}, {"" + R.id.edtPassword, "secret9"}, {"" + R.id.edtConfirmPassword, "secret9"}};
        for (String[] field : fields) {
            ((EditText) activity.findViewById(Integer.parseInt(field[0]))).setText(field[1]);
        }
        activity.findViewById(R.id.btnContinue).performClick();
        return activity;
    }

    @Test
    public void signUpReachesTheAddMeterScreenAndATakenEmailIsRefused() {
        // An email already registered to an existing customer must be refused with this dialog
        // message.
        RegistrationActivity taken = signUp("john.smith@example.com");
        TestBackend.await(() -> "Email address is already registered.".equals(TestBackend.dialogMessage()));
        JsonObject plainError = new JsonObject();
        plainError.addProperty("IsSuccess", false);
        plainError.addProperty("Error", "Try again later.");
        // answerOnce makes only the next signup call return this plain error; the form must close
        // its dialog, and the following attempt reaches the real backend.
        TestBackend.get().answerOnce("signup", plainError);
        signUp("rita.reyes@example.com");
        TestBackend.awaitDialogClosed();

        RegistrationActivity fresh = signUp("rita.reyes@example.com");
        TestBackend.await(fresh::isFinishing);
        // Success finishes registration with RESULT_OK and starts MainActivity marked
        // "registration".
        assertEquals(Activity.RESULT_OK, shadowOf(fresh).getResultCode());
        assertNull(SharedPreferencesUtility.getStringPreferences(app, "password"));
        Intent home = shadowOf(fresh).getNextStartedActivity();
        assertEquals("registration", home.getStringExtra("from"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // That MainActivity immediately starts the add-meter screen while still placing its
        // fragment in the frame.
        assertEquals(TechAddMeterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.frame));
    }
}
