package com.sybelix.location;

import android.text.TextUtils;

/**
 * A store address as two display lines, e.g. street and number, then zip code and city. The second
 * line may be empty.
 */
public class FormattedAddress {
    private static final String DEFAULT_SEPARATOR = ", ";

    private final String addressLine1;
    private final String addressLine2;

    public FormattedAddress(String addressLine1, String addressLine2) {
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLinesConcat() {
        return getAddressLinesConcat(DEFAULT_SEPARATOR);
    }

    public String getAddressLinesConcat(String separator) {
        if (TextUtils.isEmpty(addressLine2)) {
            return addressLine1 != null ? addressLine1 : "";
        }
        if (TextUtils.isEmpty(addressLine1)) {
            return addressLine2;
        }
        return addressLine1 + separator + addressLine2;
    }

    @Override
    public String toString() {
        return getAddressLinesConcat();
    }
}
