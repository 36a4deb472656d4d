/*
 * The map service of Play services on the device of the start (Robolectric has none, so a MapView only shows Play
 * services' error text): a plain map without tiles. getMapAsync hands the app a GoogleMap that keeps its camera
 * (Web Mercator over the view's size and padding; as the device has no pinch, it starts at zoom 13, a town's
 * streets, where a phone's starts at the whole world), its markers and its listeners: a camera update moves the camera
 * at once, and the camera-idle listener hears of it once the map is laid out and the main thread is free.
 * CameraUpdateFactory and BitmapDescriptorFactory answer as their Play services side does. The device lists a shown
 * map's markers (`marker <title>`, else the tag's text, else the position; as there is no panning, those off the view
 * too) and taps them.
 */
package device;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiFunction;

/**
 * Static helpers shared by the four shadows: ready hands a view its map, serve gives the factories
 * their answers, and markers and tap let the device print and press pins.
 */
public final class Maps {
    /**
     * Every camera made through camera is held within MIN_ZOOM and MAX_ZOOM; START_ZOOM is where a
     * new map's camera starts.
     */
    private static final float START_ZOOM = 13, MIN_ZOOM = 2, MAX_ZOOM = 21;
    /** The map of each view that asked for one: a MapView, or a SupportMapFragment's view. */
    private static final Map<View, GoogleMap> MAPS = new WeakHashMap<>();

    private Maps() {
    }

    @Implements(value = MapView.class, isInAndroidSdk = false)
    public static class InView extends ShadowViewGroup {
        @RealObject
        private MapView view;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            // The MapView itself is the key in MAPS, so the device finds this map when it walks
            // the views.
            ready(view, callback);
        }

        // the map has no renderer to create, start or stop
        @Implementation
        protected void onCreate(Bundle state) {
        }

        @Implementation
        protected void onStart() {
        }

        @Implementation
        protected void onResume() {
        }

        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onStop() {
        }

        @Implementation
        protected void onDestroy() {
        }

        @Implementation
        protected void onSaveInstanceState(Bundle state) {
        }

