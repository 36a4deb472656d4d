/*
 * Holds either a non-null value or a non-null error, never both. wrapInMaybe turns a Single's
 * success or failure into one of these, so the stream emits a result instead of failing.
 */
package com.sybelix.misc;

import io.reactivex.SingleTransformer;

/**
 * Wrapper for a value or a throwable
 */
public class Maybe<T> {

    public static <T> SingleTransformer<T, Maybe<T>> wrapInMaybe() {
        return reactive -> reactive
                .map(Maybe::new)
                .onErrorReturn(Maybe::new);
    }

    private final T value;
    private final Throwable error;

    public Maybe(T value) {
        this.value = Preconditions.checkNotNull(value);
        this.error = null;
    }

    public Maybe(Throwable error) {
        this.error = Preconditions.checkNotNull(error);
        this.value = null;
    }

    public boolean hasValue() {
        return value != null;
    }

    /**
     * Throws IllegalStateException when this holds an error, attaching that error as the cause.
     */
    public T value() {
        if (!hasValue()) {
            throw new IllegalStateException("Can't request value when there's none", error);
        }
        return value;
    }


    public boolean hasError() {
        return error != null;
    }

    public Throwable error() {
        if (!hasError()) {
            throw new IllegalStateException("Can't request error when there's none");
        }
        return error;
    }
}
