/*
 * Clears the icon space flag on a preference screen and on every preference nested in it before
 * the screen is installed, so no column is kept free for icons.
 */
package com.brivitro.android.widget;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

/**
 * Preference screen without the space reserved for icons left of each preference.
 */
public abstract class LeftPaddingRemovingPreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        // A null screen is passed on untouched.
        if (preferenceScreen != null) removeIconSpace(preferenceScreen);
        super.setPreferenceScreen(preferenceScreen);
    }

    private static void removeIconSpace(Preference preference) {
        preference.setIconSpaceReserved(false);
        // Groups, including nested categories, are walked depth first so every level is cleared.
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup group = (PreferenceGroup) preference;
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                removeIconSpace(group.getPreference(i));
            }
        }
    }
}
