/*
 * Shows a preview of the next related brochure and a grid of related brochures, plus an optional
 * autoplay overlay that opens the next brochure after a countdown. The host supplies the current
 * and next brochures through setBrochure and setNextRelatedBrochure, which feed two
 * BehaviorSubjects; passing null completes a subject instead. onViewCreated subscribes to these
 * subjects to render the next preview, request the related list from RelatedBrochuresViewModel and
 * wire the autoplay button, and onLoadFinished fills the grid from the LiveData result. Autoplay
 * opens the next brochure only after both its progress animation and a delayed post have finished,
 * then hands off to the parent BrochureFragment.
 */
package com.brivitro.android.brochure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.databinding.BrochureAutoplayOverlayBinding;
import com.brivitro.android.databinding.FragmentRelatedBrochuresBinding;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.brochure.RelatedBrochuresAdapter;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.BrochureUseCase;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import javax.inject.Inject;

public class RelatedBrochures extends Fragment {
	private static final String STATE_AUTOPLAY_SHOWING = "autoplay_showing";
	/**
	 * Length in milliseconds of the autoplay progress animation; the delayed post in showAutoplay
	 * fires 250 ms earlier, at 3750 ms.
	 */
	private static final int AUTOPLAY_DELAY = 4000;

	/**
	 * A BehaviorSubject replays its latest value to later subscribers, so a brochure set before
	 * onViewCreated still reaches the subscriptions made there.
	 */
	private final Subject<Brochure> brochure = BehaviorSubject.create();
	/**
	 * Completion of this subject, rather than a value, means there is no next brochure.
	 */
	private final Subject<Brochure> nextRelatedBrochure = BehaviorSubject.create();
	private final CompositeDisposable disposables = new CompositeDisposable();
	private RelatedBrochuresAdapter relatedBrochuresAdapter;
	private SimpleDraweeView nextBrochureImage;
	private SimpleDraweeView autoplayNextBrochureImage;
	private View progress;
	private View nextBrochureHeader;
	private View nextBrochurePreview;
	private View nextBrochureTileoutButton;
	private View relatedBrochuresHeader;
	private View autoplayOverlay;
	private RecyclerView relatedBrochures;
	private View autoplayNextBrochurePreview;
	private View autoplaySkip;
	private ImageView autoplayButton;
	private Animator autoplayAnimator;
	/**
	 * Set once autoplay has really started, so repeated showAutoplay calls do nothing.
	 */
	private boolean autoplayShown = false;
	/**
	 * This flag and autoplayDelayExpired must both be true before finishAutoplay launches
	 * anything.
	 */
	private boolean autoplayAnimationFinished = false;
	private boolean autoplayDelayExpired = false;
	private View autoplayTileoutButton;
	private boolean loadedRelated = false;
	private FragmentRelatedBrochuresBinding binding;

	@Inject
	Toaster toaster;

	@Inject
	Tracker tracker;

	@Inject
	RuntimeToggles runtimeToggles;

	@Inject
	Toggles toggles;

	@Inject
	BrochureUseCase brochureUsecase;

	@Inject
	LocationManager locationManager;

	/**
	 * Null completes the subject, and per RxJava rules any later onNext on a completed subject is
	 * ignored.
	 */
	public void setBrochure(Brochure brochure) {
		if (brochure != null) {
			this.brochure.onNext(brochure);
		} else {
			this.brochure.onComplete();
		}
	}

	/**
	 * Completing without a value makes combineLatest in onViewCreated never emit, so the
	 * completion subscriber there loads related brochures for the current brochure alone.
	 */
	public void setNextRelatedBrochure(Brochure brochure) {
		if (brochure != null) {
			nextRelatedBrochure.onNext(brochure);
		} else {
			nextRelatedBrochure.onComplete();
		}
	}

