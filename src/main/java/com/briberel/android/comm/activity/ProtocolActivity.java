package com.briberel.android.comm.activity;

import android.os.Bundle;

import com.briberel.android.comm.utils.IdManager;
import com.briberel.android.comm.utils.ResUtils;

/**
 * 协议界面
 *
 */
public final class ProtocolActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(ResUtils.getStringId(this, "service_protocol"));
		loadUrl(IdManager.getUserProtocolUrl());
	}
}
