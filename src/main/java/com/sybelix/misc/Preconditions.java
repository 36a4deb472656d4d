/*
 * Throws NullPointerException for a null reference and otherwise returns it unchanged, so it can
 * wrap an assignment.
 */
package com.sybelix.misc;

import java.util.Objects;

public final class Preconditions {

    public static <T> T checkNotNull(final T reference) {
        return Objects.requireNonNull(reference);
    }

    private Preconditions() {
        // Utility
    }
}
