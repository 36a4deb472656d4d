/*
 * Shows brochures from favorite stores as a staggered grid with a header row, fed by an
 * activity-scoped view model. Injection happens on attach, the bookmark controller is built in
 * onCreate, the adapter and grid in onCreateView, and the view model observer and presenter in
 * onViewCreated, with each step relying on the one before it. Brochure list updates flow from the
 * view model's LiveData into setOffers, while the presenter reports opened brochures back so the
 * view model can lower the new brochure count.
 */
package com.brivitro.android.activity.startscreen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.brivitro.android.misc.FavoritesManager
import com.brivitro.android.offers.BrochureFavoritesBookmarkController
import com.brivitro.android.offers.OffersGridView
import com.brivitro.android.offers.OffersGridViewPresenter
import com.brivitro.android.tracking.Tracker
import com.brivitro.android.view_models.ViewModelFactory
import com.sybelix.entity.Brochure
import com.sybelix.entity.OfferList
import com.sybelix.feature.RuntimeToggles
import com.sybelix.location.LocationManager
import com.sybelix.misc.Settings
import com.sybelix.misc.Toaster
import com.sybelix.shoppinglist.ShoppingListManager

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class FavoriteBrochureStreamTabFragment :
  Fragment(),
  UpdateNewBrochureCountListener {
  @Inject
  lateinit var runtimeToggles: RuntimeToggles

  @Inject
  lateinit var locationManager: LocationManager

  @Inject
  lateinit var toaster: Toaster

  @Inject
  lateinit var shoppingListManager: ShoppingListManager

  @Inject
  lateinit var favoritesManager: FavoritesManager

  @Inject
  lateinit var settings: Settings

  @Inject
  lateinit var tracker: Tracker

  private var presenter: OffersGridViewPresenter? = null
  private lateinit var offersGridView: OffersGridView
  private var adapter: FavoriteStoreBrochureStreamAdapter? = null
  private var brochureFavoritesBookmarkController: BrochureFavoritesBookmarkController? = null
  private lateinit var favoriteStoreBrochureViewModel: FavoriteStoreBrochureViewModel

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Must run before onCreate, which reads the injected runtime toggles.
    AndroidSupportInjection.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setUpBrochureFavoritesBookmarkController()
  }

  private fun setUpBrochureFavoritesBookmarkController() {
    // With the toggle off no controller exists, and the adapter later receives null.
    if (!runtimeToggles.hasFavoriteStoreAndBookmark()) return
    BrochureFavoritesBookmarkController(
      shoppingListManager, favoritesManager,
      locationManager, tracker, settings, toaster,
    ) { updateAdapter() }.also {
      // Registering as a lifecycle observer lets the controller follow this fragment's lifecycle
      // events.
      lifecycle.addObserver(it)
      brochureFavoritesBookmarkController = it
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun updateAdapter() {
    // Invoked from the controller callback, and skipped while no view has been created yet.
    adapter?.notifyDataSetChanged() ?: return
  }

  override fun onUpdateNewBrochureCount(brochure: Brochure) {
    favoriteStoreBrochureViewModel.decrementStoreBrochureCount(brochure)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    adapter = FavoriteStoreBrochureStreamAdapter().also { adapter ->
      adapter.hasTaggedBrochures(runtimeToggles.hasTaggedBrochures())
      adapter.hasFavoriteStoreAndBookmark(runtimeToggles.hasFavoriteStoreAndBookmark())
      adapter.setBrochureFavoritesBookmarkController(brochureFavoritesBookmarkController)
      adapter.setOfferImpressionListener { offer -> tracker.offerImpression(offer) }
    }
    // The grid is kept in a lateinit field, so setOffers and the presenter setup must not run
    // before this.
    return OffersGridView(context).also { offersGridView ->
      offersGridView.setUseStaggeredGrid(true)
      offersGridView.setOfferAdapter(adapter)
      this.offersGridView = offersGridView
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    initViewModel()
    setUpPresenter()
  }

  private fun initViewModel() {
    val activity = requireActivity()
    // Scoped to the activity, so the view model outlives this fragment's view and is shared with
    // other fragments in the same activity.
    favoriteStoreBrochureViewModel = ViewModelProvider(activity, ViewModelFactory(FavoriteStoreBrochureViewModel(toaster, locationManager)))
        .get(FavoriteStoreBrochureViewModel::class.java).also {
          // Observing with the view lifecycle stops updates once the view is destroyed, when the
          // grid would be stale.
          it.brochures.observe(viewLifecycleOwner) { brochures -> addBrochures(brochures) }
        }
  }

  private fun addBrochures(brochures: OfferList?) {
    // A null list is ignored, leaving the current grid content unchanged.
    brochures?.also { setOffers(it) }
  }

  private fun setUpPresenter() {
    presenter = OffersGridViewPresenter().also { presenter ->
      presenter.attachView(offersGridView)
      presenter.setUpdateNewBrochureCountListener(this)
    }
  }

  fun setOffers(offers: OfferList) {
    offersGridView.setOffers(offers)
    // The no-offers hint shows only when the list is empty.
    offersGridView.updateHintNoOffersVisibility(offers.isEmpty())
  }

}
