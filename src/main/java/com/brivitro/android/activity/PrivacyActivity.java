/*
 * Shows a privacy policy page in a WebView and records a screen view each time the activity
 * resumes.
 */
package com.brivitro.android.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.brivitro.android.databinding.ActivityPrivacyBinding;
import com.brivitro.android.tracking.Tracker;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public final class PrivacyActivity extends SimpleActivity {
    @Inject
    Tracker tracker;

    private ActivityPrivacyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so tracker is already set when base-class code
        // runs and when onResume uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A WebViewClient keeps link loads inside this WebView. Because this is onStart, the page
        // reloads each time the activity becomes visible again.
        binding.web.setWebViewClient(new WebViewClient());
        binding.web.loadUrl("https://s3-eu-west-1.amazonaws.com/public-legal-docs.brivitro/brivitro-bg/en/privacy.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.screenView("privacypolicy");
    }
}