        @Implementation
        protected void onLowMemory() {
        }
    }

    @Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
    public static class InFragment {
        @RealObject
        private SupportMapFragment fragment;

        /**
         * The fragment's view is an empty FrameLayout; being clickable, it consumes touches that
         * land on the map area instead of letting them through to the views beneath.
         */
        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.setClickable(true);
            return view;
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            // requireView throws if the fragment has no view yet, so the app must call this after
            // onCreateView.
            ready(fragment.requireView(), callback);
        }
    }

    /** The view's map, handed over on the main thread as the service does once the map is loaded. */
    private static void ready(View view, OnMapReadyCallback callback) {
        // Both factories get their answers on every call, but serve only fills a field that is
        // still null, so after the first map these calls change nothing; the marker factory wraps
        // its first argument, or "default marker" for a call without arguments.
        serve(CameraUpdateFactory.class, (method, args) -> ObjectWrapper.wrap(cameraUpdate(method.getName(), args)));
        serve(BitmapDescriptorFactory.class, (method, args) -> ObjectWrapper.wrap(args == null ? "default marker" : args[0]));
        // One map per view: a second getMapAsync on the same view gets the same GoogleMap, with
        // its camera and markers; the weak keys let a dropped view take its map with it. The
        // delegate answers null to everything, while Plain takes over the calls the app makes.
        GoogleMap map = MAPS.computeIfAbsent(view, v -> {
            GoogleMap created = new GoogleMap(proxy(IGoogleMapDelegate.class, (method, args) -> null));
            Plain plain = Shadow.extract(created);
            plain.view = v;
            return created;
        });
        // The callback is always posted, never run at once, so onMapReady comes after getMapAsync
        // has returned.
        whenLaidOut(view, () -> callback.onMapReady(map));
    }

    /** Runs the task on the main thread once the view has its size (a map loads and settles only then). */
    private static void whenLaidOut(View view, Runnable task) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            new Handler(Looper.getMainLooper()).post(task);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout that leaves a zero width or height keeps the listener waiting; the
                // first layout with a size removes it, so the task runs once.
                if (right - left == 0 || bottom - top == 0) return;
                v.removeOnLayoutChangeListener(this);
                new Handler(Looper.getMainLooper()).post(task);
            }
        });
    }

    /** Gives a maps factory its Play services side (the one static field of an interface type it reads). */
    private static void serve(Class<?> factory, BiFunction<Method, Object[], Object> answer) {
        for (Field field : factory.getDeclaredFields()) {
            // Every static field of an interface type gets a proxy of its own type, all with the
            // same answer.
            if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                field.setAccessible(true);
                try {
                    // A back end that is already set is kept.
                    if (field.get(null) == null) field.set(null, proxy(field.getType(), answer));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A camera update: where it puts the camera of a map. */
    private interface Move {
        /**
         * A move is worked out only when applied, so it reads the camera and view size of that
         * moment: a zoomIn built earlier still adds one to whatever the zoom is then.
         */
        CameraPosition of(Plain map);
    }

    /**
     * kind is the name of the delegate method the factory called and args its arguments; a kind
     * not listed throws, so an unsupported update fails at once.
     */
    private static Move cameraUpdate(String kind, Object[] args) {
        switch (kind) {
            case "newCameraPosition": return map -> (CameraPosition) args[0];
            case "newLatLng": return map -> camera((LatLng) args[0], map.camera.zoom);
            case "newLatLngZoom": return map -> camera((LatLng) args[0], (Float) args[1]);
            // This uses the view's size at the time of the move, so an unsized view makes fit
            // throw.
            case "newLatLngBounds": return map -> map.fit((LatLngBounds) args[0], map.view.getWidth(), map.view.getHeight(), (Integer) args[1]);
            case "newLatLngBoundsWithSize": return map -> map.fit((LatLngBounds) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
            case "scrollBy": return map -> {
                Frame frame = map.frame();
                // Shifts the centre by the given pixels and turns that point back into a position:
                // scrollBy(100, 0) puts the target where the point 100 px right of the centre was,
                // at the same zoom.
                return camera(frame.fromScreen(frame.centreX + (Float) args[0], frame.centreY + (Float) args[1]), map.camera.zoom);
            };
            case "zoomBy":
            // For zoomByWithFocus the focus argument is not read; only the amount in args[0] is
            // added to the zoom.
            case "zoomByWithFocus": return map -> camera(map.camera.target, map.camera.zoom + (Float) args[0]);
            case "zoomIn": return map -> camera(map.camera.target, map.camera.zoom + 1);
            case "zoomOut": return map -> camera(map.camera.target, map.camera.zoom - 1);
            case "zoomTo": return map -> camera(map.camera.target, (Float) args[0]);
            default: throw new UnsupportedOperationException(kind);
        }
    }

    private static CameraPosition camera(LatLng target, float zoom) {
        // Only the zoom is clamped: 25 becomes 21 and 0 becomes 2; the target passes through as
        // given.
        return CameraPosition.fromLatLngZoom(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    /** The map: camera, padding, markers and listeners. */
    @Implements(value = GoogleMap.class, isInAndroidSdk = false)
    public static class Plain {
        /**
         * Set by ready as soon as the map is made; frame, fit and move all read it.
         */
        private View view;
        private CameraPosition camera = camera(new LatLng(0, 0), START_ZOOM);
        private final Rect padding = new Rect();
        private final List<Marker> markers = new ArrayList<>();
        /**
         * Keyed by the UiSettings method name without its "is" or "set" prefix; a key never set
         * reads as true.
         */
        private final Map<String, Boolean> settings = new HashMap<>();
        /**
         * idlePending folds any number of moves made before the posted idle task runs into one
         * idle call.
         */
        private boolean myLocation, idlePending;
        private GoogleMap.OnCameraIdleListener idle;
        private GoogleMap.OnCameraMoveStartedListener moveStarted;
        private GoogleMap.OnMarkerClickListener markerClick;

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            move(update, null);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            // Animations jump at once as well; any duration given is not used.
            move(update, null);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
            move(update, callback);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, int millis, GoogleMap.CancelableCallback callback) {
            move(update, callback);
        }

        private void move(CameraUpdate update, GoogleMap.CancelableCallback callback) {
            // The camera changes first so that the move-started listener already sees the new
            // position; onFinish is posted, never run here. Three moveCamera calls in one turn of
            // the main thread give three move-started calls and one idle call.
            camera = ((Move) unwrap(update)).of(this);
            if (moveStarted != null) moveStarted.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
            if (idlePending) return;
            idlePending = true;
            whenLaidOut(view, () -> {
                idlePending = false;
                if (idle != null) idle.onCameraIdle();
            });
        }

        /** The camera that shows the bounds, with this much room around them, in a view of this size. */
        private CameraPosition fit(LatLngBounds bounds, int width, int height, int room) {
            if (width == 0 || height == 0) throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0.");
            // A zoom-0 frame measures the bounds in world pixels: with density 1 the world is 256
            // px wide, so bounds spanning a sixteenth of the longitudes are 16 px across.
            Frame world = new Frame(CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0), 1, 1, new Rect(), view.getResources().getDisplayMetrics().density);
            double across = world.x(bounds.northeast.longitude) - world.x(bounds.southwest.longitude);
            double down = world.y(bounds.southwest.latitude) - world.y(bounds.northeast.latitude);
            // The usable size divided by the extent is the scale factor needed: 320 px over 16 px
            // gives 20; the floor of 1e-9 keeps a single-point bounds from dividing by zero, and
            // its huge factor then clamps to the highest zoom.
            double fitX = (width - padding.left - padding.right - 2.0 * room) / Math.max(across, 1e-9);
            double fitY = (height - padding.top - padding.bottom - 2.0 * room) / Math.max(down, 1e-9);
            // The centre is the midpoint in projected coordinates, which differs from the mean of
            // the two latitudes.
            LatLng centre = world.fromWorld((world.x(bounds.southwest.longitude) + world.x(bounds.northeast.longitude)) / 2,
                    (world.y(bounds.southwest.latitude) + world.y(bounds.northeast.latitude)) / 2);
            // The smaller factor makes both directions fit, and its base-2 logarithm is the zoom:
            // a factor of 20 gives about 4.32.
            return camera(centre, (float) (Math.log(Math.max(Math.min(fitX, fitY), 1e-9)) / Math.log(2)));
        }

        /** What the view shows now. */
        private Frame frame() {
            // Built anew on every call from the current camera, view size, padding and density.
            return new Frame(camera, view.getWidth(), view.getHeight(), padding, view.getResources().getDisplayMetrics().density);
        }

        @Implementation
        protected Projection getProjection() {
            Frame frame = frame();
            // The projection keeps the frame of the moment it was made, so later moves don't
            // change a Projection already handed out; every call other than the two conversions
            // answers with the visible region.
            return construct(Projection.class, proxy(IProjectionDelegate.class, (method, args) -> {
                switch (method.getName()) {
                    case "toScreenLocation": return ObjectWrapper.wrap(frame.toScreen((LatLng) args[0]));
                    case "fromScreenLocation":
                        Point point = (Point) unwrap(args[0]);
                        return frame.fromScreen(point.x, point.y);
                    default: return frame.region();
                }
            }));
        }

        @Implementation
        protected UiSettings getUiSettings() {
            return construct(UiSettings.class, proxy(IUiSettingsDelegate.class, (method, args) -> {
                String name = method.getName();
                // The getter's name without "is" finds the value stored under the setter's name
                // without "set": setZoomControlsEnabled stores "ZoomControlsEnabled", which
                // isZoomControlsEnabled reads.
                if (!name.startsWith("set")) return settings.getOrDefault(name.substring(2), true);
                settings.put(name.substring(3), (Boolean) args[0]);
                return null;
            }));
        }

        @Implementation
        protected void setPadding(int left, int top, int right, int bottom) {
            // The padding shifts the centre used by moves and by the projection, and shrinks the
            // visible region.
            padding.set(left, top, right, bottom);
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // The marker sits over a delegate that does nothing; its Pin shadow holds the state
            // copied from the options.
            Marker marker = construct(Marker.class, null);
            Pin pin = Shadow.extract(marker);
            pin.map = this;
            pin.position = options.getPosition();
            pin.title = options.getTitle();
            pin.icon = options.getIcon();
            pin.zIndex = options.getZIndex();
            pin.visible = options.isVisible();
            // The list keeps the order of adding, which is the order of the printed lines.
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void clear() {
            // Cleared markers keep their Pin's map, so a later remove on one of them finds nothing
            // to take out.
            markers.clear();
        }

        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
            myLocation = enabled;
        }

        @Implementation
        protected boolean isMyLocationEnabled() {
            return myLocation;
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            idle = listener;
        }

        @Implementation
        protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
            moveStarted = listener;
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClick = listener;
        }

        /** A tap on the marker: its click listener, or else the map's own answer, the camera going to it. */
        private void click(Marker marker) {
            // A listener that returns true handles the tap itself; otherwise the camera centres on
            // the marker and keeps its zoom.
            if (markerClick == null || !markerClick.onMarkerClick(marker)) {
                move(CameraUpdateFactory.newLatLng(marker.getPosition()), null);
            }
        }

        /** The shown markers, each with its line on the printed screen. */
        private Map<String, Marker> shown() {
            // Insertion order is kept; putIfAbsent keeps the first of several markers with the
            // same label, so only that one can be tapped.
            Map<String, Marker> lines = new LinkedHashMap<>();
            for (Marker marker : markers) {
                Pin pin = Shadow.extract(marker);
                if (!pin.visible) continue;
                // Label order: a non-empty title, then the tag as text, then the position to four
                // decimals in Locale.ROOT, which prints a dot as the decimal separator on every
                // device locale.
                String label = pin.title != null && !pin.title.isEmpty() ? pin.title : pin.tag != null ? String.valueOf(pin.tag)
                        : String.format(Locale.ROOT, "%.4f, %.4f", pin.position.latitude, pin.position.longitude);
                lines.putIfAbsent("marker " + label, marker);
            }
            return lines;
        }
    }

    @Implements(value = Marker.class, isInAndroidSdk = false)
    public static class Pin {
        @RealObject
        private Marker marker;
        /**
         * Set by addMarker; remove uses it to find the list to take this marker out of.
         */
        private Plain map;
        private LatLng position;
        private String title;
        private Object tag;
        private BitmapDescriptor icon;
        private float zIndex;
        /**
         * A new marker is visible; hidden ones are left off the printed screen and can't be
         * tapped.
         */
        private boolean visible = true;

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected void setPosition(LatLng position) {
            this.position = position;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected void setTitle(String title) {
            this.title = title;
        }

        @Implementation
        protected Object getTag() {
            return tag;
        }

        @Implementation
        protected void setTag(Object tag) {
            this.tag = tag;
        }

        @Implementation
        protected void setIcon(BitmapDescriptor icon) {
            this.icon = icon;
        }

        @Implementation
        protected float getZIndex() {
            return zIndex;
        }

        @Implementation
        protected void setZIndex(float zIndex) {
            this.zIndex = zIndex;
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation
        protected void remove() {
            // Removal compares by identity, so only this marker goes, even if another one equals
            // it.
            map.markers.removeIf(shown -> shown == marker);
        }
    }

    /** A camera over a view of a size with padding: Web Mercator, 256 dp for the world at zoom 0. */
    private static final class Frame {
        final CameraPosition camera;
        final int width, height;
        final Rect padding;
        final double scale, centreX, centreY;

        Frame(CameraPosition camera, int width, int height, Rect padding, float density) {
            this.camera = camera;
            this.width = width;
            this.height = height;
            // The padding is copied, so a later setPadding leaves a frame already made unchanged.
            this.padding = new Rect(padding);
            // Pixels across the whole world at this zoom: with density 2 at zoom 13 that is 256 ×
            // 2 × 8192 = 4,194,304.
            scale = 256 * density * Math.pow(2, camera.zoom);
            // The centre of the area inside the padding: a 640 px high view with 100 px of top
            // padding has its centre at 100 + 270 = 370.
            centreX = padding.left + (width - padding.left - padding.right) / 2.0;
            centreY = padding.top + (height - padding.top - padding.bottom) / 2.0;
        }

        double x(double longitude) {
            // Longitude −180 maps to 0 and 180 to the full scale.
            return (longitude + 180) / 360 * scale;
        }

        double y(double latitude) {
            double sin = Math.sin(Math.toRadians(latitude));
            // Mercator y grows southward: latitude 0 gives half the scale.
            return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        }

        LatLng fromWorld(double x, double y) {
            // The inverse of x and y: world pixels back to latitude and longitude.
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale)))), x / scale * 360 - 180);
        }

        Point toScreen(LatLng position) {
            // A position's offset from the camera target in world pixels, moved to the centre and
            // rounded to whole pixels.
            return new Point((int) Math.round(x(position.longitude) - x(camera.target.longitude) + centreX),
                    (int) Math.round(y(position.latitude) - y(camera.target.latitude) + centreY));
        }

        LatLng fromScreen(double screenX, double screenY) {
            return fromWorld(screenX - centreX + x(camera.target.longitude), screenY - centreY + y(camera.target.latitude));
        }

        /** The part of the view inside the padding. */
        VisibleRegion region() {
            // The corners of the padded area turned into positions; the bounds run from the
            // near-left corner to the far-right one.
            int left = padding.left, top = padding.top, right = width - padding.right, bottom = height - padding.bottom;
            LatLng farLeft = fromScreen(left, top), farRight = fromScreen(right, top);
            LatLng nearLeft = fromScreen(left, bottom), nearRight = fromScreen(right, bottom);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }

    /** The lines of the markers inside the view's map, if it has one (for the printed screen). */
    static List<String> markers(View view) {
        GoogleMap map = MAPS.get(view);
        // A view without a map gives an empty list; either way the caller gets a new list of its
        // own.
        return map == null ? new ArrayList<>() : new ArrayList<>(((Plain) Shadow.extract(map)).shown().keySet());
    }

    /** Taps the marker of a map shown in the top window whose line is this (or `marker ` and this); false when none is. */
    static boolean tap(List<View> windows, String what) {
        // The entries are copied because a click can run app code that asks for a map and so adds
        // to MAPS while the loop is running.
        for (Map.Entry<View, GoogleMap> entry : new ArrayList<>(MAPS.entrySet())) {
            View view = entry.getKey();
            // Skips maps that are not shown, lie fully off screen, or are not in the last window
            // of the list, which must not be empty.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()) || windows.get(windows.size() - 1) != view.getRootView()) continue;
            Plain map = Shadow.extract(entry.getValue());
            for (Map.Entry<String, Marker> line : map.shown().entrySet()) {
                // Case is ignored, and the first matching line of the first eligible map is the
                // one tapped.
                if (line.getKey().equalsIgnoreCase(what) || line.getKey().equalsIgnoreCase("marker " + what)) {
                    map.click(line.getValue());
                    return true;
                }
            }
        }
        return false;
    }

    private static Object unwrap(Object wrapperOrHolder) {
        // A CameraUpdate or BitmapDescriptor is not a wrapper itself; its first declared field of
        // the wrapper type is read instead.
        if (wrapperOrHolder instanceof IObjectWrapper) return ObjectWrapper.unwrap((IObjectWrapper) wrapperOrHolder);
        for (Field field : wrapperOrHolder.getClass().getDeclaredFields()) { // a CameraUpdate holds its wrapper
            if (field.getType() == IObjectWrapper.class) {
                field.setAccessible(true);
                try {
                    return ObjectWrapper.unwrap((IObjectWrapper) field.get(wrapperOrHolder));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("nothing wrapped in " + wrapperOrHolder);
    }

    /** The library's object over its Play services delegate (given, or one whose every call answers its type's default). */
    private static <T> T construct(Class<T> type, Object delegate) {
        // The first declared constructor with a single interface parameter is used; with no
        // delegate given, it gets a proxy that answers every call with its type's default.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length != 1 || !parameters[0].isInterface()) continue;
            constructor.setAccessible(true);
            try {
                return type.cast(constructor.newInstance(delegate != null ? delegate : proxy(parameters[0], (method, args) -> null)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(type + " takes no delegate");
    }

    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        // Object's own methods work by identity, asBinder answers null, and every other call goes
        // to answer.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            switch (method.getName()) {
                case "equals": if (method.getDeclaringClass() == Object.class) return self == args[0]; break;
                case "hashCode": if (method.getDeclaringClass() == Object.class) return System.identityHashCode(self); break;
                case "toString": if (method.getDeclaringClass() == Object.class) return "device " + type.getSimpleName(); break;
                case "asBinder": return null;
                default: break;
            }
            Object value = answer.apply(method, args);
            Class<?> returns = method.getReturnType();
            // A null answer for a primitive return type becomes that type's default, read from a
            // fresh one-element array: 0 for int, false for boolean; a void method still gets
            // null.
            return value == null && returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : value;
        }));
    }
}
