/*
 * Creates identifiers as UUID strings. By default it builds a name-based UUID from the application
 * id plus the device's ANDROID_ID, which is the same for the same app id and device. It returns a
 * random UUID when asked to, or when ANDROID_ID is empty. The compact form drops the dashes.
 */
package com.sybelix.misc;

import android.content.Context;
import android.text.TextUtils;

import static android.provider.Settings.Secure.ANDROID_ID;
import static android.provider.Settings.Secure.getString;
import static com.sybelix.misc.Preconditions.checkNotNull;
import static java.util.UUID.nameUUIDFromBytes;
import static java.util.UUID.randomUUID;

public final class GlobalId {

    public static String createId(final Context context) {
        return createId(context, false);
    }

    public static String createId(final Context context, final boolean random) {
        checkNotNull(context);

        if (!random) {
            final String androidId = getString(context.getContentResolver(), ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                return nameUUIDFromBytes((Configuration.INSTANCE.getApplicationId() + androidId).getBytes()).toString();
            }
        }

        return randomUUID().toString();
    }

    public static String createCompactId(final Context context) {
        return compact(createId(context));
    }

    private static String compact(final String uuid) {
        // For example, a 36-character UUID becomes 32 hex characters.
        return uuid.replace("-", "");
    }

    private GlobalId() {
        // Utility
    }
}
