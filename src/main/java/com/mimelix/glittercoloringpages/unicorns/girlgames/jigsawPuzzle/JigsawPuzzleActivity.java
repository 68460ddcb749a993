package com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle;

import android.app.Activity;

/**
 * SKELETON - to be written (issue 6).
 */
public class JigsawPuzzleActivity extends Activity {
}
