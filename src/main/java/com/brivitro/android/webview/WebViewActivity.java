package com.brivitro.android.webview;

import android.os.Bundle;

import com.brivitro.android.activity.BaseActivity;
import com.sybelix.webview.WebViewFragment;

/**
 * Opens the "url" extra in a WebViewFragment, which brings its own toolbar. All extras (title,
 * title_mode, enable_overflow_actions, show_scan_action) are handed on as its arguments.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
