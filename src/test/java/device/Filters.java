/*
 * Filtering on the device of the start: as on a phone, Filter.filter runs performFiltering on a worker thread and
 * publishResults on the main thread (Robolectric's own shadow runs both at once on the calling thread, so a filter
 * that waits for an answer delivered on the main thread, as the address search does, would wait in vain).
 */
package device;

import android.os.Handler;
import android.os.Looper;
import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(Filter.class)
public class Filters {
    /** One worker for all filters, in the order asked (a phone's filter keeps one thread too). */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Filter");
        thread.setDaemon(true);
        return thread;
    });

    @RealObject
    private Filter filter;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Class<?> resultsType = ReflectionHelpers.loadClass(Filter.class.getClassLoader(), "android.widget.Filter$FilterResults");
        WORKER.execute(() -> {
            Object results;
            try {
                results = ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, constraint));
            } catch (RuntimeException e) {
                results = ReflectionHelpers.newInstance(resultsType); // a phone's filter logs the failure and publishes no results
            }
            Object published = results;
            main.post(() -> {
                ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                        ClassParameter.from(CharSequence.class, constraint), ClassParameter.from(resultsType, published));
                if (listener != null) listener.onFilterComplete(published == null ? -1 : ReflectionHelpers.getField(published, "count"));
            });
        });
    }
}
