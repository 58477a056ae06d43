package com.belnoto.in;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host would: the launcher activity, under Robolectric, talking to the server that -Dapi.url
 * names (by default the API stand-in on port 8080 of this machine). With -Dmobile=NUMBER it types the number and
 * sends it, then opens the screen that the app starts; with -Dotp=CODE as well it types the code there and goes on.
 * It prints each screen and toast, and draws the last screen to target/screen.png. Not one of the tests: run it by
 * name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // this machine's stand-in unless -Dapi.url names another server
        System.setProperty("api.url", System.getProperty("api.url", "http://127.0.0.1:8080/api/"));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belnoto.in");
        Activity screen = open(launcher);
        for (String typed : new String[] {System.getProperty("mobile"), System.getProperty("otp")}) {
            if (typed == null || screen.findViewById(R.id.edtMobileNumber) == null) break;
            ((EditText) screen.findViewById(R.id.edtMobileNumber)).setText(typed);
            screen.findViewById(R.id.btnRegister).performClick();
            Intent next = null;
            for (int i = 0; i < 1500 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            if (next == null) break;
            screen = open(next);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/screen.png");
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + type.getSimpleName() + ": " + AppRun.texts(activity.getWindow().getDecorView()));
        return activity;
    }
}
