/*
 * Stand-in for ConverterUtils of com.github.aurae.retrofit2:converter-logansquare (not served),
 * which ships it in LoganSquare's package: which types LoganSquareConverterFactory converts: a class
 * with a LoganSquare mapper, a List of one, or a Map from String to one.
 */
package com.bluelinelabs.logansquare;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class ConverterUtils {
    private ConverterUtils() {
    }

    public static boolean isSupported(Type type) {
        if (type instanceof Class) {
            return LoganSquare.supports((Class) type);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] arguments = parameterizedType.getActualTypeArguments();
            if (parameterizedType.getRawType() == List.class) {
                return arguments[0] instanceof Class && isSupported(arguments[0]);
            }
            if (parameterizedType.getRawType() == Map.class) {
                return arguments[0] == String.class && arguments[1] instanceof Class && isSupported(arguments[1]);
            }
        }
        return false;
    }
}
