package com.sybelix.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sybelix.databinding.WebviewOverlayViewBinding;

/**
 * Covers the web view with a progress bar while loading, or with an error that offers a reload
 * (not for fatal errors) and opening the page in a browser.
 */
@SuppressLint("ViewConstructor")
public class WebViewOverlay extends FrameLayout {
    private final WebviewOverlayViewBinding binding;
    private boolean showingError;

    public WebViewOverlay(Context context, Runnable onReload, Runnable onLaunchBrowser) {
        super(context);
        binding = WebviewOverlayViewBinding.inflate(LayoutInflater.from(context), this);
        binding.reload.setOnClickListener(v -> onReload.run());
        binding.launchBrowser.setOnClickListener(v -> onLaunchBrowser.run());
    }

    public void hide() {
        showingError = false;
        setVisibility(GONE);
    }

    public void showLoading() {
        showingError = false;
        binding.error.setVisibility(GONE);
        binding.reload.setVisibility(GONE);
        binding.progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showError(boolean fatal) {
        showingError = true;
        binding.progressBar.setVisibility(GONE);
        binding.error.setVisibility(VISIBLE);
        binding.reload.setVisibility(fatal ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public boolean isShowingError() {
        return showingError;
    }
}
