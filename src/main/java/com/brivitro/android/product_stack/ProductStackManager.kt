/*
 * Keeps a local stack of product IDs in step with a server offer list and says when the stack is
 * worth showing again. The constructor computes hasNewProduct from the last-seen date in settings,
 * and updateLastProductStackSeenDate resets that date. fetchData reads how many stored products
 * are still unviewed, grows a persisted request limit and calls fetchOffers. The reply reaches
 * onOffersLoaded, or onFailedToLoad on error, and both report through hasDataUpdated. The tracking
 * methods only log and pass their arguments on to the tracker.
 */
package com.brivitro.android.product_stack

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.brivitro.android.misc.Utils
import com.brivitro.android.tracking.Tracker
import com.sybelix.entity.OfferList
import com.sybelix.entity.Product
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Settings
import com.sybelix.storage.DatabaseHelper
import com.sybelix.storage.ProductIntraction
import com.sybelix.use_case.ProductUseCase
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

class ProductStackManager(
    val databaseHelper: DatabaseHelper,
    val dateFormat: DateFormat,
    val productUsecase: ProductUseCase,
    val hasDataUpdated: MutableLiveData<Boolean>,
    val settings: Settings,
    val locationManager: LocationManager,
    val tracker: Tracker,
    val hasNewProduct: MutableLiveData<Boolean>
) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns true only when the stored seen date is more than two whole days before today, e.g.
     * five days ago gives 5 and true, two days gives false; no stored date, a future date or any
     * parse error gives false.
     */
    private fun checkHasNewProducts(): Boolean {

        try {
            val lastSeenDate = getLastProductStackSeenDate()
            var numberOfDays: Long = 0
            lastSeenDate?.let {
                // Formatting then parsing the current time cuts it to the format's precision, so
                // both dates are compared at the same resolution.
                val todayDate = dateFormat.parse(dateFormat.format(Date(System.currentTimeMillis()))).time
                // Integer division by milliseconds per day drops any partial day.
                numberOfDays = (todayDate - lastSeenDate.time) / (1000 * 60 * 60 * 24)
                if (numberOfDays < 0)
                    return false
                Timber.d("Date difference   %s", abs(numberOfDays))
                numberOfDays = abs(numberOfDays)
            }
            if (numberOfDays > 2)
                return true
        } catch (e: Exception) {
            Timber.w(e)
        }
        return false
    }

    init {

        // LiveData's value setter must run on the main thread, so this manager has to be
        // constructed there.
        hasNewProduct.value = checkHasNewProducts()
    }

    /**
     * Hides the new-products flag and stores today, so checkHasNewProducts stays false for the
     * next two days.
     */
    fun updateLastProductStackSeenDate() {

        hasNewProduct.value = false
        val currentDate = Date(System.currentTimeMillis())
        settings.setString(PRODUCT_LAST_SEEN_DATE, dateFormat.format(currentDate))
    }

    private fun getLastProductStackSeenDate(): Date? {

        return try {
            val lastSeenDateString = settings.getString(PRODUCT_LAST_SEEN_DATE)
            // An empty setting means no date was ever saved.
            if (lastSeenDateString == "") null else dateFormat.parse(lastSeenDateString)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    @SuppressLint("CheckResult")
    fun fetchData() {

        // Skips the request once a load has succeeded; this throws if hasDataUpdated has no value
        // yet.
        if (hasDataUpdated.value!!)
            return
        GlobalScope.launch {
            val notViewedProductCount = async(ioDispatcher) {
                ProductIntraction.getAllNotViewedProductIds(databaseHelper).size
            }.await()
            val storedProductCardLimit = settings.getInt("PRODUCT_LOWER_LIMIT")
            var productCardLimit = storedProductCardLimit
            // No unviewed products adds 40, 1 to 60 adds 300, more than 60 keeps the limit, e.g.
            // stored 700 with 10 unviewed becomes 1000.
            when {
                notViewedProductCount == 0 -> productCardLimit += PRODUCT_LOWER_LIMIT
                notViewedProductCount <= PRODUCT_MEDIUM_LIMIT -> productCardLimit += PRODUCT_UPPER_LIMIT
            }

            // The grown limit is saved before capping, so the stored value can pass 1000 while
            // each request asks for at most 1000.
            settings.setInt("PRODUCT_LOWER_LIMIT", productCardLimit)

            if (productCardLimit > 1000)
                productCardLimit = 1000
            Timber.d("Get Products for limits   %s , %s", storedProductCardLimit, productCardLimit)
            fetchOffers(productCardLimit)

        }

    }


    /**
     * Requests offers from offset 0 up to limit near the last known location, ordered by
     * popularity, and routes the outcome to onOffersLoaded or onFailedToLoad on an IO thread.
     */
    private fun fetchOffers(limit: Int) {

        val productResults = productUsecase.getOnlyProducts(
            ApiUtils.getLimit(0, limit),
            ApiUtils.getGeo(locationManager.lastLocation),
            OFFERS_ORDER)

        productResults
            .map { offerResult -> offerResult.offers }
            .cache()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ offers: OfferList -> onOffersLoaded(offers) },
                { error: Throwable -> onFailedToLoad(error) })
    }

    /**
     * Runs on an IO thread, hence postValue instead of a value assignment.
     */
    internal fun onOffersLoaded(offers: OfferList) {


        val listOfProductIds = arrayListOf<Long>()
        // Only Product entries are stored; other offer types in the list are skipped.
        offers.forEach { offer ->
            if (offer is Product)
                listOfProductIds.add(offer.id)
        }
        ProductIntraction.insetProducts(databaseHelper, listOfProductIds)
        //Get Not Viewed Product list
        val notViewedProductList = ProductIntraction.getAllNotViewedProductIds(databaseHelper)
        Timber.d("Not viewed products size  %s", notViewedProductList.size)
        // Delete those products which is not shown in this request
        notViewedProductList.removeAll { listOfProductIds.contains(it) }

        if (!notViewedProductList.isEmpty()) {
            Timber.d("Deleted products  %s", notViewedProductList.size)
            ProductIntraction.deleteProducts(databaseHelper, notViewedProductList)
            Timber.d("Size after products removing  %s", ProductIntraction.getAllNotViewedProductIds(databaseHelper).size)
        }

        hasDataUpdated.postValue(true)
    }

    internal fun onFailedToLoad(error: Throwable) {
        Utils.logThrowable(error, "Failed to fetch product stack data")
        // Posting false lets a later fetchData call request again.
        hasDataUpdated.postValue(false)
    }

    fun addUserEventTrack(id: String) {
        Timber.d("addUserEventTrack  %s", id)
        tracker.userAppEvent(id)
    }

    fun addUserEventTrack(id: String, map: Map<String, Any?>) {
        Timber.d("addUserEventTrack  %s,  %s", id, Gson().toJson(map))
        tracker.userAppEvent(id, map)
    }

    fun addReferrerElement(referrerElement: String) {
        Timber.d("addReferrerElement  %s", referrerElement)
        tracker.setNextReferrerElement(referrerElement)
    }

    companion object {

        const val CARD_COUNT = 30
        private const val PRODUCT_LOWER_LIMIT = 40
        /**
         * Equals 60, the highest unviewed count that still triggers the 300 increase.
         */
        private const val PRODUCT_MEDIUM_LIMIT = PRODUCT_LOWER_LIMIT + 20
        private const val PRODUCT_UPPER_LIMIT = 300
        private const val PRODUCT_LAST_SEEN_DATE = "PRODUCT_LAST_SEEN_DATE"
        private const val OFFERS_ORDER = "popularity"
    }
}
