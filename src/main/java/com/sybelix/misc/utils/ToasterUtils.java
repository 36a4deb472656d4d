/*
 * Searches a throwable, the members of any CompositeException, and the cause chain for the first
 * exception of a given class. findHttpError applies this search to HttpException.
 */
package com.sybelix.misc.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.exceptions.CompositeException;

import retrofit2.HttpException;

public class ToasterUtils {

    @Nullable
    public static HttpException findHttpError(@Nullable Throwable throwable) {
        return findExceptionCauseOfType(HttpException.class, throwable);
    }

    @Nullable
    public static <T extends Throwable> T findExceptionCauseOfType(@NonNull Class<T> exceptionClass, @Nullable Throwable throwable) {
        if (throwable == null) {
            return null;
        } else if (exceptionClass.isInstance(throwable)) {
            return exceptionClass.cast(throwable);
        } else if (throwable instanceof CompositeException) {
            for (Throwable throwableInCompositeException : ((CompositeException) throwable).getExceptions()) {
                Throwable throwableOfTypeExceptionFoundInCompositeException = findExceptionCauseOfType(exceptionClass, throwableInCompositeException);
                if (throwableOfTypeExceptionFoundInCompositeException != null) {
                    return exceptionClass.cast(throwableOfTypeExceptionFoundInCompositeException);
                }
            }
        }
        return findExceptionCauseOfType(exceptionClass, throwable.getCause());
    }
}
