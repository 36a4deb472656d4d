/*
 * Pairs a brochure page with the id of the brochure it came from and an int type, which the
 * PageType annotation limits to the two constants below.
 */
package com.brivitro.android.brochure

import androidx.annotation.IntDef
import com.sybelix.entity.Brochure

data class PdfBrochurePage(val page: Brochure.PageList.Page,
                           @PdfBrochurePage.Companion.PageType val type: Int,
                           val brochureId: Long
) {

    companion object {
        const val BROCHURE_PAGE = 0
        const val ADDITIONAL_BROCHURE_PAGE = 1

        @IntDef(BROCHURE_PAGE, ADDITIONAL_BROCHURE_PAGE)
        @Retention(AnnotationRetention.SOURCE)
        annotation class PageType
    }
}
