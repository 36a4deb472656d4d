/*
 * Identifies a user by uuid and an optional numeric legacy id, plus a resource label; the three
 * properties carry the JSON names uuid, legacy_id and resource.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class User {
    /**
     * Starts as "user" under both constructors, so it is written out unless a caller or parsed
     * JSON sets it to null.
     */
    @JsonField
    private String resource = "user";
    @JsonField
    private String uuid;
    @JsonField(name = "legacy_id")
    private Long legacyId;

    public User() {
    }

    public User(String uuid, Long legacyId) {
        this.uuid = uuid;
        this.legacyId = legacyId;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getLegacyId() {
        return legacyId;
    }

    public void setLegacyId(Long legacyId) {
        this.legacyId = legacyId;
    }

    public String getUuid() {
        return uuid;
    }
}
