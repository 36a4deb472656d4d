/*
 * Screen that shows a ScanHistoryView as its whole content. It injects its fields before creation,
 * records a screen view on each resume, and adds the scan menu to the options menu.
 */
package com.brivitro.android.scan;

import android.os.Bundle;
import android.view.Menu;

import com.brivitro.android.R;
import com.brivitro.android.activity.SimpleActivity;
import com.brivitro.android.tracking.Tracker;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Hosts the scan history, with the scanner in the toolbar.
 */
public class ScanHistoryActivity extends SimpleActivity {
    @Inject Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so tracker is already set when the lifecycle calls
        // start.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setTitle(R.string.scan_history);
        setContentView(new ScanHistoryView(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after creation, so coming back to the screen counts
        // as another view.
        tracker.screenView("scanhistory");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scan, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
