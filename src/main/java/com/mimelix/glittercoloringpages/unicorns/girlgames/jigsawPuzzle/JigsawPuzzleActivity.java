/*
 * Puzzle screen: onCreate decodes the picture, crops it into a grid of pieces, and shuffles a list
 * mapping each board cell to the piece it shows. The board's children are added in cell order, so
 * a view's child index is its cell. Taps swap entries of that list and the two images. The puzzle
 * counts as solved when every cell shows its own piece, after which taps on pieces are ignored.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draw.game.R;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyConstant;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MyMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Cuts the picture at extra mCurrentPhotoPath into MyConstant.PUZZLE_PIECES pieces, shows them
 * shuffled; a tap selects a piece and a second tap swaps the two, until each is in its place.
 */
public class JigsawPuzzleActivity extends Activity implements View.OnClickListener {

    /**
     * order.get(cell) is the piece index shown in that cell.
     */
    private final ArrayList<Integer> order = new ArrayList<>();
    private final ArrayList<Bitmap> pieces = new ArrayList<>();
    private GridLayout board;
    private TextView solvedText;
    private MyMediaPlayer myMediaPlayer;
    /**
     * -1 means no cell is waiting for a second tap.
     */
    private int selected = -1;
    private boolean solved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jigsaw_puzzle);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        myMediaPlayer = new MyMediaPlayer(this);
        findViewById(R.id.back).setOnClickListener(this);
        solvedText = findViewById(R.id.jig_solved);
        board = findViewById(R.id.jig_board);

        Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("mCurrentPhotoPath"));
        int count = MyConstant.PUZZLE_PIECES;
        // 6 = 2 rows x 3 columns; 9, 16 and 25 are squares.
        int cols = (int) Math.ceil(Math.sqrt(count));
        int rows = count / cols;
        // Integer division drops leftover pixels: a 1000 pixel wide picture in 3 columns gives 333
        // pixel pieces and loses the last pixel.
        int w = picture.getWidth() / cols, h = picture.getHeight() / rows;
        for (int i = 0; i < count; i++) {
            // Piece i comes from row i / cols and column i % cols.
            pieces.add(Bitmap.createBitmap(picture, i % cols * w, i / cols * h, w, h));
            order.add(i);
        }
        // The list starts in order, so this shuffles at least once and repeats until the board
        // does not start solved.
        while (isSolved())
            Collections.shuffle(order);

        int size = getResources().getDisplayMetrics().widthPixels / cols;
        board.setColumnCount(cols);
        for (int i = 0; i < count; i++) {
            ImageView piece = new ImageView(this);
            piece.setScaleType(ImageView.ScaleType.FIT_XY);
            piece.setPadding(2, 2, 2, 2);
            piece.setImageBitmap(pieces.get(order.get(i)));
            piece.setOnClickListener(this);
            // Cells share the screen width and keep the piece's shape: a 1080 pixel screen, 3
            // columns and 333 by 500 pieces give 360 by 540.
            board.addView(piece, size, size * h / w);
        }
    }

    private boolean isSolved() {
        for (int i = 0; i < order.size(); i++)
            if (order.get(i) != i)
                return false;
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            myMediaPlayer.playClickSound();
            finish();
            return;
        }
        if (solved)
            return;
        int cell = board.indexOfChild(v);
        if (selected < 0) {
            selected = cell;
            v.setBackgroundResource(R.drawable.jig_piece_bg_sl);
            myMediaPlayer.playClickSound();
            return;
        }
        ImageView first = (ImageView) board.getChildAt(selected);
        first.setBackground(null);
        // Tapping the selected cell again swaps it with itself, which only clears the highlight.
        Collections.swap(order, selected, cell);
        first.setImageBitmap(pieces.get(order.get(selected)));
        ((ImageView) v).setImageBitmap(pieces.get(order.get(cell)));
        selected = -1;
        if (isSolved()) {
            solved = true;
            solvedText.setVisibility(View.VISIBLE);
            myMediaPlayer.playSound(R.raw.welcome);
        } else {
            myMediaPlayer.playClickSound();
        }
    }
}
