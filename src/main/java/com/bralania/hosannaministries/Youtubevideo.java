package com.bralania.hosannaministries;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a video in a WebView. Both callers start it with a bare Intent, so the URL comes from the
 * "songdata" preferences: "videourl" after a video message, else the song's "song_video_url".
 */
public class Youtubevideo extends AppCompatActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtubevideo);

        SharedPreferences sharedPreferences = getSharedPreferences("songdata", MODE_PRIVATE);
        // "videourl" is read once and removed, so it does not shadow a later song's video.
        String videourl = sharedPreferences.getString("videourl", null);
        if (videourl != null) {
            sharedPreferences.edit().remove("videourl").commit();
        } else {
            videourl = sharedPreferences.getString("song_video_url", "");
        }

        mWebView = findViewById(R.id.youtubewebview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Keeps the page's own redirects inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(videourl);
    }
}
