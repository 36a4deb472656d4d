/*
 * Holds the industries array and an optional total parsed from JSON; the list reaches ResourceList
 * through the overridden getList.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * A list of industries, as provided by the API.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
@SuppressWarnings("unused")
public final class IndustryList extends ResourceList<Industry> {
  /**
   * Has no annotation but is still mapped under the key total by the non-private field policy.
   */
  Long total;

  @JsonField(name = "industries")
  List<Industry> list;

  public Long getTotal() {
    return total;
  }

  @Override
  protected List<Industry> getList() {
    return list;
  }
}
