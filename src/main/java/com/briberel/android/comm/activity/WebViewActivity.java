package com.briberel.android.comm.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.briberel.android.comm.utils.ResUtils;

/**
 * 网页显示界面
 *
 */
public class WebViewActivity extends BaseAppCompactActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = ResUtils.getLayoutId(this, "activity_web");
		setContentView(resId);
	}

	protected void loadUrl(final String url) {
		WebView web = findViewById(ResUtils.getIdId(this, "web"));
		web.setVerticalScrollBarEnabled(true);
		web.setHorizontalScrollBarEnabled(false);
		// 设置网页加载的进度条
		final ProgressBar progressBar = findViewById(ResUtils.getIdId(this, "progress"));
		web.setWebChromeClient(
			new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					if (progressBar.getProgress() < newProgress) {
						progressBar.setProgress(newProgress);
					}
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					}
				}
			});
		web.loadUrl(url);
	}
}
