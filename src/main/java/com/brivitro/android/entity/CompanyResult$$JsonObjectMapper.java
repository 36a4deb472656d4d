/*
 * Converts CompanyResult to and from JSON with a streaming Jackson parser and generator. The
 * nested company and industry lists go to mappers looked up once from LoganSquare and shared by
 * all calls. parse walks the fields of one object and passes each name, with its value token, to
 * parseField, which fills only the two known keys. serialize writes those keys only when set, and
 * adds the enclosing braces only when asked.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sybelix.entity.CompanyList;
import com.sybelix.entity.IndustryList;

import java.io.IOException;

public final class CompanyResult$$JsonObjectMapper extends JsonMapper<CompanyResult> {
    private static final JsonMapper<IndustryList> COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(IndustryList.class);
    private static final JsonMapper<CompanyList> COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(CompanyList.class);

    /**
     * Reads the first token if the parser has not started yet. A value that is not an object is
     * skipped and yields null rather than an empty result.
     */
    public CompanyResult parse(JsonParser jsonParser) throws IOException {
        CompanyResult companyResult = new CompanyResult();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(companyResult, currentName, jsonParser);
            // skipChildren passes over any object or array value that parseField did not consume,
            // such as an unknown key with a nested value. The loop then resumes at the next field
            // name.
            jsonParser.skipChildren();
        }
        return companyResult;
    }

    public void parseField(CompanyResult companyResult, String str, JsonParser jsonParser) throws IOException {
        if ("result".equals(str)) {
            // The JSON key result fills the companies property.
            companyResult.setCompanies(COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER.parse(jsonParser));
        } else if ("industries".equals(str)) {
            companyResult.setIndustries(COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.parse(jsonParser));
        }
    }

    /**
     * z controls whether the opening and closing braces are written; false lets a caller embed
     * these fields in an object it has already opened. Null properties are left out rather than
     * written as JSON null.
     */
    public void serialize(CompanyResult companyResult, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        if (companyResult.getCompanies() != null) {
            jsonGenerator.writeFieldName("result");
            COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER.serialize(companyResult.getCompanies(), jsonGenerator, true);
        }
        if (companyResult.getIndustries() != null) {
            jsonGenerator.writeFieldName("industries");
            COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.serialize(companyResult.getIndustries(), jsonGenerator, true);
        }
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
