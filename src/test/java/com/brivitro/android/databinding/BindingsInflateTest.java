/*
 * Scans the compiled classes of three packages for generated binding classes and inflates each
 * one's layout into a throwaway parent. Every failure is collected instead of stopping at the
 * first, so a single run reports all broken layouts. Class files are read from the build output
 * directory, so that directory must hold the compiled classes before the test runs.
 */
package com.brivitro.android.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brivitro.android.activity.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    private static final String[] PACKAGES = {"com.brivitro.android.databinding", "com.sybelix.databinding", "com.galratra.databinding"};

    @Test
    public void everyCheckedInBindingInflatesItsLayout() throws Exception {
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String pkg : PACKAGES) {
            // Relative path, resolved against the working directory of the test run; File.list
            // returns null when the directory is absent, and the loop below would then throw a
            // NullPointerException.
            File dir = new File("target/classes/" + pkg.replace('.', '/'));
            for (String name : dir.list()) {
                if (!name.endsWith("Binding.class")) continue;
                Class<?> type = Class.forName(pkg + "." + name.replace(".class", ""));
                Method inflate = null;
                for (Method method : type.getMethods()) {
                    // Of the methods named inflate, keeps the one with the most parameters: given
                    // a two-arg (inflater, parent) and a three-arg (inflater, parent, attach)
                    // overload, the three-arg one wins.
                    if (method.getName().equals("inflate") && (inflate == null || method.getParameterCount() > inflate.getParameterCount())) inflate = method;
                }
                if (inflate == null) continue; // bind() only: its layout comes in through an include
                count++;
                // a fresh activity's inflater each: layouts that hold fragments need its fragment manager
                AppCompatActivity context = Robolectric.buildActivity(TermsActivity.class).setup().get();
                LayoutInflater inflater = context.getLayoutInflater();
                ViewGroup parent = new FrameLayout(context);
                try {
                    // Invoked with a null receiver, which works only for a static method; attach
                    // is false, so the view is built but not added to the parent.
                    if (inflate.getParameterCount() == 3) inflate.invoke(null, inflater, parent, false);
                    else inflate.invoke(null, inflater, parent);
                } catch (InvocationTargetException e) {
                    // Reflection wraps the inflation error, so the chain is walked down to its
                    // innermost cause, which is the part worth reporting.
                    Throwable cause = e;
                    while (cause.getCause() != null) cause = cause.getCause();
                    failed.add(type.getSimpleName() + ": " + cause);
                }
            }
        }
        // Stops the test from passing vacuously when the scan finds few or no bindings, for
        // example because of a wrong directory.
        assertTrue(count > 150);
        // The message lists one failing binding per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
