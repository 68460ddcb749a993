/*
 * Holds the app's global state as static fields that other classes read and overwrite: ad unit id
 * strings, drawing-tool settings, category and tool code constants, and screen and bitmap data.
 * Class initialization runs in textual order. addMoreApps first fills a list of 17 promotion
 * entries, then a shuffled set of indices into that list is drawn. The first shuffled index picks
 * one entry, and that entry's drawable is placed at slot 8 of every category's page id array. Each
 * step reads fields set by an earlier one, so reordering the declarations changes or breaks the
 * results.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.graphics.Bitmap;
import android.media.SoundPool;

import com.draw.game.R;

import java.util.ArrayList;
import java.util.Random;

public class MyConstant {
    /**
     * The four ad unit ids above the banner id are not final, so any code can reassign them at
     * runtime; the banner id is a compile-time constant.
     */
    public static String interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String rewarded_video_id = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public static String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String Banner_ad_id = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Mutable tool settings shared across the process. BRUSH_SIZE starts at 30, the same as
     * TYPE_BRUSH_SIZE2, and PEN_WIDTH 8 is far thinner than the 50-wide brush and eraser.
     */
    public static int BRUSH_WIDTH = 50;
    public static int BRUSH_SIZE = 30;
    public static int ERASER_WIDTH = 50;
    public static int PEN_WIDTH = 8;
    public static int GAME_LEVEL = 1;
    public static int COlORING_BOOK_ID = 0;
    public static boolean IS_RAINBOW_COLOR_SELECTED = true;
    /**
     * These flags start false and keep any assigned value until the process ends, because static
     * fields are not reset when screens change.
     */
    public static boolean isBackFromDrawActivity = false;
    public static boolean isBackFromGlow = false;
    public static boolean isBackFromImageEditor = false;

    /**
     * Category codes: TYPE_PUZZLE (4) further down fills the gap, so the categories use the
     * distinct values 1 to 7.
     */
    public static final int TYPE_PRINCESS = 1;
    public static final int TYPE_CUTE = 2;
    public static final int TYPE_UNICORN = 3;
    public static final int TYPE_CASTLE = 6;
    public static final int TYPE_FLAT = 7;
    public static final int TYPE_UNICORN_GLOW = 5;
    /**
     * Glow pen styles reuse 1 to 3, the same numbers as the category codes, so compare a value
     * only against codes from its own group.
     */
    public static final int TYPE_GLOW_PEN_PLAIN = 1;
    public static final int TYPE_GLOW_PEN_DOTTED = 2;
    public static final int TYPE_GLOW_PEN_DASHED = 3;
    public static final boolean SOUND_ON = true;
    public static final boolean SOUND_OFF = false;
    public static final boolean MUSIC_ON = true;
    public static final boolean MUSIC_OFF = false;
    public static final int AGE_TODDLER = 1;
    public static final int AGE_KID = 2;
    public static final int AGE_ADULT = 3;
    public static final int LEVEL_EASY = 1;
    public static final int LEVEL_HARD = 2;
    public static final int TYPE_PUZZLE = 4;
    /**
     * Three brush-size steps, each 10 larger than the last.
     */
    public static final int TYPE_BRUSH_SIZE1 = 20;
    public static final int TYPE_BRUSH_SIZE2 = 30;
    public static final int TYPE_BRUSH_SIZE3 = 40;
    public static final int TYPE_BRUSH = 1;
    public static final int TYPE_ERASER = 2;
    /**
     * TYPE_BUCKET and TYPE_COLOR are both 0, and TYPE_PATTERN shares 1 with TYPE_BRUSH, so a value
     * alone does not show which group it belongs to.
     */
    public static final int TYPE_BUCKET = 0;
    public static final int TYPE_PATTERN = 1;
    public static final int TYPE_COLOR = 0;
    /**
     * Glow radius steps 5, 8 and 10; TYPE_GLOW_RADIUS further down starts at the smallest one.
     */
    public static final int TYPE_GLOW_RADIUS1 = 5;
    public static final int TYPE_GLOW_RADIUS2 = 8;
    public static final int TYPE_GLOW_RADIUS3 = 10;
    public static final int TYPE_GLITTER = 2;

    /**
     * Builds 17 entries, each pairing a drawable id with a store link, and stores them in i1 to
     * i17. It appends them to myMoreApps in order, so index 0 is free_1 and index 16 is free_17.
     * It returns that same list object, and each call appends another 17 entries.
     */
    private static ArrayList<MyMoreApps> addMoreApps() {
        i1 = new MyMoreApps(R.drawable.free_1, "market://details?id=com.example.moreapp01");
        i2 = new MyMoreApps(R.drawable.free_2, "market://details?id=com.example.moreapp02");
        i3 = new MyMoreApps(R.drawable.free_3, "market://details?id=com.example.moreapp03");
        i4 = new MyMoreApps(R.drawable.free_4, "market://details?id=com.example.moreapp04");
        i5 = new MyMoreApps(R.drawable.free_5, "market://details?id=com.example.moreapp05");
        i6 = new MyMoreApps(R.drawable.free_6, "market://details?id=com.example.moreapp06");
        i7 = new MyMoreApps(R.drawable.free_7, "market://details?id=com.example.moreapp07");
        i8 = new MyMoreApps(R.drawable.free_8, "market://details?id=com.example.moreapp08");
        i9 = new MyMoreApps(R.drawable.free_9, "market://details?id=com.example.moreapp09");
        i10 = new MyMoreApps(R.drawable.free_10, "market://details?id=com.example.moreapp10");
        i11 = new MyMoreApps(R.drawable.free_11, "market://details?id=com.example.moreapp11");
        i12 = new MyMoreApps(R.drawable.free_12, "market://details?id=com.example.moreapp12");
        i13 = new MyMoreApps(R.drawable.free_13, "market://details?id=com.example.moreapp13");
        i14 = new MyMoreApps(R.drawable.free_14, "market://details?id=com.example.moreapp14");
        i15 = new MyMoreApps(R.drawable.free_15, "market://details?id=com.example.moreapp15");
        i16 = new MyMoreApps(R.drawable.free_16, "market://details?id=com.example.moreapp16");
        i17 = new MyMoreApps(R.drawable.free_17, "market://details?id=com.example.moreapp17");

        // This append order fixes the 0 to 16 index meaning that the shuffled indices and the
        // promo slot rely on.
        myMoreApps.add(i1);
        myMoreApps.add(i2);
        myMoreApps.add(i3);
        myMoreApps.add(i4);
        myMoreApps.add(i5);
        myMoreApps.add(i6);
        myMoreApps.add(i7);
        myMoreApps.add(i8);
        myMoreApps.add(i9);
        myMoreApps.add(i10);
        myMoreApps.add(i11);
        myMoreApps.add(i12);
        myMoreApps.add(i13);
        myMoreApps.add(i14);
        myMoreApps.add(i15);
        myMoreApps.add(i16);
        myMoreApps.add(i17);

        return myMoreApps;
    }

    /**
     * These fields have no initializers, so the values addMoreApps assigns while myMoreAppsArr is
     * being initialized are not overwritten afterwards.
     */
    public static MyMoreApps i1;
    public static MyMoreApps i2;
    public static MyMoreApps i3;
    public static MyMoreApps i4;
    public static MyMoreApps i5;
    public static MyMoreApps i6;
    public static MyMoreApps i7;
    public static MyMoreApps i8;
    public static MyMoreApps i9;
    public static MyMoreApps i10;
    private static MyMoreApps i11;
    private static MyMoreApps i12;
    private static MyMoreApps i13;
    private static MyMoreApps i14;
    private static MyMoreApps i15;
    private static MyMoreApps i16;
    private static MyMoreApps i17;

    /**
     * Must stay above myMoreAppsArr. addMoreApps appends to this list, and if it were declared
     * later it would still be null at that call and initialization would fail.
     */
    public static ArrayList<MyMoreApps> myMoreApps = new ArrayList<MyMoreApps>();
    /**
     * Refers to the same list object as myMoreApps, not a copy, so both names always see the same
     * 17 entries.
     */
    public static ArrayList<MyMoreApps> myMoreAppsArr = addMoreApps();

    public static boolean showAd = true;
    public static SoundPool firstPool;
    /**
     * Only the last name in a multi-name declaration gets the written initializer. STROKE_WIDTH
     * here, like expPixels, erase, eraseX, eraseY, MUSIC_SETTING, SOUND_SETTING and TYPE_FILL
     * below, takes Java's default of 0, null or false.
     */
    public static int STROKE_WIDTH, onSizeCalled = 0;
    public static int brushWidth, penWidth = 0;
    public static int brush1Width;
    public static int eraseWidth = 50;
    public static int colorCount = 20;
    public static int val_age, strokeWidth, drawColor;
    public static int selectedTool = 0;
    public static int SELECTED_TOOL;
    public static int[] expPixels, pixels = null;
    public static double screenRatio = 0;
    public static boolean erase, showNewApp = false;
    public static float eraseX, eraseY, eraseR = 30;
    public static Bitmap selectedImageFromBitmap = null;
    public static Bitmap selectedPatternBitmap = null;
    public static boolean MUSIC_SETTING, SOUND_SETTING, updateChecked = false;
    /**
     * A one-element array holding bitmap12, the same id found at slot 0 of most category arrays.
     */
    public static Integer[] selected_bitmapIds = {R.drawable.bitmap12};
    public static boolean IS_ZOOMCLICKED = false;
    public static boolean appStartFirstTime = false;
    public static boolean fromGridActivityColoringBook = false;
    public static boolean isAdmobInterstialLoadFailed = false;
    public static int DRAW_COLOR, PUZZLE_PIECES;
    public static boolean isFirstTime = true;
    public static int widthInPixels;
    public static int heightInPixels;
    /**
     * Each of these two names has its own initializer, so both start at 700.
     */
    public static int drawWidth = 700, drawHeight = 700;
    public static int TYPE_FILL, selected_tool = 0;
    public static int TYPE_GLOW_RADIUS = 5;
    public static int TYPE_GLOW_PEN;
    public static int PP_WIDTH, PP_HEIGHT;

    /**
     * Returns a value in min..max inclusive. For min 0 and max 16, nextInt(17) yields 0 to 16 and
     * adding min leaves it unchanged. A new Random is made on each call, and a max below min gives
     * a non-positive bound, which nextInt rejects with an exception.
     */
    public static int getRandomInt(int min, int max) {
        Random rand = new Random();
        int randomNumber = rand.nextInt((max - min) + 1) + min;
        return randomNumber;
    }

    /**
     * Runs after addMoreApps has filled the list, so size() is 17 here and the result holds 16
     * distinct indices from 0 to 16. Declared before the list is filled, it would produce an empty
     * list.
     */
    static ArrayList<Integer> randomAppIndices = getRandomNonRepeatingIntegers(myMoreApps.size(), 0, myMoreApps.size() - 1);
    /**
     * The first shuffled index chooses the promotion entry for slot 8 of each category array.
     * Those arrays are declared below this field, so they read the chosen value rather than the
     * default 0.
     */
    static int randomAppIndex = randomAppIndices.get(0);

    static {
        // results unused; only the lookups themselves remain
        randomAppIndices.get(1).intValue();
        randomAppIndices.get(2).intValue();
        randomAppIndices.get(3).intValue();
        randomAppIndices.get(4).intValue();
        randomAppIndices.get(5).intValue();

        myMoreApps.get(randomAppIndices.get(1)).getLinkName();
        myMoreApps.get(randomAppIndices.get(2)).getLinkName();
        myMoreApps.get(randomAppIndices.get(3)).getLinkName();
    }

    /**
     * Twelve drawable ids per category: slot 0 is a base image, slots 1 to 7 and 9 to 11 are the
     * category pages numbered 1 to 10, and slot 8 is the promo drawable. Because it comes from
     * randomAppIndex, slot 8 holds the same entry in all six arrays during one run.
     */
    public static Integer[] bitmapPrincessIds = {
            R.drawable.bitmap12,
            R.drawable.unip_1,
            R.drawable.unip_2,
            R.drawable.unip_3,
            R.drawable.unip_4,
            R.drawable.unip_5,
            R.drawable.unip_6,
            R.drawable.unip_7,
            myMoreAppsArr.get(randomAppIndex).getImageName(), R.drawable.unip_8, R.drawable.unip_9, R.drawable.unip_10};
    public static Integer[] bitmapCuteIds = {
            R.drawable.bitmap12,
            R.drawable.unic_1,
            R.drawable.unic_2,
            R.drawable.unic_3,
            R.drawable.unic_4,
            R.drawable.unic_5,
            R.drawable.unic_6,
            R.drawable.unic_7,
            myMoreAppsArr.get(randomAppIndex).getImageName(), R.drawable.unic_8, R.drawable.unic_9, R.drawable.unic_10};
    public static Integer[] bitmapUniIds = {
            R.drawable.bitmap12,
            R.drawable.uni_1,
            R.drawable.uni_2,
            R.drawable.uni_3,
            R.drawable.uni_4,
            R.drawable.uni_5,
            R.drawable.uni_6,
            R.drawable.uni_7,
            myMoreAppsArr.get(randomAppIndex).getImageName(), R.drawable.uni_8, R.drawable.uni_9, R.drawable.uni_10};
    public static Integer[] bitmapCastleIds = {
            R.drawable.bitmap12,
            R.drawable.castle_1,
            R.drawable.castle_2,
            R.drawable.castle_3,
            R.drawable.castle_4,
            R.drawable.castle_5,
            R.drawable.castle_6,
            R.drawable.castle_7,
            myMoreAppsArr.get(randomAppIndex).getImageName(), R.drawable.castle_8, R.drawable.castle_9, R.drawable.castle_10};
    public static Integer[] bitmapFlatIds = {
            R.drawable.bitmap12,
            R.drawable.unicorn_1,
            R.drawable.unicorn_2,
            R.drawable.unicorn_3,
            R.drawable.unicorn_4,
            R.drawable.unicorn_5,
            R.drawable.unicorn_6,
            R.drawable.unicorn_7,
            myMoreAppsArr.get(randomAppIndex).getImageName(), R.drawable.unicorn_8, R.drawable.unicorn_9, R.drawable.unicorn_10};
    /**
     * Glow pages start with black at slot 0 instead of bitmap12 but keep the same layout, with the
     * promo image at slot 8.
     */
    public static Integer[] bitmapUniGlowIds = {
            R.drawable.black,
            R.drawable.glow_1,
            R.drawable.glow_2,
            R.drawable.glow_3,
            R.drawable.glow_4,
            R.drawable.glow_5,
            R.drawable.glow_6,
            R.drawable.glow_7,
            myMoreAppsArr.get(randomAppIndex).getImageName(), R.drawable.glow_8, R.drawable.glow_9, R.drawable.glow_10
    };


    /**
     * Draws values in min..max and keeps each one not already in the list, stopping at size - 1
     * distinct values. With size 17, min 0 and max 16, it returns 16 of the 17 indices in random
     * order. A size of 0 or 1 returns an empty list.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> numbers = new ArrayList<>();
        // The loop ends only if size - 1 is no more than max - min + 1. As the list fills, repeats
        // become more likely, and contains scans the whole list on each draw.
        while (numbers.size() < size - 1) {
            int random = getRandomInt(min, max);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }
        return numbers;
    }
    /**
     * appLinkFirst uses shuffled position 0, so it is the link of the entry whose drawable sits at
     * slot 8 of the category arrays. The two links below come from shuffled positions 4 and 5,
     * which always name different entries.
     */
    static String appLinkFirst = myMoreApps.get(randomAppIndices.get(0)).getLinkName();
    static String appLinkFifth = myMoreApps.get(randomAppIndices.get(4)).getLinkName();
    static String appLinkSixth = myMoreApps.get(randomAppIndices.get(5)).getLinkName();
}
