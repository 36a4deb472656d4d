/*
 * Tracks paging state while the user steps through brochures one at a time: the loaded offers, the
 * current position, the range of loaded pages and a zero-based last-page index derived from the
 * server total. Callers load or prepend pages, filter out non-brochure and skippable offers, and
 * move the position forward. Only the sort key, page bounds, totalPages, currentPosition and
 * totalOffers are parceled. After restoring, offers, loadedBrochureIds and nextRelatedBrochures
 * hold only the fresh instances set at construction.
 */
package com.brivitro.android.misc

import android.os.Parcel
import android.os.Parcelable
import com.brivitro.android.brochure.Extensions
import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList
import com.sybelix.misc.utils.NextBrochureUtils

data class NextBrochureManager(val sortBy : String? = "popularity") :Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so both must change together.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
        minimumPageLoaded = parcel.readInt()
        maximumPageLoaded = parcel.readInt()
        totalPages = parcel.readInt()
        currentPosition = parcel.readInt()
        totalOffers = parcel.readLong()
    }

    var minimumPageLoaded: Int = 0
    var maximumPageLoaded: Int = 0
    var totalPages : Int = 0
    var currentPosition : Int = 0


    lateinit var loadedBrochureIds : MutableList<Long>
    var totalOffers : Long = 0
    lateinit var nextRelatedBrochures: MutableMap<Long, Brochure>
    var offers = OfferList()


    init {
        nextRelatedBrochures =  HashMap()
        loadedBrochureIds = ArrayList()
    }

    /**
     * Appends to the existing offers, whereas addOffers replaces them. Both recompute the page
     * count.
     */
    fun updateOffers(offers :OfferList){
        this.offers.addAll(offers)
        this.totalOffers = offers.total
        // This gives a zero-based last page index. With 20 items per page, a total of 45 gives
        // ceil(2.25) = 3, minus 1 = 2. A total of 0 gives -1, which makes hasMoreOffers false.
        totalPages = Math.ceil(totalOffers.toDouble() / NextBrochureUtils.itemsInOnePage).toInt() - 1
    }

    fun addPreOffers(offers :OfferList){
        // `with(Extensions)` brings the prependAll extension into scope for OfferList.
        with(Extensions) { this@NextBrochureManager.offers.prependAll(offers) }
    }

    fun addOffers(offers :OfferList){
        this.offers = offers
        this.totalOffers = offers.total
        totalPages = Math.ceil(totalOffers.toDouble() / NextBrochureUtils.itemsInOnePage).toInt() - 1
    }
    /**
     * Removes all offers that are not brochures, brochures with a tileout,
     * and brochures with a layout when an offer collection is present.
     */
    fun skipallDiscoverAndTitleOuts(
        offers : OfferList,
        hasGalraTra: Boolean
    ){
        // Mutates the passed list in place instead of returning a filtered copy.
        offers.removeAll { offer ->
            offer !is Brochure || shouldBrochureSkip(offer,hasGalraTra)
        }
    }

    private fun shouldBrochureSkip(brochure : Brochure,hasGalraTra: Boolean) : Boolean{
        if(brochure.extractTileout() != null){
            return true
        }

        if (hasGalraTra && brochure.hasLayout()) {
            return true
        }

        return false
    }

    fun moveToNextPosition(){
        currentPosition++
    }

    fun incrementNextPageLoaded(){
        maximumPageLoaded++
    }

    fun decrementPreviousPageLoaded(){
        minimumPageLoaded--
    }

    fun hasMoreOffers(): Boolean {
        return maximumPageLoaded < totalPages;
    }

    fun isNextBrochureExist(): Boolean {
        // A next brochure exists either when the position is not yet on the last loaded offer, or
        // when another page can still be fetched.
        return !isLoadMore() || hasMoreOffers()
    }

    fun isLoadMore(): Boolean {
        if (offers.isEmpty()) {
            return true;
        }
        // Also true for an empty list, so a first load is triggered before any offers exist.
        return currentPosition == offers.size - 1;
    }

    fun getCurrentBrochure(): Brochure? {
        // Returns null when the position is out of range or the entry there is not a Brochure.
        if (currentPosition >= 0 && offers.size > (currentPosition)
            && offers.get(currentPosition) is Brochure
        ) {
            return offers.get(currentPosition) as Brochure;
        }
        return null;
    }

    fun calculatePage(clickedBrochurePosition: Int) {
        if (clickedBrochurePosition < 0) {
            return
        }

        // Integer division maps a list position to its page; for example, position 45 with 20 per
        // page gives page 2. Both bounds are set to that page, since it is the only page loaded.
        val page = clickedBrochurePosition / NextBrochureUtils.itemsInOnePage
        minimumPageLoaded = page
        maximumPageLoaded = page
    }

    fun getPreviousbrochures(): LongArray {
        // The array has currentPosition slots. The loop copies ids of the leading offers, and once
        // the index reaches currentPosition it skips every remaining offer.
        val previousBrochurIds = LongArray(currentPosition)
        var index = 0
        for (offer in offers) {
            if(index == currentPosition) continue

            previousBrochurIds[index] = offer.id
            index++
        }
        return previousBrochurIds
    }

    fun hasPreLoad(): Boolean {
        // True when the user is on the first loaded offer but earlier pages have not been fetched
        // yet.
        return currentPosition == 0 && minimumPageLoaded != 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sortBy)
        parcel.writeInt(minimumPageLoaded)
        parcel.writeInt(maximumPageLoaded)
        parcel.writeInt(totalPages)
        parcel.writeInt(currentPosition)
        parcel.writeLong(totalOffers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NextBrochureManager> {
        override fun createFromParcel(parcel: Parcel): NextBrochureManager {
            return NextBrochureManager(parcel)
        }

        override fun newArray(size: Int): Array<NextBrochureManager?> {
            return arrayOfNulls(size)
        }
    }


    fun updateCurrentBrochure(brochureDetail: Brochure) {
        // Requires currentPosition to index an existing entry in offers.
        offers.set(currentPosition,brochureDetail)
    }

    data class NextBrochureRequest(val sortBy: String, val loadingType: LoadingType, val page: Int)

    /**
     * The string values label each request direction: the first load, a following page, or a
     * previous page.
     */
    enum class LoadingType(val value: String) {
        FIRST("first"),
        NEXT("next"),
        PRE("previous")
    }


}
