/*
 * Loads a web address, passed in through the launching intent's "url" extra, into an embedded
 * WebView under a top bar whose left button closes the screen. onCreate inflates the layout and
 * then calls initView, which reads the address, opens a progress dialog, configures the WebView,
 * attaches its two clients and starts the load. initListener then wires the back button. The
 * dialog opened before loading is closed only by the client's onPageFinished callback. The
 * hardware back key steps back through the WebView's history before it lets the activity close.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.pinanda.R;

public class WebviewActivity extends BaseActivity {
    private WebView webView;
    private ProgressDialog pdDialog;
    private ImageButton topBarLeftImg;
    private TextView topBarTitle;
    /**
     * Read once from the intent in initView; stays null when the intent carries no "url" extra.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // initView must run before initListener because initListener uses topBarLeftImg, which
        // initView looks up; with the order reversed the listener call would throw a
        // NullPointerException.
        initView();
        initListener();
    }

    private void initListener() {
        topBarLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }

        // Shown before the WebView is set up and dismissed only in onPageFinished, so it covers
        // the whole first load.
        pdDialog = new ProgressDialog(this);
        pdDialog.setTitle("加载中。。。");
        pdDialog.show();

        topBarLeftImg = (ImageButton) findViewById(R.id.topBarLeftImg);
        topBarTitle = (TextView) findViewById(R.id.topBarTitle);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom goes through the built-in zoom handling while the on-screen +/- buttons stay
        // hidden.
        settings.setDisplayZoomControls(false);
        // 设置使用够执行JS脚本
        settings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_DEFAULT lets the WebView use its cache according to the HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);   //   设置是否使用存储API
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);  //数据库
        settings.setGeolocationEnabled(true);  //地理
        settings.setAllowFileAccess(true);    //文件
        // Compatibility mode lets an https page load some http sub-resources instead of blocking
        // all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            //          页面想要跳转新的界面就会回调此方法 返回值是布尔类型，代表是否在WebView里面加载网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true tells the
                // WebView the request was handled here, so links never open an outside browser.
                view.loadUrl(url);
                return true;
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs for every resource a page requests, so a single page load can produce many
                // lines under the "zs" tag.
                Log.e("zs", url);
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();//          证书校验失败时取消加载
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including later link navigations; after the
                // first page the dialog is no longer showing.
                pdDialog.dismiss();
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to the requesting origin without asking the user; the
                // false flag means the grant is not remembered, so later requests reach this
                // callback again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Ignores the page's own title and always shows the same fixed heading.
                topBarTitle.setText("电子地图查询");
            }
        });

        // Called only after both clients are attached, so the first page's callbacks, including
        // the one that closes the dialog, reach them.
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听如果用户按的是系统自带的回退键，并且浏览器能够返回，那么就让浏览器回退，而不是让应用程序退出
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Any other key, or back when the WebView has no history, gets the default handling, which
        // for back closes the screen.
        return super.onKeyDown(keyCode, event);
    }


}
