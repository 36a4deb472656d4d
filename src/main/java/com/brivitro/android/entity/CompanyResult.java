/*
 * Holds one response body with a company list under the JSON key result and an industry list under
 * industries; both stay null until set or parsed.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.entity.CompanyList;
import com.sybelix.entity.IndustryList;

@JsonObject
public final class CompanyResult {
    /**
     * The companies field is read and written under the name result.
     */
    @JsonField(name = "result")
    private CompanyList companies;

    @JsonField
    private IndustryList industries;

    public CompanyResult() {
    }

    public CompanyList getCompanies() {
        return companies;
    }

    public void setCompanies(CompanyList companies) {
        this.companies = companies;
    }

    public IndustryList getIndustries() {
        return this.industries;
    }

    public void setIndustries(IndustryList industries) {
        this.industries = industries;
    }
}
