/*
 * Tests sign-in: the launcher screen, sending an OTP for a mobile number, and checking the OTP.
 * sendOtp() opens RegisterActivity, types a number and taps the button. Results are read from
 * toasts, dialogs, started intents and the default shared preferences. stub().otp gives the code
 * issued for a number, so the login test types it, or a wrong version of it.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.MOBILE;
import static com.belnoto.in.AppRun.open;
import static com.belnoto.in.AppRun.stub;
import static com.belnoto.in.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Default preferences of the Robolectric application, where the app's Mobile_No and
     * UserDetails entries are read back.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Returns the activity after the tap, without waiting, so callers wait on the toast or started
     * intent themselves.
     */
    private RegisterActivity sendOtp(String mobile) throws Exception {
        RegisterActivity activity = open(RegisterActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText(mobile);
        activity.findViewById(R.id.btnRegister).performClick();
        return activity;
    }

    @Test
    public void launcherShowsNumberFieldAndButton() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belnoto.in");
        RegisterActivity activity = (RegisterActivity) open(RegisterActivity.class, launcher);
        // The package's launch intent must name RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), launcher.getComponent().getClassName());
        assertNotNull(activity.findViewById(R.id.edtMobileNumber));
        assertNotNull(activity.findViewById(R.id.btnRegister));
    }

    @Test
    public void knownNumberGetsOtpAndOpensLogin() throws Exception {
        RegisterActivity activity = sendOtp(MOBILE);
        // The toast text is matched exactly, including its spelling.
        waitFor(() -> "OTP send Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MOBILE, prefs.getString("Mobile_No", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A non-null code shows an OTP was issued for MOBILE.
        assertNotNull(stub().otp(MOBILE));
        // a timed out request ends: its retry policy gives the error back
        RetryPolicy policy = AppRun.answered("SendOTP").getRetryPolicy();
        assertThrows(TimeoutError.class, () -> policy.retry(new TimeoutError()));
    }

    @Test
    public void emptyUnknownUnreachableAndOffline() throws Exception {
        sendOtp("");
        // An empty number is caught before any request and shown in an alert dialog.
        assertEquals("Please enter mobile number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        RegisterActivity activity = sendOtp("9123456789");
        waitFor(() -> "Mobile Not Register".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown number gets a toast and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        AppRun.serverDown(() -> {
            sendOtp(MOBILE);
            assertEquals("Internet is not connecting.", AppRun.waitEnded());
        });

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast appears right after the tap, so no waitFor is needed
        // before reading it.
        shadowOf(cm).setActiveNetworkInfo(null);
        sendOtp(MOBILE);
        assertEquals("Internet is not connecting.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otpOfTheStandInOpensStudentListAndWrongOneIsRefused() throws Exception {
        sendOtp(MOBILE);
        waitFor(() -> "OTP send Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edtMobileNumber)).setText("x" + stub().otp(MOBILE));
        login.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> "Invalid OTP Number".equals(ShadowToast.getTextOfLatestToast()));

        // Clears intents from the refused attempt so the checks below see only what the right code
        // started.
        shadowOf(login).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.edtMobileNumber)).setText(stub().otp(MOBILE));
        login.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(User_List.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A second getNextStartedActivity returning null shows User_List started exactly once.
        assertNull("the list of both students opens once", shadowOf(login).getNextStartedActivity());
        // UserDetails must hold the ValidateOTP answer, which includes the second student.
        assertTrue(prefs.getString("UserDetails", "").contains("Rohan Mehta"));
    }
}
