/*
 * Shows a web page inside the app. initViews finds the title bar, progress bar, WebView and error
 * layouts. initData enables scripts, storage, file access and geolocation and attaches the
 * navigation, chrome, key, download and script-bridge helpers. onResume then loads the url extra.
 * Back first walks the WebView history and then closes the screen, opening MainActivity first when
 * the launching intent carries flag value 1.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;

/**
 * 网页浏览界面
 */
public class WebBrowserActivity extends BaseActivity {
	/**
	 * 顶部标题栏左侧的返回按钮
	 */
	private Button backButton;
	/**
	 * 网页标题
	 */
	TextView titleView;
	/**
	 * 网页加载进度条
	 */
	ProgressBar progressBar;
	/**
	 * 当网页无法打开时显示的消息提示布局
	 */
	RelativeLayout errorLayout;
	/**
	 * 点击重新打开网页的布局
	 */
	RelativeLayout reloadLayout;
	/**
	 * WebView的引用
	 */
	WebView webView;

	/**
	 * Created at the end of initData as a WebProgressHandler, so it is null before initData runs.
	 */
	Handler handler;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_browser);
		// 初始化顶部标题控件
		backButton = (Button) findViewById(R.id.button_back);
		titleView = (TextView) findViewById(R.id.txt_base_title);
		// 初始化网页浏览控件
		progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
		webView = (WebView) findViewById(R.id.web_view);
		// 初始化显示网页加载错误的控件
		errorLayout = (RelativeLayout) findViewById(R.id.layout_error_tips);
		reloadLayout = (RelativeLayout) findViewById(R.id.layout_web_reload);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
	}

	/**
	 * 配置WebView
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected final void initData() {
		webView.requestFocus();
		WebSettings settings = webView.getSettings();
		// 设置脚本可用
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(AppState.cachePath);
		settings.setSupportZoom(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置缩放工具栏
		settings.setBuiltInZoomControls(false);
		// 默认不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setUseWideViewPort(true);
		// 设置启用插件
		settings.setPluginState(WebSettings.PluginState.ON);
		// 设置可以访问文件
		settings.setAllowFileAccess(true);
		// 设置存储类型
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath());
		// 设置定位服务
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(AppState.cachePath);

		// 用WebView组件来浏览网页，而不是打开浏览器
		webView.setWebViewClient(new WebViewNavigationClient(this, (byte) 0));
		webView.setWebChromeClient(new WebChromeEventClient(this, (byte) 0));
		webView.setOnKeyListener(new WebBackKeyListener(this));
		// Page scripts reach WebBrowserHelper through the global name "student".
		webView.addJavascriptInterface(new WebBrowserHelper(this), "student");
		webView.setDownloadListener(new WebDownloadListener(this, (byte) 0));
		handler = new WebProgressHandler(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// Flag value 1 is what WelcomeActivity sets when it opens this screen and finishes
			// itself, so MainActivity is started before closing.
			if (getIntent().getFlags() == 1) {
				startActivity(new Intent(context, MainActivity.class));
			}
			finish();
			break;
		case R.id.layout_web_reload:
			webView.reload();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Page history is walked first; only once it is empty does back close the screen.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// 返回前一个Activity
				if (getIntent().getFlags() == 1) {
					startActivity(new Intent(context, MainActivity.class));
				}
				finish();
			}
			// Both branches consume the key, so the default back handling never runs as well.
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		String url = getIntent().getStringExtra("url");
		// The url is loaded only while the WebView holds none, so resuming after a pause does not
		// reload; an empty or absent extra loads nothing.
		if (!TextUtils.isEmpty(url) && webView.getUrl() == null) {
			webView.loadUrl(url);
		}
	}
}
