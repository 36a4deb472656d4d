/*
 * Shows one product card of a swipeable stack above a scrollable list of related offers. The host
 * calls inItProductStackView with the card data and the stack's layout manager. Brochure, product
 * and more-tile clicks from the related list each record the same referrer through
 * ProductStackManager and then open an activity through the injected launcher.
 */
package com.brivitro.android.product_stack

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.brivitro.android.R
import com.brivitro.android.dagger.ComponentProvider
import com.brivitro.android.offers.OffersAdapter
import com.brivitro.android.product.RelatedOffersView
import com.brivitro.android.slider.OffersSliderAdapter
import com.brivitro.android.startup.ActivityLauncher
import com.brivitro.android.tracking.Tracker
import com.sybelix.brochure.SharedBrochurePreview
import com.sybelix.entity.Brochure
import com.sybelix.entity.Product
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import javax.inject.Inject
import javax.inject.Named

class ProductStackView : LinearLayout,
                         OffersAdapter.OnProductClickListener,
                         OffersAdapter.OnBrochureClickListener,
                         OffersSliderAdapter.OnMoreTileClickListener {

    var product: Product? = null
    private val productView: StackProductView
            by lazy { findViewById<StackProductView>(R.id.product_stack_view) }

    private val relatedOffersView: RelatedOffersView
            by lazy { findViewById<RelatedOffersView>(R.id.related_offers_view) }

    private val scrollview: NestedScrollView
            by lazy { findViewById<NestedScrollView>(R.id.scrollview) }

    @Inject
    @field:Named("application")
    lateinit var activityLauncher: ActivityLauncher
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var productStackManager: ProductStackManager


    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Injection runs first so the lateinit fields exist before any click, and inflation must come
     * before the lazy child lookups below.
     */
    init {

        orientation = VERTICAL
        ComponentProvider.injectView(context, this)
        inflate(context, R.layout.product_stack_view, this)
        relatedOffersView.setMoreButtonClickListener(this)
        relatedOffersView.setBrochureClickListener(this)
        relatedOffersView.setProductClickListener(this)
        relatedOffersView.updateViewSize()
    }


    override fun onBrochureClick(brochure: Brochure?, page: Brochure.PageList.Page?, preview: SharedBrochurePreview?) {

        addReferrerElement()
        // Needs a non-null page and an Activity context; page numbers are turned into a zero-based
        // index, so page 1 opens at 0.
        activityLauncher.brochureActivity(brochure, (page!!.number - 1), preview, context as Activity).start()

    }

    override fun onProductClick(product: Product?) {
        addReferrerElement()
        activityLauncher.productActivity(product).start()
    }

    override fun onMoreTileClick() {
        addReferrerElement()
        // Uses the product set by inItProductStackView, which is null before that call.
        activityLauncher.offerListActivityForRelatedToSingleOffer(product).start()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun inItProductStackView(manager: CardStackLayoutManager, productStackData: ProductStackViewModal.ProductStackData) {

        productView.setProduct(productStackData)
        product = productStackData.products
        relatedOffersView.setManager(manager)
        // An empty related list hides the whole section.
        relatedOffersView.visibility = if (productStackData.relatedOfferList.isEmpty()) View.GONE else View.VISIBLE
        relatedOffersView.setOffers(productStackData.relatedOfferList)

        // Any touch on the scroll view turns horizontal card swiping back on; returning false lets
        // the scroll view still handle the touch.
        scrollview.setOnTouchListener { view, motionEvent ->
            manager.setCanScrollHorizontal(true)
            false
        }
    }

    /**
     * Tags the next opened screen with the product stack as its referrer.
     */
    fun addReferrerElement() {

        productStackManager.addReferrerElement("startscreen.productstack")
    }

}
