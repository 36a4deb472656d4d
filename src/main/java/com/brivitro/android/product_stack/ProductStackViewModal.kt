/*
 * Builds and drives a daily stack of product cards. It picks today's product ids from the local
 * database, fetches offer details for them, and publishes a ProductStackUiState through LiveData.
 * The ids come either from today's existing schedule or from the last schedule topped up with
 * random unscheduled products. Once details arrive, bookmark and favorite-store streams rewrite
 * flags on the shared ProductStackData entries and republish the same list. Viewing a card removes
 * it and records the view. Related offers for a position are attached to the matching entry by
 * product id. Card callbacks route taps back into this class.
 */
package com.brivitro.android.product_stack

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.brivitro.android.R
import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.misc.Utils
import com.sybelix.entity.OfferList
import com.sybelix.entity.OfferResult
import com.sybelix.entity.Product
import com.sybelix.entity.Store
import com.sybelix.feature.RuntimeToggles
import com.sybelix.http.ApiUtils
import com.sybelix.location.LocationManager
import com.sybelix.misc.Toaster
import com.sybelix.product_stack.ProductInteraction
import com.sybelix.shoppinglist.ShoppingListManager
import com.sybelix.storage.DatabaseHelper
import com.sybelix.storage.ProductIntraction
import com.sybelix.tracking.utils.TrackerState
import com.sybelix.use_case.OfferUseCase
import com.sybelix.use_case.ProductUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * LiveData.value is assigned directly throughout. Rx results are observed on the main thread and
 * the coroutine in fetchProductFortoday runs on viewModelScope's main dispatcher. Callers of
 * productViewed and onExpandViewClick must therefore also be on the main thread.
 */
