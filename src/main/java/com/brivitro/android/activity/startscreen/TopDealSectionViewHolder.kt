/*
 * Shows the top deal section of a list as a view holder that also serves as its presenter's view.
 * The presenter fills two horizontal sliders, one for offers and one for companies, and switches
 * the section between loading, loaded and hidden. The constructor attaches this holder to the
 * presenter and sends product, company and "more" tile clicks to it. init must then be called to
 * store the click listeners and attach the slider adapters before startProductActivity runs,
 * because those listeners are lateinit. On each load, the offers slider and the window's visible
 * frame are reported to the parent adapter's slider state listener.
 */
package com.brivitro.android.activity.startscreen

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brivitro.android.R
import com.brivitro.android.offers.OffersAdapter
import com.brivitro.android.slider.OffersSliderAdapter
import com.brivitro.android.slider.SliderSnapHelper
import com.brivitro.android.slider.TopDealCompaniesSliderAdapter
import com.brivitro.android.slider.TopDealSectionOffersSliderAdapter
import com.sybelix.entity.Company
import com.sybelix.entity.OfferList
import com.sybelix.entity.Product
import com.sybelix.feature.RuntimeToggles

open class TopDealSectionViewHolder(itemView: View,
                                    val topDealSectionSettings: TopDealSectionSettings,
                                    val parentRecyclerView: RecyclerView,
                                    val adapter: BrochurestreamAdapter
) : OffersAdapter.ViewHolder(itemView), TopDealSectionPresenter.View {
    private lateinit var brochureClickListener: OffersAdapter.OnBrochureClickListener
    private lateinit var productClickListener: OffersAdapter.OnProductClickListener
    private val topDealSection: TopDealSection
    private val topDealSectionOffersSliderAdapter = TopDealSectionOffersSliderAdapter()
    private val topDealCompaniesSliderAdapter = TopDealCompaniesSliderAdapter()
    /**
     * False until offers are delivered, and set back to false when the presenter reports there are
     * none.
     */
    var hasOffers = false

    init {
        topDealSection = TopDealSection(itemView)
        if (topDealSectionSettings.topDealSectionPresenter != null) {
            topDealSectionSettings.topDealSectionPresenter.attachView(this)

            topDealSectionOffersSliderAdapter.setProductClickListener { product -> topDealSectionSettings.topDealSectionPresenter.onProductClick(product) }
            topDealCompaniesSliderAdapter.setCompanyClickListener(object : TopDealCompaniesSliderAdapter.OnCompanyClickListener {
                override fun onCompanyClick(company: Company) {
                    topDealSectionSettings.topDealSectionPresenter.onCompanyClick(company)
                }

            })
            topDealSectionOffersSliderAdapter.setMoreTileClickListener(object : OffersSliderAdapter.OnMoreTileClickListener {
                override fun onMoreTileClick() {
                    topDealSectionSettings.topDealSectionPresenter.onMoreTileClicked()
                }

            })
        }
    }

    /**
     * Hash of the TOP_DEALS toggle, used as the identifier of this slider in slider state updates.
     */
    fun getId() = RuntimeToggles.NewStartScreen.TOP_DEALS.hashCode()

    /**
     * Reading productClickListener before this runs throws, so it must precede any presenter
     * callback that opens a product.
     */
    fun init(brochureClickListener: OffersAdapter.OnBrochureClickListener, productClickListener: OffersAdapter.OnProductClickListener) {
        this.brochureClickListener = brochureClickListener
        this.productClickListener = productClickListener

        topDealSection.setAdapter(topDealSectionOffersSliderAdapter)
        topDealSection.setCompaniesAdapter(topDealCompaniesSliderAdapter)
        // The offers slider gets its minimum of 5 items from the settings.
        topDealSectionOffersSliderAdapter.setItemMinimum(topDealSectionSettings.minimumItems)
        topDealSectionOffersSliderAdapter.setUseNewTiles(true, true)
    }

    override fun setSelectedCompany(company: Company) {
        topDealCompaniesSliderAdapter.setCurrentCompany(company)
    }

    override fun updateTopDealsOffers(offerList: OfferList) {
        hasOffers = true

        // With maximumItems 8, a list of 9 or more offers is cut to elements 0 through 7 and keeps
        // the original total, and the "more" tile is shown. A list of 8 or fewer is shown whole
        // without the tile.
        if (offerList.size >= topDealSectionSettings.maximumItems + 1) {
            topDealSectionOffersSliderAdapter.setOffers(
                    OfferList(
                            offerList.subList(0, topDealSectionSettings.maximumItems),
                            offerList.total
                    )
            )
            topDealSectionOffersSliderAdapter.setMoreOffersTileVisibility(true)
        } else {
            topDealSectionOffersSliderAdapter.setOffers(offerList)
            topDealSectionOffersSliderAdapter.setMoreOffersTileVisibility(false)
        }
        topDealSection.setLoaded()
        // Resets the offers slider to its first item, so a new list does not open at the scroll
        // position of the old one.
        topDealSection.scrollToStart()
    }

    override fun updateTopDealsCompanies(companiesList: List<Company>) {
        topDealCompaniesSliderAdapter.setCompaniesData(companiesList)
    }

    override fun startProductActivity(product: Product) {
        productClickListener.onProductClick(product)
    }

    override fun setNoTopDealOffers() {
        hasOffers = false

        // Hides the whole preview_offers container, not only the two sliders that setLoading and
        // setLoaded switch.
        topDealSection.hideTopDealSection()
    }

    override fun setTopDealOffersLoading() {
        topDealSection.setLoading()
    }

    /**
     * Inner class, so it can reach parentRecyclerView, adapter and getId when it reports slider
     * state.
     */
    inner class TopDealSection(view: View) {
        val progress: View
        val offersRv: RecyclerView
        private val companyRv: RecyclerView
        private val preview_offers: LinearLayout

        init {
            progress = view.findViewById(R.id.progress_offers)
            offersRv = view.findViewById(R.id.preview_offers_rv)
            companyRv = view.findViewById(R.id.preview_company_rv)
            preview_offers = view.findViewById(R.id.preview_offers)

            // Both sliders have nested scrolling turned off and are set up as snapping sliders by
            // SliderSnapHelper.
            offersRv.isNestedScrollingEnabled = false
            SliderSnapHelper.setupRecyclerViewAsSlider(offersRv)

            companyRv.isNestedScrollingEnabled = false
            SliderSnapHelper.setupRecyclerViewAsSlider(companyRv)
        }

        fun hideTopDealSection() {
            preview_offers.visibility = View.GONE
        }

        fun setAdapter(adapter: RecyclerView.Adapter<*>) {
            offersRv.adapter = adapter
        }

        fun setCompaniesAdapter(adapter: RecyclerView.Adapter<*>) {
            companyRv.adapter = adapter
        }

        /**
         * Shows only the progress view while offers load.
         */
        fun setLoading() {
            offersRv.visibility = View.GONE
            companyRv.visibility = View.GONE
            progress.visibility = View.VISIBLE
        }

        /**
         * Slider state is reported before the sliders become visible again.
         */
        fun setLoaded() {
            updateSliderState()

            progress.visibility = View.GONE
            offersRv.visibility = View.VISIBLE
            companyRv.visibility = View.VISIBLE
        }

        private fun updateSliderState() {
            val visibilityRect = Rect()
            // Fills the rectangle with the part of the window that is visible to the parent list,
            // and this is sent along with the offers slider.
            parentRecyclerView.getWindowVisibleDisplayFrame(visibilityRect)

            adapter.sliderStateUpdateListener.onSliderStateUpdate(
                    getId(),
                    visibilityRect,
                    offersRv,
                    RuntimeToggles.NewStartScreen.TOP_DEALS
            )
        }

        fun scrollToStart() {
            offersRv.scrollToPosition(0)
        }
    }
}
