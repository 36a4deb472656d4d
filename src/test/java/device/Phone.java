/*
 * What a phone does for the app before and around it, which Robolectric leaves undone (registered for every test in
 * src/test/resources/robolectric.properties): the app's process is its package's default process and the phone is
 * online (WorkManager runs its work there and then); ProcessLifecycleOwner is set up as its initializer from the manifest does, so the app sees itself
 * go to the background; the app's server settings point at the backend stand-in, written before the Application
 * starts as the debug screen would; Fresco's image pipeline runs on Java memory without native code, its
 * native bitmap copy and blur done in Java.
 */
package device;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public final class Phone {
    /** The backend stand-in (stubs/backend), as the debug screen's server settings name it. */
    public static final String SERVER = "http://127.0.0.1:8089";

    private Phone() {
    }

    @Implements(Application.class)
    public static class App extends ShadowApplication {
        @RealObject Application app;

        @Implementation
        protected void attach(Context context) {
            reflector(Attach.class, app).attach(context);
            if (context.getPackageName().equals("android")) return; // the system's own, before the app's
            app.getApplicationInfo().processName = app.getPackageName();
            Device.dropProcessWideState(); // a new process: none built by the last test's work that ran on after it
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class); // online, the network validated
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities network = ShadowNetworkCapabilities.newInstance();
            shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), network);
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("server_base", SERVER).putString("GEOSERVER_DEFINITIONS_BASE", SERVER).commit();
            Object owner = ProcessLifecycleOwner.get(); // one per process: a new Application starts it afresh
            ReflectionHelpers.setField(owner, "mStartedCounter", 0);
            ReflectionHelpers.setField(owner, "mResumedCounter", 0);
            ReflectionHelpers.setField(owner, "mPauseSent", true);
            ReflectionHelpers.setField(owner, "mStopSent", true);
            ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(ProcessLifecycleOwner.get()));
            Context attached = new ContextWrapper(app) { // the Application is not yet its own application context
                @Override
                public Context getApplicationContext() {
                    return app;
                }
            };
            ReflectionHelpers.callStaticMethod(ProcessLifecycleOwner.class, "init", ReflectionHelpers.ClassParameter.from(Context.class, attached));
        }

        @ForType(Application.class)
        interface Attach {
            @Direct
            void attach(Context context);
        }
    }

    /** Fresco's native bitmap copy (libimagepipeline), which postprocessors use, done in Java. */
    @Implements(value = Bitmaps.class, isInAndroidSdk = false)
    public static class NativeBitmaps {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void copyBitmap(Bitmap dest, Bitmap src) {
            new Canvas(dest).drawBitmap(src, 0, 0, null);
        }
    }

    /** Fresco's native blur (libnative-filters) done by its Java twin. */
    @Implements(value = NativeBlurFilter.class, isInAndroidSdk = false)
    public static class NativeFilters {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void iterativeBoxBlur(Bitmap bitmap, int iterations, int radius) {
            IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, radius);
        }
    }

    @Implements(value = ImagePipelineConfig.Builder.class, isInAndroidSdk = false)
    public static class Pictures {
        @RealObject ImagePipelineConfig.Builder builder;

        @Implementation
        protected ImagePipelineConfig build() {
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            builder.experiment().setNativeCodeDisabled(true);
            return reflector(Build.class, builder).build();
        }

        @ForType(ImagePipelineConfig.Builder.class)
        interface Build {
            @Direct
            ImagePipelineConfig build();
        }
    }
}