class ProductStackViewModal(val productUsecase: ProductUseCase,
                            val offerUsecase: OfferUseCase,
                            val locationManager: LocationManager,
                            val databaseHelper: DatabaseHelper,
                            val productStackManager: ProductStackManager,
                            val runtimeToggles: RuntimeToggles,
                            val favoritesManager: FavoritesManager,
                            val shoppingListManager: ShoppingListManager,
                            val toaster: Toaster) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO
    /**
     * Starts with an empty list, isAllProductSeen false and isLoading true, so the UI shows
     * loading until the first real state is posted.
     */
    var productStackUiState =
        MutableLiveData(
            ProductStackUiState(
                productStackDataList = listOf(),
                false,
                true
            )
        )

    /**
     * Kept apart from disposables so a new related-offers request can drop the previous one
     * without cancelling the bookmark, favorite or detail subscriptions.
     */
    private val relatedOffersDisposable = CompositeDisposable()

    private val disposables = CompositeDisposable()

    /**
     * Stays -1 until fetchRelatedOffers is first called.
     */
    var currentProductPosition = -1

    /**
     * Product id captured when a related-offers request starts. The result is matched by this id
     * rather than by position, so removals in between don't misplace it.
     */
    private var relatedProductId: Long? = null

    override fun onCleared() {
        super.onCleared()
        relatedOffersDisposable.clear()
        disposables.clear()
    }

    /**
     * Shared error handler for the detail fetch and the related-offers fetch. It logs the
     * throwable and shows a long toast.
     */
    private fun onFailedToLoad(e: Throwable) {
        Utils.logThrowable(e, "Failed to fetch product data")
        toaster.showLong(R.string.connection_problem_restart_app)

    }

    @SuppressLint("CheckResult")
    fun addBookMarkObserver() {
        // Each call adds one more subscription to disposables. finalResult calls it after every
        // details load.
        disposables.add(
            shoppingListManager.bookmarks
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ bookMarkList->
                    if (productStackUiState.value!!.productStackDataList.isNotEmpty()){
                       // Flags are set in place on the existing ProductStackData objects. The list
                       // itself is not copied.
                       for (data in productStackUiState.value!!.productStackDataList){
                           // Membership is tested with a ShoppingListManager.Item wrapping the
                           // product, so the result depends on how Item compares.
                           data.hasBookMarked = bookMarkList.contains(ShoppingListManager.Item(data.products))
                       }
                    }
                    // Posting a new state object makes LiveData notify observers even though the
                    // list is the same. Both flags are set to false here, even when the list is
                    // empty.
                    productStackUiState.value = ProductStackUiState(
                        productStackUiState.value!!.productStackDataList
                        , isAllProductSeen = false,
                        isLoading = false
                    )
                }
        )
    }


    @SuppressLint("CheckResult")
    fun addFavoritesStoreObserver() {
        disposables.add(
            favoritesManager.favoredStoresIds()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {favStoresIds->

                if (productStackUiState.value!!.productStackDataList.isNotEmpty()){
                    for (data in productStackUiState.value!!.productStackDataList){
                        // A product with no store passes null, which matches only if the id
                        // collection contains null.
                        data.hasFavStore = favStoresIds.contains(data.products.store?.id)
                    }
                }
                productStackUiState.value = ProductStackUiState(
                    productStackUiState.value!!.productStackDataList
                    , isAllProductSeen = false,
                    isLoading = false
                )

            })
    }

    fun productViewed(productId: Long){
        // The view is written to the database on the IO dispatcher without waiting. The card is
        // removed from the UI right away.
        viewModelScope.launch(ioDispatcher){
            ProductIntraction.productViewed(databaseHelper ,productId)
        }
        // A copy is edited so the list held by the current state is not changed underneath
        // observers.
        val list = productStackUiState.value!!.productStackDataList.toMutableList()
        // removeIf needs API 24 (N); older devices use the iterator loop. Both remove every entry
        // with that id, not just the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.removeIf{ it.products.id == productId }
        }else{
            val iterator: MutableIterator<ProductStackData> = list.iterator()

            while (iterator.hasNext()) {
                val entry: ProductStackData = iterator.next()

                if (entry.products.id == productId) {
                    iterator.remove()
                }
            }
        }
        // When the last card is gone, any pending related-offers request is dropped.
        if (list.isEmpty()){
            relatedOffersDisposable.clear()
        }
        // Example: with three cards, viewing one leaves two and isAllProductSeen false. Viewing
        // the last leaves an empty list and isAllProductSeen true.
        productStackUiState.value = ProductStackUiState(list, list.isEmpty(), false)
    }

    fun fetchProductFortoday(){

        // Database reads hop to IO through async/await, while state writes happen back on the main
        // dispatcher of viewModelScope.
        viewModelScope.launch {
            val existingData =
                async(ioDispatcher) { ProductIntraction.getAllTodayProduct(databaseHelper) }.await()
            var finalProductData : MutableList<ProductInteraction>

            if (existingData.size != 0){
                Timber.d("DB has today data")
                finalProductData = existingData
                // finalProductData and existingData are the same list, so this also drops viewed
                // rows from what gets fetched. Example: 5 scheduled today with 2 viewed leaves 3.
                // This branch does not reschedule anything.
                existingData.removeAll { it.viewed == 1 }

                if (existingData.isEmpty()){
                    Timber.d("All today data has shown")
                    productStackUiState.value =  ProductStackUiState(emptyList(), true, false)
                    return@launch
                }

            }else{

                // Nothing is scheduled for today, so the stack starts from the last scheduled set.
                val lastScheduledProducts =
                    async(ioDispatcher) { ProductIntraction.getAllLastScheduledProduct(databaseHelper) }.await()

                finalProductData = lastScheduledProducts
                Timber.d("last scheduled data size   %s", lastScheduledProducts.size)


                if (lastScheduledProducts.size < ProductStackManager.CARD_COUNT){

                    // Example: if CARD_COUNT were 10 and 6 products were last scheduled, 4 more
                    // are needed.
                    val needRemainingDataCount = ProductStackManager.CARD_COUNT - lastScheduledProducts.size

                    val productNotScheduledYet =
                        async(ioDispatcher) { ProductIntraction.getProductsNotScheduledYet(databaseHelper) }.await()

                    Timber.d("Products Not Scheduled yet   %s", productNotScheduledYet.size)
                    // With more candidates than needed, a random subset of exactly the needed size
                    // is taken. Otherwise all candidates are added, which can still leave fewer
                    // than CARD_COUNT.
                    if (productNotScheduledYet.size > needRemainingDataCount){
                        finalProductData.addAll(productNotScheduledYet.shuffled().take(needRemainingDataCount) )
                    }else{
                        finalProductData.addAll(productNotScheduledYet)
                    }

                    Timber.d("Final data size after merging scheduled and not scheduled %s", finalProductData.size)
                }

                if (finalProductData.size == 0){
                    Timber.d("No Data to show in DB")
                    productStackUiState.value =  ProductStackUiState(emptyList(), true, false)
                    return@launch
                }

                // A child coroutine stores today's schedule on IO. The detail fetch below does not
                // wait for it.
                launch (ioDispatcher){
                    if (finalProductData.isNotEmpty()) {
                        ProductIntraction.scheduleDataForToday(databaseHelper,
                            finalProductData.map { it.id }
                        )
                    }
                }
            }

          // In the first branch these ids are only today's unviewed products.
          if (finalProductData.isNotEmpty()) fetchProductDetail(finalProductData.map { it.id })
        }
    }

    /**
     * currentProductPosition must be a valid index with a non-null product id. getOrNull tolerates
     * a bad index, but get(...)!! and id!! below throw. Clearing first means only the latest
     * request's result is delivered.
     */
    fun fetchRelatedOffers(currentProductPosition : Int) {

        Timber.d("Fetch related products for posiion %s ", currentProductPosition)
        this.currentProductPosition = currentProductPosition
        relatedOffersDisposable.clear()
        relatedProductId = productStackUiState.value?.productStackDataList?.getOrNull(currentProductPosition)?.products?.id
        relatedOffersDisposable.add(productUsecase.getRelatedOffersWithStoreForProductById(productStackUiState.value?.productStackDataList?.get(currentProductPosition)!!.products.id!!
            , ApiUtils.getLimit(0, 30)
            ,ApiUtils.getGeo(locationManager.lastLocation) )
            .cache()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ result->
                onRelatedOffersLoaded(result)
            },
                this::onFailedToLoad
            ))


    }

    private fun onRelatedOffersLoaded(result: OfferResult){
        // Offers from hidden companies are filtered out, but the total is taken from the
        // unfiltered result.
        val offerList = OfferList(ApiUtils.filterCompanies(result.offers, runtimeToggles.hiddenCompanies), result.offers.total)
        Timber.d("Data Fetched for related products %s ", offerList.size)
        val productList  = productStackUiState.value!!.productStackDataList.toMutableList()
        if(productList.isEmpty()) {
            return
        }
        // onRelatedOffersLoaded looks up the requested product by id; if it is gone, the result is ignored.
        // The entry is mutated and then put back at the same index, which keeps the list order.
        val position = productList.indexOfFirst { it.products.id == relatedProductId }
        if (position < 0) {
            return
        }
        val productDataToUpdate =  productList[position]
        productDataToUpdate.relatedOfferList = offerList
        productList.removeAt(position)
        productList.add(position, productDataToUpdate)
        // The list is non-empty at this point, so isAllProductSeen is posted as false.
        productStackUiState.value = ProductStackUiState(productList, productList.isEmpty(), false)
    }

    private fun fetchProductDetail(productIdList : List<Long>) {

        Timber.d("Fetch Product details %s ", productIdList.size)
        // Detail results replace the whole stack in finalResult. Errors go to onFailedToLoad.
        disposables.add(
            offerUsecase.getOffersByProductIds(productIdList, ApiUtils.getGeo(locationManager.lastLocation), true, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    this::finalResult,
                    this::onFailedToLoad
                ))

    }

    private fun finalResult(offerList : OfferList) {
        // Each item must be a Product; any other type throws ClassCastException. Callbacks are
        // bound to this ViewModel, so card taps come back here.
        val list = offerList.list.map {product->
                ProductStackData(
                    products = product as Product
                    , onFavStoreClick = this::onFavStoreClick
                    , onBookMarkClick = this::onBookMarkClick
                    , onExpandViewClick = this::onExpandViewClick)
            }
         // New entries start with default flags and empty related offers until the observers below
         // emit.
         productStackUiState.value = ProductStackUiState(list, offerList.list.isEmpty(), false)
        Timber.d("final results %s ", offerList.size)
        // The observers start only after the list exists, so their emissions mark these entries.
        addBookMarkObserver()
        addFavoritesStoreObserver()
    }


    fun onExpandViewClick(productStackData: ProductStackData){
        // indexOf uses data class equality over every field, including mutable flags and lambdas.
        // If nothing matches, index is -1 and get throws.
        val index = productStackUiState.value?.productStackDataList?.indexOf(productStackData)
        productStackUiState.value?.productStackDataList?.get(index!!)
            ?.let {
                // Toggles the entry in place, then republishes the same list to notify observers.
                it.hasExpandedView = !productStackUiState.value?.productStackDataList?.get(index
                )!!.hasExpandedView
            }
        productStackUiState.value = ProductStackUiState(
            productStackUiState.value!!.productStackDataList
            ,isAllProductSeen = false,
            isLoading = false
        )
    }

    fun addFavStoreTracker(state: Boolean){
        val map = mutableMapOf<String, String>()
        map["state"] = (if (state) TrackerState.added else TrackerState.removed).name
        // The state value is the name of TrackerState.added or TrackerState.removed.
        productStackManager.addUserEventTrack("productstack.storefavorite.click",     map )
    }

    /**
     * hasFavStoreAlready chooses remove or add. Tracking fires only on success. The card flags are
     * not changed here; they change only through the favoredStoresIds subscription.
     */
    fun onFavStoreClick(store: Store, hasFavStoreAlready: Boolean){
        if (hasFavStoreAlready) {
            disposables.add(
                favoritesManager.remove(store)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isSuccess ->
                        if (isSuccess) {
                            addFavStoreTracker(false)
                            toaster.showShort(R.string.store_unmarked_favorite)
                        } else {
                            toaster.showShort(R.string.fav_stores_network_failure)
                        }
                    }
            )
        } else {
                disposables.add(
                    favoritesManager.add(store, locationManager.lastLocation)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {isSuccess->
                            if (isSuccess){
                                addFavStoreTracker(true)
                                toaster.showShort(R.string.store_marked_favorite)
                            } else {
                                toaster.showShort(R.string.fav_stores_network_failure)
                            }

                        }
                )
        }
    }

    fun onBookMarkClick(product: Product) {
        // toggleBookmark reports whether the product is now added. The tracker and toast follow
        // that value, while hasBookMarked changes only through the bookmarks subscription.
        disposables.add(
            shoppingListManager.toggleBookmark(product)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isAdded ->
                    addBookMarkTracker(isAdded)
                    toaster.showShort(
                        if (isAdded) R.string.shopping_list_toast_marked else R.string.shopping_list_toast_unmarked
                    )
                }
        )
    }

    fun addBookMarkTracker(state: Boolean){
        val map = mutableMapOf<String, String>()
        map["state"] = (if (state) TrackerState.added else TrackerState.removed).name
        productStackManager.addUserEventTrack("productstack.bookmark.click",     map )
    }

    /**
     * isAllProductSeen marks an empty stack after loading. isLoading is true only in the initial
     * state.
     */
    data class ProductStackUiState(
        val productStackDataList: List<ProductStackData> ,val isAllProductSeen : Boolean =  false, val isLoading : Boolean = false)


    /**
     * Fields are vars because observers and onExpandViewClick change entries in place. They take
     * part in equality, so indexOf lookups depend on their current values.
     */
    data class ProductStackData(
        var products: Product,
        var hasBookMarked: Boolean = false,
        var hasFavStore: Boolean = false,
        var hasExpandedView: Boolean = false,
        var relatedOfferList : OfferList = OfferList(),
        var onFavStoreClick: (Store, Boolean) -> Unit,
        var onBookMarkClick: (Product) -> Unit,
        var onExpandViewClick: (ProductStackData) -> Unit,)




    /**
     * Hands back the one instance it was built with. Requesting any other ViewModel class throws
     * IllegalStateException.
     */
    class ViewModelFactory(val productStackViewModal: ProductStackViewModal) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == ProductStackViewModal::class.java) {
                return productStackViewModal as T
            }
            throw IllegalStateException("Unknown entity")
        }
    }
}
