/*
 * Stand-in for com.github.aurae.retrofit2:converter-logansquare's LoganSquareConverterFactory (not
 * served): Retrofit request and response bodies to and from LoganSquare objects, Lists of them and
 * Maps from String to them.
 */
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private LoganSquareConverterFactory() {
    }

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!ConverterUtils.isSupported(type)) {
            return null;
        }
        return body -> {
            try {
                if (type instanceof Class) {
                    return LoganSquare.parse(body.byteStream(), (Class<?>) type);
                }
                ParameterizedType parameterizedType = (ParameterizedType) type;
                if (parameterizedType.getRawType() == List.class) {
                    return LoganSquare.parseList(body.byteStream(), elementClass(parameterizedType));
                }
                return LoganSquare.parseMap(body.byteStream(), elementClass(parameterizedType));
            } finally {
                body.close();
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!ConverterUtils.isSupported(type)) {
            return null;
        }
        return value -> {
            String json;
            if (type instanceof Class) {
                json = LoganSquare.serialize(value);
            } else if (((ParameterizedType) type).getRawType() == List.class) {
                json = LoganSquare.serialize((List<Object>) value, (Class<Object>) elementClass((ParameterizedType) type));
            } else {
                json = LoganSquare.serialize((Map<String, Object>) value, (Class<Object>) elementClass((ParameterizedType) type));
            }
            return RequestBody.create(json, MEDIA_TYPE);
        };
    }

    private static Class<?> elementClass(ParameterizedType type) {
        Type[] arguments = type.getActualTypeArguments();
        return (Class<?>) arguments[arguments.length - 1];
    }
}
