package com.briberel.android.comm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draw.game.R;
import com.briberel.android.comm.dialog.BannerAdHelper;
import com.briberel.android.comm.utils.AdDisplayUtils;
import com.briberel.android.comm.utils.HubLayerViewUtils;
import com.briberel.android.comm.utils.ResUtils;
import com.briberel.android.comm.view.SlideView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 主界面：加载广告与悬浮视图，并拦截部分跳转
 *
 */
public class MainActivity extends BaseAppCompactActivity {

  private static final int MAX = 0;

  private AdDisplayUtils mDisplayAd;

  private View mView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    {
      Throwable t = new Throwable();
      t.printStackTrace();
      Log.d("shell", "" + new JSONArray());
    }
    mDisplayAd = new AdDisplayUtils(this);
    FrameLayout root = findViewById(R.id.content);
    Log.d("shell", "density: " + getResources().getDisplayMetrics().density);
    {
      int note = 1;
      int lastNote = 95;
      Log.d("shell", "last value: " + note + ", " + lastNote);
    }
    LinearLayout playGameLayout = new LinearLayout(this);
    playGameLayout.setOrientation(LinearLayout.HORIZONTAL);
    root.addView(playGameLayout);
    SlideView view = new SlideView(this);
    root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    view.setToggleResource(
        ResUtils.getDrawableId(this, "shell_ic_left_arrow"),
        ResUtils.getDrawableId(this, "shell_ic_right_arrow"));
    view.setVisibility(View.GONE);
    HubLayerViewUtils.addBottomView(this, root, view);
    Intent intent = new Intent();
    intent.setClassName(this, "com.google.android.gms.ads.AdActivity");
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mDisplayAd != null) {
      mDisplayAd.resume();
    }
  }

  public void launchSetting(View view) {
    Intent intent = new Intent(this, SettingActivity.class);
    startActivity(intent);
  }

  @Override
  public void startActivityForResult(Intent intentPara, int requestCode, Bundle options) {
    if (intentPara == null) {
      return;
    }
    String data = intentPara.getDataString();
    Log.d("unity", "data: " + data + ", start: " + startWith(data));
    if (startWith(data)) {
      return;
    }
    Intent tempIntent = Intent.createChooser(new Intent(), "");
    if (tempIntent.getAction().equals(intentPara.getAction())) {
      return;
    }
    if (Intent.ACTION_VIEW.equals(intentPara.getAction())) {
      if (data != null && data.contains("blogspot.com/p/privacy.html")) {
        super.startActivityForResult(new Intent(this, SettingActivity.class), -1, null);
        return;
      }
    }
    if (intentPara.getComponent() != null
        && intentPara.getComponent().getClassName().startsWith("com.google.android.gms")) {
      return;
    }
    super.startActivityForResult(intentPara, requestCode, options);
  }

  private static boolean startWith(String dataString) {
    if (dataString == null) {
      return false;
    }
    ArrayList<String> prefixs = new ArrayList<>();
    prefixs.add("https://play.google.com/store/apps/");
    for (String pre : prefixs) {
      if (dataString.startsWith(pre)) {
        return true;
      }
    }
    return false;
  }

  private void saveScreen(View view) {
    if (view.getWidth() <= 0 || view.getHeight() <= 0) {
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas();
    canvas.setBitmap(bitmap);
    view.draw(canvas);
    try {
      final int quality = 80;
      final String name = "screenshot.png";
      final File file = new File(getCacheDir(), name);
      FileOutputStream fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mDisplayAd != null) {
      mDisplayAd.destroy();
    }
    BannerAdHelper.destroy();
  }
}
