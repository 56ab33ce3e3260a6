/*
 * Displays a web page whose address comes from the launching intent, with a progress dialog shown
 * while pages load. The WebView is configured with JavaScript, DOM storage, zoom and wide viewport
 * enabled, and file access disabled. A custom WebViewClient keeps http and https links inside the
 * view and hands other schemes to the system. Page start and finish events post messages to a
 * main-thread handler that shows and hides the dialog.
 */
package com.bralera.rubbishcleaner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.tools.LoadProgress;

public class HtmlTuiAADActivity extends Activity{
    private static final String TAG = "HtmlTuiAADActivity";

    private WebView mWebView = null;
    /**
     * Defaults to empty when the intent carries no extras or the key is absent, and is then passed
     * to loadUrl as is.
     */
    private String mWebViewUrl = "";

    private MyHandler mMyHandler = null;

    private Dialog mLoadProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_tuia);
        initView();
        initData();
    }

    private void initView() {
        mWebView = findViewById(R.id.webView);
    }

    private void initData() {
        // The handler must exist before the WebView is set up, since the page callbacks post to
        // it. Created here on the main thread, it runs on the main looper, where the dialog may be
        // touched.
        mMyHandler = new MyHandler();
        mLoadProgressDialog = LoadProgress.createDialog(HtmlTuiAADActivity.this, "处理中...");
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The URL is read from the extra under this exact key; callers must use the same key.
            mWebViewUrl = getIntent().getExtras().getString("PREFERENCES_GLOBAL_HTML_TUIA_AD", "");
        }
        Log.i(TAG, "mWebViewUrl is " + mWebViewUrl);
        initializeWebView();
    }

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void initializeWebView() {
        // Any exception during setup is only printed, which leaves the page unloaded and the
        // activity open.
        try {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setBuiltInZoomControls(true);
            // Mixed-content mode is set only on API levels above LOLLIPOP.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 设置混合模式
            }
            webSettings.setBlockNetworkImage(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setMediaPlaybackRequiresUserGesture(false);

            // The client is attached just after loadUrl is issued.
            mWebView.loadUrl(mWebViewUrl);
            mWebView.setWebViewClient(new webViewClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Only http and https URLs are loaded in the WebView; any other scheme is sent to
                // the system as a VIEW intent.
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves the intent to be resolved by its
                    // action, data and BROWSABLE category alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the URL has been handled, whether by loading it
                // here or by starting another activity.
                return true;
            } catch (Exception e) {
                // On any failure, for example when no activity can handle the scheme, returning
                // false lets the WebView try the URL itself.
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted");
            // arg1 carries the command: 1000 shows the loading dialog and 1001 hides it.
            Message message = new Message();
            message.arg1 = 1000;
            mMyHandler.sendMessage(message);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished");
            Message message = new Message();
            message.arg1 = 1001;
            mMyHandler.sendMessage(message);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1000: //显示加载中动画
                    // The dialog is not shown once the activity has started finishing, so its
                    // window is not attached to a closing activity.
                    if (!isFinishing() && mLoadProgressDialog != null) {
                        mLoadProgressDialog.show();
                    }
                    break;
                case 1001: //隐藏加载中动画
                    // Dismissing only when showing lets a finish event arrive without a matching
                    // start.
                    if (mLoadProgressDialog != null) {
                        if (mLoadProgressDialog.isShowing()) {
                            mLoadProgressDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destroy time is dismissed so its window does not outlive the
        // activity.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
        // Releases the WebView's resources; the view must not be used after this.
        mWebView.destroy();
        System.gc();
    }
}
