/*
 * Shows the user's favorite stores as a horizontal slider on the start screen, or a fallback view
 * plus a floating add button when there are none. Dependencies are injected in onAttach;
 * onViewCreated then finds the views, builds the fragment-scoped store-list view model, sets up
 * the slider and calls initViewModel. initViewModel loads stores into an activity-scoped view
 * model whose LiveData drives setStores and setStoreNewOfferCount. Two boolean flags in the
 * arguments bundle, written by newInstance and changed in onViewCreated and onResume, decide
 * whether a page impression is replaced or updated.
 */
package com.brivitro.android.activity.startscreen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.brivitro.android.R
import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.misc.Utils
import com.brivitro.android.popup.DailyAutoPushLimitOnBoardingSheet
import com.brivitro.android.slider.SliderSnapHelper
import com.brivitro.android.startup.ActivityLauncher
import com.brivitro.android.tracking.PageImpressionManager
import com.brivitro.android.tracking.Tracker
import com.brivitro.android.view_models.StoreListFragmentViewModel
import com.brivitro.android.view_models.ViewModelFactory
import com.sybelix.entity.Store
import com.sybelix.feature.RuntimeToggles
import com.sybelix.location.LocationManager
import com.sybelix.misc.Debounce
import com.sybelix.misc.Settings
import com.sybelix.misc.Toaster
import com.sybelix.repository.NotificationRepository
import com.sybelix.storage.DatabaseHelper
import com.sybelix.use_case.BrochureUseCase
import com.sybelix.use_case.StoreUseCase

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class FavoriteStoreBrochureFragment : Fragment() {
    @Inject
    lateinit var favoritesManager: FavoritesManager
    @Inject
    lateinit var storeUsecase: StoreUseCase
    @Inject
    lateinit var brochureUsecase: BrochureUseCase
    @Inject
    lateinit var databaseHelper: DatabaseHelper
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var pageImpressionManager: PageImpressionManager
    @Inject
    lateinit var activityLauncher: ActivityLauncher
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var settings: Settings
    @Inject
    lateinit var toaster: Toaster
    @Inject
    lateinit var locationManager: LocationManager
    @Inject
    lateinit var runtimeToggles: RuntimeToggles

    private var fab: FloatingActionButton? = null
    lateinit var favoritesFallback: View
    lateinit var stores: RecyclerView
    lateinit var favoriteStoresContainer: LinearLayout
    private lateinit var sliderAdapter: FavoriteStoreSliderAdapter

    lateinit var progressBar: ProgressBar
    lateinit var textViewShowAll: TextView

    private lateinit var storeListFragmentViewModel: StoreListFragmentViewModel

    private var favoriteStoreBrochureViewModel: FavoriteStoreBrochureViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to finish before onViewCreated, because every lateinit injected field is
        // read there and would otherwise throw UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_favorite_store_brochure, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        initViews(v)

        // The factory wraps an instance that is already built. ViewModelProvider only calls the
        // factory when this fragment has no stored instance, so after recreation the new object is
        // thrown away. The user uuid falls back to an empty value when the host is not a
        // StartScreenActivity.
        val viewModelFactory = StoreListFragmentViewModel.ViewModelFactory(
            StoreListFragmentViewModel(
                notificationRepository,
                (activity as? StartScreenActivity)?.userUuid ?: "",
                settings
            )
        )
        storeListFragmentViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[StoreListFragmentViewModel::class.java]

        // The spinner stays up until the first favorites emission reaches setStores, which hides
        // it.
        progressBar.visibility = View.VISIBLE

        // newInstance sets this flag to true, so the first view creation replaces the impression.
        // Removing the flag means a later view recreation from the same arguments does not replace
        // it again.
        if (arguments != null && requireArguments().getBoolean(
                ARG_FINISH_CURRENT_AND_START_NEXT,
                false
            )
        ) {
            replacePageImpression()
            requireArguments().remove(ARG_FINISH_CURRENT_AND_START_NEXT)
        }

        // This has to run before the visibility update below, because fab stays null until
        // initFabButton assigns it.
        initFabButton()

        fab?.let {
            com.brivitro.android.brochure.Extensions.updateVisibility(
                it,
                isFavoritesFallbackVisible()
            )
        }

        // Slider snapping is configured before the adapter is attached.
        SliderSnapHelper.setupRecyclerViewAsSlider(stores)

        sliderAdapter = FavoriteStoreSliderAdapter()
        stores.adapter = sliderAdapter

        textViewShowAll.setOnClickListener(Debounce.debounce { view: View? ->
            activityLauncher.favoriteStoreListActivity().start()
        })

        // The observers registered here call into sliderAdapter and the views, so they come after
        // both are assigned.
        initViewModel()

        if (checkToShowAutoPushOnboarding()) {
            showOnboarding()
        }
    }

    private fun initFabButton() {
        // The FAB is searched for in the activity's content view and may be missing. In that case
        // fab stays null and every fab?. call in this class does nothing.
        val fab = Utils.findFAB(requireActivity().findViewById(android.R.id.content))

        if (fab != null) {
            fab.setImageResource(R.drawable.ic_add_24dp)
            fab.setOnClickListener(Debounce.debounce { view: View? ->
                this.startStoreListActivity()
            })
        }

        this.fab = fab
    }

    private fun initViews(v: View) {
        favoritesFallback = v.findViewById(R.id.favorites_fallback)
        stores = v.findViewById(R.id.stores)
        progressBar = v.findViewById(R.id.favorite_store_brochure_progress)
        textViewShowAll = v.findViewById(R.id.favorite_store_brochure_text_show_all)
        favoriteStoresContainer = v.findViewById(R.id.favorite_stores_container)
    }

    /**
     * All four conditions must hold: the runtime toggle is on, the sheet was never shown, the app
     * setting allows notifications, and system notifications are enabled for the app.
     */
    private fun checkToShowAutoPushOnboarding(): Boolean {
        return runtimeToggles.hasDailyAutoPushLimit() && !settings
            .getBoolean("DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN") && settings
            .isAllowingNotifications() && Utils.isSystemNotificationEnabled(context)
    }

    private fun showOnboarding() {
        // The flag is stored before the sheet is shown, so the sheet appears at most once whatever
        // the user does with it.
        settings.setBoolean("DAILY_AUTO_PUSH_LIMIT_ONBOARDING_SHOWN", true)
        // The !! throws if this preference has no stored value.
        val currentLimit = settings.getString("PREFERRED_DAILY_AUTO_PUSH_LIMIT")!!

        DailyAutoPushLimitOnBoardingSheet(
            currentLimit,
            requireActivity(),
            { newLimit: String -> onSaveDailyAutoPushLimit(currentLimit, newLimit) },
            {}
        ).show()
    }

    private fun onSaveDailyAutoPushLimit(currentLimit: String, newLimit: String) {
        // The new limit goes first and the previous one second. The lambda only shows a
        // network-failure toast, and only while the activity exists and is neither destroyed nor
        // finishing.
        storeListFragmentViewModel.updateDailyAutoPushLimit(newLimit, currentLimit) {
            if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
                toaster.showLong(R.string.notification_network_failure)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onResume() {
        super.onResume()
        Utils.updateAppConfiguration(context)
        // requireArguments throws if the fragment was created without a bundle, unlike the null
        // check in onViewCreated. newInstance stores false, so the first resume skips the update.
        // The flag is then set to true, so each later resume calls updatePageImpression. Example:
        // create, then replace in onViewCreated, then no update on resume; leave and return, and
        // the resume updates.
        if (requireArguments().getBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, false)) {
            updatePageImpression()
        }
        requireArguments().putBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, true)

        // The FAB is shown only while the empty-favorites fallback is visible.
        fab?.let {
            com.brivitro.android.brochure.Extensions.updateVisibility(
                it,
                isFavoritesFallbackVisible()
            )
        }
    }

    /**
     * Before the first setStores call, this reflects whatever visibility the fallback has in the
     * inflated layout.
     */
    private fun isFavoritesFallbackVisible(): Boolean {
        return favoritesFallback.visibility == View.VISIBLE
    }

    /**
     * An empty list shows the fallback and the FAB and hides the slider container. A non-empty
     * list does the reverse and sets the selection listener again on every emission.
     */
    @SuppressLint("RestrictedApi")
    fun setStores(stores: List<Store>) {
        progressBar.visibility = View.GONE
        sliderAdapter.setStores(stores)
        if (stores.isEmpty()) {
            fab?.visibility = View.VISIBLE
            favoritesFallback.visibility = View.VISIBLE
            favoriteStoresContainer.visibility = View.GONE
        } else {
            favoritesFallback.visibility = View.GONE
            favoriteStoresContainer.visibility = View.VISIBLE
            fab?.visibility = View.GONE
            sliderAdapter.setStoreSelectedListener { store: Store ->
                this@FavoriteStoreBrochureFragment.showStore(store)
            }
        }
    }

    fun showStore(store: Store) {
        // If storeActivity returns null, no activity is started.
        activityLauncher.storeActivity(store)?.start()
    }

    private fun initViewModel() {
        // Scoped to the activity, so the instance and its LiveData outlive this fragment's view.
        // loadStores still runs on every view creation.
        favoriteStoreBrochureViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(FavoriteStoreBrochureViewModel(toaster, locationManager))
        )[FavoriteStoreBrochureViewModel::class.java]
        favoriteStoreBrochureViewModel!!.loadStores(
            favoritesManager, storeUsecase,
            brochureUsecase, databaseHelper
        )

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked on recreation.
        favoriteStoreBrochureViewModel!!.favoriteStores.observe(
            viewLifecycleOwner
        ) { currentFavoriteStores: List<Store> ->
            this.setStores(
                currentFavoriteStores
            )
        }

        // The map goes from a store id to the ids of its new brochures, and the adapter turns it
        // into per-store counts.
        favoriteStoreBrochureViewModel!!.newBrochureIdsByStore.observe(
            viewLifecycleOwner
        ) { newBrochureIdsByStoreId: MutableMap<Long, Set<Long>> ->
            this.setStoreNewOfferCount(
                newBrochureIdsByStoreId
            )
        }
    }

    fun setStoreNewOfferCount(newBrochureIdsByStoreId: MutableMap<Long, Set<Long>>) {
        sliderAdapter.setNewOfferCounts(newBrochureIdsByStoreId)
    }

    /**
     * Both impression methods use the same page name: replace is used on the first display, update
     * on later resumes.
     */
    private fun replacePageImpression() {
        pageImpressionManager.replacePageImpression(
            requireActivity(),
            "STARTSCREENFAVORITES",
            null,
            null
        )
    }

    private fun updatePageImpression() {
        pageImpressionManager.updatePageImpression(
            requireActivity(),
            "STARTSCREENFAVORITES",
            null,
            null
        )
    }

    private fun startStoreListActivity() {
        activityLauncher.storeListActivity().start()
    }

    companion object {
        const val TAG: String = "TAG_FAVORITE_STORE_BROCHURE_FRAGMENT"
        const val ARG_FINISH_CURRENT_AND_START_NEXT =
            "ARG_FINISH_CURRENT_AND_START_NEXT"
        const val ARG_DISCARD_CURRENT_AND_START_NEXT =
            "ARG_DISCARD_CURRENT_AND_START_NEXT"

        /**
         * The initial state is finish=true and discard=false, which makes the first onViewCreated
         * replace the impression and the first onResume skip the update.
         */
        @JvmStatic
        fun newInstance(): FavoriteStoreBrochureFragment {
            val args = Bundle()
            args.putBoolean(ARG_FINISH_CURRENT_AND_START_NEXT, true)
            args.putBoolean(ARG_DISCARD_CURRENT_AND_START_NEXT, false)
            val fragment = FavoriteStoreBrochureFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
