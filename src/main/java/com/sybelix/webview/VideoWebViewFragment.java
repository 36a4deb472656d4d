/*
 * Hosts a video page in a fragment whose whole view is one WebView, created by createWebView with
 * JavaScript on and media allowed to play without a user gesture. makeInstance turns the given URL
 * into an embed URL and stores it in the arguments, and onViewCreated loads it. The lifecycle
 * callbacks pass resume, pause and destroy on to the WebView, and resume also reports a screen
 * view. Once each page finishes loading, the client sends a synthetic tap to the middle of the
 * view.
 */
package com.sybelix.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sybelix.bridge.Bridges;
import com.sybelix.misc.utils.VideoWebViewFragmentUtils;

/**
 * Use this fragment to load embedded videos using HTML.
 */
public class VideoWebViewFragment extends Fragment {
    /**
     * Bundle key written by makeInstance and read by onViewCreated, so both sides must use this
     * same constant.
     */
    private static final String ARG_URL = "url";

    /**
     * Keeps this fragment instance across configuration changes, but the view, and so the WebView,
     * is still rebuilt.
     */
    public VideoWebViewFragment() {
        setRetainInstance(true);
    }


    public static VideoWebViewFragment makeInstance(String url) {
        VideoWebViewFragment fragment = new VideoWebViewFragment();

        Bundle args = new Bundle();
        // The stored value is already the converted embed URL, so onViewCreated loads it without
        // changing it.
        args.putString(ARG_URL, VideoWebViewFragmentUtils.buildEmbedUrl(url));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The WebView itself is the root view, which is what lets the lifecycle methods cast
        // requireView() to WebView.
        return createWebView(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WebView webView = (WebView) view;

        String url = getArguments().getString(ARG_URL);

        // An absent or empty URL fails here with IllegalArgumentException and nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Missing url argument!");
        }

        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is the WebView that onCreateView made.
        ((WebView) requireView()).onResume();
        // The screen view is reported only when a tracker bridge is registered.
        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().screenView("brochurevideoclickout");
        }
    }

    @Override
    public void onPause() {
        ((WebView) requireView()).onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        ((WebView) requireView()).destroy();
        super.onDestroyView();
    }

    /**
     * Static, so the client keeps no reference to the fragment and uses only the WebView passed to
     * it.
     */
    private static class Client extends WebViewClient {

        // Simulates a tap in the center of the view once the page is loaded
        @Override
        public void onPageFinished(WebView view, String url) {
            long downTime = SystemClock.uptimeMillis();

            // Middle of the view from its bounds, for example left 0 and width 1080 give x = 540.
            float xPos = view.getLeft() + view.getWidth() / 2.0f;
            float yPos = view.getTop() + view.getHeight()
                    / 2.0f;

            // The down event is stamped 100 ms after downTime and the up event 200 ms after it,
            // with no meta keys.
            final MotionEvent down = MotionEvent.obtain(downTime, downTime + 100,
                    MotionEvent.ACTION_DOWN, xPos, yPos, 0);

            final MotionEvent up = MotionEvent.obtain(downTime, downTime + 200,
                    MotionEvent.ACTION_UP, xPos, yPos, 0);

            // The down event is dispatched 100 ms after load and the up event 100 ms after that,
            // which matches the gap between their timestamps.
            view.postDelayed(() -> {
                view.dispatchTouchEvent(down);

                view.postDelayed(() -> view.dispatchTouchEvent(up), 100);

            }, 100);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebViewClient(new Client());
        return webView;
    }
}
