/*
 * Boots the application that Robolectric builds from the manifest, creates the launcher activity
 * and checks that injection ran: the backend component must exist, and the activity must get its
 * launcher and the settings object that the application component hands out.
 */
package com.brivitro.android.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivitro.android.App;
import com.brivitro.android.dagger.ComponentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appFromTheManifestStartsAndInjectsTheLauncherActivity() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(ComponentProvider.getInstance(app).getCimBackendComponent());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create()) {
            MainActivity activity = controller.get();
            assertNotNull(activity.activityLauncher);
            // Reference equality, not equals: the activity must hold the very same settings
            // instance as the application component.
            assertTrue(activity.settings == ComponentProvider.getInstance(app).getApplicationComponent().getSettings());
        }
    }
}