	/**
	 * Needs the view fields bound in onViewCreated. The grid is hidden at once, but the overlay
	 * appears only when the first next brochure arrives; if the subject completes empty,
	 * firstElement emits nothing and the overlay stays hidden.
	 */
	public void showAutoplay() {
		if (autoplayShown || !toggles.hasBrochureAutoplay()) {
			return;
		}

		relatedBrochures.setVisibility(View.GONE);
		relatedBrochuresHeader.setVisibility(View.GONE);

		disposables.add(nextRelatedBrochure.firstElement().subscribe(brochure -> {
			if (brochure == null) {
				return;
			}
			autoplayShown = true;

			progress.setVisibility(View.GONE);
			autoplayOverlay.setVisibility(View.VISIBLE);

			// Drawable levels run from 0 to 10000, so the button's drawable fills over the 4000 ms
			// as a countdown.
			autoplayAnimator = ObjectAnimator.ofInt(autoplayButton.getDrawable(), "level", 0, 10000);
			autoplayAnimator.addListener(new AnimatorListenerAdapter() {
				// onAnimationEnd is also called after a cancel, so this flag keeps a skipped or
				// clicked autoplay from launching a second time.
				boolean canceled = false;

				@Override
				public void onAnimationCancel(Animator animation) {
					canceled = true;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!canceled) {
						autoplayAnimationFinished = true;
						finishAutoplay(brochure);
					}
				}
			});
			autoplayAnimator.setDuration(AUTOPLAY_DELAY);
			autoplayAnimator.start();
			// launching needs both this delay and the animation to have finished
			autoplayButton.postDelayed(() -> {
				// Fires at 3750 ms and is not paused by onPause, unlike the animator.
				autoplayDelayExpired = true;
				finishAutoplay(brochure);
			}, AUTOPLAY_DELAY - 250);
		}));
	}

	/**
	 * Called both by the animation end and by the delayed post, and launches only on whichever
	 * call comes second. Example: the post sets its flag at 3750 ms and the animation ends at 4000
	 * ms, so the launch happens at 4000 ms; if the animator was paused, the launch waits until it
	 * resumes and finishes.
	 */
	private void finishAutoplay(Brochure brochure) {
		if (autoplayDelayExpired && autoplayAnimationFinished) {
			launchNextRelatedBrochure(brochure, "relatedbrochures.autoplay", true);
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		// Fills the @Inject fields before super.onAttach.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// The binding is kept until onDestroyView, which sets it back to null.
		binding = FragmentRelatedBrochuresBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		progress = binding.progress;

		nextBrochureHeader = binding.nextBrochureHeader;
		nextBrochurePreview = binding.nextBrochure;
		nextBrochureImage = binding.nextBrochureImage;
		nextBrochureTileoutButton = binding.nextBrochureTileoutButton.getRoot();

		relatedBrochuresHeader = binding.relatedBrochuresHeader;

		relatedBrochures = binding.relatedBrochures;

		BrochureAutoplayOverlayBinding autoplayBinding = binding.relatedBrochuresAutoplayOverlayView;

		autoplayOverlay = autoplayBinding.autoplayOverlay;
		autoplayNextBrochurePreview = autoplayBinding.autoplayNextBrochure;
		autoplayNextBrochureImage = autoplayBinding.autoplayNextBrochureImage;
		autoplaySkip = autoplayBinding.autoplaySkip;
		autoplayButton = autoplayBinding.autoplayButton;
		autoplayTileoutButton = autoplayBinding.autoplayTileoutButton.getRoot();

		relatedBrochures.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_offers_column_count)));
		relatedBrochures.setNestedScrollingEnabled(false);

		// ViewModelProvider consults the factory only when no model is stored yet for this
		// fragment, so a recreated view reuses the earlier model and its loaded list.
		RelatedBrochuresViewModel model = new ViewModelProvider(this,
				new ViewModelFactory<>(new RelatedBrochuresViewModel(brochureUsecase))).get(RelatedBrochuresViewModel.class);

		// show the next related brochure
		disposables.add(nextRelatedBrochure.subscribe(this::showNextRelatedBrochure));

		// load related brochures once both the brochure and the next related brochure are known
		disposables.add(Observable.combineLatest(brochure, nextRelatedBrochure, Pair::new)
				.subscribe(pair -> {
					// Every new value on either subject triggers another load with the latest
					// pair; for example, a new next brochure reloads for the same current
					// brochure.
					Brochure current = pair.first;
					Brochure next = pair.second;

					model.loadBrochures(current.getId(), (next != null ? next.getId() : null), locationManager, runtimeToggles);
				}));

		// if there is no next related brochure, load related brochures for the brochure alone
		disposables.add(nextRelatedBrochure.subscribe(
				next -> {},
				throwable -> {},
				() -> disposables.add(brochure.subscribe(current -> model.loadBrochures(current.getId(), null, locationManager, runtimeToggles)))));

		// Observing with the view lifecycle stops updates once the view is destroyed.
		model.getBrochures().observe(getViewLifecycleOwner(), this::onLoadFinished);

		// Cancelling sets the animator listener's canceled flag, so the countdown no longer
		// launches; the overlay is hidden only when an animator exists.
		autoplaySkip.setOnClickListener(v -> {
			tracker.userAppEvent("relatedbrochures.autoplaycancel.click");

			if (autoplayAnimator != null) {
				autoplayAnimator.cancel();
				hideAutoplay();
			}
		});
		// The listener is rebound for each new next brochure, so a click always opens the latest
		// one.
		disposables.add(nextRelatedBrochure.subscribe(next -> autoplayButton.setOnClickListener(v -> {
			if (autoplayAnimator != null) {
				autoplayAnimator.cancel();
			}
			launchNextRelatedBrochure(next, "relatedbrochures.autoplaybutton");
		})));

		// The overlay visibility saved in onSaveInstanceState restarts autoplay from the beginning
		// after recreation.
		if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_AUTOPLAY_SHOWING, false)) {
			showAutoplay();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// onVisible itself checks isResumed, so a hint arriving before resume does nothing.
		onVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The parent pager ignores swipes while this fragment is resumed and accepts them again in
		// onPause.
		updateSlidingPager(false);
		onVisible();
	}

	@Override
	public void onPause() {
		super.onPause();
		updateSlidingPager(true);

		if (autoplayAnimator != null) {
			// The pause is undone in onVisible once the fragment is resumed and visible again.
			autoplayAnimator.pause();
		}
	}

	private void updateSlidingPager(boolean enabled) {
		if (BrochuresVerticalPagerFragment.findAsParent(this) != null) {
			BrochuresVerticalPagerFragment.findAsParent(this).viewPager.setUserInputEnabled(enabled);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (autoplayOverlay != null) {
			// The view may not exist yet, hence the null check; only the overlay's visibility is
			// saved.
			outState.putBoolean(STATE_AUTOPLAY_SHOWING, autoplayOverlay.getVisibility() == View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		// clear disposes the subscriptions but leaves the CompositeDisposable usable for the next
		// onViewCreated.
		disposables.clear();
		binding = null;
		super.onDestroyView();
	}

	private void onVisible() {
		// The adapter is attached only while resumed and visible, and only when it differs from
		// the current one, so an already attached adapter is not set again.
		if (isResumed() && getUserVisibleHint()) {
			if (relatedBrochures.getAdapter() != relatedBrochuresAdapter && relatedBrochuresAdapter != null) {
				relatedBrochures.setAdapter(relatedBrochuresAdapter);
			}

			if (autoplayShown && autoplayAnimator != null && autoplayAnimator.isPaused()) {
				autoplayAnimator.resume();
			}
		}
	}

	/**
	 * A null list means the request failed, and an empty list means there are no related
	 * brochures; the empty-result toast appears only if no next-brochure preview is showing
	 * either.
	 */
	private void onLoadFinished(List<Brochure> brochures) {
		loadedRelated = true;
		progress.setVisibility(View.GONE);
		if (brochures != null) {
			if (!brochures.isEmpty()) {
				// While the overlay is up the grid stays hidden; hideAutoplay reveals it later
				// because loadedRelated and the adapter are set here.
				if (autoplayOverlay.getVisibility() != View.VISIBLE) {
					relatedBrochuresHeader.setVisibility(View.VISIBLE);
					relatedBrochures.setVisibility(View.VISIBLE);
				}

				// Tapping a tile opens that brochure through the parent BrochureFragment with the
				// tile's preview.
				relatedBrochuresAdapter = new RelatedBrochuresAdapter(brochures, (brochure, preview) -> {
					tracker.setNextReferrerElement("relatedbrochures.relatedbrochure");
					BrochureFragment.findAsParent(this).launchBrochure(brochure, preview);
				}, toggles);

				onVisible();
			} else {
				if (nextBrochurePreview.getVisibility() != View.VISIBLE) {
					toaster.showLong(R.string.brochure_no_next_brochure);
				}
			}
		} else {
			toaster.informUserOfRequestError();

			relatedBrochuresHeader.setVisibility(View.GONE);
			relatedBrochures.setVisibility(View.GONE);
		}
	}

	private void showNextRelatedBrochure(@Nullable Brochure next) {
		// Returns early if called before onViewCreated has bound the views.
		if (nextBrochurePreview == null) {
			return;
		}

		if (next == null) {
			nextBrochureHeader.setVisibility(View.GONE);
			nextBrochurePreview.setVisibility(View.GONE);
			return;
		}

		nextBrochureHeader.setVisibility(View.VISIBLE);
		nextBrochurePreview.setVisibility(View.VISIBLE);

		// The first page's image drives the size and picture of both the regular and the autoplay
		// preview.
		Image image = next.getPages().getList().get(0).getImage();

		ViewGroup.LayoutParams autoplayLayoutParams = autoplayNextBrochurePreview.getLayoutParams();
		ViewGroup.LayoutParams layoutParams = nextBrochurePreview.getLayoutParams();

		// keep the first page's aspect ratio at the given preview height
		layoutParams.width = (int) ((float) image.getWidth() / image.getHeight() * layoutParams.height);
		nextBrochurePreview.setLayoutParams(layoutParams);
		autoplayLayoutParams.width = (int) ((float) image.getWidth() / image.getHeight() * autoplayLayoutParams.height);
		autoplayNextBrochurePreview.setLayoutParams(autoplayLayoutParams);

		// The URL is sized for the regular preview and reused for the autoplay image.
		String imageUrl = image.getUrl(layoutParams.width, layoutParams.height);
		nextBrochureImage.setImageURI(imageUrl);
		autoplayNextBrochureImage.setImageURI(imageUrl);

		boolean showTileout = toggles.hasTileoutButton() && next.extractTileout() != null;
		nextBrochureTileoutButton.setVisibility(showTileout ? View.VISIBLE : View.GONE);
		autoplayTileoutButton.setVisibility(showTileout ? View.VISIBLE : View.GONE);

		// One debounced listener serves both previews; the tracked event depends on whether the
		// overlay is visible at click time.
		View.OnClickListener listener = Debounce.debounce(v -> {
			if (autoplayAnimator != null) {
				autoplayAnimator.cancel();
			}
			launchNextRelatedBrochure(next, autoplayOverlay.getVisibility() == View.VISIBLE ? "relatedbrochures.autoplaynextbrochure" : "relatedbrochures.nextbrochure");
		});
		nextBrochurePreview.setOnClickListener(listener);
		autoplayNextBrochurePreview.setOnClickListener(listener);
	}

	/**
	 * Opens the next brochure without the animated launch that autoplay requests.
	 */
	private void launchNextRelatedBrochure(Brochure next, String eventName) {
		launchNextRelatedBrochure(next, eventName, false);
	}

	private void launchNextRelatedBrochure(Brochure next, String eventName, boolean animate) {
		// The overlay is hidden before the parent launches the next brochure.
		hideAutoplay();

		SharedBrochurePreview preview = null;
		if (nextBrochurePreview != null) {
			Image image = next.getPages().getList().get(0).getImage();
			String imageUrl = image.getUrl(nextBrochurePreview.getLayoutParams().width, nextBrochurePreview.getLayoutParams().height);
			preview = new SharedBrochurePreview(imageUrl, image, nextBrochureImage);
		}
		tracker.setNextReferrerElement(eventName);

		BrochureFragment brochureFragment = BrochureFragment.findAsParent(this);
		if (brochureFragment != null) {
			brochureFragment.launchBrochure(next, preview, animate);
		}
	}

	private void hideAutoplay() {
		if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
			// may be called delayed after activity is already finished
			return;
		}

		if (autoplayOverlay == null) {
			return;
		}

		// Fades to transparent, then sets GONE and restores full alpha so the next showing starts
		// opaque.
		autoplayOverlay.animate()
				.alpha(0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (autoplayOverlay != null) {
							autoplayOverlay.setVisibility(View.GONE);
							autoplayOverlay.setAlpha(1f);
						}
					}
				})
				.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

		// After hiding the overlay, the grid is restored if loading finished with results; if
		// loading is still pending, the progress view is shown instead.
		if (loadedRelated) {
			if (relatedBrochuresAdapter != null) {
				relatedBrochures.setVisibility(View.VISIBLE);
				relatedBrochuresHeader.setVisibility(View.VISIBLE);
			}
		} else if (relatedBrochuresAdapter == null) {
			progress.setVisibility(View.VISIBLE);
		}
	}
}
