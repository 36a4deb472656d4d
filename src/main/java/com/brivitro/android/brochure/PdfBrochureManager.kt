/*
 * Builds, once at construction, a flat list of pages for a brochure. Its own pages come first,
 * tagged BROCHURE_PAGE. The pages of each additional brochure follow in order, tagged
 * ADDITIONAL_BROCHURE_PAGE and carrying that brochure's id. getPagePosition maps a page back to
 * its one-based place in that list.
 */
package com.brivitro.android.brochure

import com.sybelix.entity.Brochure

class PdfBrochureManager(val brochure: Brochure) {

    val pdfBrochurePages = initPdfBrochurePages()

    /**
     * Matches by data class equality and adds 1 to make the index one-based. A page not in the
     * list gives 0, since indexOfFirst returns -1.
     */
    fun getPagePosition(pdfBrochurePage: PdfBrochurePage) = pdfBrochurePages.indexOfFirst { it == pdfBrochurePage } + 1

    /**
     * The order of these two calls sets the page order: main pages before additional ones.
     */
    private fun initPdfBrochurePages(): List<PdfBrochurePage> = mutableListOf<PdfBrochurePage>().apply {
        addBrochurePages(this)
        addAdditionalBrochurePages(this)
    }

    private fun addAdditionalBrochurePages(list: MutableList<PdfBrochurePage>) {
            brochure.additionalPages?.forEach { additionalBrochure ->
                if (additionalBrochure.pageResult != null && additionalBrochure.pageResult?.list?.isEmpty() == false) {
                    list.addAll(
                            getPdfBrochurePages(
                                    additionalBrochure.pageResult?.list,
                                    PdfBrochurePage.ADDITIONAL_BROCHURE_PAGE,
                                    additionalBrochure.id
                            )
                    )
                }
            }
    }

    private fun addBrochurePages(list: MutableList<PdfBrochurePage>) {
        if (brochure.pages?.list?.isEmpty() == false) {
            list.addAll(
                    getPdfBrochurePages(
                            brochure.pages?.list,
                            PdfBrochurePage.BROCHURE_PAGE,
                            brochure.id)
            )
        }
    }


    private fun getPdfBrochurePages(brochurePageList: List<Brochure.PageList.Page>?, @PdfBrochurePage.Companion.PageType type: Int, id: Long): List<PdfBrochurePage> {
        val brochurePages = mutableListOf<PdfBrochurePage>()

        brochurePageList?.forEach {
            brochurePages.add(
                    PdfBrochurePage(
                            page = it,
                            type = type,
                            brochureId = id
                    )
            )
        }

        return brochurePages
    }

}
