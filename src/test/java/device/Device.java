/*
 * The device of the start (./start): runs the app on Robolectric as a phone would. The Application comes from the
 * manifest, then the MAIN/LAUNCHER activity; activities the app starts are started, finished ones closed with their
 * results delivered; permissions the app asks for are granted; location is on with a fix in Budapest; Play services
 * are present (PlayServices). It starts the backend stand-in (stubs/backend) unless one answers on 127.0.0.1:8089,
 * prints the screen as drawn (each visible view's text, a web view's address, or id, one per line; a PNG in target/screen.png) and reads
 * `tap <text or id>`, `type <id> <text>`, `fill <id> <text>`, `swipe left|right [id]`, `back`, `home`, `screen`, `quit`
 * from standard input. The app leaves the foreground on `home` (the next act brings it back) and on `back` from its last screen;
 * when it ends its own process (a restart), the start says so and ends.
 */
package device;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.brivitro.android.dagger.ComponentProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {PlayServices.Availability.class, PlayServices.Locations.class,
        Maps.InView.class, Maps.InFragment.class, Maps.Plain.class, Maps.Pin.class, Filters.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    /** Where the location fix is: Budapest unless a test moves it before start(). */
    public double latitude = 47.4979, longitude = 19.0402;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private Application app;
    private long clock;
    private boolean away;
    private static volatile boolean quitting;

    public static void main(String[] args) throws Exception {
        backend();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { // the app's own System.exit (a restart) ends the start too
            if (!quitting) System.out.println("(the app ended its process; a phone would start it again)");
        }));
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        quitting = true;
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the backend stand-in in its own process (log: target/backend.log) unless one already answers. */
    public static void backend() throws IOException, InterruptedException {
        if (answers()) return;
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "backend.Backend", "stubs/backend/data").redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(100);
    }

    /** The component holder and WorkManager outlive an Application; dropped as an app's process starts (Phone) and on restart(). */
    public static void dropProcessWideState() {
        ReflectionHelpers.setStaticField(ComponentProvider.class, "instance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null); // else initialize() keeps the old one
    }

    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", 8089)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void use() throws Exception {
        start();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 3);
            try {
                if (away && !words[0].equals("home")) { // back from the launcher
                    show(stack.get(stack.size() - 1).restart().resume());
                    away = false;
                }
                switch (words[0]) {
                    case "tap": tap(line.trim().substring(3).trim()); break;
                    case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "fill": fill(words[1], words.length > 2 ? words[2] : ""); break;
                    case "swipe": swipe(words[1], words.length > 2 ? words[2] : null); break;
                    case "back": back(); break;
                    case "home": home(); break;
                    case "rotate": rotate(); break;
                    case "screen": break;
                    default: System.out.println("? tap <text or id> | type <id> <text> | fill <id> <text> | swipe left|right [id] | back | home | rotate | screen | quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            settle();
            print();
        }
    }

    /** Location on with a fix, touch mode, then the launcher activity of the app's package. */
    public void start() {
        app = RuntimeEnvironment.getApplication();
        clock = System.currentTimeMillis();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        PrintStream out = System.out, err = System.err;
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        System.setErr(System.out);
        shadowOf(locationManager).setLocationEnabled(true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).simulateLocation(fix);
        }
        shadowOf(Looper.getMainLooper()).idle();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // used by touch: no view takes the focus by itself
        System.setOut(out);
        System.setErr(err);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        dueWork();
    }

    /** A later start: the app's process ended (its screens closed, the process-wide state dropped) and starts anew, then the launcher. */
    public void restart() {
        while (!stack.isEmpty()) close(stack.size() - 1, false);
        dropProcessWideState();
        app.onCreate();
        start();
    }

    /** The app's periodic work that has not run yet is due now, as on a phone where a period has passed (the nightly favourites sync). */
    private void dueWork() {
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        work.getWorkTaskExecutor().executeOnBackgroundThread(() -> {
            for (WorkSpec spec : work.getWorkDatabase().workSpecDao().getScheduledWork()) {
                if (spec.isPeriodic() && spec.periodStartTime == 0 && spec.initialDelay > 0) {
                    work.getWorkDatabase().workSpecDao().setPeriodStartTime(spec.id, System.currentTimeMillis() - spec.intervalDuration);
                }
            }
            work.rescheduleEligibleWork();
        });
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The activity on top, for what a test does that no act does (a camera frame, a finger's drag). */
    public Activity activity() {
        return top();
    }

    private void launch(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return; // answered in step()
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("(opens outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.size() - 1, false);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    boolean covered = stack.size() > i + 1;
                    while (stack.size() > i + 1) close(stack.size() - 1, false);
                    stack.get(i).newIntent(intent);
                    if (covered) show(stack.get(i).restart().resume());
                    return;
                }
            }
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) previous.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.create().start().postCreate(null).resume();
        advance(0);
        if (!covers(shadowOf(app).peekNextStartedActivity()) && !controller.get().isFinishing()) show(controller);
        if (previous != null) previous.stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }

    /** Whether a just-started intent opens a screen of the app over the current one (a permission request does not). */
    private boolean covers(Intent next) {
        if (next == null || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) return false;
        ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
        return info != null && info.activityInfo.packageName.equals(app.getPackageName());
    }

    /** Shows the activity's window as the system does on resume (ActivityController.visible() without idling the looper). */
    private void show(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
    }

    /** Runs the main looper's tasks due within this many milliseconds, a bounded number, then moves the clock there. */
    private static void advance(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + millis;
        for (int n = 0; n < 10000; n++) {
            Duration next = main.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > until) break;
            main.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
    }

    /** Closes an activity; when it was on top, the one below gets its result and comes back (unless clearing). */
    private void close(int index, boolean reveal) {
        boolean onTop = index == stack.size() - 1;
        ActivityController<? extends Activity> controller = stack.remove(index);
        Activity activity = controller.get();
        if (onTop) {
            controller.pause();
            if (reveal && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                try {
                    shadowOf(below.get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code: nothing to deliver
                }
                show(below.restart().resume());
            }
            controller.stop();
        }
        controller.destroy();
    }

    /** Runs the main looper with the clock in step with real time until nothing happened for a while. */
    public void settle() {
        settle(30000);
    }

    /** As settle(), for at most this many milliseconds (a user acting while the app is still busy, e.g. in a countdown). */
    public void settle(long most) {
        long start = System.currentTimeMillis(), quiet = start;
        while (System.currentTimeMillis() - quiet < 1500 && System.currentTimeMillis() - start < most && !stack.isEmpty()) {
            if (step()) quiet = System.currentTimeMillis();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private boolean step() {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        long now = System.currentTimeMillis();
        advance(Math.max(0, now - clock));
        clock = now;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; busy = true) launch(next);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                close(i, true);
                busy = true;
                continue;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                System.out.println("(allowed " + String.join(", ", request.requestedPermissions) + ")");
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                busy = true;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(app closed)");
            leave();
        }
        return busy;
    }

    /** The top activity's window and the shown windows above it (dialogs, popups), bottom first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) return roots;
        View decor = top().getWindow().getDecorView();
        roots.add(decor);
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = all.indexOf(decor) + 1; i > 0 && i < all.size(); i++) {
            if (all.get(i).isShown()) roots.add(all.get(i));
        }
        return roots;
    }

    /** The visible views, top window last: text (and #id where it has one), or #id of an unlabelled control. */
    public List<String> screen() {
        picture(); // the frame is drawn first, as a phone's user sees it: drawing moves a pager's scroll on to its page
        return listed();
    }

    /** The visible views as last drawn (see screen()). */
    private List<String> listed() {
        List<String> lines = new ArrayList<>();
        if (stack.isEmpty()) return lines;
        lines.add("== " + top().getClass().getSimpleName());
        for (View root : windows()) {
            if (root != top().getWindow().getDecorView()) lines.add("== window");
            collect(root, lines, null);
        }
        return lines;
    }

    private void collect(View view, List<String> out, List<View> views) {
        // a web view renders no page here, so it has no height of its own: it counts as shown by its place
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()) && !(view instanceof WebView && view.isShown())) return;
        String text = label(view), id = idOf(view);
        if (!text.isEmpty() || id != null && (view.isClickable() || view instanceof TextView)) {
            if (out != null) out.add(text.isEmpty() ? "#" + id : id == null ? text : text + "  #" + id);
            if (views != null) views.add(view);
        }
        if (out != null) out.addAll(Maps.markers(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, views);
        }
    }

    private static String label(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (text == null || text.toString().trim().isEmpty()) text = view.getContentDescription();
        return text == null ? "" : text.toString().trim().replaceAll("\\s*\\n\\s*", " / ");
    }

    private static String idOf(View view) {
        try {
            return view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void print() {
        Bitmap bitmap = picture(); // one frame, then its views: as screen()
        listed().forEach(System.out::println);
        if (bitmap == null) return;
        File png = new File("target", "screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("(picture: " + png.getPath() + ")");
        } catch (IOException e) {
            System.out.println("(no picture: " + e.getMessage() + ")");
        }
    }

    /** The screen as drawn: the top activity's window and the shown windows above it (null before it is laid out). */
    public Bitmap picture() {
        if (stack.isEmpty()) return null;
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** The visible view with this text or id (exact first, then containing it), top window first. */
    private View find(String what) {
        List<View> views = new ArrayList<>();
        List<View> roots = windows();
        Collections.reverse(roots);
        for (View root : roots) collect(root, null, views);
        for (boolean exact : new boolean[]{true, false}) {
            for (View view : views) {
                String text = label(view).toLowerCase(), key = what.toLowerCase();
                if (what.equals(idOf(view)) || (exact ? text.equals(key) : text.contains(key))) return view;
            }
        }
        throw new IllegalArgumentException("nothing visible called " + what);
    }

    /** Delivers an intent to the running app as a phone does (a deep link: a VIEW intent with its data), after start(). */
    public void start(Intent intent) {
        launch(intent);
        settle();
    }

    /** The first run from the start: the onboarding slides, then the start screen's hint overlays. */
    public void firstRun() {
        start();
        for (String control : new String[]{"next_button", "overlay_button"}) {
            for (int i = 0; i < 5 && screen().stream().anyMatch(line -> line.endsWith("#" + control)); i++) {
                tap(control);
                settle();
            }
        }
    }

    public void tap(String what) {
        if (Maps.tap(windows(), what)) return;
        View view = find(what);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) { // a row of a list (a popup menu, a dialog's list, a completion list): the list picks it
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Types into the field with this id, then presses the keyboard's action key. */
    public void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof TextView)) throw new IllegalArgumentException(id + " takes no text");
        TextView field = (TextView) view;
        field.requestFocus();
        field.setText(text);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** Types into the field with this id without pressing the action key (as typing does, suggestions may open). */
    public void fill(String id, String text) {
        View view = find(id);
        if (!(view instanceof TextView)) throw new IllegalArgumentException(id + " takes no text");
        // The window typed in is on screen and has the focus (legacy graphics leaves windows "not visible" and unfocused,
        // and a completion list then never opens); its cursor does not blink, as a blinking cursor would keep settle()
        // from ever seeing the app idle
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((ShadowViewRootImpl) Shadow.extract(view.getViewRootImpl())).callWindowFocusChanged(true);
        ((TextView) view).setCursorVisible(false);
        view.requestFocus();
        ((TextView) view).setText(text);
    }

    /** The back key, to the top window that takes keys: a popup that can't be focused lets them through, as on a phone. */
    public void back() {
        View window = null;
        for (View root : windows()) {
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) window = root;
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger across the view with this id, or the one under the screen's centre: `left` turns to what is on the right. */
    public void swipe(String direction, String id) {
        if (!direction.equals("left") && !direction.equals("right")) throw new IllegalArgumentException("swipe left or right");
        List<View> roots = windows();
        View window = roots.get(roots.size() - 1), view = id == null ? window : find(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getWidth() * 0.8f, by = -view.getWidth() * 0.6f;
        if (direction.equals("right")) {
            from = at[0] + view.getWidth() * 0.2f;
            by = -by;
        }
        picture(); // the screen as last drawn, and the next frame: a pager's scroll that drawing moves on has ended
        advance(20);
        long down = SystemClock.uptimeMillis();
        window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + by * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, from + by, y, 0));
    }

    /** Turning the phone: the screen takes the other orientation and the top activity, unless it handles the change, is recreated. */
    public void rotate() {
        boolean land = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        show(stack.get(stack.size() - 1).configurationChange());
    }

    /** The Home key: the top screen pauses and stops, and the app is in the background (ProcessLifecycleOwner tells it). */
    public void home() {
        if (away) return;
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        controller.pause().stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        away = true;
        leave();
    }

    /** After the app left the foreground: ProcessLifecycleOwner's delay passes and the app's work then has a second to run. */
    private void leave() {
        advance(1000);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
