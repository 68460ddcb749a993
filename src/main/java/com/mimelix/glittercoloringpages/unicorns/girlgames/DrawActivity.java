/*
 * Runs a coloring screen: a drawing view (DrawingPicture) sits inside a zoomable frame, with tool
 * buttons that mostly write into static MyConstant fields, which the view and other screens share.
 * A bottom horizontal RecyclerView shows swatches for one of four fill kinds (0 color, 1 pattern,
 * 2 glitter, 3 texture). Whenever refreshData installs a new list, its last item is marked as the
 * default, and the adapter's bind applies that item once. Two DrawerLayouts pick the brush size
 * and the fill kind; each is made GONE when it closes and visible again before it is opened.
 * Saving asks for confirmation, checks the write permission and then stores the view's drawing
 * cache through CapturePhotoUtils; the back path then opens ShareUrArt or a grid screen.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draw.game.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawActivity extends Activity implements View.OnClickListener {
    /**
     * Tool codes passed to menuSelectedClick; PEN, BRUSH, ERASER, PAINT and ZOOM have a branch
     * there, while SAVE and NEW_PAGE match none and leave the icons as they are.
     */
    private static final int PEN = 1;
    private static final int BRUSH = 2;
    private static final int ERASER = 3;
    private static final int SAVE = 4;
    private static final int NEW_PAGE = 5;
    private static final int PAINT = 6;
    private static final int ZOOM = 7;
    private static final int STICKER = 8;
    /**
     * Set to the running instance in onCreate and returned by getDrawActivity, so other classes
     * can call back into this screen.
     */
    public static DrawActivity drawActivity;
    private static final String TAG = "DrawActivity";
    /**
     * Holds the drawing cache bitmap taken when the page is saved on the back path.
     */
    public static Bitmap myart;
    ImageView stickersButton;
    LinearLayout stickerLayout;
    RecyclerView stickerRecyclerView;
    public MyMediaPlayer mediaPlayer;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    private ImageView mPaint, eraser, zoom, back, save, newPage, choose_colortype, pen;
    public static ImageView iv;
    private RelativeLayout seekbar_lay;
    private SeekBar seekbar_hor;
    private VerticalSeekBar seekbar_var;
    public FrameLayout zoomFrame;
    public DrawingPicture myDrawView;
    private boolean writePermission;
    /**
     * True only after the texture item of the fill drawer is chosen; it sends swatch clicks to
     * setTexture instead of the pattern or color branches.
     */
    public static boolean useTexture;
    /**
     * Cleared by a swatch click, by the pen and bucket buttons, and in onCreate; while set,
     * isDefaultPosition does not apply the default swatch, so a list refresh leaves the eraser
     * selected.
     */
    boolean eraserActive;//set when the eraser tool is chosen
    /**
     * Set by setFillType, which passes true for pattern (1) and glitter (2); while true and
     * useTexture is false, a swatch click calls setPattern with the item's text instead of setting
     * a color.
     */
    public static boolean ispatternClicked;
    public LinearLayout leftTop;
    private FrameLayout ad;
    private final int CODE_REQUEST_PERMISSION = 1001;

    //sticker
    ArrayList<Integer> stickerIds = new ArrayList<>();

    /**
     * Pivot coordinates in pixels, written by the two seekbars; each bar updates one of them and
     * passes both to setPivot, so the other axis keeps its last value.
     */
    public static float seek_cos_X, seek_cos_Y;
    /**
     * Mirror whether each drawer is open, so a single button can toggle it; every place that opens
     * or closes a drawer updates the matching flag.
     */
    public boolean isdraweropenedBrush = false, isdraweropenedColor = false;
    public DrawerLayout dr_layout_brush, dr_layout_color;
    public View drawerViewBrush, drawerViewColor;

    //Horizontal Recycler View
    private RecyclerView horizontal_recycler_view;
    public FrameLayout horizontal_recycler_view_frameview;
    private HorizontalAdapter horizontalAdapter;

    /**
     * Target size of the page bitmap after scaling in insertKidBitmap.
     */
    public static int newWidth, newHeight;
    /**
     * row_index is the position of the swatch shown as selected; listItemDefaultPos is the
     * position still waiting to be applied after a refresh, with -1 meaning none is pending.
     */
    public int row_index = -1, listItemDefaultPos = -1;//bottom horizontal content
    private boolean isZoom = false;
    /**
     * Created lazily in onCreate; it stores the flag that the storage permission was denied for
     * good.
     */
    SharedPreference preferences;


    public static DrawActivity getDrawActivity() {
        return drawActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Locks the screen to portrait before any view exists, so the metrics read in initialize
        // match the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawActivity = this;
        ispatternClicked = false;
        useTexture = false;
        if (preferences == null) preferences = new SharedPreference("pref_name", "pref_key");
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        setContentView(R.layout.activity_draw);
        findByViewIds();
        // Fill type 0 gives the 30-entry color list; the same list goes to both
        // setBottomColorLayout and the final refreshData.
        List<Data> listData = getFillTypeData(0);
        setBottomColorLayout(listData);
        drawerImplementationForBrush();
        drawerImplementationForColor();
        chooseDrawingType();
        // Starts with the color2 color, which is the color of the last swatch in the color list,
        // so the tool bar and the default swatch agree.
        resetDrawColor();//set color
        setAd();
        // MyConstant fields are static and keep the values left by an earlier visit to this
        // screen, so the fill kind, the selected pattern and the mode flags are reset here.
        MyConstant.TYPE_FILL = 0;
        MyConstant.selectedPatternBitmap = null;
        useTexture = false;
        eraserActive = false;
        ispatternClicked = false;

        // Replaces the adapter with a fresh one and sets listItemDefaultPos to 29 (30 colors minus
        // 1), so the first bind applies the last color and shows its tick.
        refreshData(listData);


    }

    private void setAd() {
        // The top ad frame is hidden at creation and not shown again anywhere in this class.
        FrameLayout layout = findViewById(R.id.adViewTop);
        layout.setVisibility(View.GONE);
    }

    /**
     * Plays one random sound when the screen opens and prepares the background track; onResume
     * starts that track, and onPause and onStop pause it.
     */
    private void initializeMediaPlayer() {
        this.mediaPlayer = new MyMediaPlayer(this);
        this.mediaPlayer.playSelectArtRandomSound();
        this.mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        this.mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.draw_bg);
    }

    private void initializeOnSizeChangedValue() {
        // Reset to 0 on each creation because the static field would otherwise carry its value
        // over from an earlier visit.
        MyConstant.onSizeCalled = 0;
    }

    private void initialize() {
        // Stores the full display size; for example a 1080x1920 screen gives a screenRatio of
        // 1920/1080, about 1.78.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        MyConstant.heightInPixels = displayMetrics.heightPixels;
        MyConstant.widthInPixels = displayMetrics.widthPixels;
        MyConstant.screenRatio = ((double) MyConstant.heightInPixels) / ((double) MyConstant.widthInPixels);
        MyConstant.erase = false;
        // -1 means no tool is chosen yet; insertKidBitmap later sets it to 1 (pen) or 0 (bucket)
        // depending on the book.
        MyConstant.SELECTED_TOOL = -1;
        writePermission = false;
        ispatternClicked = false;

    }

    /**
     * Binds every view, makes this activity the click handler for all tool buttons and gives each
     * seekbar its own SeekBarChangeListener; the sticker grid is filled last because it needs
     * stickerRecyclerView.
     */
    private void findByViewIds() {
        this.stickersButton = (ImageView) findViewById(R.id.stickers);
        this.stickerLayout = (LinearLayout) findViewById(R.id.lay_sticker);
        this.stickerRecyclerView = (RecyclerView) findViewById(R.id.st_recyclerview);
        this.zoom = (ImageView) findViewById(R.id.zoom);
        this.seekbar_hor = (SeekBar) findViewById(R.id.seekbar_hor);
        this.seekbar_var = (VerticalSeekBar) findViewById(R.id.seekbar_var);
        this.seekbar_lay = (RelativeLayout) findViewById(R.id.seekbar_lay);
        this.zoomFrame = (FrameLayout) findViewById(R.id.zoomFrame);

        //horizontal Recycler View
        this.horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        this.horizontal_recycler_view_frameview = (FrameLayout) findViewById(R.id.horizontal_recycler_view_frameview);
        this.leftTop = (LinearLayout) findViewById(R.id.leftTop);
        this.myDrawView = (DrawingPicture) findViewById(R.id.draw);
        this.pen = (ImageView) findViewById(R.id.pen);
        this.choose_colortype = (ImageView) findViewById(R.id.choose_colortype);
        this.ad = (FrameLayout) findViewById(R.id.adViewTop);
        this.back = (ImageView) findViewById(R.id.back);
        this.eraser = (ImageView) findViewById(R.id.eraser);
        this.save = (ImageView) findViewById(R.id.save);
        this.newPage = (ImageView) findViewById(R.id.newPage);
        this.mPaint = (ImageView) findViewById(R.id.mPaint);
        this.iv = (ImageView) findViewById(R.id.iv);
        this.pen.setOnClickListener(this);
        this.eraser.setOnClickListener(this);
        this.save.setOnClickListener(this);
        this.back.setOnClickListener(this);
        this.newPage.setOnClickListener(this);
        this.mPaint.setOnClickListener(this);
        this.choose_colortype.setOnClickListener(this);
        this.back.setOnClickListener(this);
        this.zoom.setOnClickListener(this);
        this.stickersButton.setOnClickListener(this);
        this.seekbar_hor.setOnSeekBarChangeListener(new SeekBarChangeListener());
        this.seekbar_var.setOnSeekBarChangeListener(new SeekBarChangeListener());
        loadStickerToList();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void drawerImplementationForBrush() {
        this.dr_layout_brush = findViewById(R.id.dr_layout_brush);
        this.drawerViewBrush = findViewById(R.id.drawer_brush);
        // Any touch that reaches the brush DrawerLayout closes both drawers and is consumed by
        // returning true.
        dr_layout_brush.setOnTouchListener(new View.OnTouchListener() {//closeNavigation on touch any place of the screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dr_layout_color.closeDrawer(drawerViewColor);
                dr_layout_brush.closeDrawer(drawerViewBrush);
                isdraweropenedColor = false;
                isdraweropenedBrush = false;
                return true;
            }
        });
        //brush size grid items
        View ivBrushSize1 = findViewById(R.id.ivBrushSize1);
        View ivBrushSize2 = findViewById(R.id.ivBrushSize2);
        View ivBrushSize3 = findViewById(R.id.ivBrushSize3);
        //Close Drawer
        dr_layout_brush.closeDrawer(drawerViewBrush);
        isdraweropenedBrush = false;

        //set grid items on click listener
        ivBrushSize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBrushClick(dr_layout_brush, drawerViewBrush, MyConstant.TYPE_BRUSH_SIZE1);
                useTexture = false;
                setFillType(dr_layout_color, drawerViewColor, 0, false);
                MyConstant.TYPE_FILL = 0;

            }
        });
        ivBrushSize2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBrushClick(dr_layout_brush, drawerViewBrush, MyConstant.TYPE_BRUSH_SIZE2);
                useTexture = false;
                setFillType(dr_layout_color, drawerViewColor, 0, false);
                MyConstant.TYPE_FILL = 0;
            }
        });
        ivBrushSize3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBrushClick(dr_layout_brush, drawerViewBrush, MyConstant.TYPE_BRUSH_SIZE3);
                useTexture = false;
                setFillType(dr_layout_color, drawerViewColor, 0, false);
                MyConstant.TYPE_FILL = 0;

            }
        });


        // The toggle is used only as a drawer listener: there is no toolbar, and the two strings
        // are the open and close descriptions it requires.
        dr_layout_brush.addDrawerListener(new ActionBarDrawerToggle(
                this, dr_layout_brush, null, R.string.app_name, R.string.black_bat) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mediaPlayer.playSound(R.raw.drawer_close);
                // A GONE view gets no touches, so the closed drawer no longer covers the canvas;
                // enableBrushDrawer undoes this when the drawer opens.
                disableBrushDrawer(dr_layout_brush);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mediaPlayer.playSound(R.raw.drawer);
                enableBrushDrawer(dr_layout_brush);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void drawerImplementationForColor() {
        this.dr_layout_color = findViewById(R.id.dr_layout_color);
        this.drawerViewColor = findViewById(R.id.drawer_color);
        // Same touch rule as the brush drawer: any touch closes both drawers and is consumed.
        dr_layout_color.setOnTouchListener(new View.OnTouchListener() {//closeNavigation on touch any place of the screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dr_layout_brush.closeDrawer(drawerViewBrush);
                dr_layout_color.closeDrawer(drawerViewColor);
                isdraweropenedBrush = false;
                isdraweropenedColor = false;
                return true;
            }
        });
        //fill type grid items
        View ivColorSize1 = findViewById(R.id.ivColorSize1);
        View ivColorSize2 = findViewById(R.id.ivColorSize2);
        View ivColorSize3 = findViewById(R.id.ivColorSize3);
        View ivColorSize4 = findViewById(R.id.ivColorSize4);

        dr_layout_color.closeDrawer(drawerViewColor);
        isdraweropenedColor = false;

        //set grid items on click listener
        ivColorSize1.setOnClickListener(new View.OnClickListener() {//paninting part of the drawer with single Color
            @Override
            public void onClick(View v) {
                myDrawView.isDraw = true;
                useTexture = false;
                setFillType(dr_layout_color, drawerViewColor, 0, false);
                MyConstant.TYPE_FILL = 0;

            }
        });
        ivColorSize2.setOnClickListener(new View.OnClickListener() {//paninting part of the drawer with pattern
            @Override
            public void onClick(View v) {

                myDrawView.isDraw = true;
                useTexture = false;
                setFillType(dr_layout_color, drawerViewColor, 1, true);
                MyConstant.TYPE_FILL = 1;
            }
        });
        ivColorSize3.setOnClickListener(new View.OnClickListener() {//paninting part of the drawer with glitter
            @Override
            public void onClick(View v) {
                myDrawView.isDraw = true;
                useTexture = false;
                setFillType(dr_layout_color, drawerViewColor, 2, true);
                MyConstant.TYPE_FILL = 2;
                useTexture = false;
            }
        });
        // Texture is the only fill kind that sets useTexture to true and leaves the pattern flag
        // false; unlike the other three items, it does not set isDraw.
        ivColorSize4.setOnClickListener(new View.OnClickListener() {//paninting part of the drawer with texture
            @Override
            public void onClick(View v) {

                useTexture = true;
                setFillType(dr_layout_color, drawerViewColor, 3, false);
                MyConstant.TYPE_FILL = 3;

            }
        });


        // Same listener setup as the brush drawer: sounds on open and close, and the whole
        // DrawerLayout is hidden once closed.
        dr_layout_color.addDrawerListener(new ActionBarDrawerToggle(
                this, dr_layout_color, null, R.string.app_name, R.string.black_bat) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mediaPlayer.playSound(R.raw.drawer_close);
                disableColorDrawer(dr_layout_color);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mediaPlayer.playSound(R.raw.drawer);
                enableColorDrawer(dr_layout_color);
            }
        });
    }

    /**
     * Plays the short pop animation on the tapped view; every tool click and every dialog button
     * runs it.
     */
    public void animateClicked(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * The zoom frame scales around this point, so moving the pivot moves the part of the page that
     * stays in view while zoomed.
     */
    public void setPivot(float x, float y) {
        zoomFrame.setPivotX(x);
        zoomFrame.setPivotY(y);
    }

    /**
     * Scales only the frame that wraps the drawing view, around the current pivot; 2 doubles the
     * page, and 1 restores it.
     */
    public void zoom(Float x, Float y, PointF pointF) {
        zoomFrame.setScaleX(x);
        zoomFrame.setScaleY(y);
    }

    /**
     * Tool codes used in this class are 0 for bucket, 1 for pen and 2 for eraser; choosing a size
     * selects the pen and clears erase mode. strokeWidth is not changed here; turnEraserToBrush
     * and brushSelectedOnClickButton copy BRUSH_SIZE into it.
     */
    public void setBrushClick(DrawerLayout drawerLayout, View drawerView, int value) {
        MyConstant.SELECTED_TOOL = 1;
        drawerLayout.closeDrawer(drawerView);
        mediaPlayer.playSound(R.raw.select);
        isdraweropenedBrush = false;
        MyConstant.BRUSH_SIZE = value;
        MyConstant.erase = false;
    }


    /**
     * Closes the color drawer, stores the fill kind and the pattern flag, then rebuilds the swatch
     * row; refreshData also queues the new list's last item to be applied on the next bind.
     */
    public void setFillType(DrawerLayout drawerLayout, View drawerView, int fill, boolean pattern) {
        drawerLayout.closeDrawer(drawerView);
        MyConstant.TYPE_FILL = fill;
        isdraweropenedColor = false;
        ispatternClicked = pattern;
        refreshData(getFillTypeData(fill));
    }


    /*Saving bitmap of final Coloring Image*/
    public void saveBitmap() {
        // writePermission becomes true right away only when the permission is already granted;
        // otherwise the permission dialog is shown and this call saves nothing, so the user has to
        // tap save again.
        requestPermissionWrite();
        if (writePermission) {
            // The drawing cache must be enabled before getDrawingCache returns a bitmap; it is
            // destroyed after the insert to release that bitmap's memory.
            this.myDrawView.setDrawingCacheEnabled(true);
            try {
                String imgSaved = CapturePhotoUtils.insertImage(this, this.getContentResolver(), this.myDrawView.getDrawingCache(), "drawing", "storage");
                this.mediaPlayer.playSound(R.raw.camera_click);
            } catch (Exception e) {
            }
            this.myDrawView.destroyDrawingCache();
        }

    }


    /**
     * Opens ShareUrArt with the saved file's path when CapturePhotoUtils holds a file; otherwise
     * it goes back to a grid. finish is not called on the ShareUrArt branch, so this screen stays
     * below it. Any exception is only printed, and the screen then stays open.
     */
    private void finishActivity() {
        try {
            if (CapturePhotoUtils.file.getAbsolutePath() != null) {
                MyConstant.isBackFromDrawActivity = true;
                mediaPlayer.StopMp();
                mediaPlayer.playSound(R.raw.click);
                Intent intent2 = new Intent(this, ShareUrArt.class);
                intent2.putExtra("BitmapImage", CapturePhotoUtils.file.getAbsolutePath());
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                finishActivityNoSave();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the return for the grid screens, stops the player and finishes before starting the
     * grid; isBackFromGlow picks between GridGlowActivity and GridActivity.
     */
    public void finishActivityNoSave() {
        MyConstant.isBackFromDrawActivity = true;
        mediaPlayer.StopMp();
        mediaPlayer.playSound(R.raw.click);
        finish();
        startActivity(new Intent(this, MyConstant.isBackFromGlow ? GridGlowActivity.class : GridActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }


    /*Saving Bitmap on Back Pressed*/
    public void saveBitmapOnBackPressed() {
        // Same save steps as saveBitmap, but it also keeps the cache bitmap in myart and, once
        // permission is granted, leaves through finishActivity even if the insert threw; with no
        // permission, the screen stays open behind the permission dialog.
        requestPermissionWrite();
        if (writePermission) {
            this.myDrawView.setDrawingCacheEnabled(true);
            try {
                String imgSaved = CapturePhotoUtils.insertImage(this, this.getContentResolver(), this.myDrawView.getDrawingCache(), "drawing", "storage");
                this.mediaPlayer.playSound(R.raw.camera_click);
                myart = this.myDrawView.getDrawingCache();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
            finishActivity();
        }

    }


    /*Request Permission to Write External Storage*/
    public void requestPermissionWrite() {
        // On API 23 and later, a granted permission sets the flag, and a missing one shows the
        // custom permission dialog while leaving the flag unchanged, false unless an earlier call
        // set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                writePermission = true;
                Log.v(TAG, "Permission is granted");
            } else {
                ShowDialogPermissions();
                Log.v(TAG, "Permission is revoked");

            }
        } else { //permission is automatically granted on sdk<23 upon installation
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            ActivityCompat.requestPermissions(this, PERMISSIONS, CODE_REQUEST_PERMISSION);
            Log.v(TAG, "Permission is granted");
            writePermission = true;
        }
    }

    public void savePageDialog() {
        // Builds a square box whose sides equal the screen width, centred, for the dialog
        // background; for example a 1080-wide screen gives a 1080x1080 box.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = width;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        // Below KitKat the flags are 0, so the dialog does not try to hide the system bars there.
        int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The dialog is shown without taking focus, so its own
            // hidden-navigation flags apply before the system bars can reappear.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(visibility);//Hides navigation bar.
            dialog.setContentView(R.layout.dialog_save_delete);
            // Can only be closed with yes or no; yes dismisses the dialog first and then runs
            // saveBitmap, which may open the permission dialog.
            dialog.setCancelable(false);
            ConstraintLayout lay = dialog.findViewById(R.id.bg_dialog);
            lay.setLayoutParams(layoutParams);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            Typeface type = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
            msg.setTypeface(type);
            ImageView picture = dialog.findViewById(R.id.picture);
            picture.setImageResource(R.drawable.img_save);
            msg.setText(getString(R.string.store_picture_title));
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClicked(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    saveBitmap();
                }
            });
            ImageView no = (ImageView) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClicked(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Focus is given back after show, so the buttons work while the hidden-bar flags set
            // before showing stay in effect.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same square dialog as savePageDialog, but yes saves and leaves the page; this dialog is not
     * made non-cancelable, so the back key can close it without choosing either button.
     */
    public void savePageDialogOnBackPressed() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = width;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(visibility);//Hides navigation bar.
            dialog.setContentView(R.layout.dialog_save_delete);
            ConstraintLayout lay = dialog.findViewById(R.id.bg_dialog);
            lay.setLayoutParams(layoutParams);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            Typeface type = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
            msg.setTypeface(type);
            ImageView picture = dialog.findViewById(R.id.picture);
            picture.setImageResource(R.drawable.img_save);
            msg.setText(getString(R.string.store_picture_title));
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClicked(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    saveBitmapOnBackPressed();
                }
            });
            ImageView no = (ImageView) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClicked(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Declining the save still leaves the page and returns to the grid it was opened from.
                    finishActivityNoSave();
                }
            });
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            Log.d(TAG, "savePageDialogOnBackPressed: " + e);
            e.printStackTrace();
        }
    }


    private void chooseDrawingType() {
        // Maps the book chosen on an earlier screen to its array of page ids; book 4 and any
        // unlisted id leave selected_bitmapIds as it was.
        if (MyConstant.COlORING_BOOK_ID == 1) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapPrincessIds;
        } else if (MyConstant.COlORING_BOOK_ID == 2) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapCuteIds;
        } else if (MyConstant.COlORING_BOOK_ID == 3) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapUniIds;
        } else if (MyConstant.COlORING_BOOK_ID == 5) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapUniGlowIds;
        } else if (MyConstant.COlORING_BOOK_ID == 6) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapCastleIds;
        } else if (MyConstant.COlORING_BOOK_ID == 7) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFlatIds;
        }
    }

    /*Insert Bitmap from automatically selected picture*/
    public void insertBitmap() {
        // Inserts the page only once per arrival from a grid: the flag is cleared before
        // insertKidBitmap, so later calls do nothing until the grid sets it again.
        if (MyConstant.selectedImageFromBitmap != null) {
            if (MyConstant.fromGridActivityColoringBook) {
                MyConstant.fromGridActivityColoringBook = false;
                insertKidBitmap(MyConstant.selectedImageFromBitmap);
            }
        }
    }

    public void resetDrawColor() {
        // Colors the swatch row frame and the left tool bar with the current color and returns
        // from eraser to pen; row_index is set to the last swatch of the current fill kind, 29 for
        // the color list.
        MyConstant.DRAW_COLOR = ContextCompat.getColor(this, R.color.color2);
        horizontal_recycler_view_frameview.setBackgroundColor(MyConstant.DRAW_COLOR);
        leftTop.setBackgroundColor(MyConstant.DRAW_COLOR);
        turnEraserToBrush();
        row_index = getFillTypeData(MyConstant.TYPE_FILL).size() - 1;
        horizontalAdapter.notifyDataSetChanged();
    }

    public void insertKidBitmap(Bitmap bitmap) {
        try {
            this.myDrawView.kidBitmap = bitmap;
            // Each ratio cancels its own dimension, so the page is stretched to exactly the draw
            // area rather than keeping its shape; for example 800x600 into 1080x1400 gives ratios
            // 1.35 and about 2.33, and a size of about 1080x1400.
            double ratioHeight = ((double) MyConstant.drawHeight) / ((double) this.myDrawView.kidBitmap.getHeight());
            double ratioWidth = ((double) MyConstant.drawWidth) / ((double) this.myDrawView.kidBitmap.getWidth());
            newWidth = (int) (((double) this.myDrawView.kidBitmap.getWidth()) * ratioWidth);
            newHeight = (int) (((double) this.myDrawView.kidBitmap.getHeight()) * ratioHeight);
            // When the draw area has no size yet, the width or height comes out 0, and scaling and
            // setKidsImage are skipped while the tool selection below still runs.
            if (newHeight > 0 && newWidth > 0) {
                this.myDrawView.kidBitmap = Bitmap.createScaledBitmap(this.myDrawView.kidBitmap, newWidth, newHeight, true);
                this.myDrawView.setKidsImage();
                // selectedTool is a separate field from SELECTED_TOOL; it is set to 1 only when it
                // is still -1.
                if (MyConstant.selectedTool == -1) {
                    MyConstant.selectedTool = 1;
                }
            }
            //glowing book starts with the pen, the others with the bucket
            if (MyConstant.COlORING_BOOK_ID == 5) {
                MyConstant.SELECTED_TOOL = 1;
                menuSelectedClick(PEN);
            } else {
                MyConstant.SELECTED_TOOL = 0;
                menuSelectedClick(PAINT);
            }
            // strokeWidth is zeroed after either branch; the pen gets a width again from
            // turnEraserToBrush or brushSelectedOnClickButton.
            MyConstant.strokeWidth = 0;
            MyConstant.erase = false;
            this.myDrawView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /*End Insert Bitmap from automatically selected*/


    /*Creating A New Page Dialog*/
    public void createNewPageDialog(final int x) {
        // Uses the same square, hidden-bar dialog as the save prompt, with the delete picture; the
        // argument x is not read.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = width;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0;
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(visibility);//Hides navigation bar.
            dialog.setContentView(R.layout.dialog_save_delete);
            dialog.setCancelable(false);
            ConstraintLayout lay = dialog.findViewById(R.id.bg_dialog);
            lay.setLayoutParams(layoutParams);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            Typeface type = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
            msg.setTypeface(type);
            ImageView picture = dialog.findViewById(R.id.picture);
            picture.setImageResource(R.drawable.img_delete);
            msg.setText(getString(R.string.clear));
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClicked(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // startNew on the drawing view handles the clearing itself; the dialog is
                    // dismissed first.
                    myDrawView.startNew();

                }
            });
            ImageView no = (ImageView) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClicked(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*End new page */

    /*Menu Selected Click*/
    private void menuSelectedClick(int x) {

        // Shows the selected icon variant only for the chosen tool among pen, eraser and bucket;
        // BRUSH and ZOOM show all four unselected.
        if (x == PEN) {
            pen.setImageResource(R.drawable.menu1pencil_sel);
            eraser.setImageResource(R.drawable.menu4eraser);
            mPaint.setImageResource(R.drawable.menu3bucket);
            stickersButton.setImageResource(R.drawable.menu8sticker);
        } else if (x == BRUSH) {
            pen.setImageResource(R.drawable.menu1pencil);
            eraser.setImageResource(R.drawable.menu4eraser);
            mPaint.setImageResource(R.drawable.menu3bucket);
            stickersButton.setImageResource(R.drawable.menu8sticker);
        } else if (x == ERASER) {
            pen.setImageResource(R.drawable.menu1pencil);
            eraser.setImageResource(R.drawable.menu4eraser_sel);
            mPaint.setImageResource(R.drawable.menu3bucket);
            stickersButton.setImageResource(R.drawable.menu8sticker);
        } else if (x == PAINT) {
            pen.setImageResource(R.drawable.menu1pencil);
            eraser.setImageResource(R.drawable.menu4eraser);
            mPaint.setImageResource(R.drawable.menu3bucket_sel);
            stickersButton.setImageResource(R.drawable.menu8sticker);
        } else if (x == ZOOM) {
            pen.setImageResource(R.drawable.menu1pencil);
            eraser.setImageResource(R.drawable.menu4eraser);
            mPaint.setImageResource(R.drawable.menu3bucket);
            stickersButton.setImageResource(R.drawable.menu8sticker);
        }

    }
    /*End Menu Selected Click*/

    @Override
    public void onClick(View view) {

        // Every button first gets the pop animation and the click sound, then the switch on the
        // view id picks the action.
        animateClicked(view);
        mediaPlayer.playClickSound();
        switch (view.getId()) {
            case R.id.stickers:
                // The sticker panel toggles between shown and gone; the back key and a swatch
                // click also hide it.
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.pen:
                useTexture = false;
                myDrawView.isDraw = true;
                MyConstant.SELECTED_TOOL = 1;
                MyConstant.erase = false;
                menuSelectedClick(PEN);
                // The drawer was made GONE when it last closed, so it has to be made visible and
                // enabled before openDrawer can show it.
                enableBrushDrawer(dr_layout_brush);
                // A second tap on pen closes the drawer; the flag tracks which state comes next.
                if (!isdraweropenedBrush) {//manage 2 drawers
                    dr_layout_brush.openDrawer(drawerViewBrush);
                    isdraweropenedBrush = true;
                } else {
                    dr_layout_brush.closeDrawer(drawerViewBrush);
                    isdraweropenedBrush = false;
                }
                if (MyConstant.TYPE_FILL == 3)
                    MyConstant.TYPE_FILL = 0;//if fillType is texture then set to color.
                List<Data> listData = getFillTypeData(MyConstant.TYPE_FILL);
                refreshData(listData);
                if (eraserActive) eraserActive = false;
                break;
            case R.id.eraser:
                // Leaving texture mode also resets the fill to color and reloads the color list,
                // so the swatch row no longer shows textures under the eraser.
                if (useTexture) {//if useTexture!
                    useTexture = false;
                    ispatternClicked = false;
                    MyConstant.TYPE_FILL = 0;
                    refreshData(getFillTypeData(MyConstant.TYPE_FILL));
                }
                myDrawView.isDraw = true;
                menuSelectedClick(ERASER);
                MyConstant.SELECTED_TOOL = 2;
                // The eraser draws with eraseWidth instead of the brush size until a pen or swatch
                // action copies BRUSH_SIZE back.
                MyConstant.strokeWidth = MyConstant.eraseWidth;
                MyConstant.erase = true;
                closeAllDrawer();
                // While set, the default swatch applied after a list refresh does not switch the
                // tool back to pen.
                eraserActive = true;
                break;
            case R.id.mPaint:
                myDrawView.isDraw = true;
                // The bucket cannot use textures, so texture mode is turned off, and any fill code
                // 3 becomes 0 before the list is reloaded.
                if (useTexture) {//if texture!
                    useTexture = false;
                    ispatternClicked = false;
                    MyConstant.TYPE_FILL = 0;
                }
                menuSelectedClick(PAINT);
                MyConstant.SELECTED_TOOL = 0;
                // The bucket fills areas and takes no stroke width.
                MyConstant.strokeWidth = 0;
                MyConstant.erase = false;
                closeAllDrawer();
                if (MyConstant.TYPE_FILL == 3)
                    MyConstant.TYPE_FILL = 0;//texture is not used by the bucket fill tool.
                List<Data> list = getFillTypeData(MyConstant.TYPE_FILL);
                refreshData(list);
                if (eraserActive) eraserActive = false;
                break;
            case R.id.newPage:
                // NEW_PAGE has no branch in menuSelectedClick, so the icons stay as they were; the
                // dialog decides whether the page is cleared.
                menuSelectedClick(NEW_PAGE);
                createNewPageDialog(-1);
                closeAllDrawer();

                break;
            case R.id.save:
                menuSelectedClick(SAVE);
                savePageDialog();
                closeAllDrawer();
                break;
            case R.id.choose_colortype:
                // The color drawer is made visible and enabled before it is opened, for the same
                // reason as the pen drawer.
                enableColorDrawer(this.dr_layout_color);
                if (!isdraweropenedColor) {
                    this.dr_layout_color.openDrawer(this.drawerViewColor);
                    this.isdraweropenedColor = true;
                } else {
                    this.dr_layout_color.closeDrawer(this.drawerViewColor);
                    this.isdraweropenedColor = false;
                }
                break;
            case R.id.back:
                // Both return flags are cleared before the save prompt; finishActivityNoSave reads
                // isBackFromGlow to choose the grid.
                MyConstant.isBackFromGlow = false;
                MyConstant.isBackFromImageEditor = false;
                savePageDialogOnBackPressed();
                closeAllDrawer();
                break;

            case R.id.zoom:
                // Setting a bar that is not already at 0 to 0 fires the listener, which moves that
                // pivot coordinate back to 0.
                seekbar_hor.setProgress(0);
                seekbar_var.setProgress(0);
                // Zoom toggles between 1x and 2x; the pivot bars are shown only while zoomed in.
                if (isZoom) {
                    seekbar_lay.setVisibility(View.GONE);
                    zoom(1f, 1f, new PointF(0, 0));
                    isZoom = false;
                    zoom.setImageResource(R.drawable.zoom_in);

                } else {
                    seekbar_lay.setVisibility(View.VISIBLE);
                    zoom(2f, 2f, new PointF(0, 0));
                    isZoom = true;
                    zoom.setImageResource(R.drawable.zoom_out);

                }
                myDrawView.invalidate();
                break;


        }
    }

    /*Close All Drawer*/
    private void closeAllDrawer() {
        // Closes both drawers and clears both flags, so the next pen or fill-type tap opens the
        // drawer again.
        this.dr_layout_color.closeDrawer(this.drawerViewColor);
        this.dr_layout_brush.closeDrawer(this.drawerViewBrush);
        isdraweropenedColor = false;
        isdraweropenedBrush = false;
    }


    /**
     * The four enable and disable helpers only change visibility, focus, click and enabled state;
     * hiding the layout keeps a closed drawer from taking touches meant for the canvas.
     */
    public void enableBrushDrawer(DrawerLayout d) {
        d.setVisibility(View.VISIBLE);
        d.setFocusable(true);
        d.setClickable(true);
        d.setEnabled(true);
    }

    public void disableBrushDrawer(DrawerLayout d) {
        d.setVisibility(View.GONE);
        d.setFocusable(false);
        d.setClickable(false);
        d.setEnabled(false);
    }

    public void enableColorDrawer(DrawerLayout d) {
        d.setVisibility(View.VISIBLE);
        d.setFocusable(true);
        d.setClickable(true);
        d.setEnabled(true);
    }

    public void disableColorDrawer(DrawerLayout d) {
        d.setVisibility(View.GONE);
        d.setFocusable(false);
        d.setClickable(false);
        d.setEnabled(false);
    }

    /*Hiding navigation*/
    private void hideNavigation() {
        // Sticky immersive mode lets a swipe show the bars for a moment, after which they hide
        // again; it is reapplied on start, resume, pause and focus gain.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /*End Navigation*/
    @Override
    public void onStop() {
        super.onStop();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onResume() {
        hideNavigation();
        // Both drawers are hidden again on every resume, so neither covers the canvas until its
        // button opens it.
        disableColorDrawer(this.dr_layout_color);
        disableBrushDrawer(this.dr_layout_brush);
        mediaPlayerSoundAndMusic.startMainMusic();
        super.onResume();

    }

    @Override
    public void onPause() {
        hideNavigation();
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onStart() {
        hideNavigation();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory of both bitmaps when the screen is destroyed; the
        // fields are then nulled so nothing refers to recycled bitmaps.
        if (this.myDrawView.canvasBitmap != null) {
            this.myDrawView.canvasBitmap.recycle();
            this.myDrawView.canvasBitmap = null;
        }
        if (this.myDrawView.kidBitmap != null) {
            this.myDrawView.kidBitmap.recycle();
            this.myDrawView.kidBitmap = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Only denials matter here: when a permission is denied and the system will not show a
        // rationale, which is always the case below API 23, the never flag is saved, and
        // ShowDialogPermissions then points the user to the app settings. A grant does not set
        // writePermission; the next requestPermissionWrite call checks it again.
        if (requestCode == CODE_REQUEST_PERMISSION) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                if (grantResult[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }
                    if (!showRationale) {
                        preferences.saveStoragePermissionNever(this, true);

                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        MyConstant.isBackFromGlow = false;
        MyConstant.isBackFromImageEditor = false;
        // An open sticker panel is closed first, so one back press hides it and the next one
        // brings up the save prompt.
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
        } else
            savePageDialogOnBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean focusChanged) {
        super.onWindowFocusChanged(focusChanged);
        // Focus returns after dialogs and after the system bars were shown, so the bars are hidden
        // again then.
        if (focusChanged) {
            hideNavigation();
        }
    }

    /**
     * Turns a progress value into a pivot coordinate: with a frame 1000 pixels wide and progress
     * 25, the x pivot is 1000*25/100 = 250. The division is done in integers before the result is
     * stored as a float.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.seekbar_hor) {
                seek_cos_X = ((zoomFrame.getWidth() * progress) / 100);
                // Each coordinate is applied only while it is less than the frame's height;
                // otherwise the value is stored but the pivot does not move.
                if (seek_cos_X < zoomFrame.getHeight())
                    setPivot(seek_cos_X, seek_cos_Y);

                return;
            } else if (seekBar.getId() == R.id.seekbar_var) {
                seek_cos_Y = ((zoomFrame.getHeight() * progress) / 100);
                if (seek_cos_Y < zoomFrame.getHeight())
                    setPivot(seek_cos_X, seek_cos_Y);
                else
                    return;
                return;
            }
            return;
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    /*------------------------Recycler View-------------------------------------------------  */
    /*Recycler View Adapter*/
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {


        List<Data> items = Collections.emptyList();
        /**
         * The application context; it is used only to resolve color resources.
         */
        Context context;


        public HorizontalAdapter(List<Data> horizontalList, Application application) {
            this.items = horizontalList;
            this.context = application;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.colorImage.setImageResource(items.get(position).imageId);
            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A swatch click hides the sticker panel, leaves eraser mode and records its
                    // position; notifyDataSetChanged then rebinds every row so the tick moves to
                    // the new position.
                    if (stickerLayout.getVisibility() == View.VISIBLE) {
                        stickerLayout.setVisibility(View.GONE);
                    }
                    eraserActive = false;
                    mediaPlayer.playSound(R.raw.click);
                    DrawActivity.this.brushSelectedOnClickButton();
                    //This records the row number in the recycler view
                    row_index = position;
                    notifyDataSetChanged();
                    //below portion handles the fill type
                    if (useTexture) {//texture case here
                        myDrawView.setTexture(items.get(position).getTxt());
                        leftTop.setBackgroundColor(MyConstant.DRAW_COLOR);
                    } else {
                        myDrawView.isDraw = true;
                        if (ispatternClicked) {//pattern case here
                            myDrawView.setPattern(items.get(position).getTxt());
                        } else {// color case here
                            MyConstant.DRAW_COLOR = ContextCompat.getColor(context, items.get(position).colorId);
                            myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                            horizontal_recycler_view_frameview.setBackgroundColor(MyConstant.DRAW_COLOR);
                            leftTop.setBackgroundColor(MyConstant.DRAW_COLOR);
                        }

                    }

                }
            });
            // Runs on every bind but acts only while row_index equals the pending default, so the
            // default item is applied at most once after each refresh.
            isDefaultPosition(row_index);//applies the default item of the list
            setSelectedColorTick(holder, position);//shows the tick on the selected item
        }

        /**
         * Applies the item at the given position as if it were clicked, unless the eraser is
         * active; it reads items at that position, not at the position being bound.
         */
        private void isDefaultPosition(int position) {
            if (position == listItemDefaultPos) {
                if (!eraserActive) {
                    brushSelectedOnClickButton();
                    if (MyConstant.erase) {
                        Toast.makeText(DrawActivity.this, "called!", Toast.LENGTH_SHORT).show();
                        turnEraserToBrush();
                    }
                    if (useTexture) {//texture case here
                        myDrawView.setTexture(items.get(position).getTxt());
                        leftTop.setBackgroundColor(MyConstant.DRAW_COLOR);
                    } else {
                        if (ispatternClicked) {//pattern case here
                            myDrawView.setPattern(items.get(position).getTxt());
                        } else {// color case here
                            MyConstant.DRAW_COLOR = ContextCompat.getColor(context, items.get(position).colorId);
                            myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                            horizontal_recycler_view_frameview.setBackgroundColor(MyConstant.DRAW_COLOR);
                            leftTop.setBackgroundColor(MyConstant.DRAW_COLOR);
                        }
                    }
                }
            }
        }

        /**
         * While a default is pending, the first row bound with row_index equal to it shows the
         * tick and clears the pending value to -1; after that the tick is shown only on the row
         * whose position equals row_index.
         */
        private void setSelectedColorTick(MyViewHolder holder, int position) {
            if (listItemDefaultPos != -1) {
                if (row_index == listItemDefaultPos) {
                    holder.tickImage.setVisibility(View.VISIBLE);
                    listItemDefaultPos = -1;
                } else {
                    holder.tickImage.setVisibility(View.INVISIBLE);
                }
            } else {
                if (row_index == position) {
                    holder.tickImage.setVisibility(View.VISIBLE);
                } else {
                    holder.tickImage.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        //Class extends RecyclerView.ViewHolder Here to register the layouts in vertical_menu file
        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * colorImage shows the swatch and takes clicks; tickImage marks the selected swatch.
             */
            ImageView colorImage, tickImage;


            public MyViewHolder(View view) {
                super(view);
                colorImage = (ImageView) view.findViewById(R.id.imageview);
                tickImage = (ImageView) view.findViewById(R.id.imageviewTick);
            }

        }

    }


    //Use brush when screen is erased;
    public void turnEraserToBrush() {
        menuSelectedClick(PEN);
        MyConstant.SELECTED_TOOL = 1;
        MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
        MyConstant.erase = false;
    }

    public void brushSelectedOnClickButton() {
        if (MyConstant.SELECTED_TOOL == 2) {
            menuSelectedClick(PEN);
            MyConstant.SELECTED_TOOL = 1;
            MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
            MyConstant.erase = false;
        }
    }

    /**
     * Fills a 3-column grid with 38 sticker drawables; the list is cleared first so a second call
     * does not add duplicates.
     */
    private void loadStickerToList() {
        stickerRecyclerView.setHasFixedSize(true);
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        stickerIds.clear();
        stickerIds.add(R.drawable.sticker_1);
        stickerIds.add(R.drawable.sticker_2);
        stickerIds.add(R.drawable.sticker_3);
        stickerIds.add(R.drawable.sticker_4);
        stickerIds.add(R.drawable.sticker_5);
        stickerIds.add(R.drawable.sticker_6);
        stickerIds.add(R.drawable.sticker_7);
        stickerIds.add(R.drawable.sticker_8);
        stickerIds.add(R.drawable.sticker_9);
        stickerIds.add(R.drawable.sticker_10);
        stickerIds.add(R.drawable.sticker_11);
        stickerIds.add(R.drawable.sticker_12);
        stickerIds.add(R.drawable.sticker_13);
        stickerIds.add(R.drawable.sticker_14);
        stickerIds.add(R.drawable.sticker_15);
        stickerIds.add(R.drawable.sticker_16);
        stickerIds.add(R.drawable.sticker_17);
        stickerIds.add(R.drawable.sticker_18);
        stickerIds.add(R.drawable.sticker_19);
        stickerIds.add(R.drawable.sticker_20);
        stickerIds.add(R.drawable.sticker_21);
        stickerIds.add(R.drawable.sticker_22);
        stickerIds.add(R.drawable.sticker_23);
        stickerIds.add(R.drawable.sticker_24);
        stickerIds.add(R.drawable.sticker_25);
        stickerIds.add(R.drawable.sticker_26);
        stickerIds.add(R.drawable.sticker_27);
        stickerIds.add(R.drawable.sticker_28);
        stickerIds.add(R.drawable.sticker_29);
        stickerIds.add(R.drawable.sticker_30);
        stickerIds.add(R.drawable.sticker_31);
        stickerIds.add(R.drawable.sticker_32);
        stickerIds.add(R.drawable.sticker_33);
        stickerIds.add(R.drawable.sticker_34);
        stickerIds.add(R.drawable.sticker_35);
        stickerIds.add(R.drawable.sticker_36);
        stickerIds.add(R.drawable.sticker_37);
        stickerIds.add(R.drawable.sticker_38);

        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerRecyclerView.setAdapter(stickerAdapter);
    }

    /**
     * Passes the sticker's drawable id to the drawing view and hides the panel, so picking a
     * sticker also closes the grid.
     */
    public void addStickerToCanvas(int id) {
        myDrawView.addNewSticker(id);
        stickerLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a new list on each call: 0 colors, 1 patterns, 2 glitter, 3 textures, and any other
     * value falls back to colors.
     */
    public List<Data> getFillTypeData(int value) {
        List<Data> listData;
        if (value == 0) {
            listData = setBottomColorsList();
        } else if (value == 1) {
            listData = setBottomPatternList();
        } else if (value == 2) {
            listData = setBottomGlitterList();
        } else if (value == 3) {
            listData = setBottomTextureList();
        } else {// case default:
            listData = setBottomColorsList();
        }
        return listData;
    }

    /**
     * A new adapter is created each time, but the layout manager set by setBottomColorLayout is
     * kept; an empty list gives a default of -1, which means no item is pending.
     */
    private void refreshData(List<Data> list) {
        horizontalAdapter = new HorizontalAdapter(list, getApplication());
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        listItemDefaultPos = horizontalAdapter.getItemCount() - 1;
        row_index = listItemDefaultPos;
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Must run once before refreshData, which sets no layout manager; the horizontal manager is
     * created in reverse order and stacks from the end.
     */
    public void setBottomColorLayout(List<Data> list) {
        horizontalAdapter = new HorizontalAdapter(list, getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        horizontal_recycler_view.setLayoutManager(manager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        manager.setStackFromEnd(true);
    }


    //Set Color List
    public List<Data> setBottomColorsList() {
        // 30 color swatches; the first argument repeats (two entries use 1), and the last entry,
        // color2, is the color that resetDrawColor starts with and that the default rule applies
        // first.
        List<Data> data = new ArrayList<>();
        data.clear();
        data.add(new Data(1, R.drawable.c10_white, "Image 2", R.color.color25));
        data.add(new Data(1, R.drawable.c14_black, "Image 2", R.color.color26));
        data.add(new Data(2, R.drawable.c13_gray, "Image 1", R.color.grey));

        data.add(new Data(3, R.drawable.c9_grey2, "Image 1", R.color.color24));
        data.add(new Data(4, R.drawable.c8_brown2, "Image 2", R.color.color23));
        data.add(new Data(5, R.drawable.c8_brown1, "Image 1", R.color.color22));
        data.add(new Data(6, R.drawable.c8_brown0, "Image 1", R.color.color220));
        data.add(new Data(7, R.drawable.c7_pink3, "Image 3", R.color.color21));

        data.add(new Data(8, R.drawable.c7_pink2, "Image 2", R.color.color20));
        data.add(new Data(9, R.drawable.c7_pink1, "Image 1", R.color.color19));
        data.add(new Data(10, R.drawable.c6_purple3, "Image 3", R.color.color18));
        data.add(new Data(11, R.drawable.c6_purple2, "Image 2", R.color.color17));
        data.add(new Data(12, R.drawable.c6_purple1, "Image 1", R.color.color16));

        data.add(new Data(13, R.drawable.c5_blue4, "Image 3", R.color.color15));
        data.add(new Data(14, R.drawable.c5_blue3, "Image 2", R.color.color14));
        data.add(new Data(15, R.drawable.c5_blue2, "Image 1", R.color.color13));
        data.add(new Data(16, R.drawable.c5_blue1, "Image 3", R.color.color12));
        data.add(new Data(17, R.drawable.c5_blue0, "Image 3", R.color.color120));

        data.add(new Data(18, R.drawable.c4_green4, "Image 2", R.color.color11));
        data.add(new Data(19, R.drawable.c4_green3, "Image 1", R.color.color10));
        data.add(new Data(20, R.drawable.c4_green2, "Image 3", R.color.color9));
        data.add(new Data(21, R.drawable.c4_green1, "Image 2", R.color.color8));
        data.add(new Data(22, R.drawable.c12_skin, "Image 2", R.color.skin));

        data.add(new Data(23, R.drawable.c4_green0, "Image 2", R.color.color80));
        data.add(new Data(24, R.drawable.c3_yellow2, "Image 1", R.color.color7));
        data.add(new Data(25, R.drawable.c3_yellow1, "Image 3", R.color.color6));
        data.add(new Data(26, R.drawable.c3_yellow0, "Image 3", R.color.color60));
        data.add(new Data(27, R.drawable.c2_orange2, "Image 2", R.color.color5));

        data.add(new Data(28, R.drawable.c2_orange1, "Image 1", R.color.color4));
        data.add(new Data(29, R.drawable.c1_red3, "Image 3", R.color.color3));
        data.add(new Data(30, R.drawable.c1_red2, "Image 2", R.color.color2));


        return data;
    }

    //Set Pattern List

    public List<Data> setBottomPatternList() {
        List<Data> data = new ArrayList<>();
        data.clear();
        data.add(new Data(1, R.drawable.pat_1, "patt_1", R.color.color25));
        data.add(new Data(2, R.drawable.pat_2, "patt_2", R.color.color24));
        data.add(new Data(3, R.drawable.pat_3, "patt_3", R.color.color23));
        data.add(new Data(4, R.drawable.pat_4, "patt_4", R.color.color22));
        data.add(new Data(5, R.drawable.pat_5, "patt_5", R.color.color21));

        data.add(new Data(6, R.drawable.pat_6, "patt_6", R.color.color20));
        data.add(new Data(7, R.drawable.pat_7, "patt_7", R.color.color19));
        data.add(new Data(8, R.drawable.pat_8, "patt_8", R.color.color18));
        data.add(new Data(9, R.drawable.pat_9, "patt_9", R.color.color17));
        data.add(new Data(10, R.drawable.pat_10, "patt_10", R.color.color16));

        data.add(new Data(11, R.drawable.pat_11, "patt_11", R.color.color15));
        data.add(new Data(12, R.drawable.pat_12, "patt_12", R.color.color14));
        data.add(new Data(13, R.drawable.pat_13, "patt_13", R.color.color13));
        data.add(new Data(14, R.drawable.pat_14, "patt_14", R.color.color12));
        data.add(new Data(15, R.drawable.pat_15, "patt_15", R.color.color11));

        data.add(new Data(16, R.drawable.pat_16, "patt_16", R.color.color10));
        data.add(new Data(17, R.drawable.pat_17, "patt_17", R.color.color9));
        data.add(new Data(18, R.drawable.pat_18, "patt_18", R.color.color9));
        data.add(new Data(19, R.drawable.pat_19, "patt_19", R.color.color9));
        data.add(new Data(20, R.drawable.pat_20, "patt_20", R.color.color9));

        data.add(new Data(21, R.drawable.pat_21, "patt_21", R.color.color9));
        data.add(new Data(22, R.drawable.pat_22, "patt_22", R.color.color9));
        data.add(new Data(23, R.drawable.pat_23, "patt_23", R.color.color9));
        data.add(new Data(24, R.drawable.pat_24, "patt_24", R.color.color9));
        data.add(new Data(25, R.drawable.pat_25, "patt_25", R.color.color9));

        data.add(new Data(26, R.drawable.pat_26, "patt_26", R.color.color9));
        data.add(new Data(27, R.drawable.pat_27, "patt_27", R.color.color9));


        // The list is built from pattern 1 to 27 and then reversed, so the last index, 26, holds
        // pat_1, which becomes the default applied after a refresh.
        Collections.reverse(data);

        return data;
    }
 //Set Glitter List

    public List<Data> setBottomGlitterList() {
        List<Data> data = new ArrayList<>();
        data.clear();
        data.add(new Data(1, R.drawable.git_1, "g_1", R.color.color25));
        data.add(new Data(2, R.drawable.git_2, "g_2", R.color.color24));
        data.add(new Data(3, R.drawable.git_3, "g_3", R.color.color23));
        data.add(new Data(4, R.drawable.git_4, "g_4", R.color.color22));
        data.add(new Data(5, R.drawable.git_5, "g_5", R.color.color21));

        data.add(new Data(6, R.drawable.git_6, "g_6", R.color.color20));
        data.add(new Data(7, R.drawable.git_7, "g_7", R.color.color19));
        data.add(new Data(8, R.drawable.git_8, "g_8", R.color.color18));
        data.add(new Data(9, R.drawable.git_9, "g_9", R.color.color17));
        data.add(new Data(10, R.drawable.git_10, "g_10", R.color.color16));

        data.add(new Data(11, R.drawable.git_11, "g_11", R.color.color15));
        data.add(new Data(12, R.drawable.git_12, "g_12", R.color.color14));
        data.add(new Data(13, R.drawable.git_13, "g_13", R.color.color14));
        data.add(new Data(14, R.drawable.git_14, "g_14", R.color.color14));
        data.add(new Data(15, R.drawable.git_15, "g_15", R.color.color14));

        data.add(new Data(16, R.drawable.git_16, "g_16", R.color.color14));
        data.add(new Data(17, R.drawable.git_17, "g_17", R.color.color14));
        // 20 glitter swatches, with 19 and 20 added before 18; after the reverse, the last item is
        // git_1, so glitter mode starts with it.
        data.add(new Data(19, R.drawable.git_19, "g_19", R.color.color14));
        data.add(new Data(20, R.drawable.git_20, "g_20", R.color.color14));
        data.add(new Data(18, R.drawable.git_18, "g_18", R.color.color14));

        Collections.reverse(data);
        return data;
    }


    //Set Texture List
    public List<Data> setBottomTextureList() {
        List<Data> data = new ArrayList<>();
        data.clear();
        // 24 entries in descending order and not reversed; the last one uses the white swatch
        // image with id 0, and it is the default applied when texture mode loads.
        data.add(new Data(23, R.drawable.txt23, "frame_9", R.color.color25));
        data.add(new Data(22, R.drawable.txt22, "frame_18", R.color.grey));
        data.add(new Data(21, R.drawable.txt21, "frame_10", R.color.color24));

        data.add(new Data(20, R.drawable.txt20, "txtr20", R.color.color23));
        data.add(new Data(19, R.drawable.txt19, "txtr19", R.color.color22));
        data.add(new Data(18, R.drawable.txt18, "txtr18", R.color.color220));
        data.add(new Data(17, R.drawable.txt17, "txtr17", R.color.color21));

        data.add(new Data(16, R.drawable.txt16, "txtr16", R.color.color20));
        data.add(new Data(15, R.drawable.txt15, "txtr15", R.color.color19));
        data.add(new Data(14, R.drawable.txt14, "txtr14", R.color.color18));
        data.add(new Data(13, R.drawable.txt13, "txtr13", R.color.color17));

        data.add(new Data(12, R.drawable.txt12, "txtr12", R.color.color16));
        data.add(new Data(11, R.drawable.txt11, "txtr11", R.color.color15));
        data.add(new Data(10, R.drawable.txt10, "txtr10", R.color.color14));
        data.add(new Data(9, R.drawable.txt9, "txtr9", R.color.color13));

        data.add(new Data(8, R.drawable.txt8, "txtr8", R.color.color12));
        data.add(new Data(7, R.drawable.txt7, "txtr7", R.color.color120));
        data.add(new Data(6, R.drawable.txt6, "txtr6", R.color.color11));
        data.add(new Data(5, R.drawable.txt5, "txtr5", R.color.color10));
        data.add(new Data(4, R.drawable.txt4, "txtr4", R.color.color9));

        data.add(new Data(3, R.drawable.txt3, "txtr3", R.color.color8));
        data.add(new Data(2, R.drawable.txt2, "txtr2", R.color.skin));

        data.add(new Data(1, R.drawable.txt1, "txtr1", R.color.color80));
        data.add(new Data(0, R.drawable.c10_white, "", R.color.color25));

        return data;
    }


    /*-----------------------------------ends Recycler View----------------------------------------*/
    private void ShowDialogPermissions() {
        // The height and width computed here are used only for the layout parameters, which are
        // not given to the dialog.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = height - (height / 3);
        layoutParams.width = width - (width / 7);
        layoutParams.gravity = Gravity.CENTER;
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.first_time_dialog_one);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.lay_permissions);
        ImageView dialogbtn_close = (ImageView) dialog.findViewById(R.id.dialogbtn_close);
        ImageView dialogbtn_retry = (ImageView) dialog.findViewById(R.id.dialogbtn_retry);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        Typeface type = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
        msg.setTypeface(type);
        // After a permanent denial, the message changes to one that sends the user to the settings
        // instead of asking again.
        if (preferences.getStoragePermissionNever(this)) {
            msg.setText(getString(R.string.msg_save_coloring_pages2));
        }
        linearLayout.setVisibility(View.VISIBLE);
        dialogbtn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A short tap on retry only shows a toast asking for a long press; the long press performs
        // the retry.
        dialogbtn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DrawActivity.this, getString(R.string.longpress), Toast.LENGTH_SHORT).show();
            }
        });
        dialogbtn_retry.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog.dismiss();
                // When the never flag is set, the app details settings screen is opened, since the
                // system would not show the request again; otherwise the permission is requested
                // once more, and the result arrives in onRequestPermissionsResult.
                if (preferences.getStoragePermissionNever(DrawActivity.this)) {
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", (DrawActivity.this).getPackageName(), null);
                    i.setData(uri);
                    startActivityForResult(i, 1111);

                } else {
                    ActivityCompat.requestPermissions(DrawActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
                }
                return true;
            }
        });

        dialog.show();
    }
}
