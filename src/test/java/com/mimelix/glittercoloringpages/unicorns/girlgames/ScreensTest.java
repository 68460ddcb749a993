/*
 * Walks the coloring screens by hand under Robolectric: grid tiles (plain, promo and locked), the
 * banner slot shared by three list screens, and the glow and plain drawing exits. It also covers
 * saving a drawing to the private gallery folder, sharing it, the permission dialog and the
 * gallery viewer. start, click and next come statically from MenuTest. item binds a single
 * RecyclerView row directly, so any tile can be clicked without the list laying it out.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.mimelix.glittercoloringpages.unicorns.girlgames.MenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;
import com.draw.game.utils.LocalShared;
import com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle.JigsawImagesActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Binds item i of the activity's list the way the RecyclerView does; returns its tile. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View item(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        RecyclerView.Adapter ad = rv.getAdapter();
        // The holder is built and bound directly, so any index works even if the list never laid
        // that row out.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        // Runs work posted while binding before the tile is returned.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Grid tiles are found by R.id.imageView; rows of every other list by R.id.parent.
        return h.itemView.findViewById(list == R.id.grid_view ? R.id.imageView : R.id.parent);
    }

    /**
     * Opens the menu, taps the given book button and returns the grid screen it starts.
     */
    static Activity book(int button, Class<? extends Activity> grid) {
        MainActivity m = start(MainActivity.class, null);
        click(m, button);
        return next(m, grid);
    }

    @Test
    public void gridTilesLockGalleryAndBack() {
        Activity g = book(R.id.unicorn_1, GridActivity.class);
        // Tile 0 opens drawing with no bitmap selected; tile 1 later sets one.
        item(g, R.id.grid_view, 0).performClick();
        next(g, DrawActivity.class);
        assertNull(MyConstant.selectedImageFromBitmap);
        // Tile 8 is a promo: a tap only shows a toast, and a long press opens
        // MyConstant.appLinkFirst.
        View app = item(g, R.id.grid_view, 8);
        app.performClick();
        assertEquals("Hold and long press..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(g).getNextStartedActivity());
        app.performLongClick();
        assertEquals(MyConstant.appLinkFirst, shadowOf(g).getNextStartedActivity().getDataString());
        // The lock begins at index n * 3 / 4. With n = 20, tile 15 shows its lock and tile 14 does
        // not.
        int n = MyConstant.bitmapPrincessIds.length;
        View locked = item(g, R.id.grid_view, n * 3 / 4);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        assertEquals(View.INVISIBLE, item(g, R.id.grid_view, n * 3 / 4 - 1).findViewById(R.id.lock).getVisibility());
        // A locked tile starts nothing.
        locked.performClick();
        assertNull(shadowOf(g).getNextStartedActivity());
        // Cleared first, so the non-null check afterwards proves tile 1 set it.
        MyConstant.selectedImageFromBitmap = null;
        item(g, R.id.grid_view, 1).performClick();
        next(g, DrawActivity.class);
        assertNotNull(MyConstant.selectedImageFromBitmap);
        click(g, R.id.gallery);
        next(g, GalleryActivity.class);
        // Back closes the grid and returns to the menu.
        click(g, R.id.back);
        assertTrue(g.isFinishing());
        next(g, MainActivity.class);
    }

    @Test
    public void bannerSwitchPutsBannerInGridsAndJigsawList() {
        // With the banner switch on, each screen's adContainer holds a UnifiedBannerView as its
        // first child.
        LocalShared.INSTANCE.setBannerAdSwitch(true);
        ViewGroup last = null;
        for (Class<? extends Activity> c : new Class[]{GridActivity.class, GridGlowActivity.class, JigsawImagesActivity.class}) {
            ViewGroup ad = start(c, null).findViewById(R.id.adContainer);
            assertTrue(ad.getChildAt(0) instanceof UnifiedBannerView);
            // Once the next screen is built, the previous screen's container is empty.
            if (last != null) assertEquals(0, last.getChildCount());
            last = ad;
        }
    }

    @Test
    public void glowGridOpensGlowDrawingWhoseSaveOrNoReturnsToGlowGrid() {
        // Granted up front, so choosing yes saves without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Activity g = book(R.id.unicorn_5, GridGlowActivity.class);
        item(g, R.id.grid_view, 2).performClick();
        DrawActivityGlow d = next(g, DrawActivityGlow.class);
        // The static drawActivityGlow field points at the live glow drawing.
        assertSame(d, DrawActivityGlow.drawActivityGlow);
        assertNotNull(MyConstant.selectedImageFromBitmap);
        // Back shows a dialog. Yes saves and opens ShareUrArt, whose back returns to the glow
        // grid; no goes straight to the glow grid. A plain DrawActivity's no returns to
        // GridActivity instead.
        d.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShareUrArt s = next(d, ShareUrArt.class);
        click(s, R.id.back);
        next(s, GridGlowActivity.class);
        d.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        next(d, GridGlowActivity.class);
        DrawActivity plain = start(DrawActivity.class, null);
        plain.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        next(plain, GridActivity.class);
    }

    /**
     * getDir creates the folder, so listFiles returns an array, empty when nothing is saved.
     */
    static File[] gallery() {
        return RuntimeEnvironment.getApplication().getDir("gallery", 0).listFiles();
    }

    /**
     * NATIVE graphics makes bitmap encoding write real image bytes, which the 0x89 check relies
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveShowsAndSharesPng() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        DrawActivity d = start(DrawActivity.class, null);
        d.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        File saved = gallery()[0];
        assertEquals(saved, CapturePhotoUtils.file);
        // 0x89 is the first byte of the PNG signature.
        assertEquals(0x89, new FileInputStream(saved).read());
        ShareUrArt s = next(d, ShareUrArt.class);
        assertNotNull(((ImageView) s.findViewById(R.id.iv_urart)).getDrawable());
        click(s, R.id.share_btn);
        // Sharing starts a chooser; the actual send intent travels inside its EXTRA_INTENT.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Strips a trailing number plus ".png", so ".../images/123.png" becomes ".../images/" and
        // only the authority and folder are compared.
        assertEquals("content://" + s.getPackageName() + ".fileprovider/images/", uri.toString().replaceAll("[0-9]+\\.png$", ""));
        assertEquals("image/png", send.getType());
    }

    @Test
    public void saveWithoutPermissionShowsPermissionDialog() {
        // Without storage permission, save followed by yes shows the permission dialog and writes
        // nothing.
        DrawActivity d = start(DrawActivity.class, null);
        click(d, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        assertTrue(p.isShowing());
        assertEquals(View.VISIBLE, p.findViewById(R.id.lay_permissions).getVisibility());
        assertEquals(0, gallery().length);
    }

    @Test
    public void galleryListsOpensViewerAndBack() throws Exception {
        GalleryActivity g = start(GalleryActivity.class, null);
        assertEquals(View.VISIBLE, g.findViewById(R.id.empty_msg).getVisibility());
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Writes one drawing; a new GalleryActivity is started so the list is read again.
        CapturePhotoUtils.insertImage(g, g.getContentResolver(), b, "drawing", "storage");
        g = start(GalleryActivity.class, null);
        assertEquals(View.GONE, g.findViewById(R.id.empty_msg).getVisibility());
        item(g, R.id.PhoneImageGrid, 0).performClick();
        // A tap closes the gallery and passes the file path in the "index" extra.
        assertTrue(g.isFinishing());
        Intent i = shadowOf(g).peekNextStartedActivity();
        assertEquals(CapturePhotoUtils.file.getPath(), i.getStringExtra("index"));
        ItemViewerActivity v = next(g, ItemViewerActivity.class);
        assertNotNull(((ImageView) v.findViewById(R.id.picture)).getDrawable());
        click(v, R.id.back);
        assertTrue(v.isFinishing());
        next(v, GalleryActivity.class);
    }
}
