/*
 * Tests the student list shown after sign-in. signedIn() requests and validates an OTP for MOBILE
 * directly over HTTP, stores the answer under UserDetails as LoginActivity does, and opens
 * User_List. The tests pick a student, log out by the logout image and by the menu, and cancel the
 * exit dialog.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.MOBILE;
import static com.belnoto.in.AppRun.ROHAN;
import static com.belnoto.in.AppRun.open;
import static com.belnoto.in.AppRun.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentListTest {
    /**
     * The same default preferences the app reads UserDetails and GUID from.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Reassigned on each signedIn() call, so later checks in a test act on the newest User_List.
     */
    private User_List activity;

    /**
     * Sends a POST with no body to ApiBase.URL + "Student/" + call and returns the body as UTF-8
     * text. An error status makes getInputStream throw, failing the test.
     */
    private static String post(String call) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiBase.URL + "Student/" + call).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Before
    public void signedIn() throws Exception {
        // stub() is called before the HTTP calls, and the same stub().otp(MOBILE) then supplies
        // the code to validate.
        stub();
        post("SendOTP?MobileNo=" + MOBILE);
        // what LoginActivity keeps of ValidateOTP's answer
        prefs.edit().putString("UserDetails", post("ValidateOTP?MobileNo=" + MOBILE + "&DeviceID=x&cOTP=" + stub().otp(MOBILE))).commit();
        activity = open(User_List.class, new Intent());
    }

    @Test
    public void showsStudentsAndPickingOneOpensMain() throws Exception {
        // Rows read "name | school", in the order the ValidateOTP answer lists them.
        assertEquals(Arrays.asList("Asha Mehta | Green Valley School", "Rohan Mehta | Green Valley School"), AppRun.rows(activity.getWindow().getDecorView()));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 1 is Rohan, so his GUID must be stored before MainActivity starts.
        AppRun.row(list, 1).performClick();
        assertEquals(ROHAN, prefs.getString("GUID", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAndExitDialog() throws Exception {
        activity.findViewById(R.id.ImgLogout).performClick();
        assertFalse(prefs.contains("UserDetails"));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Signs in again and opens a new User_List, so the menu logout runs with UserDetails
        // present.
        signedIn();

        shadowOf(activity).clickMenuItem(R.id.action_Logout);
        assertFalse(prefs.contains("UserDetails"));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back shows an exit dialog. Cancel must dismiss it and start no activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnCancel).performClick();
        assertFalse(exit.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
