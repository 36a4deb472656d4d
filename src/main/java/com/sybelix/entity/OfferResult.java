/*
 * Holds one response: the page of offers under the key "result", plus companies and industries
 * lists.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.misc.Preconditions;

@JsonObject
public final class OfferResult {

    @JsonField(name = "result")
    private OfferList offers;
    @JsonField
    private CompanyList companies;
    @JsonField
    private IndustryList industries;

    /**
     * Used by the mapper; every field stays null until a matching key is parsed.
     */
    public OfferResult() {
    }

    public void setOffers(OfferList offers) {
        this.offers = offers;
    }

    public void setCompanies(CompanyList companies) {
        this.companies = companies;
    }

    public void setIndustries(IndustryList industries) {
        this.industries = industries;
    }

    public OfferResult(OfferList offers, CompanyList companies, IndustryList industries) {
        // offers passes through Preconditions.checkNotNull, while companies and industries are
        // stored as given.
        this.offers = Preconditions.checkNotNull(offers);
        this.companies = companies;
        this.industries = industries;
    }

    public OfferList getOffers() {
        return offers;
    }


    public CompanyList getCompanies() {
        return companies;
    }


    public IndustryList getIndustries() {
        return industries;
    }
}
