/*
 * Shows the terms of use in a WebView and reports a screen view to the tracker each time the
 * screen resumes.
 */
package com.brivitro.android.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.brivitro.android.databinding.ActivityTermsBinding;
import com.brivitro.android.tracking.Tracker;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public final class TermsActivity extends SimpleActivity {

    @Inject Tracker tracker;
    ActivityTermsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the tracker and the inherited fields are set
        // before any superclass setup could read them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A plain WebViewClient keeps link navigation inside this WebView. Because this runs in
        // onStart, the page reloads on every start.
        binding.web.setWebViewClient(new WebViewClient());
        binding.web.loadUrl("https://legal-docs.example/en/tou.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.screenView("tos");
    }
}
