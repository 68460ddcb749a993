/*
 * Runs the app's home menu. Eight picture buttons open coloring grids, a glow grid, a jigsaw
 * picker or a memory-match game, and other buttons handle settings, rating, more apps, sharing and
 * quitting. onCreate looks up the views, slides the footer in, prepares the music, then sets up
 * the preference holders and the launch counter that decides whether the rate prompt appears. The
 * SharedPreference holders and isBuy are public statics that outlive any one instance, and
 * intialize must run before anything reads sharedPreference. onResume and onPause pair receiver
 * registration and music start and pause, and a storage-permission flow passes between the system
 * request, a custom dialog and the app settings page.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draw.game.R;
import com.briberel.android.comm.activity.SettingActivity;
import com.mimelix.glittercoloringpages.unicorns.girlgames.ad.AdManager;
import com.mimelix.glittercoloringpages.unicorns.girlgames.jigsawPuzzle.JigsawImagesActivity;
import com.mimelix.glittercoloringpages.unicorns.girlgames.memoryMatch.MatchActivity;
import com.mimelix.glittercoloringpages.unicorns.girlgames.util.NotificationUtils;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "MainActivity";
    /**
     * Request code for both the storage-permission request and the app-settings screen opened from
     * the permission dialog.
     */
    public  final  int REQUEST_PERMISSIONS = 1000;

    /**
     * Background music: created in setupMediaPlayer, started in onResume, paused in onPause and
     * released in onDestroy.
     */
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;

    /**
     * Click and voice sounds. It is created in intialize, so onClick, onPause and onDestroy depend
     * on onCreate having completed.
     */
    MyMediaPlayer mediaPlayer;
    ImageView closeButton, settingsButton, rateButton, buyButton, moreAppsButton, shareButton,
            unicornOneButton, unicornTwoButton, unicornThreeButton, unicornFourButton,
            unicornFiveButton, unicornSixButton, unicornSevenButton, unicornEightButton;
    SharedPreferences scorePrefs;
    /**
     * Static, so once onResume sets it to true it stays true for the rest of the process; nothing
     * shown here sets it back to false.
     */
    public static Boolean isBuy = false;
    /**
     * Created lazily in intialize and kept across activity recreation, because only a null check
     * guards the construction.
     */
    public static SharedPreference sharedPreference;
    public static SharedPreference sharedPreference_never;
    public static SharedPreference sharedPreference_isShowNewApp;

    /**
     * Only this code is acted on in onActivityResult; results for REQUEST_PERMISSIONS just reach
     * the superclass.
     */
    private int REQUEST_UPDATE=1111;

    /**
     * Reset to false at the start of intialize and set to true when the launch counter comes due;
     * onCreate reads it right after intialize.
     */
    public boolean  isRateDialogeShow=false;

    //header and footer layouts
    ConstraintLayout buttonContainer, lowerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initIds();
        animate();
        setupMediaPlayer();
        intialize();
        if (isRateDialogeShow) {
            showRateAppDialog();
        }
        seReciverForPushNotification();
        MyConstant.val_age= sharedPreference.getSettingAge(MainActivity.this);

        Typeface font = Typeface.createFromAsset(getAssets(), "GrilledCheese.ttf");

    }

    /**
     * Binds the six toolbar buttons and eight picture buttons to this activity's onClick, so one
     * switch on view id handles every tap. It also keeps the footer and header containers for
     * animation.
     */
    private void initIds() {
        closeButton = findViewById(R.id.close);
        settingsButton = findViewById(R.id.settings);
        rateButton = findViewById(R.id.rate);
        buyButton = findViewById(R.id.buy);
        moreAppsButton = findViewById(R.id.more_apps);
        shareButton = findViewById(R.id.share);
        unicornOneButton = findViewById(R.id.unicorn_1);
        unicornTwoButton = findViewById(R.id.unicorn_2);
        unicornThreeButton = findViewById(R.id.unicorn_3);
        unicornFourButton = findViewById(R.id.unicorn_4);
        unicornFiveButton = findViewById(R.id.unicorn_5);
        unicornSixButton = findViewById(R.id.unicorn_6);
        unicornSevenButton = findViewById(R.id.unicorn_7);
        unicornEightButton = findViewById(R.id.unicorn_8);
        lowerLayout = findViewById(R.id.lower_layout);
        buttonContainer = findViewById(R.id.btn_container);

        closeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        unicornOneButton.setOnClickListener(this);
        unicornTwoButton.setOnClickListener(this);
        unicornThreeButton.setOnClickListener(this);
        unicornFourButton.setOnClickListener(this);
        unicornFiveButton.setOnClickListener(this);
        unicornSixButton.setOnClickListener(this);
        unicornSevenButton.setOnClickListener(this);
        unicornEightButton.setOnClickListener(this);
    }

    /**
     * Restarts the footer slide-in. It is called from both onCreate and onResume, so the footer
     * animates again each time the screen comes back.
     */
    private void animate() {
        lowerLayout.startAnimation(getTranslateAnim());
    }

    public Animation getTranslateAnim() {
        // Relative to itself, the footer starts one of its own heights below its place (Y 1.0) and
        // slides up to 0 over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500L);
        return translateAnimation;
    }

    public Animation getRotateAnim() {
        // Swings the view from -180 to 0 degrees over one second about a pivot at half its width
        // and 1.5 times its height, which lies below the view's bottom edge.
        RotateAnimation rotateAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.5f);
        rotateAnimation.setDuration(1000L);
        return rotateAnimation;
    }

    @Override
    public void onResume() {
        super.onResume();

        RemoveBackButton.hideBackButtonBar(this);
        animate();
        // Any stored buy choice above zero marks the app as bought. The button swap below then
        // hides buy and shows share.
        if(SharedPreference.getBuyChoise(this)>0){
            isBuy = true;
        }
        if (isBuy) {
            buyButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }

        // The same receiver is registered for two actions, and the single unregister in onPause
        // removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

        mediaPlayerSoundAndMusic.startMainMusic();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the two registrations made in onResume, so a resume and pause cycle never leaves
        // the receiver registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        mediaPlayer.StopMp();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onClick(View view) {
        // Every tap plays a click first. Each picture-button case then plays another click.
        mediaPlayer.playClickSound();
        switch (view.getId()) {
            case R.id.close:
                // Routes through the overridden onBackPressed, so the close button opens the quit
                // screen rather than finishing this activity.
                onBackPressed();
                break;
            case R.id.settings:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                // Zero enter and exit animations make the switch to the next screen instant.
                overridePendingTransition(0, 0);
                break;
            case R.id.rate:
                rateUs();
                break;
            case R.id.buy:
                break;
            case R.id.more_apps:
                moreApps();
                break;
            case R.id.share:
                shareApp(this);
                break;
            case R.id.unicorn_1:
                mediaPlayer.playClickSound();
                // The picture buttons set the static MyConstant.COlORING_BOOK_ID before starting
                // their screen. Buttons 1, 2, 3, 6 and 7 open GridActivity with ids 1, 2, 3, 6 and
                // 7, button 4 opens the jigsaw picker and button 5 opens the glow grid.
                MyConstant.COlORING_BOOK_ID = 1;
                startActivity(new Intent(MainActivity.this, GridActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_2:
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 2;
                startActivity(new Intent(MainActivity.this, GridActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_3:
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 3;
                startActivity(new Intent(MainActivity.this, GridActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_4:
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 4;
                startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_5:
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 5;
                startActivity(new Intent(MainActivity.this, GridGlowActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_6:
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 6;
                startActivity(new Intent(MainActivity.this, GridActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_7:
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 7;
                startActivity(new Intent(MainActivity.this, GridActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.unicorn_8:
                mediaPlayer.playClickSound();
                // Unlike the other picture buttons, this one leaves COlORING_BOOK_ID at whatever
                // value it last had.
                startActivity(new Intent(MainActivity.this, MatchActivity.class));
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Static so that any Context can share. It builds a plain-text ACTION_SEND whose message ends
     * with a store link formed from this app's package name.
     */
    public static void shareApp(Context context) {
        String appPackageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Fruits Coloring");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome Unicorn Coloring game: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Looks for an activity from the Play Store package that handles the market search and targets
     * it directly. If no such handler exists, it opens the developer page in a browser instead.
     */
    private void moreApps() {
        String publisherName = "Demo Publisher";
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + publisherName));
        PackageManager manager = getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        boolean found = false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                // The new-task, reset-if-needed and clear-top flags open the store as its own task
                // rather than stacking it on this app's back stack.
                marketIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(name);
                startActivity(marketIntent);
                found = true;
                break;
            }
        }
        if (!found) {
            startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id="
                                    + publisherName.replaceAll(" ", "+"))));
        }
    }

    private void rateUs() {
        // The no-rating mark is stored before the store opens, so tapping rate counts as having
        // rated even if the user then backs out.
        sharedPreference_never.setNoRating(MainActivity.this, 1);
        String packageName = this.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + packageName));
        PackageManager manager = getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        boolean found = false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(name);
                startActivity(marketIntent);
                found = true;
                break;
            }
        }
        // Without a Play Store handler, the same details page opens as an https URL that any
        // browser can handle.
        if (!found) {
            startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, QuitActivity.class));
        overridePendingTransition(0, 0);
    }

    private void intialize() {
        isRateDialogeShow = false;
        // The return value is discarded.
        getResources();

        mediaPlayer = new MyMediaPlayer(this);

        // The holders are built only when null, so repeated onCreate calls in one process reuse
        // the existing objects.
        if (sharedPreference_isShowNewApp == null) {
            sharedPreference_isShowNewApp = new SharedPreference("pref_name_isshownewapp", "pref_key_isshownewapp");
        }

        AdManager adManager = new AdManager(this);
        adManager.start();
        if (sharedPreference_never == null) {
            // sharedPreference_never and sharedPreference are built with the same name and key
            // arguments.
            sharedPreference_never = new SharedPreference("pref_name", "pref_key");
        }
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        SharedPreferences prefs = getSharedPreferences("pref_name", Context.MODE_PRIVATE);
        // Once no_rating is true in "pref_name", the counter is neither advanced nor checked, so
        // the prompt never returns.
        boolean flag = prefs.getBoolean("no_rating", false);
        if (!flag) {
            // The counter is read, then stored as one higher. When the read value is a nonzero
            // multiple of 3, it is reset to 0 and the prompt is flagged. Reads go 0, 1, 2, 3, so
            // the prompt fires on the 4th launch, the store is reset, and reads restart at 0; this
            // gives a prompt on every fourth onCreate.
            int intValue = sharedPreference.getValue(this);
            sharedPreference.save(this, intValue + 1);
            sharedPreference_never.getValue(this);
            if (intValue % 3 == 0 && intValue != 0) {
                Log.d("dsds", "never_show fired ");
                sharedPreference.save(this, 0);
                isRateDialogeShow = true;
            }
        }
        // Copies the saved sound and music settings into the static MyConstant flags on every
        // onCreate.
        MyConstant.SOUND_SETTING = sharedPreference.getSettingSound(this);
        MyConstant.MUSIC_SETTING = sharedPreference.getSettingMusic(this);

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself connected; with no
        // active network the result is false, not an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Plays a voice clip and shows a three-button prompt. Yes and never store the no-rating mark,
     * while later only dismisses, so the counter in intialize keeps running.
     */
    private void showRateAppDialog() {
        System.out.println("intValue:: showRateAppDialog");
        isRateDialogeShow = true;

        mediaPlayer.playSound(R.raw.please);
        AlertDialog.Builder builder;
        // The themed Builder constructor exists only from API 11, hence the check against the level before it.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            builder = new AlertDialog.Builder(this, R.style.NoTitleDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle(R.string.rate_title);

        builder.setMessage(R.string.rate_app_str)
                .setPositiveButton(R.string.yes_rate,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // "Yes" and "never" both set no_rating; "later" stores nothing, so
                                // the prompt can come back.
                                sharedPreference_never.setNoRating(MainActivity.this, 1);
                                dialog.dismiss();
                                // A device with no handler for market URIs throws here. The
                                // exception is caught and logged so that the dialog tap does not
                                // crash the menu.
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException e) {
                                    Log.w("", "Android Market is not installed");
                                }
                            }
                        })
                .setNegativeButton(R.string.later,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton(R.string.never,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sharedPreference_never.setNoRating(MainActivity.this, 1);
                                dialog.dismiss();
                            }
                        });

        // Create the AlertDialog object and show it
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * A non-cancelable dialog that shows the permissions section of the first-time layout. A short
     * tap on retry only shows a hint toast, and a long press takes the real action.
     */
    private void ShowDialogPermissions() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = heightPixels - heightPixels / 3;
        params.width = widthPixels - widthPixels / 7;
        params.gravity = Gravity.CENTER;

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.first_time_dialog_one);
        ImageView retryButton = dialog.findViewById(R.id.dialogbtn_retry);
        TextView message = dialog.findViewById(R.id.msg);
        message.setTypeface(Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF"));
        LinearLayout permissionsLayout = dialog.findViewById(R.id.lay_permissions);
        permissionsLayout.setVisibility(View.VISIBLE);
        ImageView closeDialogButton = dialog.findViewById(R.id.dialogbtn_close);
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, getString(R.string.longpress), Toast.LENGTH_SHORT).show();
            }
        });
        // a long press either opens the app settings (permission denied for good) or asks again
        retryButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog.dismiss();
                // The stored never flag is written by onRequestPermissionsResult when a denial
                // comes without a rationale. In that case the system will not ask again, so the
                // app details page is the only way to grant the permission.
                if (sharedPreference.getStoragePermissionNever(MainActivity.this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, REQUEST_PERMISSIONS);
                    return true;
                }
                requestPermissionWrite();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE, and the answer arrives in onRequestPermissionsResult
     * under REQUEST_PERMISSIONS.
     */
    public void requestPermissionWrite() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            boolean showRationale = false, denied = false;
            // Denials are counted only on API 23 and above, where rationales exist. showRationale
            // ends up holding the answer for the last denied permission in the array.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    denied = true;
                    showRationale = shouldShowRequestPermissionRationale(permission);
                }
            }
            // Denied with no rationale means the user chose not to be asked again, so the never
            // flag is saved. Denied with a rationale reopens the permission dialog, and a full
            // grant does neither.
            if (denied && !showRationale) {
                sharedPreference.saveStoragePermissionNever(this, true);
            } else if (showRationale) {
                ShowDialogPermissions();
            }
        }
    }

    /**
     * Reads the int "CODE" from the "SCORE" preferences and returns 0 when none has been stored.
     */
    public int getPromoteCode() {
        scorePrefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        return scorePrefs.getInt("CODE", 0);
    }

    public void setPromoteCode(int code) {
        scorePrefs = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = scorePrefs.edit();
        editor.putInt("CODE", code);
        // commit writes synchronously before returning, so a getPromoteCode call right after this
        // sees the new value.
        editor.commit();
    }


    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private void seReciverForPushNotification()
    {
    }

    //mediaPlayer for music

    private void setupMediaPlayer() {

        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        // Loads the welcome track into the music player. onResume starts it, so it plays the first
        // time the screen appears.
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.welcome);

    }

    @Override
    public void onDestroy() {
        // The players are stopped and released before super.onDestroy, while this activity is
        // still a valid context for them.
        mediaPlayer.StopMp();
        mediaPlayerSoundAndMusic.destroyMusic();
        super.onDestroy();
    }

    private void setUpUpdateProgressListner(){
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_UPDATE) {
            // Any result other than RESULT_OK for REQUEST_UPDATE, including a user cancel, is
            // logged and shown as a short toast.
            if (resultCode != RESULT_OK) {
                Log.d("TAG", "Update flow failed! Result code: " + resultCode);
                Toast.makeText(this, "Cancelled!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
