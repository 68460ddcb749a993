package com.briberel.android.comm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briberel.android.comm.App;
import com.briberel.android.comm.utils.HttpsUtils;
import com.briberel.android.comm.utils.ResUtils;

import java.util.HashMap;

/**
 * 用户反馈界面
 *
 */
public class FeedbackActivity extends BaseAppCompactActivity {
	private EditText mTitleEt;
	private EditText mContentEt;
	private EditText mPhoneEt;
	private EditText mUserNameEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = ResUtils.getLayoutId(this, "activity_feed_back");
		setContentView(resId);
		setActionBarTitle(ResUtils.getStringId(App.getInstance(), "feedback"));
		mTitleEt = (EditText) findViewById(ResUtils.getIdId(this, "titleEt"));
		mContentEt = (EditText) findViewById(ResUtils.getIdId(this, "contentEt"));
		mUserNameEt = (EditText) findViewById(ResUtils.getIdId(this, "yourNameEt"));
		mPhoneEt = (EditText) findViewById(ResUtils.getIdId(this, "phoneEt"));
		View feedBackBtn = findViewById(ResUtils.getIdId(this, "feedBackBtn"));
		feedBackBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					commit();
				}
			});
	}

	private void commit() {
		String title = mTitleEt.getText().toString();
		if (TextUtils.isEmpty(title)) {
			getApp().showToast(ResUtils.getStringId(App.getInstance(), "input_feedback_title"));
			return;
		}

		String content = mContentEt.getText().toString();
		if (TextUtils.isEmpty(content)) {
			getApp().showToast(ResUtils.getStringId(App.getInstance(), "input_feedback_content"));
			return;
		}
		String userName = mUserNameEt.getText().toString();
		String phone = mPhoneEt.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			if (phone.length() != 11 || !phone.startsWith("1")) {
				getApp().showToast(ResUtils.getStringId(App.getInstance(), "input_correct_phone_number"));
				return;
			}
		}
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "正在提交，请稍候...");
		final HashMap<String, String> args = new HashMap<>();
		args.put("package", getPackageName());
		args.put("title", title);
		args.put("content", content);
		args.put("contactName", userName);
		args.put("tel", phone);
		new Thread(
			new Runnable() {
				@Override
				public void run() {
					RespInfo ret =
						HttpsUtils.post("https://www.app-backend.example/app/feedback", args, RespInfo.class);
					getApp()
						.getUiHandler()
						.post(
							new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
								}
							});
					if (ret == null || ret.status != 0) {
						getApp()
							.showToast(ResUtils.getStringId(App.getInstance(), "feedback_failed"));
						return;
					}
					getApp()
						.showToast(ResUtils.getStringId(App.getInstance(), "feedback_success"));
					getApp()
						.getUiHandler()
						.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									finish();
								}
							},
							500);
				}
			})
			.start();
	}

	private static class RespInfo {
		public int status;
	}
}
