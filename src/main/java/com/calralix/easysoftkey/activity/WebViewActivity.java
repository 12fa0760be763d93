/*
 * Full-screen web view that loads one fixed privacy policy page and hands taps on the back image
 * to a WebViewCloseListener built with this activity.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calralix.easysoftkey.R;

public class WebViewActivity extends Activity {
    private WebView webView=null;
    private ImageView backImage=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView)findViewById(R.id.webView);
        backImage = (ImageView)findViewById(R.id.backimg);
        // No WebView settings are changed before loading, so the page is shown with the WebView
        // defaults.
        webView.loadUrl("http://policy.example/privacy-policy/");
        backImage.setOnClickListener(new WebViewCloseListener(this));
    }

}
