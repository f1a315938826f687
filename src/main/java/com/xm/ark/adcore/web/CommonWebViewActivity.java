/*
 * Hosts a single WebView made in code, with JavaScript on, that loads the URL passed in the
 * KEY_URL extra and titles the activity from KEY_TITLE. When the page asks for a file, the chrome
 * client keeps the page's callback in filePathCallBack; openFileChooser starts a system picker
 * under REQUEST_FILE, and onActivityResult hands the chosen file back through that callback, or
 * null when the pick is cancelled or empty.
 */
package com.xm.ark.adcore.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * SDK 的网页页面：在 WebView 中展示传入的网址（extra KEY_URL），标题取 extra KEY_TITLE。
 * 网页请求选择文件时，showFileChooserCallBack 保存网页的回调；openFileChooser 让用户选择文件并交回网页。
 */
public class CommonWebViewActivity extends AppCompatActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    private static final int REQUEST_FILE = 1;

    protected WebView webView;
    private ValueCallback<Uri[]> filePathCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                showFileChooserCallBack(callback);
                // Returning true tells WebView the request is handled here, so the stored callback
                // must later receive onReceiveValue.
                return true;
            }
        });
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // Missing extras are skipped: without KEY_URL the WebView stays blank.
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallBack) {
        this.filePathCallBack = filePathCallBack;
    }

    protected void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE && filePathCallBack != null) {
            Uri file = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallBack.onReceiveValue(file == null ? null : new Uri[]{file});
            // Clearing the field answers the callback at most once and makes a later REQUEST_FILE
            // result with no new request do nothing.
            filePathCallBack = null;
        }
    }
}
