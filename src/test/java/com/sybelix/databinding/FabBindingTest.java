package com.sybelix.databinding;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import com.brivitro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FabBindingTest {
    @Test
    public void inflatesTheLibraryLayoutThroughItsBinding() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FabBinding binding = FabBinding.inflate(LayoutInflater.from(context));
        assertSame(binding.getRoot(), binding.getRoot().findViewById(com.sybelix.R.id.fab));
        assertSame(binding.fab, binding.getRoot());
    }
}
