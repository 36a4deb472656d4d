/*
 * Builds a three-page onboarding pager (welcome, local, companies) inside a FrameLayout and serves
 * as the view side of an OnboardingPresenter. The next button reads the tag of the visible page
 * and hands it to the presenter. The presenter then calls back into goToNextPage,
 * finishOnboarding, the GDPR overlay methods or the snackbar methods. The current slide tag is the
 * shared state: it changes on page advance, is saved and restored through SavedState, and is
 * replayed to slide listeners on attach so the companies page can react when it shows. The
 * companies page reports its progress back through onCompleted and onProgress, which restyle the
 * next button.
 */
package com.brivitro.android.activity.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerUtils;

import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.google.android.material.snackbar.Snackbar;
import com.brivitro.android.R;
import com.brivitro.android.databinding.OnboardingSlideBinding;
import com.brivitro.android.databinding.OnboardingViewBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.GDPRNoticeView;
import com.brivitro.android.widget.StaticPagerAdapter;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.LocaleUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

@SuppressLint("ViewConstructor") // OnboardingView is created from code only, so no xml-style constructor is needed
public class OnboardingView extends FrameLayout implements OnboardingPresenter.View, OnboardingCompaniesView.OnStepProgressListener {
    /**
     * Values stored as tags on page root views; the next button and saved state read them back to
     * learn which page is visible. Pages are tagged in createSlides and
     * getOnboardingCompaniesView.
     */
    public static final String ONBOARDING_FAVORITE_STORES = "ONBOARDING_FAVORITE_STORES";
    public static final String ONBOARDING_LOCAL_SLIDE = "ONBOARDING_LOCAL_SLIDE";
    public static final String ONBOARDING_SLIDE_WELCOME = "ONBOARDING_SLIDE_WELCOME";
    public static final String ONBOARDING_COMPANIES_SLIDE = "ONBOARDING_COMPANIES_SLIDE";
    public static final String ONBOARDING_MANUAL_LOCATION_SLIDE = "ONBOARDING_MANUAL_LOCATION_SLIDE";

