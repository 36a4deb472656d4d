/*
 * Shows the imprint page in a WebView and tracks a screen view on every resume. The layout is
 * bound in onCreate, and the page is loaded in onStart.
 */
package com.brivitro.android.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivitro.android.databinding.ActivityImprintBinding;
import com.brivitro.android.tracking.Tracker;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public final class ImprintActivity extends SimpleActivity {
    @Inject Tracker tracker;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        ActivityImprintBinding binding = ActivityImprintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        webView = binding.web;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A plain WebViewClient keeps link navigation inside this WebView. Loading in onStart
        // reloads the page each time the screen becomes visible again.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://legal-docs.example/en/imprint.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.screenView("imprint");
    }
}
