package com.prirerel.vimeo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a Vimeo video, started by DetailVideos with the Vimeo video id in extra "id". It shows
 * that video's Vimeo player page in a WebView made in code (no layout); the page needs
 * JavaScript. Back finishes it, as for any activity.
 */
public class Vimeo extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the player page and any page it opens in this view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("https://player.vimeo.com/video/" + getIntent().getStringExtra("id"));
    }
}
