/*
 * Parses a JSON object whose companies array backs the list view that ResourceList gives, so the
 * result reads as a List of Company.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public final class CompanyList extends ResourceList<Company> {

    @JsonField(name = "companies")
    List<Company> list;

    @JsonField
    Long total;

    @Override
    protected List<Company> getList() {
        return list;
    }
}
