/*
 * Wires LoganSquare JSON parsing into the app: run registers type converters for Date, Offer and
 * CharSequence, and LoganSquareTypeConverterFactory routes Retrofit response bodies through
 * LoganSquare. The factory accepts a class only when a type converter is registered for it, or a
 * List or String-keyed Map whose element type LoganSquare can handle; otherwise it returns null so
 * Retrofit tries its other factories. Because acceptance looks up registered converters, run must
 * be called before Retrofit resolves a converter for those types. Dates travel as UTC offset text,
 * and Offer JSON starts with a resource field that selects Brochure or Product.
 */
package com.brivitro.android.rest;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.NoSuchTypeConverterException;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Brochure$$JsonObjectMapper;
import com.sybelix.entity.Offer;
import com.sybelix.entity.Product;
import com.sybelix.entity.Product$$JsonObjectMapper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class LoganSquareSetup {

    private LoganSquareSetup() {}

    public static void run() {
        LoganSquare.registerTypeConverter(Date.class, new DateConverter());
        LoganSquare.registerTypeConverter(Offer.class, new OfferConverter());
        LoganSquare.registerTypeConverter(CharSequence.class, new CharSequenceConverter());
    }

    public static class LoganSquareTypeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (isSupported(type)) {
                return new ResponseBodyConverter(type);
            }
            return null;
        }

        private static boolean isSupported(Type type) {
            if (type instanceof Class) {
                try {
                    // typeConverterFor throws rather than returning null when nothing is
                    // registered, so the exception means the class is not supported.
                    return LoganSquare.typeConverterFor((Class) type) != null;
                } catch (NoSuchTypeConverterException e) {
                    return false;
                }
            } else if (type instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) type;
                Type[] typeArguments = paramType.getActualTypeArguments();
                Type elementType = typeArguments[0]; // List<TYPE> or LinkedHashMap<String, TYPE>
                // The raw type must be exactly Map or List: List<Offer> checks Offer, and
                // Map<String, Offer> checks its value argument Offer. A Map with a non-String key,
                // or a declared HashMap, is rejected.
                if (paramType.getRawType() == Map.class && elementType == String.class) {
                    elementType = typeArguments[1]; // LinkedHashMap<String, TYPE>
                } else if (paramType.getRawType() != List.class) {
                    return false;
                }

                // The element passes if ConverterUtils accepts it or if it passes these same rules
                // recursively.
                return ConverterUtils.isSupported(elementType) || isSupported(elementType);
            } else {
                return false;
            }
        }

        private static class ResponseBodyConverter implements Converter<ResponseBody, Object> {

            private final Type type;

            public ResponseBodyConverter(Type type) {
                this.type = type;
            }

            @Override
            public Object convert(ResponseBody value) throws IOException {
                // try-with-resources closes the parser and the response body on every path,
                // including the early null returns and parse exceptions.
                try (ResponseBody body = value;
                     JsonParser parser = LoganSquare.JSON_FACTORY.createParser(body.byteStream())) {
                if (type instanceof Class) {
                    // The parser is handed over before its first token is read, so converters used
                    // here must advance it themselves, as OfferConverter and CharSequenceConverter
                    // do when the current token is null.
                    return LoganSquare.typeConverterFor((Class) type).parse(parser);

                } else if (type instanceof ParameterizedType) {
                    ParameterizedType paramType = (ParameterizedType) type;
                    Type[] typeArguments = paramType.getActualTypeArguments();
                    Type elementType = typeArguments[0]; // List<TYPE> or LinkedHashMap<String, TYPE>

                    if (paramType.getRawType() == Map.class && elementType == String.class) {
                        // A body that does not open with a JSON object yields null rather than an
                        // error.
                        if (parser.nextToken() != JsonToken.START_OBJECT) {
                            return null;
                        }

                        JsonMapper mapper = null;
                        TypeConverter converter = null;

                        // Values use LoganSquare's generated mapper when the class has one, else a
                        // registered type converter; typeConverterFor throws if neither exists.
                        if (LoganSquare.supports((Class<Object>) typeArguments[1])) {
                            mapper = LoganSquare.mapperFor((Class<Object>) typeArguments[1]);
                        } else {
                            converter = LoganSquare.typeConverterFor((Class<Object>) typeArguments[1]);
                        }

                        Map<String, Object> map = new HashMap<>();
                        // Each pass starts on a field name, steps onto its value and parses it;
                        // the parse must end on the value's last token so the next nextToken
                        // reaches the next field or END_OBJECT. A duplicate key keeps its last
                        // value, and HashMap does not keep key order.
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            String key = parser.getCurrentName();
                            parser.nextToken();
                            if (mapper != null) {
                                map.put(key, mapper.parse(parser));
                            } else if (converter != null) {
                                map.put(key, converter.parse(parser));
                            }
                        }

                        return map;

                    } else if (paramType.getRawType() == List.class) {
                        // Arrays follow the same scheme: a body that is not a JSON array gives
                        // null, and each nextToken lands on the next element, which the mapper or
                        // converter consumes, until END_ARRAY.
                        if (parser.nextToken() != JsonToken.START_ARRAY) {
                            return null;
                        }

                        JsonMapper mapper = null;
                        TypeConverter converter = null;

                        if (LoganSquare.supports((Class<Object>) elementType)) {
                            mapper = LoganSquare.mapperFor((Class<Object>) elementType);
                        } else {
                            converter = LoganSquare.typeConverterFor((Class<Object>) elementType);
                        }

                        List<Object> list = new ArrayList<>();
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            if (mapper != null) {
                                list.add(mapper.parse(parser));
                            } else if (converter != null) {
                                list.add(converter.parse(parser));
                            }
                        }

                        return list;
                    }
                }
                // Types that match neither branch give null.
                return null;
                }
            }
        }
    }

    private static class DateConverter implements TypeConverter<Date> {

        private static final DateTransform DATE_TRANSFORM = new DateTransform();

        @Override
        public Date parse(JsonParser jsonParser) throws IOException {
            // Reads the current token's text, so the parser must already sit on the date string;
            // bad text throws from DateTransform.
            return DATE_TRANSFORM.read(jsonParser.getText());
        }

        @Override
        public void serialize(Date object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
            // The field name is written only when asked, so the same converter serves object
            // fields and array items.
            if (writeFieldNameForObject) {
                jsonGenerator.writeFieldName(fieldName);
            }
            jsonGenerator.writeString(DATE_TRANSFORM.write(object));
        }
    }

    private static class OfferConverter implements TypeConverter<Offer> {

        @Override
        public Offer parse(JsonParser jp) throws IOException {
            // At top level no token has been read yet, so the first one is fetched here; anything
            // other than an object is skipped and gives null.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
                jp.skipChildren();
                return null;
            }

            Offer offer = null;
            JsonMapper mapper = null;

            // Only the first field is checked: it must be resource with the value brochure or
            // product, so {"resource":"product",...} builds a Product through its generated
            // mapper. Any other first field or value leaves offer null, and the rest of the object
            // is skipped below.
            if (jp.nextFieldName().equals("resource")) {
                String token = jp.nextTextValue();
                if (token.equals("brochure")) {
                    offer = new Brochure();
                    mapper = new Brochure$$JsonObjectMapper();
                } else if (token.equals("product")) {
                    offer = new Product();
                    mapper = new Product$$JsonObjectMapper();
                }
            }

            // For each field the parser steps onto its value and the mapper fills the offer;
            // skipChildren then passes over any object or array the mapper left unread and does
            // nothing if it was consumed. With offer null every value is skipped, so the parser
            // still ends on END_OBJECT.
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                if (offer != null) {
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    mapper.parseField(offer, key, jp);
                    jp.skipChildren();
                } else {
                    jp.skipChildren();
                }
            }

            return offer;
        }

        @Override
        public void serialize(Offer object, String fieldName, boolean writeFieldName, JsonGenerator jgen) throws IOException {
            // An Offer whose class has no LoganSquare mapper writes nothing, not even its field
            // name.
            if (!LoganSquare.supports(object.getClass())) {
                return;
            }

            JsonMapper mapper = LoganSquare.mapperFor(object.getClass());

            if (writeFieldName) {
                jgen.writeFieldName(fieldName);
            }

            jgen.writeStartObject();

            // resource is written first because parse checks only the first field; any Offer that
            // is not a Brochure is labelled product.
            jgen.writeFieldName("resource");
            if (object instanceof Brochure) {
                jgen.writeString("brochure");
            } else {
                jgen.writeString("product");
            }

            // false keeps the mapper from opening and closing its own object, so its fields land
            // inside the object started above, after resource.
            mapper.serialize(object, jgen, false);
            jgen.writeEndObject();
        }
    }

    private static class CharSequenceConverter implements TypeConverter<CharSequence> {

        @Override
        public CharSequence parse(JsonParser parser) throws IOException {
            // At the top level the parser has not been advanced yet, so the first token is read
            // here; otherwise it already sits on the value. A non-string value gives null.
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }
            return parser.getCurrentToken() == JsonToken.VALUE_STRING ? parser.getText() : null;
        }

        @Override
        public void serialize(CharSequence object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
            if (writeFieldNameForObject) {
                jsonGenerator.writeFieldName(fieldName);
            }
            // Only the toString text is written, so any styling the CharSequence carries is not
            // kept.
            jsonGenerator.writeString(object.toString());
        }
    }
}
