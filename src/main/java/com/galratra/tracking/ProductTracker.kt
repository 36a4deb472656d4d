/*
 * Sends offer collection clickout events through the global tracker bridge, reporting both a
 * brochure page clickout and an item click. When the bridge is null, nothing is sent.
 */
package com.galratra.tracking

import com.sybelix.bridge.Bridges
import com.sybelix.entity.Product

class ProductTracker {
    /**
     * Per-block browsing flags; block -1 means no block is assigned yet.
     */
    class ProductBrowsedState {
        var block: Int = -1
        var isBottomVisible = false
        var isTopVisible = false
        var isProductEligibleForTrack = true
    }


    fun trackModuleProductClickout(index: Int, url: String, product: Product, brochureId: Long, companyId: Long) {
        trackBrochurePageClickout(index, url, brochureId)
        trackClickoutClick(product, brochureId, companyId)
    }

    private fun trackClickoutClick(product: Product, brochureId: Long, companyId: Long) {
        Bridges.trackerBridge?.userAppEvent(
                "offer_collection.clickout.click",
                "offercollectionitemid", product.id,
                "offercollectionitemname", product.title,
                "brochureid", brochureId,
                "companyid", companyId
        )
    }

    private fun trackBrochurePageClickout(index: Int, url: String, brochureId: Long) {
        // The page number is one-based, so index 0 is reported as page 1.
        val pageNumber: Int = index + 1
        Bridges.trackerBridge?.brochurePageClickout(brochureId, pageNumber, url)
    }

}
