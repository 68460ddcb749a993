/*
 * Tests the colouring screen against real pixels, with native graphics so bitmaps hold what was
 * drawn. open goes through the book's grid to the drawing activity that the grid starts, and keeps
 * the drawing view and its size in fields. touch and stroke feed motion events to that view, pic
 * renders it the way saving does, and pixels flattens a bitmap. Each test compares rendered pixels
 * with the page bitmap, the current draw colour or white.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    private static final int WHITE = Color.WHITE;
    private DrawActivity a;
    private DrawingPicture v;
    private int w, h;

    /** Opens book's grid, taps page 1 and starts the drawing screen from the intent it sent. */
    private void open(int book, Class<? extends Activity> grid, Class<? extends DrawActivity> draw) {
        // A static field, so it must be set before the grid is built; it chooses which book the
        // grid lists.
        MyConstant.COlORING_BOOK_ID = book;
        Activity g = Robolectric.buildActivity(grid).setup().get();
        RecyclerView rv = g.findViewById(R.id.grid_view);
        // Adapter position 1 is the page that gets tapped, and the intent it produces is reused so
        // the drawing screen gets the same extras.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(draw.getName(), i.getComponent().getClassName());
        a = Robolectric.buildActivity(draw, i).setup().get();
        v = a.myDrawView;
        // Read after setup, once layout has sized the view; w and h size every pixel array below.
        w = v.getWidth();
        h = v.getHeight();
    }

    private void open() {
        open(1, GridActivity.class, DrawActivity.class);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        // Down and event times of 0 are enough here; the final 0 is the meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void stroke(float x0, float x1, float y) {
        touch(MotionEvent.ACTION_DOWN, x0, y);
        // One move at the midpoint between down and up, so a stroke from 10 to w-10 passes through
        // x = w/2.
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y);
        touch(MotionEvent.ACTION_UP, x1, y);
    }

    /** The picture as saving takes it (drawing cache). */
    private Bitmap pic() {
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        // Dropping the cache makes the next pic call render again rather than reuse an old image.
        v.destroyDrawingCache();
        return b;
    }

    private int[] pixels(Bitmap b) {
        int[] p = new int[w * h];
        // Stride w, so pixel (x, y) lands at index y*w + x, which eraserBringsPageBack relies on.
        b.getPixels(p, 0, w, 0, 0, w, h);
        return p;
    }

    @Test
    public void chosenPageAppearsOnCanvas() {
        open();
        assertEquals(1, MyConstant.onSizeCalled);
        int[] page = pixels(v.kidBitmap);
        int dark = 0;
        // Counts pixels whose red channel is below 100 to show the page outline is drawn; more
        // than 100 such pixels are required.
        for (int c : page) if (Color.red(c) < 100) dark++;
        assertTrue(dark > 100);
        // With nothing coloured yet, the rendered picture equals the page pixel for pixel.
        assertTrue(Arrays.equals(page, pixels(pic())));
    }

    @Test
    public void bucketFillsShapeOnlyWithColour() {
        open();
        // A plain tap with no tool chosen fills, so the bucket is the starting tool.
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        Bitmap p = pic();
        assertEquals(MyConstant.DRAW_COLOR, p.getPixel(w / 2, h / 2));
        assertEquals(MyConstant.DRAW_COLOR, p.getPixel(w / 2 + w / 5, h / 2));
        // The corners stay white, which shows the fill stops at the outline around the centre
        // shape.
        assertEquals(WHITE, p.getPixel(3, 3));
        assertEquals(WHITE, p.getPixel(w - 3, h - 3));
    }

    @Test
    public void bucketFillsShapeOnlyWithPatternAndGlitter() {
        open();
        int[][] cases = {{R.id.ivColorSize2, Color.rgb(229, 86, 45)}, {R.id.ivColorSize3, Color.rgb(204, 104, 61)}};
        for (int[] c : cases) {
            click(c[0]);
            touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
            Bitmap p = pic();
            boolean tile = false, white = false;
            // Scans a 24-pixel column around the centre; finding both the tile colour and white
            // shows a patterned fill rather than a flat one.
            for (int y = h / 2 - 12; y < h / 2 + 12; y++) {
                tile |= p.getPixel(w / 2, y) == c[1];
                white |= p.getPixel(w / 2, y) == WHITE;
            }
            assertTrue(tile && white);
            assertEquals(WHITE, p.getPixel(3, 3));
        }
    }

    @Test
    public void penStrokeColoursItsPathInChosenSize() {
        open();
        click(R.id.pen);
        click(R.id.ivBrushSize1);
        stroke(10, w - 10, 30);
        Bitmap p = pic();
        int c = MyConstant.DRAW_COLOR;
        assertEquals(c, p.getPixel(w / 2, 30));
        // Pixels 8 above and below the stroke line are coloured and pixels 13 away are white,
        // which bounds the half-width of size 1 between those values.
        assertEquals(c, p.getPixel(w / 2, 38));
        assertEquals(c, p.getPixel(w / 2, 22));
        assertEquals(WHITE, p.getPixel(w / 2, 43));
        assertEquals(WHITE, p.getPixel(w / 2, 17));
    }

    @Test
    public void eraserBringsPageBack() {
        open();
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        click(R.id.eraser);
        stroke(0, w, h / 2f);
        Bitmap p = pic();
        int[] page = pixels(v.kidBitmap);
        // The erased row matches the page at every x, while the fill 40 px lower remains, so the
        // eraser restores the page only under its path.
        for (int x = 0; x < w; x++) assertEquals(page[h / 2 * w + x], p.getPixel(x, h / 2));
        assertEquals(MyConstant.DRAW_COLOR, p.getPixel(w / 2, h / 2 + 40));
    }

    @Test
    public void newPageClearsColouring() {
        open();
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        click(R.id.newPage);
        // Clearing needs the confirm dialog's yes button; afterwards only the page remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(Arrays.equals(pixels(v.kidBitmap), pixels(pic())));
    }

    @Test
    public void stickerLandsOnPicture() {
        open();
        click(R.id.stickers);
        RecyclerView st = a.findViewById(R.id.st_recyclerview);
        st.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        // Choosing a sticker closes the sticker panel and places the sticker at the canvas centre.
        assertEquals(View.GONE, a.findViewById(R.id.lay_sticker).getVisibility());
        assertEquals(Color.rgb(242, 58, 24), pic().getPixel(w / 2, h / 2));
    }

    @Test
    public void zoomScalesFrameAndBarsMovePivot() {
        open();
        View f = a.zoomFrame;
        click(R.id.zoom);
        assertEquals(2f, f.getScaleX(), 0);
        assertEquals(2f, f.getScaleY(), 0);
        ((SeekBar) a.findViewById(R.id.seekbar_hor)).setProgress(50);
        ((SeekBar) a.findViewById(R.id.seekbar_var)).setProgress(25);
        // Progress maps to a fraction of the frame size: 50 gives half the width and 25 a quarter
        // of the height.
        assertEquals(f.getWidth() / 2, f.getPivotX(), 0);
        assertEquals(f.getHeight() / 4, f.getPivotY(), 0);
        click(R.id.zoom);
        assertEquals(1f, f.getScaleX(), 0);
    }

    @Test
    public void glowPenStrokeIsBlurred() {
        open(5, GridGlowActivity.class, DrawActivityGlow.class);
        // Set after open so the glow stroke uses size 20.
        MyConstant.BRUSH_SIZE = 20;
        stroke(10, w - 10, 30);
        Bitmap p = pic();
        assertNotEquals(WHITE, p.getPixel(w / 2, 30));
        int halo = p.getPixel(w / 2, 42);
        assertNotEquals(WHITE, halo);
        // The centre and a pixel 12 away are both coloured yet differ, so the stroke edge is
        // blurred rather than solid.
        assertNotEquals(p.getPixel(w / 2, 30), halo);
    }
}
