package com.mimelix.glittercoloringpages.unicorns.girlgames.memoryMatch;

import android.app.Activity;

/**
 * SKELETON - to be written (issue 7).
 */
public class MatchActivity extends Activity {
}
