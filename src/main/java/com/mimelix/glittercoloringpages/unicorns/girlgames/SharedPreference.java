/*
 * Wraps Android SharedPreferences for the app's settings and flags. Most settings have their own
 * preference file and key, given as constant pairs, and a fixed default that is returned until a
 * value is saved. A separate instance-level name and key pair, set by the constructor, lets
 * getValue, save and setNoRating work on a file chosen by the caller. Every write uses apply(), so
 * it updates the in-memory values at once and goes to disk in the background.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public static final String PREF_NAME_FIRST_TIME = "first_time_name";
    public static final String PREF_KEY_FIRST_TIME = "first_time_key";
    public static final String PREF_NAME_SOUND = "name_sound";
    public static final String PREF_KEY_SOUND = "key_sound";
    public static final String PREF_NAME_MUSIC = "name_music";
    public static final String PREF_KEY_MUSIC = "key_music";
    public static final String PREFS_NAME_AGE = "pref_name_age";
    public static final String PREFS_KEY_AGE = "pref_key_age";
    /**
     * Boolean key that setNoRating writes into the caller-chosen file named by PREFS_NAME, not
     * into a fixed file.
     */
    public static final String NO_RATING = "no_rating";
    /**
     * Key used by getValue and save. It is empty until the constructor sets it.
     */
    public String PREFS_KEY = "";

    /**
     * Name of the preference file used by getValue, save and setNoRating. It is set only by the
     * constructor.
     */
    public String PREFS_NAME = "";

    public static final String PREFS_NAME_AL = "pref_name";
    public static final String PREFS_KEY_AL = "pref_key";

    public static final String PREFS_NAME_ISSHOWNEWAPP = "pref_name_isshownewapp";
    public static final String PREFS_KEY_ISSHOWNEWAPP = "pref_key_isshownewapp";


    /**
     * Chooses the file and key for the generic int accessors. The fixed-key methods ignore both
     * values.
     */
    public SharedPreference(String pref_name, String key) {
        PREFS_NAME = pref_name;
        PREFS_KEY = key;
    }

    /**
     * Holds the last handle opened by getDialogNoShow or setDialogNoShow. Each call reopens it
     * first, so it never carries state between calls.
     */
    private SharedPreferences sharedPrefisShow;

    public static final String PREF_NAME_MAX_PICTURES = "name_max_picture";
    public static final String PREF_KEY_MAX_PICTURE = "key_max_picture";

    public static final String PREF_NAME_JIGPUZLE_PIECE = "name_jigpuzzle_piece";
    public static final String PREF_KEY_JIGPUZLE_PIECE = "key_jigpuzzle_piece";

    public static final String PREF_NAME_STORAGE_PERMISSION_NEVER = "name_storage_permission_never";
    public static final String PREF_KEY_STORAGE_PERMISSION_NEVER = "key_storage_permission_never";

    /**
     * Reads int "BUY" from the "SCORE" file. It returns 0 until setBuyChoise has run and 1 after.
     */
    public static int getBuyChoise(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("BUY", 0);
    }

    /**
     * Only ever writes 1. No method here sets the value back to 0.
     */
    public static void setBuyChoise(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("BUY", 1);
        editor.apply();
    }

    /**
     * Defaults to false, so the dialog counts as allowed until setDialogNoShow(true) is saved.
     */
    public boolean getDialogNoShow(Context ctx) {
        sharedPrefisShow = ctx.getSharedPreferences(PREFS_NAME_ISSHOWNEWAPP, Context.MODE_PRIVATE);
        return sharedPrefisShow.getBoolean(PREFS_KEY_ISSHOWNEWAPP, false);
    }

    public void setDialogNoShow(boolean value, Context ctx) {
        // Prints the application context to standard error before writing. The write does not use
        // that context.
        System.err.println(" MyApplication.getAppContext():"+MyApplication.getAppContext());
        sharedPrefisShow = ctx.getSharedPreferences(PREFS_NAME_ISSHOWNEWAPP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefisShow.edit();
        editor.putBoolean(PREFS_KEY_ISSHOWNEWAPP, value);
        editor.apply();
    }

    /**
     * Defaults to 0 when no maximum has been saved.
     */
    public int getMaxPicture(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_MAX_PICTURES, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_KEY_MAX_PICTURE, 0);
    }

    public void saveMaxPicture(Context ctx, int maxPicture) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_MAX_PICTURES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_MAX_PICTURE, maxPicture);
        editor.apply();
    }

    /**
     * Defaults to 9 pieces until saveJigPuzzlePiece stores another count.
     */
    public int getJigPuzzlePiece(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_JIGPUZLE_PIECE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREF_KEY_JIGPUZLE_PIECE, 9);
    }

    public void saveJigPuzzlePiece(Context ctx, int maxPuzzlePiece) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_JIGPUZLE_PIECE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_KEY_JIGPUZLE_PIECE, maxPuzzlePiece);
        editor.apply();
    }

    /**
     * Reads the int stored under PREFS_KEY in the PREFS_NAME file, or 0 when nothing is stored.
     * For example, new SharedPreference("a", "b").save(ctx, 5) followed by getValue(ctx) gives 5.
     */
    public int getValue(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREFS_KEY, 0);
    }

    public void save(Context ctx, int value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFS_KEY, value);
        editor.apply();
    }

    /**
     * Always stores true, whatever value is passed. Nothing here reads NO_RATING back.
     */
    public void setNoRating(Context ctx,int value){
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(NO_RATING, true);
            editor.apply();
    }

    /**
     * Defaults to true, so the app counts as on its first run until saveSettingFirstTime(ctx,
     * false) is called.
     */
    public boolean getSettingFirstTime(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_FIRST_TIME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_KEY_FIRST_TIME, true);
    }

    public void saveSettingFirstTime(Context ctx, boolean set) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_FIRST_TIME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_FIRST_TIME, set);
        editor.apply();
    }

    /**
     * Sound is on by default when no choice has been saved.
     */
    public boolean getSettingSound(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_SOUND,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_KEY_SOUND, true);
    }

    public void saveSettingSound(Context ctx, boolean set) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_SOUND,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_SOUND, set);
        editor.apply();
    }

    /**
     * Music is on by default, just like sound.
     */
    public boolean getSettingMusic(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_MUSIC,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_KEY_MUSIC, true);
    }

    public void saveSettingMusic(Context ctx, boolean set) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_MUSIC,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_MUSIC, set);
        editor.apply();
    }

    /**
     * Returns 1 when no age has been saved.
     */
    public int getSettingAge(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFS_NAME_AGE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(PREFS_KEY_AGE, 1);
    }

    public void saveSettingAge(Context ctx, int age) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFS_NAME_AGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFS_KEY_AGE, age);
        editor.apply();
    }

    /**
     * check user has ever denied storage access
     */
    public boolean getStoragePermissionNever(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_STORAGE_PERMISSION_NEVER,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREF_KEY_STORAGE_PERMISSION_NEVER, false);
    }

    /**
     * save whether user has denied storage access
     */
    public void saveStoragePermissionNever(Context ctx, boolean set) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME_STORAGE_PERMISSION_NEVER,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_STORAGE_PERMISSION_NEVER, set);
        editor.apply();
    }

}
