package com.briberel.android.comm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.briberel.android.comm.App;
import com.briberel.android.comm.pojo.AdStatusResult;
import com.briberel.android.comm.utils.AdDisplayUtils;
import com.briberel.android.comm.utils.AppUtils;
import com.briberel.android.comm.utils.HttpsUtils;
import com.briberel.android.comm.utils.IAdFinishCallback;
import com.briberel.android.comm.utils.IdManager;
import com.briberel.android.comm.utils.ResUtils;
import com.briberel.android.comm.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面，用于显示开屏广告
 *
 */
public final class SplashActivity extends Activity {
	private Dialog mPrivacyDialog;
	private static final int REQUEST_CODE_PERMISSION = 1;
	private static final String[] mPermissions = new String[] { };
	private static final String SKIP_TEXT = "点击跳过 %d";
	private static final int AD_TIME_OUT = 30000;
	private FrameLayout mSplashContainer;
	private TextView mSkipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = ResUtils.getLayoutId(this, "activity_splash");
		setContentView(resId);
		mSplashContainer = findViewById(ResUtils.getIdId(this, "splash_container"));
		mSplashContainer.setVisibility(View.VISIBLE);
		mSkipView = findViewById(ResUtils.getIdId(this, "skip_view"));
		App app = (App) getApplication();
		if (app.getLocalShared().isFirstLaunch()) {
			showPrivacy(app);
		} else {
			queryAdStatusAsync(app);
		}
	}

	private void queryAdStatusAsync(final App app) {
		app.getAsyncHandler().post(
			new Runnable() {
				@Override
				public void run() {
					queryAdStatus();
				}
			});
	}

	private void queryAdStatus() {
		StringBuilder builder = new StringBuilder();
		builder.append("https://www.app-backend.example/app/getAllAdsStatus");
		builder.append("?package=").append(getPackageName());
		builder.append("&version=").append(AppUtils.getAppVersion(this));
		builder.append("&channel=").append(IdManager.getChannel());
		AdStatusResult result = HttpsUtils.queryAdStatus(builder.toString(), AdStatusResult.class);
		boolean showAd = true;
		if (result != null && result.getStatus() == 0) {
			App app = (App) getApplication();
			app.setAdStatusResult(result.getData());
			showAd = result.getData().getQidongye() != 0;
		}
		if (showAd) {
			loadSplashAd();
		} else {
			check(true);
		}
	}

	private void loadSplashAd() {
		AdDisplayUtils.showSplashAd(this, mSplashContainer, new IAdFinishCallback() {
			@Override
			public void onCallback() {
				check();
			}
		});
	}

	private void check() {
		check(false);
	}

	private void check(boolean delayOpenMain) {
		List<String> lackedPermissions = checkPermission(mPermissions);
		if (lackedPermissions.isEmpty()) {
			launchMain(delayOpenMain);
		} else {
			ActivityCompat.requestPermissions(
				this, lackedPermissions.toArray(new String[0]), REQUEST_CODE_PERMISSION);
		}
	}

	private List<String> checkPermission(String[] permissions) {
		List<String> ret = new ArrayList<>();
		for (String str : permissions) {
			if (ActivityCompat.checkSelfPermission(this, str)
				!= PackageManager.PERMISSION_GRANTED) {
				ret.add(str);
			}
		}
		return ret;
	}

	@Override
	public void onRequestPermissionsResult(
		int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_PERMISSION) {
			launchMain(true);
		}
	}

	private void launchMain(boolean delayOpenMain) {
		if (delayOpenMain) {
			App.getInstance()
				.getUiHandler()
				.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							launch();
						}
					},
					2000);
		} else {
			launch();
		}
	}

	private void launch() {
		try {
			Intent intent = new Intent(this, Class.forName("com.mimelix.glittercoloringpages.unicorns.girlgames.MainActivity"));
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPrivacy(final App app) {
		if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
			mPrivacyDialog.dismiss();
		}
		final Dialog dialog = new Dialog(this, ResUtils.getStyleId(this, "CommDialog"));
		mPrivacyDialog = dialog;
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		int layoutId = ResUtils.getLayoutId(this, "dialog_privacy");
		dialog.setContentView(layoutId);
		View cancel = dialog.findViewById(ResUtils.getIdId(this, "dialog_cancel"));
		cancel.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		View confirm = dialog.findViewById(ResUtils.getIdId(this, "dialog_confirm"));
		confirm.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.getLocalShared().setFirstLaunch(false);
					dialog.dismiss();
					queryAdStatusAsync(app);
				}
			});
		TextView privacyView = dialog.findViewById(ResUtils.getIdId(this, "privacy_content"));
		privacyView.setMovementMethod(LinkMovementMethod.getInstance());
		privacyView.setText(makeSpan());
		dialog.show();
	}

	private SpannableString makeSpan() {
		int contentId = ResUtils.getStringId(this, "privacy_import_content");
		Resources resources = getResources();
		String text = resources.getString(contentId);
		int colorId = ResUtils.getColorId(this, "purple_500");
		SpannableString content = ViewUtils.makePrivacySpan(this, contentId, colorId);
		String bold = resources.getString(ResUtils.getStringId(this, "we_promise"));
		int boldStart = text.indexOf(bold);
		int boldEnd = boldStart + bold.length();
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		content.setSpan(boldSpan, boldStart, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return content;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
			mPrivacyDialog.dismiss();
		}
		mPrivacyDialog = null;
	}
}
