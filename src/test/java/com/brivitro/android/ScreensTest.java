/*
 * Robolectric tests that open the app's screens through ActivityLauncher and check what they show.
 * open fires a Launch, takes the intent the shadow application recorded, checks the target class,
 * and builds that activity through setup. await polls for results that arrive later, such as
 * database reads or server responses delivered to the main thread, and runs pending main-looper
 * tasks between polls. Device.backend runs once before any test. The web view tests use a local
 * address.
 */
package com.brivitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.brivitro.android.activity.ScanActivity;
import com.brivitro.android.activity.SearchActivity;
import com.brivitro.android.activity.SearchResultActivity;
import com.brivitro.android.activity.onboarding.OnboardingActivity;
import com.brivitro.android.brochure.BrochureActivity;
import com.brivitro.android.brochure.BrochureFragment;
import com.brivitro.android.company.CompanyActivity;
import com.brivitro.android.notifications.NotificationsActivity;
import com.brivitro.android.product.ProductActivity;
import com.brivitro.android.product_summary.ProductSummaryActivity;
import com.brivitro.android.scan.ScanHistoryActivity;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.webview.WebViewActivity;
import com.sybelix.entity.cim.ScanHistoryItem;
import com.sybelix.startup.Launch;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.ScanHistory;
import com.sybelix.webview.WebViewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own
     * ActivityLauncher over the same application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityLauncher launcher = new ActivityLauncher(app);

    @BeforeClass
    public static void startBackend() throws Exception {
        // Being static and @BeforeClass, this runs once for the whole class, before any test
        // instance exists.
        Device.backend();
    }

    private <T extends Activity> T open(Launch launch, Class<T> activityClass) {
        // Under Robolectric, start() only records the intent, and getNextStartedActivity removes
        // it from the record, so each open uses exactly one recorded start.
        launch.start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views exist when open returns.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms, about five seconds. Each round runs the tasks posted
        // to the main looper, where results observed on the main thread arrive.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more after the loop turns a timeout into a failed assertion.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void searchShowsTheSearchField() {
        SearchActivity activity = open(launcher.searchActivity(), SearchActivity.class);
        AutoCompleteTextView field = activity.findViewById(R.id.searchstring);
        assertTrue(field.isShown());
        // The expected hint is built from the same resources, so the check holds in any locale.
        assertEquals(activity.getString(R.string.search_app, activity.getString(R.string.app_name)), field.getHint().toString());
    }

    @Test
    public void searchResultsForStoresShowTheStoresTabWithItsFirstFilter() {
        SearchResultActivity activity = open(launcher.searchResultActivityForStores("sajt"), SearchResultActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // A search for stores selects the second of the two tabs, index 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(activity.getString(R.string.best_hits), ((TextView) activity.findViewById(R.id.filter_selector)).getText().toString());
    }

    @Test
    public void scanShowsTheCameraPreviewAndHint() {
        // Granting CAMERA before opening lets the activity show the preview without asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = open(launcher.scanActivity(), ScanActivity.class);
        assertTrue(((ViewGroup) activity.findViewById(R.id.camera_preview)).getChildAt(0) instanceof SurfaceView);
        assertEquals(activity.getString(R.string.scan_hint), ((TextView) activity.findViewById(R.id.status_text_view)).getText().toString());
    }

    @Test
    public void scanReadsAProductCodeFromThePreviewAndOpensItsSummary() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = open(launcher.scanActivity(), ScanActivity.class);
        // Calling surfaceCreated by hand makes the activity set up its camera. The reflection read
        // below expects that camera in a private field named camera.
        activity.surfaceCreated(((SurfaceView) ((ViewGroup) activity.findViewById(R.id.camera_preview)).getChildAt(0)).getHolder());
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The barcode is drawn at exactly the preview size, so each matrix cell maps to one pixel
        // of the frame.
        BitMatrix code = new EAN13Writer().encode("5991000200055", BarcodeFormat.EAN_13, size.width, size.height);
        // A width × height × 3/2 buffer is the NV21 preview layout: a full luminance plane
        // followed by a half-size chroma plane. For example, 640×480 gives 307200 + 153600 =
        // 460800 bytes. Only the luminance plane is filled, with 0 for dark modules and 255 for
        // light ones.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame to the activity's preview callback, as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
        Intent summary = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The summary screen receives the scanned digits unchanged, in the extra "PI".
        assertEquals("5991000200055", summary.getStringExtra("PI"));
    }

    @Test
    public void scanHistoryListsTheScannedProducts() throws InterruptedException {
        // The helper is closed after the write, but the row stays in storage.db, which the
        // activity then opens through its own helper.
        try (DatabaseHelper databaseHelper = new DatabaseHelper(app)) {
            ScanHistory.insertOrUpdate(databaseHelper, ScanHistoryItem.createProduct("5991000200055", "EAN", "HU", "Trappista sajt"));
        }
        ScanHistoryActivity activity = open(launcher.scanHistoryActivity(), ScanHistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.scan_history);
        // The history loads asynchronously, so the test waits until the adapter holds the single
        // row.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Measuring and laying out the list makes it bind its first row, so getChildAt(0) exists.
        list.layout(0, 0, 1000, 1000);
        assertEquals("Trappista sajt", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void notificationsShowTheNotificationCentre() {
        // Built from an explicit intent instead of the launcher, so this test does not depend on
        // ActivityLauncher.
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, new Intent(app, NotificationsActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.notifications), activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.notifications));
    }

    @Test
    public void onboardingShowsTheSlides() {
        OnboardingActivity activity = open(launcher.onboardingActivity(), OnboardingActivity.class);
        assertTrue(activity.findViewById(R.id.onboarding_view).isShown());
        assertTrue(activity.findViewById(R.id.next_button).isShown());
    }

    @Test
    public void webViewOpensTheUrl() {
        String url = "http://127.0.0.1:8089/";
        AppCompatActivity activity = open(launcher.webViewActivity(url), WebViewActivity.class);
        // WebViewActivity places its fragment directly in android.R.id.content.
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View view = fragment.requireView();
        assertEquals(url, ((Toolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        AppCompatActivity activity = open(launcher.webViewActivity("http://127.0.0.1:8089/"), WebViewActivity.class);
        // Reads the fragment's private webView field by reflection, so renaming that field breaks
        // this test.
        WebView webView = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(android.R.id.content), "webView");
        List<Boolean> answers = new ArrayList<>();
        // Each answer is stored as allow || retain, so a stored false means the page was neither
        // allowed nor remembered. The list staying empty shows that the prompt waits for the
        // dialog instead of answering at once.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:8089", (origin, allow, retain) -> answers.add(allow || retain));
        assertTrue(answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click's posted work, which delivers the answer to the
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(false), answers);
    }

    @Test
    public void productBookmarkButtonFollowsTheShoppingListAfterAPause() throws InterruptedException {
        launcher.productActivity(305L, null).start();
        ActivityController<ProductActivity> controller =
                Robolectric.buildActivity(ProductActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ProductActivity activity = controller.get();
        // The menu and the bookmark action appear only after data has loaded, so the test waits
        // for both.
        await(() -> shadowOf(activity).getOptionsMenu() != null
                && shadowOf(activity).getOptionsMenu().findItem(R.id.action_shopping_list).isVisible());
        // The pause and resume are the case under test: the bookmark must still follow the
        // shopping list afterwards.
        controller.pause().resume();

        MenuItem bookmark = shadowOf(activity).getOptionsMenu().findItem(R.id.action_shopping_list);
        activity.onOptionsItemSelected(bookmark);
        // The icon changing to the bookmark drawable shows that the item was added and the menu
        // updated.
        await(() -> shadowOf(bookmark.getIcon()).getCreatedFromResId() == R.drawable.ic_bookmark_white_24dp);
    }

    @Test
    public void aBrochureNoLongerServedFallsBackToItsCompanysBrochure() throws InterruptedException {
        // As ActivityLauncher builds it for a link to brochure 207 (expired) with company_id 3
        Intent intent = new Intent(app, BrochureActivity.class).putExtra("brochure_id", 207L).putExtra("company_id", 3L);
        BrochureActivity activity = Robolectric.buildActivity(BrochureActivity.class, intent).setup().get();
        // The activity is asked for brochure 207 and passes once a BrochureFragment shows brochure
        // 204 instead.
        await(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BrochureFragment
                && ((BrochureFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getBrochureId() == 204);
        // The fallback keeps the activity open rather than finishing it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void companyShowsItsNameAndTheOffersAndStoresTabs() throws InterruptedException {
        CompanyActivity activity = open(launcher.companyActivity(3L), CompanyActivity.class);
        // The title is set from the company data once it has loaded, so the test polls for it.
        await(() -> "Voltház".contentEquals(activity.getTitle()));
        // The company screen has exactly two tabs, offers and stores.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }
}
