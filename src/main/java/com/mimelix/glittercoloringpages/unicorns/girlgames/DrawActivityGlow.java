package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.os.Bundle;

/**
 * The drawing screen of the glow book: DrawActivity, whose canvas makes pen strokes glow while
 * COlORING_BOOK_ID is the glow book.
 */
public class DrawActivityGlow extends DrawActivity {
    public static DrawActivityGlow drawActivityGlow;

    @Override
    public void onCreate(Bundle bundle) {
        drawActivityGlow = this;
        super.onCreate(bundle);
    }

    /** Both back paths clear the flag first; set, the share screen returns to the glow grid. */
    @Override
    public void savePageDialogOnBackPressed() {
        MyConstant.isBackFromGlow = true;
        super.savePageDialogOnBackPressed();
    }

}
