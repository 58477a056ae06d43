/*
 * Tests the chart screens for performance and subject-wise results, and the comparative table.
 * chart() starts the main activity for a GUID, taps a card and returns the chart view on the
 * resulting screen. values() flattens the first data set for comparison. Charts fill
 * asynchronously, so each check waits for getData() first. A further test checks that both chart
 * requests give up on a timeout and end their wait when the server is down or the device reports
 * no network.
 */
package com.belnoto.in;

import static com.belnoto.in.AppRun.ASHA;
import static com.belnoto.in.AppRun.rows;
import static com.belnoto.in.AppRun.screen;
import static com.belnoto.in.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /**
     * The chart is looked up by id on whatever screen the card opened, and the result is cast to
     * Chart without a null check.
     */
    private static Chart<?> chart(String guid, int card, int chart) throws Exception {
        MainActivity activity = AppRun.main(guid);
        activity.findViewById(card).performClick();
        return screen(activity).findViewById(chart);
    }

    private static List<Float> values(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        // Reads only the data set at index 0, in entry order, using the getYVals/getVal calls of
        // the MPAndroidChart version in use.
        for (Entry e : chart.getData().getDataSetByIndex(0).getYVals()) values.add(e.getVal());
        return values;
    }

    @Test
    public void performanceLineAndTouchedValueInMarker() throws Exception {
        Chart<?> chart = chart(ASHA, R.id.cardPerformance, R.id.chart1);
        waitFor(() -> chart.getData() != null);
        assertEquals(Arrays.asList("T1", "T2"), chart.getData().getXVals());
        assertEquals(Arrays.asList(70f, 80f), values(chart));

        // Laying the chart out at 600x800 gives touches real coordinates. x = 590 is near the
        // right edge, so the tap lands on the last point (T2, 80), which the marker shows as
        // Float's "80.0".
        chart.layout(0, 0, 600, 800);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time act as a single tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 590, 400, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 590, 400, 0));
        assertEquals("80.0", ((TextView) chart.getMarkerView().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void subjectWiseBarsAndNoRows() throws Exception {
        Chart<?> chart = chart(ASHA, R.id.cardSubject, R.id.chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(Arrays.asList("Maths", "English", "Science"), chart.getData().getXVals());
        assertEquals(Arrays.asList(85f, 65f, 20f), values(chart));

        // NEW_JOINER has no subject rows. The empty-state card sits beside the chart under the
        // same parent, and the chart itself must be GONE.
        Chart<?> none = chart(AppRun.NEW_JOINER, R.id.cardSubject, R.id.chart);
        View card = ((View) none.getParent()).findViewById(R.id.card_view);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void chartRequestsEndOnTimeoutErrorAndOffline() throws Exception {
        // Each entry holds the card id, the chart id and the request name that AppRun.answered
        // looks up.
        for (Object[] card : new Object[][] {{R.id.cardPerformance, R.id.chart1, "GetPerformancegraph"}, {R.id.cardSubject, R.id.chart, "GetSubjectwiseGraph"}}) {
            chart(ASHA, (Integer) card[0], (Integer) card[1]);
            RetryPolicy policy = AppRun.answered((String) card[2]).getRetryPolicy();
            // A positive timeout, and a retry that rethrows the TimeoutError, mean the request
            // ends instead of being sent again.
            assertTrue(policy.getCurrentTimeout() > 0);
            assertThrows(TimeoutError.class, () -> policy.retry(new TimeoutError()));
        }
        AppRun.serverDown(() -> {
            chart(ASHA, R.id.cardPerformance, R.id.chart1);
            AppRun.waitEnded();
        });
        // A null active network makes the device report offline, and the screen must then give the
        // message with a full stop.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        chart(ASHA, R.id.cardPerformance, R.id.chart1);
        assertEquals("Internet is not connecting.", AppRun.waitEnded());
    }

    @Test
    public void comparativeOfSubjects() throws Exception {
        MainActivity activity = AppRun.main(ASHA);
        activity.findViewById(R.id.cardComparative).performClick();
        // Asha's percentage in each subject, then the average of the school's students in it
        assertEquals(Arrays.asList("Maths | 85 | 72", "English | 65 | 65", "Science | 80 | 80"), rows(screen(activity)));
    }
}
