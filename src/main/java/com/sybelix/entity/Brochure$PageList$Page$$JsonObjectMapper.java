/*
 * Converts a brochure page between JSON and its object form using a streaming parser and
 * generator. parse checks that the input starts an object, then steps to each field's value and
 * hands it to parseField. parseField sets number directly, passes the image value to the shared
 * image mapper and builds the links list element by element through the link mapper. serialize
 * writes the same three keys back, delegating nested objects to those same mappers.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Brochure$PageList$Page$$JsonObjectMapper extends JsonMapper<Brochure.PageList.Page> {
  /**
   * Resolved once when the class loads and shared by every parse and serialize call for nested
   * values.
   */
  private static final JsonMapper<Brochure.PageList.Page.Link> COM_SHARED_ENTITY_BROCHURE_PAGELIST_PAGE_LINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.PageList.Page.Link.class);
  private static final JsonMapper<Image> COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);

  @Override
  public Brochure.PageList.Page parse(JsonParser jsonParser) throws IOException {
    Brochure.PageList.Page object = new Brochure.PageList.Page();
    // A fresh parser has no current token yet, so it takes one step first; when called for a
    // nested value, the parser already sits on that value's first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Skips the rest of any object or array value that parseField left unread, such as one under
      // an unknown key, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Brochure.PageList.Page object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("image".equals(fieldName)) {
      object.image = COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("links".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Brochure.PageList.Page.Link> links = new ArrayList<Brochure.PageList.Page.Link>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Brochure.PageList.Page.Link link;
          // A null or non-object element makes the nested parse return null, and that null is
          // added to the list.
          link = COM_SHARED_ENTITY_BROCHURE_PAGELIST_PAGE_LINK__JSONOBJECTMAPPER.parse(jsonParser);
          links.add(link);
        }
        object.links = links;
      } else {
        object.links = null;
      }
    } else if ("number".equals(fieldName)) {
      // A non-numeric token reads as 0, and an absent key leaves the value the constructor set.
      object.number = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(Brochure.PageList.Page object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getImage() != null) {
      jsonGenerator.writeFieldName("image");
      COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER.serialize(object.getImage(), jsonGenerator, true);
    }
    List<Brochure.PageList.Page.Link> lslinks = object.getLinks();
    if (lslinks != null) {
      jsonGenerator.writeFieldName("links");
      jsonGenerator.writeStartArray();
      for (Brochure.PageList.Page.Link lslinksitem : lslinks) {
        // Null entries are left out, so a list of three links with one null is written as a
        // two-element array.
        if (lslinksitem != null) {
          COM_SHARED_ENTITY_BROCHURE_PAGELIST_PAGE_LINK__JSONOBJECTMAPPER.serialize(lslinksitem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("number", object.getNumber());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
