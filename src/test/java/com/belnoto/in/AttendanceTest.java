/*
 * Robolectric tests drive the app's attendance screens while signed in as the student ASHA, and
 * check them against answers fetched straight from the server under ApiBase.URL. The first test
 * takes its expected rows from answer(), so they come from the same data the app reads. Each test
 * opens the attendance card first. The action_settings menu item then moves from the month list to
 * today's lecture-wise view, and from there to a date-picked search. The last test repeats that
 * walk inside AppRun.serverDown and checks the exact text AppRun.waitEnded gives for each screen.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.ASHA;
import static com.belnoto.in.AppRun.day;
import static com.belnoto.in.AppRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.ui.home.Attendance.Attendance;
import com.belnoto.in.ui.home.Attendance.AttendanceDate;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Sends a GET to ApiBase.URL + "Student/" + call, reads the whole body as UTF-8 and returns
     * its "objList" array. A body without that key throws JSONException and fails the test.
     * Try-with-resources closes the stream.
     */
    private static JSONArray answer(String call) throws Exception {
        try (InputStream in = new URL(ApiBase.URL + "Student/" + call).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("objList");
        }
    }

    @Test
    public void monthsAndTappingOneOpensItsDays() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        activity.findViewById(R.id.cardAttan).performClick();
        View screen = AppRun.screen(activity);
        List<String> expected = new ArrayList<>();
        // Expected rows keep the server's order, each joined as "Month | Present | Absent |
        // Percentage", so the list must match the screen row for row.
        JSONArray months = answer("GetAttendance?StudentGuid=" + ASHA);
        for (int i = 0; i < months.length(); i++) {
            JSONObject m = months.getJSONObject(i);
            expected.add(m.get("Month") + " | " + m.get("Present") + " | " + m.get("Absent") + " | " + m.get("Percentage"));
        }
        assertEquals(expected, rows(screen));

        // The last month row is tapped and its extras are compared with today's year and month, so
        // this relies on the server listing the current month last.
        View last = AppRun.row(screen.findViewById(R.id.recycler_view), months.length() - 1);
        last.findViewById(R.id.txtDates).performClick();
        // getNextStartedActivity returns the intent the tap started; if nothing started, the next
        // line fails with a NullPointerException.
        Intent days = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayList.class.getName(), days.getComponent().getClassName());
        LocalDate today = LocalDate.now();
        assertEquals(months.getJSONObject(months.length() - 1).get("Month"), days.getStringExtra("YearMon"));
        assertEquals(String.valueOf(today.getYear()), days.getStringExtra("Year"));
        // Month travels as an int extra and Year as a string, so they are read with different
        // getters; 0 is only the fallback when Month is absent.
        assertEquals(today.getMonthValue(), days.getIntExtra("Month", 0));

        // today Maths was missed, and English or Science attended but on Sundays
        List<String> dayRows = rows(AppRun.open(DayList.class, days).getWindow().getDecorView());
        // One row per day from the 1st of the month to today, so on the 1st exactly one row is
        // expected.
        assertEquals(today.getDayOfMonth(), dayRows.size());
        // ISO day numbers run Monday 1 to Sunday 7, so 7 means Sunday, when no lecture is
        // attended.
        int attended = today.getDayOfWeek().getValue() == 7 ? 0 : 1;
        assertEquals(day(0) + "   Present: " + attended + "   Absent: 1", dayRows.get(dayRows.size() - 1));
    }

    @Test
    public void lectureWiseOfTodayAndOfAPickedDate() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        activity.findViewById(R.id.cardAttan).performClick();
        AppRun.screen(activity);
        // AppRun.screen is called before the menu click so the month list is in place before
        // moving on to the lecture-wise Attendance fragment.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        View screen = AppRun.screen(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof Attendance);
        // Odd ISO days (Monday, Wednesday, Friday, Sunday) give English and even days give
        // Science. For example, Tuesday (2) expects "Science | Present".
        String attended = LocalDate.now().getDayOfWeek().getValue() % 2 == 1 ? "English" : "Science";
        List<String> today = new ArrayList<>(Arrays.asList(day(0) + " | Maths | Absent", day(0) + " | " + attended + " | Present"));
        // On Sunday, remove(1) drops the attended row, leaving only Maths Absent.
        if (LocalDate.now().getDayOfWeek().getValue() == 7) today.remove(1);
        assertEquals(today, rows(screen));
        JSONObject month = answer("GetLecturewiseMonthlyAttendanceInPercentage?StudentGuid=" + ASHA + "&Date=" + day(0)).getJSONObject(0);
        TextView percentage = screen.findViewById(R.id.txtPercentage);
        // The percentage line fills in after its own request, so the test waits until it is
        // non-empty before reading it.
        AppRun.waitFor(() -> percentage.getText().length() > 0);
        // The total is Present + Absent. For example, Present 18 and Absent 2 must appear as "(18
        // / 20)". The percentage is pasted into the regex as it stands, and the month name is
        // matched only as letters.
        int present = month.getInt("Present"), total = present + month.getInt("Absent");
        assertTrue(percentage.getText().toString(), percentage.getText().toString().matches(
                "Monthly Attendance for [A-Za-z]+\\(" + present + " / " + total + "\\)\\(" + month.get("Percentage") + "%\\)"));

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        screen = AppRun.screen(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof AttendanceDate);
        screen.findViewById(R.id.btnSearch).performClick();
        // Searching before any date is picked must leave card_view visible.
        assertEquals("no date picked yet", View.VISIBLE, screen.findViewById(R.id.card_view).getVisibility());
        AppRun.pick(screen, R.id.dateFrom, LocalDate.now().minusDays(4));
        screen.findViewById(R.id.btnSearch).performClick();
        // Every row for the day four days back must end in Absent. An empty list also passes this
        // loop, so the visibility check below is the only other check.
        for (String row : rows(screen)) assertTrue(row, row.startsWith(day(-4) + " | ") && row.endsWith(" | Absent"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtPercentage).getVisibility());
    }

    @Test
    public void unreachableServerEndsTheWaitOfEachScreen() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        // Home's own request is settled before the server is taken down, so only the attendance
        // screens' requests meet the unreachable server.
        AppRun.answered("GetStudentDetails");
        AppRun.serverDown(() -> {
            activity.findViewById(R.id.cardAttan).performClick();
            AppRun.screen(activity);
            // The month screen's message ends with a full stop and the two later screens' messages
            // do not, and each string is compared exactly.
            assertEquals("Internet is not connecting.", AppRun.waitEnded());
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            AppRun.screen(activity);
            assertEquals("Internet is not connecting", AppRun.waitEnded());
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            View screen = AppRun.screen(activity);
            AppRun.pick(screen, R.id.dateFrom, LocalDate.now().minusDays(1));
            screen.findViewById(R.id.btnSearch).performClick();
            assertEquals("Internet is not connecting", AppRun.waitEnded());
        });
    }
}
