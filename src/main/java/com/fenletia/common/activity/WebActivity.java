/*
 * Shows the page named by the "url" intent extra in a JavaScript-enabled WebView placed under a
 * navigation bar titled with mTitle.
 */
package com.fenletia.common.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.fenletia.common.R;
import com.fenletia.common.utils.StatusBar;
import com.fenletia.common.views.NavWhiteBackView;

public class WebActivity extends AppCompatActivity {

    private WebView webView;
    private NavWhiteBackView mNavigation;
    private String adUrl;
    /**
     * Title shown in the navigation bar when the screen opens; onReceivedTitle later overwrites
     * this field with the page's own title.
     */
    private String mTitle = "示例应用合作";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 浅色透明状态栏
        StatusBar.setTransparentStatusBar(this);
        StatusBar.setAndroidNativeLightStatusBar(this, true);

        setContentView(R.layout.activity_web);
        mNavigation = findViewById(R.id.mNavigation);
        mNavigation.setTitle(mTitle);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Deferring to the default keeps link navigation inside this WebView instead of
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        adUrl = getIntent().getStringExtra("url");
        webView.setWebChromeClient(getChromeClient());
        webView.loadUrl(adUrl);
    }

    private WebChromeClient getChromeClient(){
        return new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView when the screen is destroyed; the null check covers a destroy that
        // happens before the view was looked up.
        if (webView != null){
            webView.destroy();
        }
    }
}
