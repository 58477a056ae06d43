/*
 * Tests the home screen reached through AppRun.main. It checks that the last message and the logo
 * placeholder appear, and that each card navigates the nav_host_fragment to its own fragment. It
 * also checks that leaving a screen, or Home itself, before its request answers does not get in
 * the way of that request finishing.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.ASHA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnoto.in.ui.home.Attendance.webAttendance;
import com.belnoto.in.ui.home.Biometric.Biometric;
import com.belnoto.in.ui.home.Comparative.Comparative;
import com.belnoto.in.ui.home.Fees.webFees;
import com.belnoto.in.ui.home.Home.HomeFragment;
import com.belnoto.in.ui.home.Lectures.Lectures;
import com.belnoto.in.ui.home.Marks.Marks;
import com.belnoto.in.ui.home.Messages.Messages;
import com.belnoto.in.ui.home.Performance.Performance;
import com.belnoto.in.ui.home.Remarks.Remarks;
import com.belnoto.in.ui.home.Subject_Wise.Subject_Wise;
import com.belnoto.in.ui.home.Syllabus.Syllabus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void lastMessageAndLogoPlaceholder() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        TextView message = activity.findViewById(R.id.txtOTPLOG);
        // The message text arrives through a request, so the test waits until it is non-empty.
        AppRun.waitFor(() -> message.getText().length() > 0);
        assertEquals("Parents meeting on Saturday", message.getText().toString());
        ImageView logo = activity.findViewById(R.id.imgLOGO);
        AppRun.waitFor(() -> logo.getDrawable() != null);
        // getCreatedFromResId shows the drawable came from R.drawable.profile, not from a loaded
        // image.
        assertEquals(R.drawable.profile, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachCardOpensItsScreen() throws Exception {
        // Each pair is a card id and the fragment class it must open. The Test screen class is
        // written fully qualified because the bare name is taken by org.junit.Test.
        Object[][] cards = {{R.id.cardMsg, Messages.class}, {R.id.cardAttan, webAttendance.class}, {R.id.cardBio, Biometric.class},
                {R.id.cardLectures, Lectures.class}, {R.id.cardSyllabus, Syllabus.class}, {R.id.cardTests, com.belnoto.in.ui.home.Test.Test.class},
                {R.id.cardMarks, Marks.class}, {R.id.cardFees, webFees.class}, {R.id.cardRemarks, Remarks.class},
                {R.id.cardPerformance, Performance.class}, {R.id.cardComparative, Comparative.class}, {R.id.cardSubject, Subject_Wise.class}};
        for (Object[] card : cards) {
            // A new activity for each card means every click starts from Home, which the next line
            // asserts.
            MainActivity activity = AppRun.main(ASHA);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
            activity.findViewById((Integer) card[0]).performClick();
            // Runs the pending navigation so the new fragment is in place before it is looked up.
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            assertEquals(card[1], screen.getClass());
        }
    }

    @Test
    public void leavingAScreenBeforeItsAnswer() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        for (Object[] card : new Object[][] {{R.id.cardLectures, "GetLectures"}, {R.id.cardSyllabus, "GetSyllabus"}}) {
            // Clearing AppRun.finished() each round means answered() below is matched only against
            // this card's request.
            AppRun.finished().clear();
            activity.findViewById((Integer) card[0]).performClick();
            AppRun.screen(activity);
            // Back is pressed before the answer arrives, so answered() waits on a request whose
            // screen is already gone.
            activity.onBackPressed();
            AppRun.answered((String) card[1]);
        }
        // Home itself, left while its request fails
        activity.findViewById(R.id.cardLectures).performClick();
        AppRun.screen(activity);
        AppRun.serverDown(() -> {
            AppRun.finished().clear();
            activity.onBackPressed();
            FragmentManager fragments = activity.getSupportFragmentManager();
            // commitNow removes Home at once, while its GetStudentDetails request is still failing
            // under serverDown.
            fragments.beginTransaction().remove(fragments.findFragmentById(R.id.nav_host_fragment)).commitNow();
            AppRun.answered("GetStudentDetails");
        });
    }
}
