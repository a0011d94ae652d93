/*
 * Shows a web page in an embedded WebView using the title and URL from the starting intent.
 * initData copies the extras into fields and then calls loadWebPage, which configures settings,
 * installs the clients and loads url; it uses webView and hintView, so initViews must run first.
 * Links with http or https load in the same view, other schemes go to an external app, and
 * certificate errors cancel the load.
 */
package com.bralerix.freering.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import res.IdRes;
import res.LayoutRes;
import res.StyleRes;

import base.BaseActivity;

import dialog.LoadingDialog;

/**
 * Webview 页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView hintView;
    private ImageView backButton;
    private WebView webView;
    private LoadingDialog loadingDialog;
    /**
     * Keeps this empty default only when getIntent returns null; otherwise it takes the "url"
     * extra.
     */
    private String url = "";
    private int pageType;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            titleText.setText(title);
            url = intent.getStringExtra("url");
            // pageType is 0 when the intent has no "type" extra.
            pageType = intent.getIntExtra("type", 0);
        }
        loadWebPage();
    }

    @Override
    public void initViews() {
        initTitleBar(IdRes.title_bar, 0);
        titleText = (TextView) findViewById(IdRes.tv_title);
        hintView = (TextView) findViewById(IdRes.tv_hint);
        backButton = (ImageView) findViewById(IdRes.iv_back);
        loadingDialog = new LoadingDialog(this, StyleRes.loading_dialog);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(IdRes.web_view);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_web_view;
    }

    public final void loadWebPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // The bridge registered at the end is reachable from page scripts only because JavaScript
        // is enabled here.
        webSettings.setJavaScriptEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            //网页加载完成时调用，隐藏加载提示旋转进度条
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is dismissed on finish, on a load error and on a certificate error,
                // so each way a load ends closes it.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            //网页加载失败时调用
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
                // cancel stops the load, so a page with an invalid certificate is not shown.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            //http(s) 链接使用本WebView加载，其他 scheme 交给外部应用
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Example: "tel:123" is not http(s), so it goes out as a browsable VIEW
                    // intent; an "https:" link is loaded again in this view.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the intent resolved only by its
                        // action, category and data.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // 消耗掉这个事件。Android中返回True的即到此为止吧,事件就会不会冒泡传递了，我们称之为消耗掉
                    return true;
                } catch (Exception e) {
                    // 防止crash,（如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash）
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        // JsBridge declares no methods, so the "control" object gives page scripts nothing to
        // call.
        webView.addJavascriptInterface(new JsBridge(), "control");
        webView.loadUrl(url);
        // loadUrl returns at once, so the hint is hidden when loading starts, not when the page
        // finishes.
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.iv_back) {
            finish();
        }
    }

    public class JsBridge {

    }
}
