/*
 * Base activity that sets up dependency injection, localisation, an optional popup and crash
 * reporting for its subclasses. attachBaseContext wraps the incoming context with
 * CommonUtils.getLocalizedContext, and getResources and getApplicationContext read from that
 * wrapped base context. onCreate injects fields, applies app configuration and tracker checks
 * through the bridges that are present, uses the manifest label as the title and schedules the
 * popup one second later. The popupShown flag set by that delayed task is cleared by the popup's
 * close listener and by the back button. onStart starts crash reporting when the toggle is on, and
 * onDestroy cancels a popup task that is still pending.
 */
package com.sybelix.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.SharedElementCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.sybelix.R;
import com.sybelix.bridge.Bridges;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.CommonResource;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.List;

import javax.inject.Inject;

public abstract class SharedBaseActivity extends AppCompatActivity implements HasAndroidInjector {
    @Inject Toggles toggles;
    @Inject protected Settings settings;
    @Inject DispatchingAndroidInjector<Object> fragmentInjector;

    private boolean popupShown = false;
    /**
     * Posts to the thread the activity is created on. onDestroy removes its pending tasks so the
     * popup cannot appear after the activity is destroyed.
     */
    private final Handler popupHandler = new Handler();

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.fragmentInjector;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CommonUtils.getLocalizedContext(newBase));
    }

    @Override
    @NonNull
    public Resources getResources() {
        // Returning the base context's resources keeps lookups, such as the title set in
        // setLocalizedActivityTitle, on the context prepared in attachBaseContext.
        return getBaseContext().getResources();
    }

    @Override
    public Context getApplicationContext() {
        return getBaseContext().getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate because fragments restored there may already ask
        // androidInjector for fragmentInjector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        if (Bridges.INSTANCE.getUtilsBridge() != null) {
            Bridges.INSTANCE.getUtilsBridge().updateAppConfiguration(this);
        }

        if (Bridges.INSTANCE.getTrackerBridge() != null) {
            Bridges.INSTANCE.getTrackerBridge().disableIfCalledByGoogleCrawler(this.getIntent());
        }

        setLocalizedActivityTitle();
        if (Bridges.INSTANCE.getPopupControlBridge() != null) {
            // Clears the flag when the popup is closed by its own control, so the next back press
            // leaves the screen normally.
            Bridges.INSTANCE.getPopupControlBridge().setOnCloseListener(() -> popupShown = false);
        }
        showPopup();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // make image shared elements visible again once the exit transition has ended
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

                    for (View sharedElement : sharedElements) {
                        if (sharedElement instanceof SimpleDraweeView) {
                            // post defers the restore until after this callback has returned.
                            sharedElement.post(() -> {
                                sharedElement.setAlpha(1f);
                                sharedElement.setVisibility(View.VISIBLE);
                                sharedElement.requestLayout();
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but does nothing unless the crash reporting toggle is on.
        checkForCrashes();
    }

    @Override
    protected void onDestroy() {
        popupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sets up toolbar by designating it as the ActionBar with home-as-up enabled.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void showPopup() {
        if (Bridges.INSTANCE.getPopupControlBridge() != null) {
            // After 1000 ms, popupShown takes the bridge's return value, which is what
            // onBackPressed checks to decide whether a popup is open.
            popupHandler.postDelayed(() -> popupShown = Bridges.INSTANCE.getPopupControlBridge().showPopup(getLayoutInflater()), 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // While a popup is marked open, a back press only closes it; the activity handles back
        // normally only when no popup is marked open.
        if (popupShown) {
            popupShown = false;
            if (Bridges.INSTANCE.getPopupControlBridge() != null) {
                Bridges.INSTANCE.getPopupControlBridge().closePopup();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void checkForCrashes() {
        if (toggles.hasAppCenterCrashReporting()) {
            AppCenter.start(getApplication(), getString(CommonResource.INSTANCE.getAppCenterId()),
                    Crashes.class);
        }
    }

    private void setLocalizedActivityTitle() {
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo activityInfo = packageManager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int labelRes = activityInfo.labelRes;
            // A labelRes of 0 means the manifest gives no label resource, so the default title is
            // kept; a missing component is ignored in the same way.
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
    }
}
