/*
 * Shows the about screen: the activity hosts an AboutFragment and titles itself with the app name.
 * The fragment has Toggles and Tracker injected, builds its entries from the about preferences
 * XML, removes the sources entry when the toggles say it is not wanted, and reports a screen view
 * on every resume.
 */
package com.brivitro.android.activity;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.LeftPaddingRemovingPreferenceFragment;
import com.sybelix.feature.Toggles;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class AboutActivity extends SimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AboutFragment());
        setTitle(getResources().getString(R.string.about_app, Utils.appName(this)));
    }

    public static class AboutFragment extends LeftPaddingRemovingPreferenceFragment {
        @Inject Toggles toggles;
        @Inject Tracker tracker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Injection comes before super.onCreate so that toggles and tracker are already set
            // when any superclass lifecycle code, including preference setup, reaches them.
            AndroidSupportInjection.inject(this);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.about);

            // Must run after addPreferencesFromResource, because it looks up preferences that the
            // XML adds.
            removeSourcesItem();
        }

        @Override
        public void onResume() {
            super.onResume();

            tracker.screenView("about");
        }

        private void removeSourcesItem() {
            // Both keys must exist in the about XML, because findPreference returns null for a
            // missing key and the category is used without a null check.
            if (!toggles.hasSourcesMenuItem()) {
                PreferenceCategory preferenceCategory =
                        findPreference(getString(R.string.pref_category_info_key));
                Preference sources = findPreference(getString(R.string.pref_sources_key));
                preferenceCategory.removePreference(sources);
            }
        }
    }

}
