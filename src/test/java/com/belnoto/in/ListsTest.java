/*
 * Tests the list screens (lectures, syllabus, remarks, tests, marks, messages and fees) for ASHA.
 * card() opens one screen from a fresh main activity. AppRun.range re-queries a span of day
 * offsets from today, and AppRun.screen gives the default list.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.ASHA;
import static com.belnoto.in.AppRun.day;
import static com.belnoto.in.AppRun.range;
import static com.belnoto.in.AppRun.rows;
import static com.belnoto.in.AppRun.screen;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Starts a new main activity on each call, so every screen checked is reached from Home.
     */
    private static MainActivity card(int card) throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        activity.findViewById(card).performClick();
        return activity;
    }

    /** Asha's lectures of these days: Maths daily, English on Mondays, Wednesdays and Fridays, Science on the other weekdays. */
    private static List<String> lectures(int from, int to) {
        List<String> rows = new ArrayList<>();
        // Both ends are inclusive, so lectures(0, 30) covers 31 days.
        for (int d = from; d <= to; d++) {
            rows.add(day(d) + " | Maths-Mr. Iyer");
            // ISO day number: 7 is Sunday, with Maths only. Odd days 1, 3 and 5 add English and
            // even days 2, 4 and 6 add Science. For example, Wednesday (3) gives a Maths row and
            // then an English row.
            int weekday = LocalDate.now().plusDays(d).getDayOfWeek().getValue();
            if (weekday < 7) rows.add(day(d) + (weekday % 2 == 1 ? " | English-Ms. Dsouza" : " | Science-Mrs. Rao"));
        }
        return rows;
    }

    @Test
    public void lecturesOfNextThirtyDaysAndOfARange() throws Exception {
        MainActivity activity = card(R.id.cardLectures);
        assertEquals(lectures(0, 30), rows(screen(activity)));
        // Offsets 40 and 41 lie past the default thirty days, so these rows come only from the
        // range request.
        assertEquals(lectures(40, 41), rows(range(activity, 40, 41)));
    }

    @Test
    public void syllabusOfNextThirtyDaysAndOfARange() throws Exception {
        MainActivity activity = card(R.id.cardSyllabus);
        assertEquals(Arrays.asList("2 weeks | Maths(Fractions)", "1 week | Science(Plants)"), rows(screen(activity)));
        assertEquals(Arrays.asList("3 weeks | English(Poems)"), rows(range(activity, 40, 50)));
    }

    @Test
    public void remarksOfLastThirtyDaysOfARangeAndOfNone() throws Exception {
        MainActivity activity = card(R.id.cardRemarks);
        assertEquals(Arrays.asList(" Remarks : Homework not done |  Date : " + day(-5) + " |  Subject : Maths",
                " Remarks : Good reading |  Date : " + day(-12) + " |  Subject : English"), rows(screen(activity)));
        assertEquals(Arrays.asList(" Remarks : Late to class |  Date : " + day(-50) + " |  Subject : Science"), rows(range(activity, -60, -40)));

        // Back returns to Home before the range -4 to -1 is picked. No remark falls in it, so
        // card_view must show and no rows must be listed.
        activity.onBackPressed();
        View none = range(activity, -4, -1);
        assertEquals(0, rows(none).size());
        assertEquals(View.VISIBLE, none.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void syllabusWaitEndsWhenServerIsDown() throws Exception {
        // The syllabus screen's wait must end when the server is unreachable.
        AppRun.serverDown(() -> {
            screen(card(R.id.cardSyllabus));
            AppRun.waitEnded();
        });
    }

    @Test
    public void testsMarksMessagesAndFees() throws Exception {
        // Each card() call opens a fresh activity, so the four screens are checked independently.
        assertEquals(Arrays.asList(day(-40) + " | Maths-T1", day(-39) + " | English-T1", day(-10) + " | Maths-T2",
                day(-9) + " | English-T2", day(-8) + " | Science-T2"), rows(screen(card(R.id.cardTests))));
        assertEquals(Arrays.asList("T1 | " + day(-40) + " | 70 | 100 | 70", "T2 | " + day(-10) + " | 100 | 125 | 80"),
                rows(screen(card(R.id.cardMarks))));
        assertEquals(Arrays.asList(day(-2) + " | Parents meeting on Saturday-Class teacher", day(-20) + " | School closed on Friday-Principal"),
                rows(screen(card(R.id.cardMsg))));
        assertEquals(Arrays.asList(day(-30) + " | Tuition fee-12000", day(15) + " | Bus fee-3000"), rows(screen(card(R.id.cardFees))));
    }
}
