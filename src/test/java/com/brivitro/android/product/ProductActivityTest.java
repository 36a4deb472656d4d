package com.brivitro.android.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MenuItem;

import androidx.work.impl.WorkManagerImpl;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.startup.ActivityLauncher;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        Device.backend();
    }

    /** The component holder and WorkManager outlive the test's Application; the next test builds its own. */
    @After
    public void dropProcessWideState() {
        ReflectionHelpers.setStaticField(ComponentProvider.class, "instance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theBookmarkButtonFollowsTheShoppingListAfterAPause() throws InterruptedException {
        new ActivityLauncher(app).productActivity(305L, null).start();
        ActivityController<ProductActivity> controller =
                Robolectric.buildActivity(ProductActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ProductActivity activity = controller.get();
        await(() -> shadowOf(activity).getOptionsMenu() != null
                && shadowOf(activity).getOptionsMenu().findItem(R.id.action_shopping_list).isVisible());
        controller.pause().resume();

        MenuItem bookmark = shadowOf(activity).getOptionsMenu().findItem(R.id.action_shopping_list);
        activity.onOptionsItemSelected(bookmark);
        await(() -> shadowOf(bookmark.getIcon()).getCreatedFromResId() == R.drawable.ic_bookmark_white_24dp);
        assertEquals(R.drawable.ic_bookmark_white_24dp, shadowOf(bookmark.getIcon()).getCreatedFromResId());
    }
}