    /**
     * Lint limits SlideTag-annotated strings to these five constants; source retention means the
     * annotation is gone at runtime.
     */
    @StringDef({ONBOARDING_FAVORITE_STORES, ONBOARDING_LOCAL_SLIDE, ONBOARDING_SLIDE_WELCOME, ONBOARDING_COMPANIES_SLIDE, ONBOARDING_MANUAL_LOCATION_SLIDE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlideTag {
    }

    /**
     * Wraps one inflated static slide layout; the image and gradient are made visible together
     * only when setImage is called.
     */
    static class Slide {
        private static final int GDPR_LINK_TOP_MARGIN_DP = 24;

        private OnboardingSlideBinding binding;

        private ImageView image;
        private TextView title;
        private TextView text;
        private View gradient;
        private TextView gdprLink;

        Slide(ViewGroup viewGroup) {
            // Passing false inflates without attaching, because the pager adapter adds the root
            // view to the ViewPager later; viewGroup only supplies context and layout params.
            binding = OnboardingSlideBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

            image = binding.slideImage;
            title = binding.slideTitle;
            text = binding.slideText;
            gradient = binding.gradient;
            gdprLink = binding.gdprLink;

            // OR-ing keeps the existing paint flags and adds underlining to the link text.
            gdprLink.setPaintFlags(gdprLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        public void setImage(@DrawableRes int res) {
            image.setVisibility(View.VISIBLE);
            gradient.setVisibility(View.VISIBLE);
            image.setImageResource(res);
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }

        public void setText(String text) {
            this.text.setText(text);
        }

        /**
         * Shows the link and sets the body text's bottom margin to 24dp in pixels, e.g. 72 px at
         * density 3.0, to space the text from the link.
         */
        public void showGdprLink(OnClickListener onClickListener) {
            gdprLink.setVisibility(View.VISIBLE);
            gdprLink.setOnClickListener(onClickListener);

            MarginLayoutParams layoutParams = (MarginLayoutParams) text.getLayoutParams();
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GDPR_LINK_TOP_MARGIN_DP, text.getResources().getDisplayMetrics());
            text.setLayoutParams(layoutParams);
        }

        public View getView() {
            return binding.getRoot();
        }

        /**
         * The outer view reads this tag from the current pager view to identify the page.
         */
        public void setTag(String tag) {
            binding.getRoot().setTag(tag);
        }
    }

    /**
     * Carries the visible slide's tag across save and restore; it is null when no current page
     * view was found at save time.
     */
    static class SavedState extends BaseSavedState {
        String currentSlide;

        SavedState(Parcelable source) {
            super(source);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read order must match writeToParcel: superclass state first, then the tag string.
            currentSlide = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentSlide);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public interface OnboardingFinishedListener {
        void finished();
    }

    public interface LocationPermissionUnavailableListener {
        void locationPermissionUnavailable();
    }

    public interface SlideDisplayListener {
        void onSlideSelected(@SlideTag String slide);
    }

    /**
     * Held only to pass on to GDPRNoticeView.accept when the presenter accepts the notice.
     */
    private final CimTrackerEventClient cimTrackerEventClient;
    private final Tracker tracker;
    private final Settings settings;

    private Button nextButton;
    private ViewPager viewPager;
    private StaticPagerAdapter sectionsPagerAdapter;
    private CircleIndicator indicators;
    private GDPRNoticeView gdprNotice;
    private View gdprOverlay;
    private View gdprOverlayClose;

    /**
     * Told of every slide selection; entries are added while the pages are built.
     */
    private final List<SlideDisplayListener> slideDisplayListeners = new ArrayList<>();
    /**
     * Starts on welcome and is overwritten by goToNextPage, restored state or
     * setManualLocationSet, then replayed to listeners on attach.
     */
    private @SlideTag String currentSlide = ONBOARDING_SLIDE_WELCOME;
    /**
     * When true and the current slide is the local page, onAttachedToWindow jumps straight to the
     * last page.
     */
    private boolean manualLocationSet = false;

    private final OnboardingFinishedListener onboardingFinishedListener;
    private final LocationPermissionUnavailableListener locationPermissionUnavailableListener;

    public OnboardingView(Context context, OnboardingPresenter presenter, OnboardingCompaniesPresenter companiesPresenter, FavoritesManager favoritesManager, Toggles toggles, Settings settings, CimTrackerEventClient cimTrackerEventClient, Tracker tracker, OnboardingFinishedListener onboardingFinishedListener, LocationPermissionUnavailableListener locationPermissionUnavailableListener, OnboardingCompaniesView.CompaniesLoadedListener companiesLoadedListener) {
        super(context, null);
        this.settings = settings;
        this.cimTrackerEventClient = cimTrackerEventClient;
        this.tracker = tracker;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        OnboardingViewBinding binding = OnboardingViewBinding.inflate(layoutInflater, this);
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        this.setId(R.id.onboarding_view);

        nextButton = binding.nextButton;
        viewPager = binding.container;
        indicators = binding.pagerIndicators;
        gdprOverlay = binding.gdprOverlay;
        gdprNotice = binding.gdprNotice;
        gdprOverlayClose = binding.gdprOverlayClose;

        this.onboardingFinishedListener = onboardingFinishedListener;
        this.locationPermissionUnavailableListener = locationPermissionUnavailableListener;

        // createSlides must run first because it assigns sectionsPagerAdapter; setting the adapter
        // before that would pass null.
        createSlides(toggles, favoritesManager, presenter, companiesPresenter, companiesLoadedListener);
        viewPager.setAdapter(sectionsPagerAdapter);

        // The indicator reads the pager's adapter, so it is bound only after setAdapter.
        indicators.setViewPager(viewPager);
        // Debounced at 100 ms so a rapid double tap makes one presenter call; if no current page
        // view is found, the click is ignored.
        nextButton.setOnClickListener(Debounce.debounce(100, view -> {
            View currentView = ViewPagerUtils.getCurrentView(viewPager);
            if (currentView != null) {
                presenter.onNextButtonClicked((String) currentView.getTag());
            }
        }));

        // The new-users text is always shown; the advertising id text is added only when that
        // toggle is on.
        gdprNotice.showNewUsersText();
        if (toggles.sendAdvertisingId()) {
            gdprNotice.showAdvertisingIdText();
        }
        gdprOverlayClose.setOnClickListener((view) -> {
            presenter.onHideGdprOverlay();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Announces the current slide on each attach, so a restored or preset slide reaches the
        // listeners once the view is in a window.
        onSlideSelected(currentSlide);

        if(currentSlide.equals(ONBOARDING_LOCAL_SLIDE) && manualLocationSet) {
            // With three pages this selects index 2; goToNextPage then asks for index 3, which
            // ViewPager clamps to the last page, and records and announces the companies tag.
            viewPager.setCurrentItem(viewPager.getAdapter().getCount()-1);
            goToNextPage();
        }
    }

    @SlideTag
    public String getCurrentSlide() {
        return currentSlide;
    }

    /**
     * Advances one page, with ViewPager keeping the index in range on the last page. It then reads
     * the tag of the now-current view. If no view or tag is found, the field and listeners are
     * left unchanged. The local variable shadows the field.
     */
    @Override
    public void goToNextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        View currentView = ViewPagerUtils.getCurrentView(viewPager);
        String currentSlide = (String) (currentView != null ? currentView.getTag() : null);
        if (currentSlide != null) {
            this.currentSlide = currentSlide;
            onSlideSelected(currentSlide);
        }
    }

    @Override
    public void setGdprOverlayVisible(boolean visible) {
        // GONE removes the hidden overlay from layout rather than only hiding it.
        gdprOverlay.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void acceptGdprNotice() {
        gdprNotice.accept(settings, cimTrackerEventClient, tracker);
    }

    @Override
    public void onLocationPermissionUnavailable() {
        // A null listener turns this callback into a no-op; finishOnboarding behaves the same way.
        if (locationPermissionUnavailableListener != null) {
            locationPermissionUnavailableListener.locationPermissionUnavailable();
        }
    }

    @Override
    public void finishOnboarding() {
        if (onboardingFinishedListener != null) {
            onboardingFinishedListener.finished();
        }
    }

    @Override
    public void showSnackbar(int resId) {
        Snackbar.make(this, resId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbarOutOfLocation(){
        // The current locale's country display name fills both format arguments of the message.
        Snackbar.make(this, getResources().getString(R.string.location_outside_valid_country, settings.getCurrentLocale().getDisplayCountry(), settings.getCurrentLocale().getDisplayCountry()), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        View currentView = ViewPagerUtils.getCurrentView(viewPager);
        // Saves the visible page's tag rather than the pager index, so restore maps back to a
        // slide tag.
        savedState.currentSlide = currentView != null ? (String) currentView.getTag() : null;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that did not come from this class is passed to the superclass untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // A null saved tag keeps the current value; the restored tag is announced to listeners by
        // onAttachedToWindow.
        if (savedState.currentSlide != null) {
            currentSlide = savedState.currentSlide;
        }
    }

    /**
     * Called by the companies page when its step is done: re-enables the button with the primary
     * style and the let's-go label, undoing onProgress.
     */
    @Override
    public void onCompleted() {
        nextButton.setEnabled(true);
        nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        nextButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_button_ci_primary_1dp));
        nextButton.setText(R.string.lets_go);
    }

    @Override
    public void skip() {
        // Goes through the same debounced click handler as a user tap, so the presenter still gets
        // the visible page's tag.
        nextButton.performClick();
    }

    @Override
    public void onProgress(String text) {
        // Disables the button and shows the given progress text in grey on a white bordered
        // background until onCompleted runs.
        nextButton.setEnabled(false);
        nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ci_grey));
        nextButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_border_button_white));
        nextButton.setText(text);
    }

    /**
     * Also forces currentSlide to the local page, so the flag's jump in onAttachedToWindow applies
     * on the next attach.
     */
    public void setManualLocationSet(boolean manualLocationSet) {
        this.manualLocationSet = manualLocationSet;
        currentSlide = ONBOARDING_LOCAL_SLIDE;
    }

    private void createSlides(Toggles toggles, FavoritesManager favoritesManager, OnboardingPresenter onboardingPresenter, OnboardingCompaniesPresenter companiesPresenter, OnboardingCompaniesView.CompaniesLoadedListener companiesLoadedListener) {
        // Slides inflate against this view only for context and layout params; the adapter owns
        // them afterwards.
        Slide slide1 = new Slide(this);
        slide1.setImage(R.drawable.onboarding_image_welcome);
        slide1.setTitle(getResources().getString(R.string.mj_onboarding_title_1));
        slide1.setText(getResources().getString(R.string.mj_onboarding_text_1, LocaleUtils.INSTANCE.getPluralCountry(settings)));
        slide1.setTag(ONBOARDING_SLIDE_WELCOME);

        Slide slide2 = new Slide(this);
        slide2.setImage(R.drawable.onboarding_image_local);
        slide2.setTitle(getResources().getString(R.string.mj_onboarding_title_2));
        slide2.setText(getResources().getString(R.string.mj_onboarding_text_2, Utils.appName(getContext())));
        // The GDPR link appears only on the local page and only with the toggle on; a tap asks the
        // presenter to show the overlay, which returns through setGdprOverlayVisible.
        if (toggles.hasGdprNotice()) {
            slide2.showGdprLink(view -> onboardingPresenter.onShowGdprOverlay());
        }
        slide2.setTag(ONBOARDING_LOCAL_SLIDE);

        OnboardingCompaniesView onboardingCompaniesView = getOnboardingCompaniesView(favoritesManager, companiesPresenter, companiesLoadedListener);

        // Array order is pager order: welcome at index 0, local at 1, companies at 2.
        sectionsPagerAdapter = new StaticPagerAdapter(
            new View[]{
                slide1.getView(),
                slide2.getView(),
                onboardingCompaniesView
            }
        );
    }

    /**
     * Builds the companies page and registers this view for its step progress, which drives
     * onProgress and onCompleted. It also adds a slide listener that calls onSelected only when
     * the companies tag is selected and ignores other tags.
     */
    @NonNull
    private OnboardingCompaniesView getOnboardingCompaniesView(FavoritesManager favoritesManager, OnboardingCompaniesPresenter companiesPresenter, OnboardingCompaniesView.CompaniesLoadedListener companiesLoadedListener) {
        OnboardingCompaniesView onboardingCompaniesView = new OnboardingCompaniesView(getContext(), favoritesManager, companiesPresenter, companiesLoadedListener);
        onboardingCompaniesView.setTag(ONBOARDING_COMPANIES_SLIDE);
        onboardingCompaniesView.setStepProgressListener(this);
        slideDisplayListeners.add(slide -> {
            switch (slide) {
                case ONBOARDING_COMPANIES_SLIDE:
                    onboardingCompaniesView.onSelected();
                    break;
            }
        });
        return onboardingCompaniesView;
    }

    /**
     * Notifies listeners in the order they were added.
     */
    private void onSlideSelected(@SlideTag String slide) {
        for (SlideDisplayListener listener : slideDisplayListeners) {
            listener.onSlideSelected(slide);
        }
    }
}
