/*
 * Exercises the game's own screens under Robolectric. These are the splash with its privacy dialog
 * fragment and storage permission request, the menu's book buttons, links, quit screen and music,
 * and the rate prompt counted across launches. Small static helpers build activities, follow the
 * intent a screen started and poll for state that is reached later. Tests that need the privacy
 * fragment wait for it with await before touching it.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briberel.android.comm.activity.PrivacyActivity;
import com.briberel.android.comm.activity.ProtocolActivity;
import com.briberel.android.comm.activity.SettingActivity;
import com.draw.game.R;
import com.draw.game.utils.LocalShared;
import com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle.JigsawImagesActivity;
import com.mimelix.glittercoloringpages.unicorns.girlgames.memoryMatch.MatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * A null intent lets Robolectric build the activity with its default intent.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Builds the screen the activity started last, from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Asserts the started class, then builds that screen from the same intent so its extras
        // carry over.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, sleeping 50 ms of real time and idling the main looper between
        // checks, so the wait is capped at about 10 s before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static SplashScreenActivity splash() {
        return start(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
    }

    static DialogFragment privacy(SplashScreenActivity s) {
        // The splash adds the privacy dialog under this tag; the lookup returns null until it has
        // been added.
        return (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("PrivacypolicyDialogFragment");
    }

    @Test
    public void splashFirstTimeAgreeDeniedOpensMenu() throws Exception {
        SplashScreenActivity s = splash();
        await(() -> privacy(s) != null);
        TextView content = privacy(s).requireView().findViewById(R.id.content);
        // Clicking the content view itself opens the privacy page, while the first clickable span
        // inside it opens the agreement page.
        content.performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(ProtocolActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        privacy(s).requireView().findViewById(R.id.confirmBtn).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming clears the first-login flag before the storage permission request is made.
        assertFalse(LocalShared.INSTANCE.getFirstLogin());
        PermissionsRequest r = shadowOf(s).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, r.requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, and the menu still opens with both permissions
        // refused.
        s.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1, -1});
        next(s, MainActivity.class);
    }

    @Test
    public void splashCancelCloses() throws Exception {
        SplashScreenActivity s = splash();
        await(() -> privacy(s) != null);
        privacy(s).requireView().findViewById(R.id.cancelBtn).performClick();
        assertTrue(s.isFinishing());
        // Cancelling finishes the splash without asking for any permission.
        assertNull(shadowOf(s).getLastRequestedPermission());
    }

    @Test
    public void splashLaterLaunchWithSplashAdGrantedOpensMenu() throws Exception {
        // Marks first login as done and turns on the splash ad switch, so the splash skips the
        // privacy dialog and goes straight to the permission request.
        LocalShared.INSTANCE.setFirstLogin(false);
        LocalShared.INSTANCE.setSplashAdSwitch(true);
        SplashScreenActivity s = splash();
        await(() -> shadowOf(s).getLastRequestedPermission() != null);
        assertNull(privacy(s));
        PermissionsRequest r = shadowOf(s).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED, given here for both requested permissions.
        s.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{0, 0});
        next(s, MainActivity.class);
    }

    @Test
    public void menuBooksOpenTheirScreens() {
        MainActivity m = start(MainActivity.class, null);
        int[] ids = {R.id.unicorn_1, R.id.unicorn_2, R.id.unicorn_3, R.id.unicorn_4, R.id.unicorn_5, R.id.unicorn_6, R.id.unicorn_7, R.id.unicorn_8};
        // Indexed like ids: buttons 4, 5 and 8 open the jigsaw, glow grid and memory match
        // screens, and the rest open the plain grid.
        Class<?>[] to = {GridActivity.class, GridActivity.class, GridActivity.class, JigsawImagesActivity.class,
                GridGlowActivity.class, GridActivity.class, GridActivity.class, MatchActivity.class};
        for (int b = 0; b < 8; b++) {
            click(m, ids[b]);
            assertEquals(to[b].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
            // Each of the first seven buttons sets the book id to its one-based position; the
            // eighth is not checked.
            if (b < 7) assertEquals(b + 1, MyConstant.COlORING_BOOK_ID);
        }
    }

    @Test
    public void menuLinksAndQuit() {
        MainActivity m = start(MainActivity.class, null);
        String pkg = m.getPackageName();
        click(m, R.id.settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        click(m, R.id.rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, shadowOf(m).getNextStartedActivity().getDataString());
        click(m, R.id.more_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=Demo+Publisher", shadowOf(m).getNextStartedActivity().getDataString());
        click(m, R.id.share);
        Intent share = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        // Back opens QuitActivity instead of closing the menu, and the close button does the same.
        m.onBackPressed();
        next(m, QuitActivity.class);
        click(m, R.id.close);
        QuitActivity q = next(m, QuitActivity.class);
        click(q, R.id.no);
        // Answering no finishes only the quit screen and leaves the menu running.
        assertTrue(q.isFinishing());
        assertFalse(m.isFinishing());
        q = start(QuitActivity.class, null);
        click(q, R.id.yes);
        assertTrue(q.isFinishing());
    }

    @Test
    public void musicPlaysWithTheMenuAndPauses() {
        // Robolectric needs media info for a data source before the player can prepare; here every
        // source reports 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource d) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Reads the private sound helper and its music player by reflection, to check that
        // playback follows the activity's pause.
        Object music = ReflectionHelpers.getField(c.get(), "mediaPlayerSoundAndMusic");
        MediaPlayer p = ReflectionHelpers.getField(music, "music");
        assertTrue(p.isPlaying());
        c.pause();
        assertFalse(p.isPlaying());
    }

    static AlertDialog launch() {
        start(MainActivity.class, null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing counts, because the latest alert dialog stays
        // recorded after it is dismissed and would otherwise leak into later launches.
        return d != null && d.isShowing() ? d : null;
    }

    static void answerFourthLaunch(int button) {
        // Launches one to three must show no prompt and the fourth must show one; otherwise
        // launch() returns null and the click fails.
        for (int i = 1; i < 4; i++) assertNull(launch());
        launch().getButton(button).performClick();
    }

    @Test
    public void ratePromptEveryFourthLaunchUntilYesOrNever() {
        // The negative answer keeps the cycle going, so the very next four launches prompt again.
        answerFourthLaunch(DialogInterface.BUTTON_NEGATIVE);
        answerFourthLaunch(DialogInterface.BUTTON_NEUTRAL);
        // After the neutral answer, eight launches pass with no prompt.
        for (int i = 0; i < 8; i++) assertNull(launch());
        // Clearing the pref_name store resets the launch count and the stored answers, so the
        // cycle starts again from zero.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_name", 0).edit().clear().commit();
        answerFourthLaunch(DialogInterface.BUTTON_POSITIVE);
        // Once the main looper runs, the positive answer opens the store page for this package.
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the positive answer, eight more launches pass with no prompt.
        for (int i = 0; i < 8; i++) assertNull(launch());
    }
}
