/*
 * Tests the biometric screen: its default list of recent days, ranges picked through AppRun.range
 * with day offsets from today, a range with only an end date, and the wait ending when the server
 * is down.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.ASHA;
import static com.belnoto.in.AppRun.day;
import static com.belnoto.in.AppRun.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BiometricTest {

    @Test
    public void lastThirtyDaysAndAPickedRange() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        activity.findViewById(R.id.cardBio).performClick();
        // Rows read "in | out | date", newest first, for the three days before today.
        assertEquals(Arrays.asList("08:52 | 15:10 | " + day(-1), "08:47 | 15:05 | " + day(-2), "09:02 | 15:12 | " + day(-3)), rows(AppRun.screen(activity)));

        // Offsets -50 to -40 cover only day -45 of the known entries, so exactly one row is
        // expected.
        assertEquals(Arrays.asList("08:55 | 15:00 | " + day(-45)), rows(AppRun.range(activity, -50, -40)));

        View none = AppRun.range(activity, -20, -10);
        // An empty range shows card_view instead of rows. Waiting for it makes sure the answer has
        // arrived before zero rows are counted.
        AppRun.waitFor(() -> none.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(none).size());
    }

    @Test
    public void rangeWithoutStartAndUnreachableServer() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        activity.findViewById(R.id.cardBio).performClick();
        rows(AppRun.screen(activity));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        View screen = AppRun.screen(activity);
        // Only the end date (dateTO) is picked and the start is left empty. The test only requires
        // the card to become visible.
        AppRun.pick(screen, R.id.dateTO, LocalDate.now().minusDays(1));
        screen.findViewById(R.id.btnShow).performClick();
        AppRun.waitFor(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);

        // A fresh main activity is started inside serverDown so its biometric request meets the
        // unreachable server, and waitEnded must return.
        AppRun.serverDown(() -> {
            MainActivity unreachable = AppRun.main(ASHA);
            unreachable.findViewById(R.id.cardBio).performClick();
            AppRun.screen(unreachable);
            AppRun.waitEnded();
        });
    }
}
