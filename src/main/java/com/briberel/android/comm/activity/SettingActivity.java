package com.briberel.android.comm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briberel.android.comm.utils.ResUtils;

/**
 * 设置界面
 *
 */
public final class SettingActivity extends BaseAppCompactActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "activity_setting"));
		setActionBarTitle(ResUtils.getStringId(this, "settings"));
		findViewById(ResUtils.getIdId(this, "feed_back")).setOnClickListener(this);
		findViewById(ResUtils.getIdId(this, "privacy")).setOnClickListener(this);
		findViewById(ResUtils.getIdId(this, "protocol")).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		int id = view.getId();
		if (id == ResUtils.getIdId(this, "feed_back")) {
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
		} else if (id == ResUtils.getIdId(this, "privacy")) {
			Intent intent = new Intent(this, PrivacyActivity.class);
			startActivity(intent);
		} else if (id == ResUtils.getIdId(this, "protocol")) {
			Intent intent = new Intent(this, ProtocolActivity.class);
			startActivity(intent);
		}
	}
}
