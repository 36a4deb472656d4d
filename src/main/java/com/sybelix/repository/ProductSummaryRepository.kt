/*
 * Requests a ProductSummary.Entity from CimService, passing the three nullable strings straight
 * through and returning its Single.
 */
package com.sybelix.repository

import com.sybelix.product_summary.ProductSummary
import com.sybelix.rest.CimService

import io.reactivex.Single

class ProductSummaryRepository(val cimService: CimService) {

    fun getProduct(pi: String?, pins: String?, country: String?): Single<ProductSummary.Entity> {
        return cimService.getProduct(pi, pins, country)
    }
}
