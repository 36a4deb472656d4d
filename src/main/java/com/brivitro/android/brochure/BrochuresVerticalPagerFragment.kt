/*
 * Shows a vertical ViewPager2 of brochures whose list and position live in the NextBrochureManager
 * taken from the parent BrochureFragment. onViewCreated builds the adapter over that list and
 * jumps to the saved position. Each page selection logs the swipe direction, stores the position,
 * asks the parent for more pages, rebinds the child pager and loads the brochure's full detail
 * once per id. Menu, toolbar, focus and related calls are passed to the child pager of the visible
 * page and do nothing until that child has been found. Injection in onAttach must come before
 * onViewCreated builds the view model.
 */
package com.brivitro.android.brochure

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.brivitro.android.R
import com.brivitro.android.brochure.Extensions.findCurrentFragment
import com.brivitro.android.misc.NextBrochureManager
import com.brivitro.android.misc.Utils
import com.brivitro.android.tracking.Tracker
import com.brivitro.android.view_models.ViewModelFactory
import com.sybelix.entity.Brochure
import com.sybelix.location.LocationManager
import com.sybelix.use_case.BrochureUseCase
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class BrochuresVerticalPagerFragment : Fragment(), BrochureFragment.ToolbarCallbacks,
    BrochureFragment.MenuCallbacks {

    @Inject
    lateinit var brochureUseCase: BrochureUseCase

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Shared with the parent BrochureFragment: offers and currentPosition are read and written
     * both here and there.
     */
    lateinit var nextBrochureManager: NextBrochureManager

    private var viewOfLayout: View? = null
    /**
     * Kept so it can be applied to each child pager found later, since the visible child changes
     * with every swipe.
     */
    private var interactionListener: BrochureViewSegmentPager.OnInteractionListener? = null
    lateinit var brochureViewSegmentPagerStateAdapter: BrochuresVerticalPagerAdapter
    lateinit var viewPager: ViewPager2
    private lateinit var brochureVerticalPagerViewModel: BrochureVerticalPagerViewModel
    private var disposable: Disposable? = null
    /**
     * Last state from onPageScrollStateChanged; updateTracker logs a swipe only while it equals
     * SCROLL_STATE_SETTLING.
     */
    var scrollState = 0
    lateinit var viewPager2callback: ViewPager2.OnPageChangeCallback
    /**
     * Child fragment of the visible page, looked up by tag; null until the first lookup succeeds.
     */
    var currentBrochureViewSegmentPager: BrochureViewSegmentPager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The manager is read from the BrochureFragment ancestor here so that it is set before
        // onViewCreated reads its offers.
        val fragment: BrochureFragment = BrochureFragment.findAsParent(this)
        nextBrochureManager = fragment.getNextBrochureManager()
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroy() {
        // onDestroy can run without onCreateView having set these lateinit fields, and reading
        // them unset would throw.
        if (::viewPager.isInitialized && ::viewPager2callback.isInitialized)
            viewPager.unregisterOnPageChangeCallback(viewPager2callback)
        // Cancels a pending detail request so its callback cannot touch the adapter after destroy.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun initBrochureViewModel() {
        // ViewModelProvider keeps one model per fragment, so the factory is only asked when this
        // fragment has none stored yet.
        brochureVerticalPagerViewModel = ViewModelProvider(
            this, ViewModelFactory(
                BrochureVerticalPagerViewModel(
                    brochureUseCase,
                    locationManager
                )
            )
        ).get(BrochureVerticalPagerViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        viewOfLayout =
            inflater.inflate(R.layout.fragment_brochures_vertical_pager, container, false)
        viewPager = viewOfLayout!!.findViewById(R.id.view_pager)
        viewPager2callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Keeps retrying the child lookup on scroll callbacks until a child is found, so
                // the first page gets the listener without a selection.
                if (currentBrochureViewSegmentPager == null)
                    updateListners(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Stored before onPageSelected reads it in updateTracker.
                scrollState = state
                interactionListener?.onDrag()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Must run before currentPosition is overwritten, because it compares the new
                // position with the old one.
                updateTracker(position)
                nextBrochureManager.currentPosition = position
                checkHasLoadMore()
                updateListners(position)
                val fragment = BrochureFragment.findAsParent(this@BrochuresVerticalPagerFragment)
                fragment.madeUpdatesForSelectedBrochure(nextBrochureManager.offers[position] as Brochure)
                loadBrochureDetail(position)

            }
        }
        viewPager.registerOnPageChangeCallback(viewPager2callback)
        return viewOfLayout!!
    }

    /**
     * i indexes both nextBrochureManager.offers and the adapter's offerList, so the two lists must
     * stay in the same order.
     */
    fun loadBrochureDetail(i: Int) {
        // Only one detail request is kept; a new selection cancels the one before it.
        disposable?.dispose()

        val brochure = nextBrochureManager.offers[i] as Brochure

        // Ids in loadedBrochureIds are fetched once; coming back to a loaded page sends no
        // request.
        if (!nextBrochureManager.loadedBrochureIds.contains(brochure.id)) {
            disposable = brochureVerticalPagerViewModel.loadBrochureDetail(brochure.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Brochure ->
                    if (response.id != brochure.id)
                        return@subscribe

                    // The full response replaces the entry in both the manager and the adapter
                    // list, and the id is then marked loaded.
                    nextBrochureManager.offers[i] = response
                    nextBrochureManager.loadedBrochureIds.add(brochure.id)

                    brochureViewSegmentPagerStateAdapter.offerList[i] = response
                    val pdfBrochureManager = PdfBrochureManager(response)
                    val brochureFragment: BrochureFragment =
                        BrochureFragment.findAsParent(this)
                    brochureFragment.updatePagesOverView(pdfBrochureManager)
                    // If the page fragment is not yet created, the pages are not pushed to it, but
                    // offerList already holds the full brochure.
                    val fragment = viewPager.findCurrentFragment(
                        childFragmentManager,
                        brochureViewSegmentPagerStateAdapter.offerList[i].id
                    )
                    if (fragment != null) {
                        currentBrochureViewSegmentPager = fragment as BrochureViewSegmentPager
                        currentBrochureViewSegmentPager?.updateBrochurePages(pdfBrochureManager)
                    }
                }, { e: Throwable? ->
                    Utils.logThrowable(e, "Failed to fetch brochure")
                })
        }
    }

    /**
     * Logs only finger swipes that changed the page, e.g. currentPosition 5 and i 6 gives the next
     * event, i 4 the previous one.
     */
    private fun updateTracker(i: Int) {
        if (scrollState != ViewPager2.SCROLL_STATE_SETTLING)
            return

        if (nextBrochureManager.currentPosition == i)
            return

        val next = i > nextBrochureManager.currentPosition
        tracker.userAppEvent(if (next) "brochure.nextbrochure.swipe" else "brochure.previousbrochure.swipe")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBrochureViewModel()
        // Adapter is built over the manager's offers and then filled, so pages match the shared
        // list before the saved position is restored.
        brochureViewSegmentPagerStateAdapter = BrochuresVerticalPagerAdapter(
            this,
            nextBrochureManager.offers
        )
        viewPager.adapter = brochureViewSegmentPagerStateAdapter
        brochureViewSegmentPagerStateAdapter.addBrochures(nextBrochureManager.offers)
        brochureViewSegmentPagerStateAdapter.notifyDataSetChanged()
        // smoothScroll false jumps straight to the saved page without animating through the pages
        // before it.
        viewPager.setCurrentItem(nextBrochureManager.currentPosition, false)
    }

    /**
     * Asks the parent for the next page when more offers exist; the previous page is requested
     * only when that branch does not apply.
     */
    private fun checkHasLoadMore() {
        val fragment = BrochureFragment.findAsParent(this)
        if (nextBrochureManager.isLoadMore() && nextBrochureManager.hasMoreOffers())
            fragment.loadNextPage()
        else if (nextBrochureManager.hasPreLoad())
            fragment.loadPreviousPage()
    }

    /**
     * Binds the interaction listener and runs the parent's page callbacks only when a child
     * fragment with tag "f" plus the offer id exists.
     */
    private fun updateListners(i: Int) {
        val fragment = viewPager.findCurrentFragment(
            childFragmentManager,
            brochureViewSegmentPagerStateAdapter.offerList[i].id
        )
        if (fragment != null) {
            val brochureFragment = BrochureFragment.findAsParent(this)
            currentBrochureViewSegmentPager = fragment as BrochureViewSegmentPager
            currentBrochureViewSegmentPager?.setInteractionListener(interactionListener)
            brochureFragment.runCurrentPageCallbacks()
        }
    }

    /**
     * Full refresh: every page is rebound after the offers are added.
     */
    fun updateBrochures() {
        brochureViewSegmentPagerStateAdapter.addBrochures(nextBrochureManager.offers)
        brochureViewSegmentPagerStateAdapter.notifyDataSetChanged()
    }

    fun updateBrochuresForPre(prependedCount: Int) {
        brochureViewSegmentPagerStateAdapter.addBrochures(nextBrochureManager.offers)
        // prependedCount must equal the number of offers just added at the front. A range insert
        // keeps the existing page fragments instead of rebuilding every page.
        viewPager.adapter?.notifyItemRangeInserted(0, prependedCount)
    }

    /**
     * Returns early when called before onCreateView; onViewCreated later does the same adapter
     * fill and position jump.
     */
    fun showBrochures() {
        if (!::viewPager.isInitialized)
            return

        brochureViewSegmentPagerStateAdapter.addBrochures(nextBrochureManager.offers)
        brochureViewSegmentPagerStateAdapter.notifyDataSetChanged()
        viewPager.setCurrentItem(nextBrochureManager.currentPosition, false)
    }

    fun focusPage(page: Int) {
        currentBrochureViewSegmentPager?.focusPage(page)
    }

    /**
     * Returns 0 while no child pager is known.
     */
    fun getCurrentBrochurePage(): Int {
        return currentBrochureViewSegmentPager?.getCurrentBrochurePage() ?: 0
    }

    fun focusPage(pdfBrochurePage: PdfBrochurePage) {
        currentBrochureViewSegmentPager?.focusPage(pdfBrochurePage)
    }

    /**
     * Does nothing until a child pager has been found; otherwise the adapter is refreshed after
     * the child shows its pager.
     */
    fun showPager() {
        if (currentBrochureViewSegmentPager == null)
            return

        currentBrochureViewSegmentPager?.showPager()
        brochureViewSegmentPagerStateAdapter.notifyDataSetChanged()
    }

    fun setNextRelatedBrochure(nextRelatedBrochure: Brochure?) {
        currentBrochureViewSegmentPager?.setNextRelatedBrochure(nextRelatedBrochure)
    }

    fun showRelated() {
        currentBrochureViewSegmentPager?.showRelated()
    }

    /**
     * Stored for children found later as well as applied to the current one.
     */
    fun setInteractionListener(listener: BrochureViewSegmentPager.OnInteractionListener?) {
        interactionListener = listener
        currentBrochureViewSegmentPager?.setInteractionListener(listener)
    }

    /**
     * Menu creation, item selection and toolbar subtitle are delegated to the visible child's
     * brochurePager.
     */
    override fun onCreateOptionsMenu(inflater: MenuInflater, menu: Menu) {
        currentBrochureViewSegmentPager
            ?.brochurePager
            ?.onCreateOptionsMenu(inflater, menu)
    }

    override fun onOptionsMenuItemSelected(item: MenuItem): Boolean {
        return currentBrochureViewSegmentPager
            ?.brochurePager
            ?.onOptionsMenuItemSelected(item)!!
    }

    override fun onSetToolbarSubtitle(fragment: BrochureFragment) {
        currentBrochureViewSegmentPager
            ?.brochurePager
            ?.onSetToolbarSubtitle(fragment)
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun findAsParent(fragment: Fragment?): BrochuresVerticalPagerFragment? {
            var fragment = fragment
            while (fragment != null) {
                if (fragment is BrochuresVerticalPagerFragment) {
                    return fragment
                }
                fragment = fragment.parentFragment
            }
            return null
        }
    }
}
