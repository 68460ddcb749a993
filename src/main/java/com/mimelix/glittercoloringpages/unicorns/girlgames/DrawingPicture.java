/*
 * Custom view whose drawing lives in canvasBitmap, which onSizeChanged creates at view size and
 * startNew fills with the scaled page. A touch either flood-fills the bitmap at once or collects a
 * stroke in path; onDraw shows the stroke live and lifting the finger bakes it into the bitmap.
 * Tool, colours, sizes and pattern are read from MyConstant statics at touch time.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

/**
 * The colouring canvas: canvasBitmap holds the page (kidBitmap) with its colouring. Tool 0 fills
 * the touched region up to the page's dark lines, 1 draws with the pen, 2 erases back to the page.
 */
public class DrawingPicture extends View {
    public boolean isDraw;
    public Bitmap kidBitmap;
    public Bitmap canvasBitmap;
    private Canvas canvas;
    private final Path path = new Path();
    private Paint paint;
    /**
     * Colour of pen strokes; fills use MyConstant.DRAW_COLOR instead.
     */
    private int pathColor;
    private Bitmap texture;

    public DrawingPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MyConstant.drawWidth = w;
        MyConstant.drawHeight = h;
        Bitmap old = canvasBitmap;
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.WHITE);
        // Stretches the previous drawing into the new size, so colouring survives a resize.
        if (old != null) canvas.drawBitmap(old, null, new Rect(0, 0, w, h), null);
        // fill and the eraser read the page pixel for pixel at canvas coordinates, so it must
        // match the view's size.
        if (kidBitmap != null) kidBitmap = Bitmap.createScaledBitmap(kidBitmap, w, h, true);
        // Only the call that takes the shared counter to 1 asks the activity to insert its bitmap.
        if (++MyConstant.onSizeCalled == 1) DrawActivity.getDrawActivity().insertBitmap();
    }

    /** Puts the page (kidBitmap, already scaled to the view) on the canvas and allows drawing. */
    public void setKidsImage() {
        isDraw = true;
        startNew();
    }

    /** Clears the colouring back to the page. */
    public void startNew() {
        canvas.drawColor(Color.WHITE);
        if (kidBitmap != null) canvas.drawBitmap(kidBitmap, 0, 0, null);
        invalidate();
    }

    public void setPathColor(int color) {
        pathColor = color;
    }

    public void setPattern(String name) {
        MyConstant.selectedPatternBitmap = drawable(name);
    }

    public void setTexture(String name) {
        texture = drawable(name);
    }

    private Bitmap drawable(String name) {
        int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);
    }

    public void addNewSticker(int drawableId) {
        Bitmap s = BitmapFactory.decodeResource(getResources(), drawableId);
        canvas.drawBitmap(s, (canvasBitmap.getWidth() - s.getWidth()) / 2f, (canvasBitmap.getHeight() - s.getHeight()) / 2f, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        if (canvasBitmap == null) return;
        c.drawBitmap(canvasBitmap, 0, 0, null);
        // The stroke in progress is drawn over the bitmap without changing it.
        if (paint != null) c.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int tool = MyConstant.SELECTED_TOOL;
        // Returning false leaves the touch to other views when drawing is off or the tool is out
        // of range.
        if (!isDraw || canvasBitmap == null || tool < 0 || tool > 2) return false;
        float x = e.getX(), y = e.getY();
        if (tool == 0) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) fill((int) x, (int) y);
        } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
            paint = strokePaint(tool);
            path.reset();
            path.moveTo(x, y);
            // Moving and lining to the same point makes a tap leave a round dot.
            path.lineTo(x, y);
        } else if (paint != null) {
            path.lineTo(x, y);
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                canvas.drawPath(path, paint);
                paint = null;
                path.reset();
            }
        }
        invalidate();
        return true;
    }

    private Paint strokePaint(int tool) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        if (tool == 2) {
            p.setStrokeWidth(MyConstant.eraseWidth);
            p.setColor(Color.WHITE);
            // The shader paints the page's own pixels at the same positions, so erasing restores
            // the page; the white colour only shows when there is no page.
            if (kidBitmap != null) p.setShader(new BitmapShader(kidBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            return p;
        }
        p.setStrokeWidth(MyConstant.BRUSH_SIZE);
        p.setColor(pathColor);
        // A texture shader replaces the solid colour; missing texture names give null and leave it
        // solid.
        if (DrawActivity.useTexture && texture != null) {
            p.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        if (MyConstant.COlORING_BOOK_ID == 5) {
            p.setMaskFilter(new BlurMaskFilter(MyConstant.TYPE_GLOW_RADIUS, BlurMaskFilter.Blur.NORMAL));
        }
        return p;
    }

    /** Flood fill from (x, y) over the pixels the page does not darken, with colour or pattern. */
    private void fill(int x, int y) {
        int w = canvasBitmap.getWidth(), h = canvasBitmap.getHeight();
        int[] px = new int[w * h];
        canvasBitmap.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] stop = new boolean[w * h];
        if (kidBitmap != null) {
            int[] page = new int[w * h];
            kidBitmap.getPixels(page, 0, w, 0, 0, w, h);
            for (int i = 0; i < page.length; i++) {
                int c = page[i];
                // Opaque-enough dark pixels are borders: alpha above 127 and a channel sum below
                // 384. Black (sum 0) stops the fill, while grey 128,128,128 (sum 384) and white
                // are filled.
                stop[i] = Color.alpha(c) > 127 && Color.red(c) + Color.green(c) + Color.blue(c) < 384;
            }
        }
        // Fill types 1 and 2 tile the selected pattern; other types, or a null pattern, use the
        // plain colour.
        Bitmap pat = MyConstant.TYPE_FILL == 1 || MyConstant.TYPE_FILL == 2 ? MyConstant.selectedPatternBitmap : null;
        int pw = 0, ph = 0;
        int[] tile = null;
        if (pat != null) {
            pw = pat.getWidth();
            ph = pat.getHeight();
            tile = new int[pw * ph];
            pat.getPixels(tile, 0, pw, 0, 0, pw, ph);
        }
        ArrayDeque<Point> queue = new ArrayDeque<>();
        push(queue, stop, w, h, x, y);
        while (!queue.isEmpty()) {
            Point p = queue.poll();
            // The pattern repeats in canvas coordinates: with a 64 by 64 tile, pixel (70, 130)
            // takes tile pixel (6, 2).
            px[p.y * w + p.x] = tile == null ? MyConstant.DRAW_COLOR : tile[(p.y % ph) * pw + p.x % pw];
            push(queue, stop, w, h, p.x + 1, p.y);
            push(queue, stop, w, h, p.x - 1, p.y);
            push(queue, stop, w, h, p.x, p.y + 1);
            push(queue, stop, w, h, p.x, p.y - 1);
        }
        canvasBitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static void push(ArrayDeque<Point> queue, boolean[] stop, int w, int h, int x, int y) {
        // Marking a pixel when it is queued means each is queued at most once, and a start on a
        // border fills nothing.
        if (x >= 0 && y >= 0 && x < w && y < h && !stop[y * w + x]) {
            stop[y * w + x] = true;
            queue.add(new Point(x, y));
        }
    }
}
