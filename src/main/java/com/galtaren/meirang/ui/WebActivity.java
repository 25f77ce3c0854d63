/*
 * Shows a page in a WebView under a fixed title. initData applies the shared settings, loads the
 * URL carried by the intent and sets a plain WebViewClient, so links open inside the view.
 */
package com.galtaren.meirang.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;

public class WebActivity extends BaseActivity {
    @BindView(R.id.h5)
    WebView web;

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("详情");
    }

    @Override
    public void initData() {
        setWebviewSetting(web.getSettings(), getApplicationContext().getCacheDir().getAbsolutePath());
        web.loadUrl(getIntent().getStringExtra(""));
        web.setWebViewClient(new WebViewClient());
    }

    /**
     * Static and working only on the settings object passed in; it points the database and app
     * cache at appCachePath, while LOAD_NO_CACHE still fetches every page from the network.
     */
    public static void setWebviewSetting(WebSettings setting, String appCachePath) {
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setDatabasePath(appCachePath);
        setting.setAppCachePath(appCachePath);
        setting.setAppCacheEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(false);
        // A wide viewport together with overview mode lays the page out at its viewport width and
        // zooms out so it fits the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
    }


}
