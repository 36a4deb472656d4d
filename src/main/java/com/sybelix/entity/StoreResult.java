/*
 * Holds one response's store, company and industry lists; LoganSquare fills it through the setters
 * and reads it through the getters, and any list absent from the JSON stays null.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class StoreResult
{
    /**
     * Read from and written to the JSON key "result", not "stores".
     */
    @JsonField(name = "result") private StoreList stores;

    @JsonField private CompanyList companies;

    @JsonField private IndustryList industries;

    public void setStores(final StoreList storeListNew)
    {
        this.stores = storeListNew;
    }

    public void setCompanies(final CompanyList companyListNew)
    {
        this.companies = companyListNew;
    }

    public void setIndustries(final IndustryList industryListNew)
    {
        this.industries = industryListNew;
    }

    public StoreList getStores()
    {
        return this.stores;
    }

    public CompanyList getCompanies()
    {
        return this.companies;
    }

    public IndustryList getIndustries()
    {
        return this.industries;
    }
}
