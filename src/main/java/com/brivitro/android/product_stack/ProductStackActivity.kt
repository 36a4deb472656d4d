/*
 * Shows products as a swipeable card stack and reports what the user views. onCreate injects
 * dependencies, records that the stack was seen, starts a data fetch and builds the view model
 * from the injected objects. It then attaches the adapter through ProductStackUiManager and
 * observes two LiveData streams: a data-updated flag that asks the view model for today's
 * products, and the UI state that drives the loader, the all-seen message, the adapter's list and
 * a one-time onboarding sheet. Swipe callbacks mark the swiped product as viewed, send a tracking
 * event and arm a flag so that the next card to appear fetches related offers.
 */
package com.brivitro.android.product_stack

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.brivitro.android.R
import com.brivitro.android.activity.NavigationMenuActivity
import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.tracking.Tracker
import com.brivitro.android.widget.BottomNavigation
import com.sybelix.feature.RuntimeToggles
import com.sybelix.location.LocationManager
import com.sybelix.misc.Settings
import com.sybelix.misc.Toaster
import com.sybelix.shoppinglist.ShoppingListManager
import com.sybelix.storage.DatabaseHelper
import com.sybelix.use_case.OfferUseCase
import com.sybelix.use_case.ProductUseCase
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.sample.CardStackAdapter
import dagger.android.AndroidInjection
import javax.inject.Inject

class ProductStackActivity : NavigationMenuActivity(), CardStackListener {

    @Inject
    lateinit var databaseHelper: DatabaseHelper

    @Inject
    lateinit var productUsecase: ProductUseCase

    @Inject
    lateinit var offerUsecase: OfferUseCase

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var productStackManager: ProductStackManager

    @Inject
    lateinit var runtimeToggles: RuntimeToggles

    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var favoritesManager: FavoritesManager

    @Inject
    lateinit var shoppingListManager: ShoppingListManager

    @Inject
    lateinit var toaster: Toaster

    private lateinit var productStackViewModal: ProductStackViewModal
    private var productStackViewOnBoardingSheet: ProductStackViewOnBoardingSheet? = null

    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val message: TextView by lazy { findViewById(R.id.message) }

    private val manager: CardStackLayoutManager by lazy {
        CardStackLayoutManager(this, this)
    }
    private val adapter: CardStackAdapter by lazy {
        CardStackAdapter(manager)
    }

    private val cardStackView: CardStackView by lazy { findViewById(R.id.card_stack_view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any @Inject field is read;
        // productStackManager is used a few lines below.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_product_stack)
        // The seen date is updated before fetchData, so it is stamped on every creation of the
        // activity, including recreations.
        productStackManager.updateLastProductStackSeenDate()
        productStackManager.fetchData()

        productStackViewModal = ViewModelProvider(
            this, ProductStackViewModal.ViewModelFactory(
                ProductStackViewModal(
                    productUsecase, offerUsecase,
                    locationManager, databaseHelper, productStackManager,
                    runtimeToggles, favoritesManager, shoppingListManager,
                    toaster
                )
            )
        ).get(ProductStackViewModal::class.java)

        // The adapter is attached here, before any observer is registered, so the first emitted
        // list lands in an adapter the card view already uses.
        setUpProductStackUiManager()

        val productStackObserver = Observer<ProductStackViewModal.ProductStackUiState> {

            showLoader(it.isLoading)
            showMesage(it.isAllProductSeen)

            // A null list leaves the adapter's current list untouched, while the loader and
            // message still follow the new state.
            it.productStackDataList?.let { stackList ->
                adapter.productStackDataList = stackList

                if (checkToShowProductStackViewOnBoarding(stackList)) {
                    showOnBoarding()
                }
            }
        }

        // Only a true value triggers a fetch; a false emission is ignored.
        val hasDataUpdatedObserver = Observer<Boolean> {
            if (it)
                productStackViewModal.fetchProductFortoday()
        }

        productStackManager.hasDataUpdated.observe(this, hasDataUpdatedObserver)
        productStackViewModal.productStackUiState.observe(this, productStackObserver)
    }

    private fun showMesage(visible: Boolean) {
        message.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showLoader(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setUpProductStackUiManager() {
        ProductStackUiManager(manager, cardStackView).setAdaptor(adapter)
    }

    override fun setActiveNavigationMenuItem(bottomNavigation: BottomNavigation) {
        bottomNavigation.setCurrentItem(R.id.action_product_stack)
    }

    /**
     * This starts true, so the first card that appears fetches related offers; each swipe sets it
     * again.
     */
    var relatedOffersFetchPending = true
    override fun onCardSwiped(direction: Direction?) {
        // topPosition has already moved past the swiped card when this callback runs, so one is
        // subtracted: after the first swipe topPosition is 1 and index 0 is read.
        val swipedCard = adapter.productStackDataList[manager.topPosition - 1]

        productStackViewModal.productViewed(swipedCard.products.id)
        relatedOffersFetchPending = true

        val currentProduct = swipedCard.products
        val details: MutableMap<String, Any> = LinkedHashMap()
        details["singleofferid"] = currentProduct.id

        // The event carries the product id under the key set above.
        productStackManager.addUserEventTrack("productstack.product.view", details)
    }

    override fun onCardRewound() { /* do nothing*/ }

    override fun onCardCanceled() { /* do nothing*/ }

    override fun onCardAppeared(view: View?, position: Int) {
        // The flag is cleared before fetching, so at most one related-offers request is made per
        // swipe even if several cards appear.
        if (relatedOffersFetchPending) {
            relatedOffersFetchPending = false
            productStackViewModal.fetchRelatedOffers(position)
        }
    }

    override fun onCardDragging(direction: Direction?, ratio: Float) { /* do nothing*/ }

    override fun onCardDisappeared(view: View?, position: Int) { /* do nothing*/ }

    /**
     * Returns true only if the toggle is on, the settings flag is unset, no sheet was created in
     * this activity and the list has items, so repeated UI-state emissions do not open a second
     * sheet.
     */
    private fun checkToShowProductStackViewOnBoarding(productStackList: List<ProductStackViewModal.ProductStackData>): Boolean {
        if (!runtimeToggles.hasProductStack())
            return false

        if (settings.getBoolean("PRODUCT_STACK_VIEW_ONBOARDING_SHOWN"))
            return false

        if (productStackViewOnBoardingSheet != null)
            return false

        return productStackList.isNotEmpty()
    }

    private fun showOnBoarding() {
        // The callback stores the shown flag only when the sheet reports completion.
        productStackViewOnBoardingSheet = ProductStackViewOnBoardingSheet(
            this,
            { onProductStackViewOnBoardingComplete() }
        )
        productStackViewOnBoardingSheet?.show()
    }

    fun onProductStackViewOnBoardingComplete() {
        // Saved in settings, so later launches skip onboarding through the check above.
        settings.setBoolean("PRODUCT_STACK_VIEW_ONBOARDING_SHOWN", true)
    }

}
