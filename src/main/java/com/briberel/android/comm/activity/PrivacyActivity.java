package com.briberel.android.comm.activity;

import android.os.Bundle;

import com.briberel.android.comm.utils.IdManager;
import com.briberel.android.comm.utils.ResUtils;

/**
 * 隐私政策界面
 *
 */
public final class PrivacyActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(ResUtils.getStringId(this, "privacy"));
		loadUrl(IdManager.getUserPrivacyUrl());
	}
}
