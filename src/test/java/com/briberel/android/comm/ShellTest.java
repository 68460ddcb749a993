/*
 * Checks the shell screens under Robolectric: the splash privacy dialog and its hand-off to the
 * game menu, the settings list, the privacy and agreement web pages and the feedback form checks.
 * It also covers the shell MainActivity's slide panel, how that screen filters activity starts,
 * and what App sets up at launch. Most checks read the intent a screen started, through next, and
 * the flags the app keeps in its local store.
 */
package com.briberel.android.comm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.briberel.android.comm.activity.*;
import com.briberel.android.comm.utils.IdManager;
import com.draw.game.LogTree;
import com.draw.game.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Returns the class name of the next intent the activity started, or null when it started
     * none, so tests can assert either case.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private void toMenu(Activity splash) {
        // Drains the app's async handler first, then advances the main looper by 2 s; by then the
        // splash has started the game menu and is finishing.
        shadowOf(app.getAsyncHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.mimelix.glittercoloringpages.unicorns.girlgames.MainActivity", next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksPrivacyOnceThenOpensGameMenu() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Spanned text = (Spanned) ((TextView) d.findViewById(R.id.privacy_content)).getText();
        String promise = a.getString(R.string.we_promise);
        // Takes the first StyleSpan and expects it to be bold and to cover exactly the promise
        // string resource.
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(promise, text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] want = {ProtocolActivity.class.getName(), PrivacyActivity.class.getName()};
        for (int i = 0; i < 2; i++) {
            // Each link text begins with the opening title bracket, and the spans come in the same
            // order as want: agreement first, then privacy.
            assertTrue(text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString().startsWith("《"));
            links[i].onClick(d.findViewById(R.id.privacy_content));
            assertEquals(want[i], next(a));
        }
        d.findViewById(R.id.dialog_confirm).performClick();
        // Confirming clears the first-launch flag, which is why the second splash below shows no
        // dialog.
        assertFalse(app.getLocalShared().isFirstLaunch());
        assertFalse(d.isShowing());
        toMenu(a);

        // Clears recorded dialogs so the null check below sees only dialogs from the second
        // launch.
        ShadowDialog.reset();
        toMenu(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashCancelCloses() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(a.isFinishing());
        // Cancelling keeps the first-launch flag set, and no screen is started even after 3 s of
        // idling.
        assertTrue(app.getLocalShared().isFirstLaunch());
        shadowOf(app.getAsyncHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next(a));
    }

    @Test
    public void settingsOpensFeedbackPrivacyAgreement() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(a.getString(R.string.settings), ((TextView) a.findViewById(R.id.title_txt)).getText().toString());
        // ids and want are paired by index: feedback, privacy, agreement.
        int[] ids = {R.id.feed_back, R.id.privacy, R.id.protocol};
        Class<?>[] want = {FeedbackActivity.class, PrivacyActivity.class, ProtocolActivity.class};
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(want[i].getName(), next(a));
        }
    }

    @Test
    public void privacyAndAgreementShowTitleAndLoadUrl() {
        Class<?>[] screens = {PrivacyActivity.class, ProtocolActivity.class};
        int[] titles = {R.string.privacy, R.string.service_protocol};
        // The expected URLs come from IdManager, so the test follows whatever addresses it
        // returns.
        String[] urls = {IdManager.getUserPrivacyUrl(), IdManager.getUserProtocolUrl()};
        for (int i = 0; i < 2; i++) {
            // asSubclass lets the Class<?> array feed buildActivity.
            Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(a.getString(titles[i]), ((TextView) a.findViewById(R.id.title_txt)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
            a.findViewById(R.id.title_back).performClick();
            assertTrue(a.isFinishing());
        }
    }

    private void send(Activity a, String title, String content, String phone, int toast) {
        ((EditText) a.findViewById(R.id.titleEt)).setText(title);
        ((EditText) a.findViewById(R.id.contentEt)).setText(content);
        ((EditText) a.findViewById(R.id.phoneEt)).setText(phone);
        // Resets toasts so the assertion reads only this click's toast; the null dialog check
        // shows that a rejected form opens no dialog.
        ShadowToast.reset();
        a.findViewById(R.id.feedBackBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedbackRejectsIncompleteForms() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(a.getString(R.string.feedback), ((TextView) a.findViewById(R.id.title_txt)).getText().toString());
        // Checks run in this order: empty title, then empty content, then phone. The phone cases
        // are 10 digits, 11 digits starting with 2 and 12 digits, and all get the same message.
        send(a, "", "c", "", R.string.input_feedback_title);
        send(a, "t", "", "", R.string.input_feedback_content);
        send(a, "t", "c", "1380013800", R.string.input_correct_phone_number);
        send(a, "t", "c", "23800138000", R.string.input_correct_phone_number);
        send(a, "t", "c", "138001380001", R.string.input_correct_phone_number);
    }

    @Test
    public void shellMainSlideViewSettingsAndSwallowedLinks() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the shell main screen starts no other activity.
        assertNull(next(a));
        View panel = a.findViewById(R.id.shell_setting);
        assertFalse(panel.isShown());
        View toggle = a.findViewById(R.id.shell_toggle);
        toggle.performClick();
        assertTrue(panel.isShown());
        panel.performClick();
        assertEquals(SettingActivity.class.getName(), next(a));
        toggle.performClick();
        assertFalse(panel.isShown());

        // Store detail links and the ads SDK's AdActivity are swallowed, so nothing is recorded as
        // started.
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=x")));
        assertNull(next(a));
        a.startActivity(new Intent().setClassName(a, "com.google.android.gms.ads.AdActivity"));
        assertNull(next(a));
        // A privacy-page link is redirected to SettingActivity, while any other link goes out
        // unchanged.
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://x.blogspot.com/p/privacy.html")));
        assertEquals(SettingActivity.class.getName(), next(a));
        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
        assertEquals("https://example.com/", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void appSetsUpLibrariesBeforeScreens() {
        // App registers itself as the instance and with the utility library, sets the first-login
        // flag and plants a LogTree in Timber. It keeps a UI handler on the main looper and an
        // async handler on a separate looper.
        assertSame(app, App.getInstance());
        assertSame(app, Utils.getApp());
        assertTrue(com.draw.game.utils.LocalShared.INSTANCE.getFirstLogin());
        boolean planted = false;
        for (Timber.Tree t : Timber.forest()) planted |= t instanceof LogTree;
        assertTrue(planted);
        assertSame(Looper.getMainLooper(), app.getUiHandler().getLooper());
        assertNotSame(Looper.getMainLooper(), app.getAsyncHandler().getLooper());
    }
}
