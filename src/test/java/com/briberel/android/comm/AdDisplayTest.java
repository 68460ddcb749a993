/*
 * Drives the ad timer of the shell's MainActivity under Robolectric, with the app's ad status set
 * for each case from tableScreenId and interactionState. open finds the HandlerThread named "ad"
 * that the activity starts. pass advances fake time and drains that looper and the main one, and
 * nextAdIn reads how far off the ad looper's next task is. interstitial reads the current ad
 * object, so a test can tell when a new one was loaded.
 */
package com.briberel.android.comm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.briberel.android.comm.activity.MainActivity;
import com.briberel.android.comm.dialog.AdHelper;
import com.briberel.android.comm.dialog.MessageDialog;
import com.briberel.android.comm.pojo.AdStatusResult;
import com.draw.game.R;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private Looper ad;

    /**
     * Collects live threads named "ad"; open compares the sets from before and after setup to find
     * the thread the new activity started, since threads from earlier activities may still be
     * alive.
     */
    private static Set<Thread> adThreads() {
        Set<Thread> s = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if ("ad".equals(t.getName()) && t.isAlive()) s.add(t);
        return s;
    }

    private ActivityController<MainActivity> open(int table, int state) {
        app.setAdStatusResult(new Gson().fromJson(
                "{tableScreenId:" + table + ",interactionState:" + state + "}", AdStatusResult.Data.class));
        Set<Thread> old = adThreads();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Set<Thread> now = adThreads();
        now.removeAll(old);
        // Takes the single new ad thread as a HandlerThread and keeps its looper for the helpers
        // below.
        ad = ((HandlerThread) now.iterator().next()).getLooper();
        return c;
    }

    private void pass(int seconds) {
        // The main looper advances the clock first; the alternating idles then run work that each
        // looper posts to the other, twice so that a reply to a reply also lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(ad).idle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ad).idle();
    }

    private long nextAdIn() {
        Duration d = shadowOf(ad).getNextScheduledTaskTime();
        // Turns the absolute uptime of the next task into seconds from now: a task due at 140000
        // ms with the clock at 100000 ms gives 40, and an empty queue reports a zero duration and
        // so 0.
        return d.isZero() ? 0 : Math.round((d.toMillis() - SystemClock.uptimeMillis()) / 1000.0);
    }

    private static Object interstitial() throws Exception {
        // Reads the private mUiAd field of the AdHelper singleton by reflection; a different
        // object afterwards means a new ad was loaded.
        Field f = AdHelper.class.getDeclaredField("mUiAd");
        f.setAccessible(true);
        return f.get(AdHelper.INSTANCE);
    }

    @Test
    public void rating1AsksOnceThenInterstitialsKeepComing() throws Exception {
        ActivityController<MainActivity> c = open(1, 1);
        // Nothing shows at 39 s and one more second brings the prompt, which pins the first prompt
        // at 40 s.
        pass(39);
        assertNull(ShadowDialog.getLatestDialog());
        pass(1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MessageDialog && d.isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.dialog_cancel).getVisibility());
        TextView ok = d.findViewById(R.id.dialog_ok);
        assertEquals("去好评", ok.getText().toString());
        ok.performClick();
        assertFalse(d.isShowing());
        assertTrue(app.getLocalShared().hasComment());
        Intent store = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // Lets the ad thread handle the click before the delay is read.
        shadowOf(ad).idle();
        assertEquals(40, nextAdIn());
        Object before = interstitial();
        pass(40);
        assertNotSame(before, interstitial());
        assertEquals(40, nextAdIn());
        c.destroy();

        before = interstitial();
        open(1, 1);
        pass(40);
        // A second activity, with the rating already given, shows no new prompt, so the latest
        // dialog is still the earlier one, while ads keep reloading every 40 s.
        assertSame(d, ShadowDialog.getLatestDialog());
        assertNotSame(before, interstitial());
        assertEquals(40, nextAdIn());
    }

    @Test
    public void closedBeforeFirstPromptShowsNoDialog() {
        open(1, 1).destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rating2OffersAdThenEvery90s() throws Exception {
        open(1, 2);
        pass(40);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView watch = d.findViewById(R.id.dialog_cancel);
        assertEquals(View.VISIBLE, watch.getVisibility());
        assertEquals("看广告", watch.getText().toString());
        Object before = interstitial();
        watch.performClick();
        // Zero seconds still drains both loopers, so the work started by the click finishes.
        pass(0);
        assertFalse(d.isShowing());
        assertFalse(app.getLocalShared().hasComment());
        assertNotSame(before, interstitial());
        assertEquals(90, nextAdIn());
    }

    @Test
    public void state3WaitsOthersLoadNowUntilFinished() throws Exception {
        ActivityController<MainActivity> c = open(1, 3);
        Object before = interstitial();
        pass(40);
        assertNull(ShadowDialog.getLatestDialog());
        // State 3 loads nothing on the first tick and loads only on the second, 80 s in.
        assertSame(before, interstitial());
        assertEquals(40, nextAdIn());
        pass(40);
        assertNotSame(before, interstitial());
        c.destroy();

        MainActivity a = open(1, 7).get();
        before = interstitial();
        pass(40);
        assertNotSame(before, interstitial());
        // Once the activity is finishing, the tick loads no ad and nothing further is scheduled.
        a.finish();
        before = interstitial();
        pass(40);
        assertSame(before, interstitial());
        assertEquals(0, nextAdIn());
    }

    @Test
    public void otherScreensGetNoTimer() throws Exception {
        open(0, 0);
        Object before = interstitial();
        pass(80);
        assertSame(before, interstitial());
        assertEquals(0, nextAdIn());
    }
}
