/*
 * Checks the jigsaw list and puzzle screens offline: the active network is cleared before each
 * test, so only pictures already saved in the private Jigsaw folder can appear. Tests cover the
 * remembered piece count and the path taken when nothing is saved. They also open a saved 30x20
 * picture in six tiles and solve it by swapping.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draw.game.R;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyConstant;
import com.mimelix.glittercoloringpages.unicorns.girlgames.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void noNetwork() {
        // A null active network makes connectivity report no connection to every activity built
        // afterwards.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Opaque, with red i*40 and blue 0x80; * binds before <<. colour(2) is 0xFF500080. Values stay
     * distinct for i from 0 to 5, since red only reaches 200.
     */
    private static int colour(int i) {
        return 0xFF000000 | (i * 40) << 16 | 0x80;
    }

    /**
     * Reads the centre pixel of a cell's tile; the width of 10 confirms the 30-wide picture was
     * cut into three columns.
     */
    private static int pieceAt(ViewGroup board, int cell) {
        Bitmap b = ((BitmapDrawable) ((ImageView) board.getChildAt(cell)).getDrawable()).getBitmap();
        assertEquals(10, b.getWidth());
        return b.getPixel(5, 5);
    }

    @Test
    public void listRemembersPieceCount() {
        // Tapping fl_ps4 picks 25 pieces and stores that choice; the next list restores it even
        // after PUZZLE_PIECES is reset to 0.
        Robolectric.buildActivity(JigsawImagesActivity.class).setup().get().findViewById(R.id.fl_ps4).performClick();
        MyConstant.PUZZLE_PIECES = 0;
        Activity list = Robolectric.buildActivity(JigsawImagesActivity.class).setup().get();
        assertEquals(25, MyConstant.PUZZLE_PIECES);
        ImageView ps4 = list.findViewById(R.id.iv_ps4);
        assertEquals(R.drawable.jig_piece_bg_sl, shadowOf(ps4.getDrawable()).getCreatedFromResId());

        SharedPreference prefs = new SharedPreference("pref_name", "pref_key");
        // A stored 0 counts as unset, so the list falls back to 9 pieces and saves 9.
        prefs.saveJigPuzzlePiece(ctx, 0);
        Robolectric.buildActivity(JigsawImagesActivity.class).setup();
        assertEquals(9, MyConstant.PUZZLE_PIECES);
        assertEquals(9, prefs.getJigPuzzlePiece(ctx));
    }

    @Test
    public void savedPictureOpensAndSolves() throws Exception {
        // Six 10x10 blocks: column x/10 and row y/10 get colour(row*3 + col). Pixel (25,15) gets
        // colour(1*3 + 2) = colour(5).
        Bitmap pic = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++)
            for (int y = 0; y < 20; y++)
                pic.setPixel(x, y, colour(y / 10 * 3 + x / 10));
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getDir("Jigsaw", 0), "1.png"))) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tells the list one saved picture exists.
        new SharedPreference("pref_name", "pref_key").saveMaxPicture(ctx, 1);

        Activity list = Robolectric.buildActivity(JigsawImagesActivity.class).setup().get();
        list.findViewById(R.id.fl_ps6).performClick();
        ViewGroup rv = list.findViewById(R.id.recyclerview);
        assertEquals(1, rv.getChildCount());
        rv.getChildAt(0).findViewById(R.id.l_item).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertTrue(started.getStringExtra("mCurrentPhotoPath").endsWith("Jigsaw/1.png"));

        Activity puzzle = Robolectric.buildActivity(JigsawPuzzleActivity.class, started).setup().get();
        ViewGroup board = puzzle.findViewById(R.id.jig_board);
        View solved = puzzle.findViewById(R.id.jig_solved);
        // Six distinct tiles, not all in place, so the board was shuffled.
        assertEquals(6, board.getChildCount());
        HashSet<Integer> seen = new HashSet<>();
        boolean inPlace = true;
        for (int i = 0; i < 6; i++) {
            seen.add(pieceAt(board, i));
            inPlace &= pieceAt(board, i) == colour(i);
        }
        assertEquals(6, seen.size());
        assertFalse(inPlace);
        // Fixes cells in order: cell i takes the tile with colour(i) from a later cell j, by
        // tapping i then j. Earlier cells are already right, so the search starts at i + 1.
        for (int i = 0; i < 6; i++) {
            if (pieceAt(board, i) == colour(i)) continue;
            // The solved view stays hidden until the last swap.
            assertEquals(View.GONE, solved.getVisibility());
            int j = i + 1;
            while (pieceAt(board, j) != colour(i)) j++;
            board.getChildAt(i).performClick();
            board.getChildAt(j).performClick();
        }
        assertEquals(View.VISIBLE, solved.getVisibility());
        puzzle.findViewById(R.id.back).performClick();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void nothingSavedNoNetworkToastsAndCloses() {
        Activity list = Robolectric.buildActivity(JigsawImagesActivity.class).setup().get();
        assertEquals(ctx.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }
}
