/*
 * Extends the brochure grid adapter with up to four extra full-width rows ahead of or among the
 * offer items: a notifications reminder, a hero ad banner, a for-you offers slider and a top-deal
 * section. The item id, view type, span size and bind methods each map an adapter position back to
 * the inherited offer position. They subtract one slot for each extra row that comes before it, in
 * the same order, so these methods must be changed together when a row is added or moved. View
 * types are layout resource ids, which onCreateViewHolder inflates directly before picking the
 * matching holder. When an AnimatedBrochureManager is set, offer rows use
 * AnimatedBrochureViewHolder, which swaps the static image for a pager of brochure pages sized
 * from the image aspect ratio once the cell width is measured.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.activity.AnimatedBrochurePagerAdapter;
import com.brivitro.android.misc.BrochureUtils;
import com.brivitro.android.misc.ForYouSectionUtils;
import com.brivitro.android.notifications.NotificationsReminder;
import com.brivitro.android.offers.BrochureAdapter;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.ForYouSectionOffersSliderPresenter;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.entity.Offer;

public class BrochurestreamAdapter extends BrochureAdapter {

    /**
     * Slot of the for-you slider, counted after the reminder and banner rows are taken off; it is
     * only read through ForYouSectionUtils.
     */
    private int forYouSectionPosition;
    private boolean isForYouSectionEnabled;
    private TopDealSectionSettings topDealSectionSettings;
    private ForYouSectionOffersSliderPresenter forYouSectionOffersSliderPresenter;
    private AnimatedBrochureManager animatedBrochureManager;
    @Nullable
    private NotificationsReminder notificationsReminder;
    @Nullable
    private AdPresenterFactory adPresenterFactory;
    private RecyclerView recycleView;
    /**
     * Passed to AnimatedBrochureManager.checkAnimationSupported on each animated brochure bind; it
     * is set through hasGalraTra(boolean).
     */
    private boolean hasGalraTra;
    /**
     * Package-visible holder of the most recently created banner row, reassigned each time a
     * banner holder is inflated.
     */
    HeroBannerHolder heroBannerHolder;
    private OnSliderStateUpdateListener onSliderStateUpdateListener;

    /**
     * Starts with the for-you slider disabled at slot 0; the reminder, banner and top-deal rows
     * stay absent until their setters supply non-null values.
     */
    public BrochurestreamAdapter() {
        this.isForYouSectionEnabled = false;
        this.forYouSectionPosition = 0;
    }

    public void setSliderStateUpdateListener(OnSliderStateUpdateListener onSliderStateUpdateListener) {
        this.onSliderStateUpdateListener = onSliderStateUpdateListener;
    }

    public OnSliderStateUpdateListener getSliderStateUpdateListener() {
        return this.onSliderStateUpdateListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the for-you and top-deal holders created later can be given the RecyclerView.
        recycleView = recyclerView;
    }

    /**
     * One-way switch: nothing here turns the slider off again. No change is notified, so call it
     * before the data is shown.
     */
    public void enableForYouSection() {
        this.isForYouSectionEnabled = true;
    }

    public void setForYouSectionPosition(int forYouSectionPosition) {
        this.forYouSectionPosition = forYouSectionPosition;
    }

    public void setForYouSectionOffersSliderPresenter(@NonNull ForYouSectionOffersSliderPresenter forYouSectionOffersSliderPresenter) {
        this.forYouSectionOffersSliderPresenter = forYouSectionOffersSliderPresenter;
    }

    public void setTopDealSectionSetting(@NonNull TopDealSectionSettings topDealSectionSettings) {
        this.topDealSectionSettings = topDealSectionSettings;
    }

    /**
     * Posts the matching RecyclerView change before storing the new reminder: null to non-null
     * inserts a row, non-null to non-null changes it, and non-null to null removes it. Passing the
     * same instance again does nothing.
     */
    public void setNotificationsReminder(@Nullable NotificationsReminder notificationsReminder) {
        if (this.notificationsReminder == notificationsReminder) {
            return;
        }

        // The reminder is always at position 0, so this position does not depend on the field
        // being replaced.
        final int reminderPosition = getNotificationsReminderViewPositon();
        if (this.notificationsReminder == null) {
            notifyItemInserted(reminderPosition);
        } else if (notificationsReminder != null) {
            notifyItemChanged(reminderPosition);
        } else {
            notifyItemRemoved(reminderPosition);
        }
        this.notificationsReminder = notificationsReminder;
    }

    /**
     * The banner follows the reminder, so it is row 1 when a reminder is shown and row 0
     * otherwise.
     */
    int getHeroBannerViewPosition() {
        return notificationsReminder != null ? 1 : 0;
    }

    /**
     * Uses the same insert, change and remove pattern as setNotificationsReminder, keyed on the ad
     * factory; a null factory hides the banner.
     */
    public void showHeroBanner(@Nullable AdPresenterFactory adPresenterFactory) {
        if (this.adPresenterFactory == adPresenterFactory) {
            return;
        }

        final int heroPosition = getHeroBannerViewPosition();
        if (this.adPresenterFactory == null) {
            notifyItemInserted(heroPosition);
        } else if (adPresenterFactory != null) {
            notifyItemChanged(heroPosition);
        } else {
            notifyItemRemoved(heroPosition);
        }
        this.adPresenterFactory = adPresenterFactory;
    }

    @Override
    public int getItemCount() {
        // Adds one row for each extra section that is present; e.g. 10 offers with the reminder,
        // banner and for-you slider but no top-deal section give 13.
        int superCount = super.getItemCount();
        if (notificationsReminder != null) ++superCount;
        if (adPresenterFactory != null) ++superCount;
        if (isForYouSectionEnabled) ++superCount;
        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionEnabled())
            return superCount + 1;
        return superCount;
    }

    @Override
    public long getItemId(int position) {
        // Extra rows use the hash code of their backing object as their id; every other position
        // is shifted back to the inherited offer index before delegating.
        if (notificationsReminder != null) {
            if (position == 0) return notificationsReminder.hashCode();
            // From here on, positions are counted without the reminder row; e.g. with the reminder
            // and banner both shown, adapter position 2 reaches the for-you check as 0.
            --position;
        }
        if (adPresenterFactory != null) {
            if (position == 0) return adPresenterFactory.hashCode();
            --position;
        }
        if (ForYouSectionUtils.isForYouSectionPosition(position, forYouSectionPosition, isForYouSectionEnabled))
            return forYouSectionOffersSliderPresenter.hashCode();

        // Positions past the slider lose one more slot, so the top-deal check and the inherited
        // lookup see indices without it.
        if (ForYouSectionUtils.isForYouSectionDisplayed(position, forYouSectionPosition, isForYouSectionEnabled))
            position -= 1;

        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionPosition(position))
            return topDealSectionSettings.getTopDealSectionPresenter().hashCode();

        // Positions past the top-deal row likewise drop that slot before the inherited id lookup.
        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionDisplayed(position))
            position -= 1;

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Applies the same shifts as getItemId; the returned value is also the layout resource
        // that onCreateViewHolder inflates.
        if (notificationsReminder != null) {
            if (position == 0) return R.layout.item_notifications_reminder;
            --position;
        }
        if (adPresenterFactory != null) {
            if (position == 0) return R.layout.full_width_ad;
            --position;
        }
        if (ForYouSectionUtils.isForYouSectionPosition(position, forYouSectionPosition, isForYouSectionEnabled))
            return ForYouSectionUtils.getForYouLayout();

        if (ForYouSectionUtils.isForYouSectionDisplayed(position, forYouSectionPosition, isForYouSectionEnabled))
            position -= 1;

        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionPosition(position))
            return topDealSectionSettings.getTopDealSectionLayout();

        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionDisplayed(position))
            position -= 1;

        return super.getItemViewType(position);
    }

    @Override
    public OffersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // The view type is a layout id, so it is inflated as is before deciding which holder wraps
        // it.
        final View view = LayoutInflater.from(context).inflate(viewType, parent, false);

        if (viewType == R.layout.item_notifications_reminder) {
            final NotificationsReminderHolder holder = new NotificationsReminderHolder(view);
            // Reminder and banner rows take the whole width of the staggered grid.
            setFullSpan(holder, true);
            return holder;
        } else if (viewType == R.layout.full_width_ad) {
            heroBannerHolder = new HeroBannerHolder(view);
            setFullSpan(heroBannerHolder, true);
            return heroBannerHolder;
        } else if (viewType == ForYouSectionUtils.getForYouLayout()) {
            return new ForYouViewHolder(view, forYouSectionOffersSliderPresenter, recycleView, this);
        } else if (topDealSectionSettings != null && viewType == topDealSectionSettings.getTopDealSectionLayout())
            return new TopDealSectionViewHolder(view, topDealSectionSettings, recycleView, this);
        else if (animatedBrochureManager != null && viewType == getOfferLayout()) {
            AnimatedBrochureViewHolder holder = new AnimatedBrochureViewHolder(view, animatedBrochureManager);
            holder.setManager(manager);
            return holder;
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OffersAdapter.ViewHolder holder, int position) {
        // Reminder and banner holders bind from the adapter's own fields and need no position
        // mapping, so they return before the shifts.
        if (holder instanceof NotificationsReminderHolder) {
            ((NotificationsReminderHolder) holder).show(notificationsReminder);
            return;
        } else if (holder instanceof HeroBannerHolder) {
            ((HeroBannerHolder) holder).show(adPresenterFactory);
            return;
        }

        // Maps to the inherited offer index in the same order as getItemId; the for-you, top-deal
        // and animated holders are still passed on to the parent bind below with this shifted
        // position.
        if (notificationsReminder != null) --position;
        if (adPresenterFactory != null) --position;
        if (ForYouSectionUtils.isForYouSectionDisplayed(position, forYouSectionPosition, isForYouSectionEnabled))
            position -= 1;
        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionDisplayed(position))
            position -= 1;

        if (holder instanceof ForYouViewHolder) {
            // The slider and top-deal rows get their full span here at bind time, since
            // onCreateViewHolder does not set it for them.
            setFullSpan(holder, true);
            onBindForYouViewHolder((ForYouViewHolder) holder);
        }

        if (holder instanceof TopDealSectionViewHolder) {
            setFullSpan(holder, true);
            onBindTopDealViewHolder((TopDealSectionViewHolder) holder);
        }

        if (holder instanceof AnimatedBrochureViewHolder) {
            AnimatedBrochureViewHolder animatedHolder = (AnimatedBrochureViewHolder) holder;
            // Animated holders are bound here with the offer at the mapped index, and then also go
            // through the inherited bind.
            onBindAnimatedBrochureViewHolder(offers.get(getOfferPosition(position)), animatedHolder);
        }

        super.onBindViewHolder(holder, position);
    }

    protected void onBindForYouViewHolder(ForYouViewHolder holder) {
        // Gives the slider the adapter's brochure and product click listeners on every bind.
        holder.init(brochureClickListener, productClickListener);
    }

    protected void onBindTopDealViewHolder(TopDealSectionViewHolder holder) {
        holder.init(brochureClickListener, productClickListener);
    }

    @Override
    protected void onBindOfferViewHolder(Offer offer, OffersAdapter.OfferViewHolder holder) {
        super.onBindOfferViewHolder(offer, holder);
        setBrochureTitle(offer, holder);
    }

    private void setBrochureTitle(Offer offer, OffersAdapter.OfferViewHolder holder) {
        // Uses the composed title from BrochureUtils only when the new brochure UI is on and the
        // offer is a Brochure; any other offer shows its plain title.
        if (hasNewBrochureUi() && offer instanceof Brochure) {
            holder.firstTextLine.setText(BrochureUtils.INSTANCE.brochureTitle(((Brochure) offer)));
        } else {
            holder.firstTextLine.setText(offer.getTitle());
        }
    }

    private void onBindAnimatedBrochureViewHolder(Offer offer, AnimatedBrochureViewHolder holder) {
        // Calls the parent's offer bind directly rather than this class's override, then sets the
        // title itself; the offer must be a Brochure or the casts throw ClassCastException.
        super.onBindOfferViewHolder(offer, holder);
        holder.setAnimationSupported(animatedBrochureManager.checkAnimationSupported((Brochure) offer, hasGalraTra));
        setBrochureTitle(offer, holder);
        holder.setBrochurePage((Brochure) offer);
    }

    @Override
    public int getSpanSize(int position) {
        // Extra rows take the full span count; offer positions are mapped back as in getItemId and
        // left to the parent to size.
        if (notificationsReminder != null) {
            if (position == 0) return getSpanCount();
            --position;
        }
        if (adPresenterFactory != null) {
            if (position == 0) return getSpanCount();
            --position;
        }
        if (ForYouSectionUtils.isForYouSectionPosition(position, forYouSectionPosition, isForYouSectionEnabled))
            return getSpanCount();

        if (ForYouSectionUtils.isForYouSectionDisplayed(position, forYouSectionPosition, isForYouSectionEnabled))
            position -= 1;

        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionPosition(position))
            return getSpanCount();

        if (topDealSectionSettings != null && topDealSectionSettings.isTopDealSectionDisplayed(position))
            position -= 1;

        return super.getSpanSize(position);
    }

    @Override
    protected int getOfferLayout() {
        // Also serves as the view type for offer rows, which onCreateViewHolder compares against
        // when choosing the animated holder.
        return hasNewBrochureUi() ?
            R.layout.new_brochures_ui_item :
            R.layout.grid_item_brochure_staggered_grid;
    }

    public void setAnimatedBrochureManager(AnimatedBrochureManager animatedBrochureManager) {
        this.animatedBrochureManager = animatedBrochureManager;
    }

    public void hasGalraTra(boolean hasCollection) {
        // Only brochures bound after this call see the new value.
        hasGalraTra = hasCollection;
    }

    /**
     * Offer cell that replaces the static image with a pager of brochure pages; setBrochurePage
     * must run before getPreviewUrl or getImage, which read the pager adapter it creates.
     */
    public static class AnimatedBrochureViewHolder extends OffersAdapter.OfferViewHolder {
        private boolean isAnimationSupported;
        /**
         * Last measured container width in pixels; it stays 0 until a pre-draw sees a measured
         * width, which makes the immediate height step a no-op.
         */
        private int spanWidth;
        private AnimatedBrochureViewPager animatedBrochureViewPager;
        private AnimatedBrochurePagerAdapter animatedBrochurePagerAdapter;
        private RelativeLayout animatedBrochureContainer;
        private ViewTreeObserver.OnPreDrawListener animatedBrochureContainerOnPreDrawListener;
        public AnimatedBrochureManager animatedBrochureManager;

        public AnimatedBrochureViewHolder(View view,
                                          AnimatedBrochureManager animatedBrochureManager) {
            super(view);
            this.isAnimationSupported = false;
            this.spanWidth = 0;
            this.animatedBrochureManager = animatedBrochureManager;
        }

        public boolean animationSupported() {
            return isAnimationSupported;
        }

        public void setAnimationSupported(boolean animationSupported) {
            isAnimationSupported = animationSupported;
        }

        @Override
        protected void initViews() {
            super.initViews();
            animatedBrochureViewPager = itemView.findViewById(R.id.animated_brochure_pager);
            animatedBrochureContainer = itemView.findViewById(R.id.animated_brochure_container);
        }

        @Override
        protected void loadImage(Image img) {
            // Hides the static image and only sizes the pager container from the image's
            // proportions.
            image.setVisibility(View.GONE);
            calculateAnimatedBrochureContainerHeight(img);
        }

        public void setBrochurePage(Brochure brochure) {
            // A new pager adapter is made on each bind, so a recycled holder shows the pages of
            // the brochure just bound.
            animatedBrochurePagerAdapter =
                    new AnimatedBrochurePagerAdapter(animatedBrochureViewPager.getContext(), brochure.getPages().getList());
            animatedBrochurePagerAdapter.setItemView(itemView);

            animatedBrochureViewPager.setAdapter(animatedBrochurePagerAdapter);
        }

        @Override
        protected void onBrochureClick(Brochure brochure, Brochure.PageList.Page page, OffersAdapter.OnBrochureClickListener onClickListener) {
            // While the pager is animating, the manager hears of the click before the usual
            // brochure-click handling.
            if (animatedBrochureViewPager.isAnimating())
                animatedBrochureManager.onBrochureClick();
            super.onBrochureClick(brochure, page, onClickListener);
        }

        @Override
        public String getPreviewUrl() {
            return animatedBrochurePagerAdapter.getPreviewUrl();
        }

        @Override
        public SimpleDraweeView getImage() {
            return animatedBrochurePagerAdapter.getImageView();
        }

        private void resetAnimatedBrochureContainerPreDrawListener(@NonNull final ViewTreeObserver treeObserver) {
            // Removes the listener left from an earlier bind, so a recycled holder never keeps two
            // listeners on the same tree.
            if (animatedBrochureContainerOnPreDrawListener != null) {
                treeObserver.removeOnPreDrawListener(animatedBrochureContainerOnPreDrawListener);
                animatedBrochureContainerOnPreDrawListener = null;
            }
        }

        private void calculateAnimatedBrochureContainerHeight(
                Image image) {
            // Sizes the container at once from the cached width, then waits for the next pre-draw
            // to measure the real width; a null image only clears the old listener.
            final ViewTreeObserver treeObserver = animatedBrochureContainer.getViewTreeObserver();
            resetAnimatedBrochureContainerPreDrawListener(treeObserver);

            if (image == null) return;

            setAnimatedBrochureContainerHeight(image, animatedBrochureContainer);

            animatedBrochureContainerOnPreDrawListener = getPreDrawListener(image, animatedBrochureContainer);
            treeObserver.addOnPreDrawListener(animatedBrochureContainerOnPreDrawListener);
        }

        private void setAnimatedBrochureContainerHeight(final Image image, final RelativeLayout animatedBrochureContainer) {
            if (animatedBrochureContainer.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {

                if (spanWidth <= 0) return;

                final ViewGroup.LayoutParams params = animatedBrochureContainer.getLayoutParams();
                // Keeps the image aspect ratio at the span width; e.g. spanWidth 300 with a 600
                // wide, 800 high image gives 300 * 800 / 600 = 400. Float math keeps the ratio
                // from being truncated before the cast.
                final int desiredHeight = (int) ((float) spanWidth * image.getHeight() / image.getWidth());
                // Equal heights are skipped to avoid a needless layout request.
                if (params.height != desiredHeight) {
                    params.height = desiredHeight;
                    animatedBrochureContainer.setLayoutParams(params);
                }
            }
        }

        private ViewTreeObserver.OnPreDrawListener getPreDrawListener(final Image image, final RelativeLayout animatedBrochureContainer) {
            return new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    // Before measurement the width is 0; returning true lets the frame draw and
                    // keeps the listener for a later pass.
                    if (animatedBrochureContainer.getMeasuredWidth() <= 0) {
                        return true;
                    }

                    // Detaches after the first measured width, so the sizing runs once per
                    // registration.
                    animatedBrochureContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                    spanWidth = animatedBrochureContainer.getMeasuredWidth();

                    // In a staggered grid cell the height follows the image ratio as above;
                    // otherwise the container is made at least as tall as it is wide.
                    if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                        final ViewGroup.LayoutParams params = animatedBrochureContainer.getLayoutParams();
                        final int desiredHeight = (int) ((float) spanWidth * image.getHeight() / image.getWidth());

                        if (params.height != desiredHeight) {
                            params.height = desiredHeight;
                            animatedBrochureContainer.setLayoutParams(params);
                        }

                    } else {
                        animatedBrochureContainer.setMinimumHeight(spanWidth);
                    }

                    return true;
                }

            };
        }

        public void startAnimation() {
            // Delegates to the manager with this holder's pager.
            animatedBrochureManager.startAnimation(animatedBrochureViewPager);
        }
    }

    /**
     * Wraps the inflated full_width_ad root, which must be an AdView, for the banner row.
     */
    private static class HeroBannerHolder extends OffersAdapter.ViewHolder {
        private static final int MARGIN_DP = 2;

        private boolean initialized = false;
        private final AdView ad;

        public HeroBannerHolder(View view) {
            super(view);
            ad = (AdView) view;

            // Converts the 2 dp margin to pixels; e.g. at density 2.0 it is 4 px on the left,
            // right and bottom.
            final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP, view.getResources().getDisplayMetrics());
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ad.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            ad.setLayoutParams(params);
        }

        /**
         * Creates a presenter from the factory and attaches it only on this holder's first bind;
         * later binds return at once, even if another factory is passed.
         */
        public void show(@NonNull AdPresenterFactory presenterFactory) {
            if (initialized) return; // make sure AdView is only initialized once

            final AdService adService = new AdService(itemView.getContext());
            presenterFactory.create(adService).attachView(ad);

            initialized = true;
        }
    }

    /**
     * Wraps the reminder row's root, which must be a ViewGroup, as a frame for the reminder's own
     * view.
     */
    private static class NotificationsReminderHolder extends OffersAdapter.ViewHolder {
        private final ViewGroup frame;

        public NotificationsReminderHolder(View view) {
            super(view);

            frame = (ViewGroup) view;
        }

        public void show(@NonNull NotificationsReminder reminder) {
            // Clearing first keeps a rebind from stacking a second reminder view in the frame.
            frame.removeAllViews();
            frame.addView(reminder.buildView(frame));
        }
    }

    /**
     * The reminder is always the first row; setNotificationsReminder uses this to target its
     * notify calls.
     */
    @VisibleForTesting
    public int getNotificationsReminderViewPositon() {
        return 0;
    }
}
