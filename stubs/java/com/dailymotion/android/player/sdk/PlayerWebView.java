/*
 * Stand-in for the Dailymotion player SDK (com.dailymotion.dailymotion-sdk-android), which no
 * registry reachable here serves. A small working replacement with only the members the app
 * calls: a WebView that opens the video's Dailymotion embed page and plays or pauses its video
 * element by script.
 */
package com.dailymotion.android.player.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A Dailymotion player view. play() and pause() act on the page once it has loaded; before that
 * they find no video and do nothing.
 */
public class PlayerWebView extends WebView {

    public PlayerWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The embed page plays with JavaScript only; links it opens stay in this view.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /** Opens the embed page of the video {@code videoId}. */
    public void load(String videoId) {
        loadUrl("https://www.dailymotion.com/embed/video/" + videoId);
    }

    public void play() {
        evaluateJavascript("var v = document.querySelector('video'); if (v) { v.play(); }", null);
    }

    public void pause() {
        evaluateJavascript("var v = document.querySelector('video'); if (v) { v.pause(); }", null);
    }
}
