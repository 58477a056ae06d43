package com.belnoto.in;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.SchoolApiStub;

/** The API stand-in, started once on a free port with ApiBase.URL pointed at it, and what the tests do on screens. */
final class AppRun {
    static final String MOBILE = "9876543210";
    static final String ASHA = "6d1f0c2e-3b7a-4c55-9e0a-1a2b3c4d5e01";
    static final String ROHAN = "6d1f0c2e-3b7a-4c55-9e0a-1a2b3c4d5e02";
    /** A student added for the tests, with no records at all. */
    static final String NEW_JOINER = "6d1f0c2e-3b7a-4c55-9e0a-1a2b3c4d5e03";
    static SchoolApiStub stub;
    static Path data;
    static List<Request<?>> finished;

    static synchronized SchoolApiStub stub() {
        if (stub == null) try {
            data = Files.createTempFile("school-data", ".tsv");
            List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("stubs/api/school-data.tsv")));
            lines.add("student\t9000000001\tC1003\t" + NEW_JOINER + "\tNew Joiner\tGreen Valley School\tnew.png");
            Files.write(data, lines);
            stub = new SchoolApiStub(0, data);
            System.setProperty("api.url", "http://127.0.0.1:" + stub.port() + "/api/");
            finished();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return stub;
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the stand-in stopped, as when the school's server can't be reached, then starts it again. */
    static void serverDown(Step step) throws Exception {
        int port = stub().port();
        stub.stop();
        try {
            step.run();
        } finally {
            stub = new SchoolApiStub(port, data);
        }
    }

    /** The requests that the app's queue has finished (answered and handed on), from the first call on. */
    static synchronized List<Request<?>> finished() {
        if (finished == null) {
            finished = new CopyOnWriteArrayList<>();
            ApiQueue.get(RuntimeEnvironment.getApplication()).addRequestFinishedListener(finished::add);
        }
        return finished;
    }

    /** Waits until a request of this Student/ call has finished, and gives the last one. */
    static Request<?> answered(String call) throws InterruptedException {
        Request<?>[] last = new Request<?>[1];
        waitFor(() -> {
            for (Request<?> r : finished()) if (r.getUrl().contains("Student/" + call + "?")) last[0] = r;
            return last[0] != null;
        });
        return last[0];
    }

    /** Waits until the screen's wait dialog, the last dialog shown, is closed, and gives the last toast. */
    static String waitEnded() throws InterruptedException {
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** MainActivity with HomeFragment, for this student. */
    static MainActivity main(String guid) {
        stub();
        Robolectric.setupContentProvider(PicassoProvider.class);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("GUID", guid).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        stub();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The screen in nav_host_fragment, once its transaction ran. */
    static View screen(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
    }

    /** Picks a range on the date screen that the action bar's action_settings opens, and shows it. */
    static View range(MainActivity activity, int fromDaysFromToday, int toDaysFromToday) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        View screen = screen(activity);
        pick(screen, R.id.dateFrom, LocalDate.now().plusDays(fromDaysFromToday));
        pick(screen, R.id.dateTO, LocalDate.now().plusDays(toDaysFromToday));
        screen.findViewById(R.id.btnShow).performClick();
        return screen;
    }

    /** Runs the main looper until the condition holds (answers of the stand-in arrive there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** Waits for the list's adapter, then gives each row's shown texts, joined by " | ". */
    static List<String> rows(View root) throws InterruptedException {
        final RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(texts(row(list, i)));
        return rows;
    }

    /** A bound row of the list, as the list would show it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) sb.append(sb.length() == 0 ? "" : " | ").append(text);
        }
        return sb.toString();
    }

    /** Taps a date field and picks this date in the dialog it opens. */
    static void pick(View root, int field, LocalDate date) {
        root.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String day(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).toString();
    }
}
