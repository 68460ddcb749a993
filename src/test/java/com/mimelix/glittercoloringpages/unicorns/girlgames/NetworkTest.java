/*
 * Drives the launcher, the game splash, the picture grids, the jigsaw list, the download threads
 * and the feedback screen under Robolectric. Tests either run against a BackendServer started from
 * a temporary folder or call no serve at all, so every request fails. Each test writes settings
 * and picture files through serve, builds an activity, then pumps the main looper through await
 * until a background result shows up. It looks for that result in activity fields, shared
 * preferences, files, logs or toasts. The server field links serve to the @After stop, so a server
 * a test started is shut down afterwards.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.briberel.android.comm.App;
import com.briberel.android.comm.activity.FeedbackActivity;
import com.briberel.android.comm.activity.SplashActivity;
import com.briberel.android.comm.pojo.AdStatusResult;
import com.draw.game.R;
import com.draw.game.utils.LocalShared;
import com.example.standin.BackendServer;
import com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle.JigsawImagesActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Jobs 1, 2, 4, 5, 11, 16 through the stand-in server (stubs/server); "down" = no server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Path prefix for every picture name given to serve, so "Castle/1.png" is written to pictures/
     * plus this prefix plus Castle/1.png.
     */
    private static final String UP = "wp-content/uploads/UnicornColoring/";
    /**
     * A real PNG file, copied whenever serve gets a null text, so those entries hold image bytes
     * instead of text.
     */
    private static final Path PNG = Paths.get("stubs/server/pictures/" + UP + "Unicorn/1.png");
    /**
     * A fresh root for each test, so the settings, pictures and feedback from one test cannot
     * reach the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null in tests that never call serve; those tests run with nothing answering.
     */
    private BackendServer server;

    /** Starts the stand-in with these settings and picture files (name, text; a null text = a PNG). */
    private Path serve(String settings, String... files) throws Exception {
        Path root = tmp.getRoot().toPath();
        // Settings are given space-separated and become one property per line, so "banner=1
        // jili=0" is written as two lines. A value cannot contain a space, and an empty string
        // writes an empty file.
        Files.writeString(root.resolve("ads.properties"), settings.replace(' ', '\n'));
        // files is read as name/text pairs, so its length must be even; an odd length throws on
        // files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            Path f = root.resolve("pictures/" + UP + files[i]);
            // Subfolders such as Castle must exist first, because Files.copy and Files.writeString
            // do not create parent folders.
            Files.createDirectories(f.getParent());
            // Files.copy with no options throws if the same name is listed twice.
            if (files[i + 1] == null) Files.copy(PNG, f);
            else Files.writeString(f, files[i + 1]);
        }
        // The path is handed to the server and returned, so a test can read what the server
        // received.
        Path feedback = root.resolve("feedback.txt");
        server = BackendServer.start(root.resolve("pictures"), root.resolve("ads.properties"), feedback);
        return feedback;
    }

    @After
    public void stop() {
        // Server-down tests never start a server, hence the null check.
        if (server != null) server.stop();
    }

    /** Runs the main looper (and its clock) until done holds; background threads run meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // A 30 second wall-clock deadline.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // Fails the test instead of hanging once the deadline passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper clock 100 ms, which runs posted and delayed main-thread
            // work. The 20 ms real sleep gives background threads time to progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Waits a fixed real time while still pumping the looper, so late effects can appear before a
     * negative assertion. settle(1000) makes at most about 50 rounds, which advances the looper
     * clock by roughly 5 seconds.
     */
    private static void settle(int ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
     * takes it and compares its class name with next.
     */
    private static void awaitStarted(Activity a, Class<?> next) throws InterruptedException {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(next.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The private folder the tests expect fetched pages to land in; getDir creates it when absent.
     */
    private static File dir(String name) {
        return RuntimeEnvironment.getApplication().getDir(name, Context.MODE_PRIVATE);
    }

    @Test
    public void launcherKeepsAdStatusAndOpensMenu() throws Exception {
        // These six values come back in the same order on the next lines, so each field is
        // compared with what the server served.
        serve("qidongye=0 tableScreenId=1 interactionState=2 haoping=1 jili=0 banner=1");
        // Set before the activity is built, so its setup sees a launch that is not the first.
        App.getInstance().getLocalShared().setFirstLaunch(false);
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitStarted(a, MainActivity.class);
        AdStatusResult.Data d = App.getInstance().getAdStatusResult();
        assertEquals(Arrays.asList(0, 1, 2, 1, 0, 1), Arrays.asList(d.getQidongye(), d.getTableScreenId(),
                d.getInteractionState(), d.getHaoping(), d.getJili(), d.getBanner()));
        // The splash closes itself after starting the menu.
        assertTrue(a.isFinishing());
    }

    @Test
    public void launcherWithServerDownStillOpensMenu() throws Exception {
        // Nothing was served, so the status request fails, yet the menu must still open.
        App.getInstance().getLocalShared().setFirstLaunch(false);
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitStarted(a, MainActivity.class);
        // 0 is the value when nothing was fetched.
        assertEquals(0, App.getInstance().getAdStatusResult().getTableScreenId());
    }

    /**
     * Permissions and the first-login flag are set before setup, because setup runs during
     * buildActivity.
     */
    private Activity gameSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocalShared.INSTANCE.setFirstLogin(false);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void gameSplashStoresSwitchesAndOpensMenu() throws Exception {
        // The assertions below pair haoping=1 with hp_switch true, jili=2 with praise_ad_switch
        // false, banner=0 with the banner switch false, and qidongye=1 with the splash switch
        // true.
        serve("qidongye=1 tableScreenId=0 interactionState=0 haoping=1 jili=2 banner=0");
        // Set to true first, so a false afterwards proves the served value overwrote it.
        LocalShared.INSTANCE.setBannerAdSwitch(true);
        awaitStarted(gameSplash(), MainActivity.class);
        // Reads the raw "local_shared" preferences for keys that no LocalShared getter here
        // exposes.
        android.content.SharedPreferences p = RuntimeEnvironment.getApplication()
                .getSharedPreferences("local_shared", Context.MODE_PRIVATE);
        assertTrue(p.getBoolean("hp_switch", false));
        assertFalse(p.getBoolean("praise_ad_switch", true));
        assertFalse(LocalShared.getBannerAdSwitch());
        assertTrue(LocalShared.INSTANCE.getSplashAdSwitch());
    }

    @Test
    public void gameSplashWithServerDownKeepsSwitchesAndOpensMenu() throws Exception {
        // With no server, the earlier true must survive.
        LocalShared.INSTANCE.setBannerAdSwitch(true);
        awaitStarted(gameSplash(), MainActivity.class);
        assertTrue(LocalShared.getBannerAdSwitch());
    }

    @Test
    public void gridFetchesMissingPagesAndListsThemAfterBundled() throws Exception {
        // The count file "2" announces two pages, and both 1.png and 2.png are served.
        serve("", "Castle/0.txt", "2\n", "Castle/1.png", null, "Castle/2.png", null);
        // Page 1 already exists locally with the text "old". The check that it still reads "old"
        // shows it was listed but not downloaded again.
        File saved = new File(dir("Castle"), "1.png");
        Files.writeString(saved.toPath(), "old");
        // A static id read during setup; this test pairs 6 with the Castle folder.
        MyConstant.COlORING_BOOK_ID = 6;
        GridActivity a = Robolectric.buildActivity(GridActivity.class).setup().get();
        // Bundled pictures come first and fetched ones follow. With n bundled, the list must reach
        // n + 2, with 1.png at index n and 2.png at index n + 1.
        int n = MyConstant.bitmapCastleIds.length;
        await(() -> a.imagePaths.size() >= n + 2);
        // One extra second lets any late duplicate append or overwrite show up before the checks.
        settle(1000);
        List<String> tail = a.imagePaths.subList(n, a.imagePaths.size());
        assertEquals(Arrays.asList(saved.getPath(), new File(dir("Castle"), "2.png").getPath()), tail);
        assertEquals("old", Files.readString(saved.toPath()));
        assertEquals(n + 2, a.imageAdapter.getItemCount());
    }

    @Test
    public void gridWithBadCountFetchesNothing() throws Exception {
        // "many" is not a number, so the count cannot be used, and the served 1.png must not be
        // fetched.
        serve("", "UnicornFlat/0.txt", "many\n", "UnicornFlat/1.png", null);
        MyConstant.COlORING_BOOK_ID = 7;
        GridActivity a = Robolectric.buildActivity(GridActivity.class).setup().get();
        // Failure shows only as an error log under Download_Testing, so the test waits for that
        // log.
        await(() -> ShadowLog.getLogsForTag("Download_Testing").stream().anyMatch(l -> l.msg.startsWith("error")));
        settle(500);
        // The folder stays empty, so not even the served 1.png was saved.
        assertEquals(0, dir("UnicornFlat").list().length);
        assertEquals(MyConstant.bitmapFlatIds.length, a.imageAdapter.getItemCount());
    }

    @Test
    public void glowGridFetchesPagesAndListsThemAfterBundled() throws Exception {
        serve("", "Glow/0.txt", "1\n", "Glow/1.png", null);
        // This test pairs id 2 with the Glow folder.
        MyConstant.COlORING_BOOK_ID = 2;
        GridGlowActivity a = Robolectric.buildActivity(GridGlowActivity.class).setup().get();
        int n = MyConstant.bitmapUniGlowIds.length;
        await(() -> a.imageAdapter.getItemCount() == n + 1);
        assertEquals(new File(dir("Glow"), "1.png").getPath(), a.imagePaths.get(n));
        // A non-zero length shows the file holds downloaded bytes.
        assertTrue(new File(dir("Glow"), "1.png").length() > 0);
    }

    @Test
    public void jigsawSavesPointsAndListsFetchedPictures() throws Exception {
        // The served json spans two lines and ends with a newline; the Points.json check expects
        // both line breaks removed.
        serve("", "Jigsaw/0.txt", "2\n", "Jigsaw/json.txt", "[{\"x\":1},\n{\"x\":2}]\n",
                "Jigsaw/1.png", null, "Jigsaw/2.png", null);
        Activity a = Robolectric.buildActivity(JigsawImagesActivity.class).setup().get();
        View notice = a.findViewById(R.id.download);
        // The download notice shows right after setup and must be gone once the list holds the two
        // fetched pictures.
        assertEquals(View.VISIBLE, notice.getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals("[{\"x\":1},{\"x\":2}]", Files.readString(new File(dir("Jigsaw"), "Points.json").toPath()));
        assertTrue(new File(dir("Jigsaw"), "2.png").exists());
    }

    /**
     * Collects every live Volley NetworkDispatcher thread in the JVM, so the test can count the
     * threads one screen adds.
     */
    private static Set<Thread> dispatchers() {
        Set<Thread> s = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof NetworkDispatcher && t.isAlive()) s.add(t);
        return s;
    }

    @Test
    public void downloadScreensShareOneQueueStoppedAtClose() throws Exception {
        // Each of the three screens gets its own folder with two pages.
        serve("", "Castle/0.txt", "2\n", "Castle/1.png", null, "Castle/2.png", null,
                "Glow/0.txt", "2\n", "Glow/1.png", null, "Glow/2.png", null,
                "Jigsaw/0.txt", "2\n", "Jigsaw/json.txt", "[]", "Jigsaw/1.png", null, "Jigsaw/2.png", null);
        MyConstant.COlORING_BOOK_ID = 6;
        String[] dirs = {"Castle", "Glow", "Jigsaw"};
        Class<?>[] screens = {GridActivity.class, GridGlowActivity.class, JigsawImagesActivity.class};
        for (int i = 0; i < 3; i++) {
            // A snapshot taken before the screen is built, so own holds only that screen's new
            // dispatchers.
            Set<Thread> before = dispatchers();
            ActivityController<?> c = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            File d = dir(dirs[i]);
            await(() -> new File(d, "1.png").exists() && new File(d, "2.png").exists());
            Set<Thread> own = dispatchers();
            own.removeAll(before);
            // Four new dispatchers is one Volley queue with its default pool, so each screen
            // starts a single queue for all its downloads.
            assertEquals(dirs[i], 4, own.size());
            // Destroying the screen must stop its queue; each thread gets up to 5 s to end.
            c.destroy();
            for (Thread t : own) t.join(5000);
            assertTrue(dirs[i], own.stream().noneMatch(Thread::isAlive));
        }
    }

    /**
     * Fills the three fields, taps send, then waits for the toast that appears on success and on
     * failure.
     */
    private Activity sendFeedback() throws InterruptedException {
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.titleEt)).setText("Hi");
        ((EditText) a.findViewById(R.id.contentEt)).setText("Nice game");
        ((EditText) a.findViewById(R.id.phoneEt)).setText("13800000000");
        a.findViewById(R.id.feedBackBtn).performClick();
        // getTextOfLatestToast stays null until a toast is shown.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void feedbackReachesServerAndCloses() throws Exception {
        Path feedback = serve("");
        Activity a = sendFeedback();
        assertEquals(a.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        await(a::isFinishing);
        String sent = Files.readString(feedback);
        // The body arrives form-encoded, so the space in "Nice game" is sent as "+".
        assertTrue(sent, sent.contains("title=Hi") && sent.contains("content=Nice+game") && sent.contains("tel=13800000000"));
    }

    @Test
    public void feedbackWithServerDownSaysFailed() throws Exception {
        Activity a = sendFeedback();
        assertEquals(a.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
        settle(1000);
        // After a failed send the screen stays open even after a second of looper time.
        assertFalse(a.isFinishing());
    }
}
