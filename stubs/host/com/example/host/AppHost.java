/*
 * Stand-in for a device: the host that runs the app here (Robolectric), not part of the app.
 * Starts the stand-in server with the pictures and settings stubs/server ships, launches the
 * manifest's launcher activity, runs the loopers, follows the activities the app starts, prints the
 * screen that shows and stops the server.
 * Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.example.standin.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final long QUIET_MS = 6000;

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(Paths.get("stubs/server/pictures"),
                Paths.get("stubs/server/ads.properties"), Paths.get("target/standin/feedback.txt"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> shown = null;
            while (intent != null) {
                System.out.println("[host] starting " + intent.getComponent().getClassName());
                if (shown != null && shown.get().isFinishing()) shown.pause().stop().destroy();
                shown = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                intent = runLoopers(shown.get());
            }
            print(shown.get());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the activity starts another one of the app, or all is quiet. */
    private static Intent runLoopers(Activity a) throws InterruptedException {
        long end = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            if (next != null) System.out.println("[host] the app asks for " + next);
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity a) {
        System.out.println("\n===== Screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View own = a.getWindow().getDecorView();
        System.out.println("--- activity window");
        texts(own);
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != own && root.isShown()) {
                System.out.println("--- window over it (dialog)");
                texts(root);
            }
        }
        System.out.println("=====\n");
    }

    private static void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  | " + ((TextView) v).getText().toString().replace("\n", "\n  | "));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
