/*
 * Full-screen overlay that pages through the items of GalraTra blocks with a ViewPager2 backed by
 * the injected DetailPagerAdapter, and reports tracking events. show jumps to an item and starts
 * the duration timer. Each later page change reports an impression, a swipe event and the time
 * spent on the item being left. hide reports the current item's time and then stops the timer. The
 * brochure and company ids are kept here for tracking, copied into the adapter, and saved and
 * restored with the view state.
 */
package com.galratra;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.viewpager2.widget.ViewPager2;

import com.galratra.databinding.GalraTraDetailPagerViewBinding;
import com.galratra.di.GalraTraComponentProvider;
import com.sybelix.bridge.Bridges;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Settings;

import java.util.List;

import javax.inject.Inject;

public class DetailPagerView extends FrameLayout {

	public interface OnCloseClickListener
	{
		void onCloseClicked();
	}

	public interface OnProductVisibleListener
	{
		void onProductVisible(long productId, String productName, int blockNumber);
	}

	public interface OnItemChangedListener
	{
		void onItemChanged(GalraTra.Block.Module.Item item, int blockNumber);
	}

	@Inject
	DetailPagerAdapter adapter;
	@Inject
	Settings settings;
	@Inject
	SessionTimer productDuration;
	@Inject
	RuntimeToggles runtimeToggles;

	private final ViewPager2.OnPageChangeCallback onPageChangeCallback;
	private ViewPager2 pager;
	private View onboarding;

	/**
	 * The last item reported. onItemChanged compares against it so it doesn't notify twice for the
	 * same item.
	 */
	private GalraTra.Block.Module.Item currentItem;
	/**
	 * Block number used only for the impression that show reports. Later pages take their block
	 * number from the adapter.
	 */
	private int currentBlock;
	private Long brochureId;
	private Long companyId;
	private int backgroundColor;

	private OnCloseClickListener onCloseClickListener;
	private OnItemChangedListener itemChangedListener;
	private OnProductVisibleListener productVisibleListener;

	public DetailPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Must run first, because the adapter, settings, timer and toggles fields used below are
		// null until injected.
		GalraTraComponentProvider.injectView(context, this);
		GalraTraDetailPagerViewBinding binding = GalraTraDetailPagerViewBinding.inflate(LayoutInflater.from(context), this, true);
		pager = binding.pager;
		onboarding = binding.detailOnboarding;
		backgroundColor = getResources().getColor(R.color.black_75, null);
		setBackgroundColor(backgroundColor);

		pager.setAdapter(adapter);

		// The toggle is read only once here, so every page this view creates uses the same page
		// type.
		adapter.setIsNewProductDetailAbTestEnabled(runtimeToggles.getAbHasNewProductDetail());

		// Closing a page hides this view, which records the time spent, before the outside
		// listener is told.
		adapter.setOnCloseClickListener((view) -> {
			hide();
			if(onCloseClickListener != null)
				onCloseClickListener.onCloseClicked();
		});

		// Kept in a field so the same callback can be unregistered on detach.
		onPageChangeCallback = getOnPageChangeCallback();
		pager.registerOnPageChangeCallback(onPageChangeCallback);
	}

	@NonNull
	private ViewPager2.OnPageChangeCallback getOnPageChangeCallback() {
		return new ViewPager2.OnPageChangeCallback() {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					onItemChanged();
				}
			};
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		pager.unregisterOnPageChangeCallback(onPageChangeCallback);
	}

	/**
	 * Example: show(item) sets currentItem first. Any page selection that its setCurrentItem call
	 * triggers then finds the same item and returns without a second impression or swipe event.
	 */
	private void onItemChanged() {
		int position = pager.getCurrentItem();
		GalraTra.Block.Module.Item newItem = adapter.getItemForPosition(position);
		if(newItem.equals(currentItem))
			return;

		GalraTra.Block.Module.Item oldItem = currentItem;
		currentItem = newItem;
		trackProductImpression(currentItem, adapter.getBlockNumberForPosition(position));
		if(newItem.product != null && Bridges.INSTANCE.getTrackerBridge() != null)
			Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.product.swipe", "offercollectionitemid", newItem.product.getId(), "offercollectionitemname", newItem.product.getTitle(), "brochureid", brochureId, "companyid", companyId);

		// Reports the time spent on the item being left, and this also restarts the timer for the
		// new item.
		trackProductDuration(oldItem);
		int blockNumber = adapter.getBlockNumberForPosition(position);
		if (itemChangedListener != null) {
			itemChangedListener.onItemChanged(newItem, blockNumber);
		}
	}

	public void setOnCloseClickListener(OnCloseClickListener listener)
	{
		onCloseClickListener = listener;
	}

	public void setOnImageClickListener(Consumer<Image> listener)
	{
		adapter.setOnImageClickListener(listener);
	}

	public void setOnClickoutClickListener(Consumer<GalraTra.Block.Module.Item> listener)
	{
		adapter.setOnClickoutClickListener(listener);
	}

	public void setItemChangedListener(OnItemChangedListener listener) {
		this.itemChangedListener = listener;
	}

	public void setOnProductVisibleListener(OnProductVisibleListener listener) {
		productVisibleListener = listener;
	}

	public boolean isVisible()
	{
		return getVisibility() == VISIBLE;
	}

	public void setBrochureId(Long brochureId) {
		this.brochureId = brochureId;
		adapter.setBrochureId(brochureId);
	}

	public void setCompanyId(Long companyId) { this.companyId = companyId; adapter.setCompanyId(companyId); }

	public void setCustomerIdentity(Brochure.Layout.CustomerIdentity customerIdentity) { adapter.setCustomerIdentity(customerIdentity); }

	public void setItems(List<GalraTra.Block> blocks)
	{
		adapter.setItems(blocks);
	}

	public void setCurrentBlock(int blockNum) { this.currentBlock = blockNum; }

	/**
	 * Sets currentItem and reports the impression before moving the pager, so the page change that
	 * follows counts as no change.
	 */
	public void show(GalraTra.Block.Module.Item item)
	{
		currentItem = item;
		trackProductImpression(item, currentBlock);
		// Falls back to page 0 when the item isn't one of the adapter's own objects.
		final int initialItem = adapter.getIndexFor(item);
		pager.setCurrentItem(initialItem, false);

		onboarding.setVisibility(GONE);
		// The swipe hint appears only the first time, because the setting is written straight
		// after.
		if(!settings.getBoolean("OFFER_COLLECTION_SWIPE_ONBOARDING_SHOWN"))
		{
			onboarding.setVisibility(VISIBLE);
			settings.setBoolean("OFFER_COLLECTION_SWIPE_ONBOARDING_SHOWN", true);

			// Hide the swipe onboarding once the user pages away from the item shown first
			final int currentItemIndexAtStart = pager.getCurrentItem();
			// Registered via post, so it is added only after the current call finishes. It removes
			// itself on the first selected page that differs from the starting one.
			post(() -> pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					if (position != currentItemIndexAtStart) {
						onboarding.setVisibility(View.GONE);
						pager.unregisterOnPageChangeCallback(this);
					}
				}
			}));
		}

		setVisibility(VISIBLE);
		// Timing for the shown item starts here.
		productDuration.restartTimer();
	}

	/**
	 * An item without a product is reported as id -1 with an empty name.
	 */
	private void trackProductImpression(GalraTra.Block.Module.Item item, int blockNumber) {
		if (productVisibleListener == null) return;
		productVisibleListener.onProductVisible(
			item.product != null ? item.product.getId() : -1,
			item.product != null ? item.product.getTitle() : "",
			blockNumber
		);
	}

	public void hide()
	{
		// Records the time for whatever page is on screen, then stops the timer. Later duration
		// reports are skipped until the timer restarts.
		trackProductDuration(adapter.getItemForPosition(pager.getCurrentItem()));
		productDuration.stopTimer();
		setVisibility(GONE);
	}

	public void resumeShowTracking()
	{
		productDuration.restartTimer();
	}

	/**
	 * Records the current page's time without stopping. trackProductDuration restarts the timer,
	 * so timing goes on from zero.
	 */
	public void finishCurrentShowTracking()
	{
		trackProductDuration(adapter.getItemForPosition(pager.getCurrentItem()));
	}

	@Nullable
	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle state = new Bundle();
		// A Bundle long can't hold null, so null ids are stored as -1. onRestoreInstanceState maps
		// -1 back to null.
		state.putLong("brochure_id", brochureId != null ? brochureId : -1);
		state.putLong("company_id", companyId != null ? companyId : -1);
		state.putParcelable("current_item", currentItem);
		// The parent's state is nested under its own key and unwrapped on restore.
		state.putParcelable("superstate", super.onSaveInstanceState());
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable stateIn) {
		if(stateIn instanceof Bundle)
		{
			Bundle in = (Bundle)stateIn;
			currentItem = in.getParcelable("current_item");
			brochureId = in.getLong("brochure_id", -1);
			if(brochureId == -1) brochureId = null;
			// Restored ids are copied into the adapter too, so its pages use the same values.
			adapter.setBrochureId(brochureId);
			companyId = in.getLong("company_id", -1);
			if(companyId == -1) companyId = null;
			adapter.setCompanyId(companyId);
			super.onRestoreInstanceState(in.getParcelable("superstate"));
		}
		else
			super.onRestoreInstanceState(stateIn);
	}

	private void trackProductDuration(GalraTra.Block.Module.Item item)
	{
		// Nothing is sent for an item without a product, or while the timer is stopped, as it is
		// after hide.
		if(item.product == null || !productDuration.isRunning()) return;

		if(Bridges.INSTANCE.getTrackerBridge() != null)
			Bridges.INSTANCE.getTrackerBridge().userAppEvent("offer_collection.product.duration", "offercollectionitemid", item.product.getId(), "offercollectionitemname", item.product.getTitle(), "duration", productDuration.getDuration(), "brochureid", brochureId, "companyid", companyId);
		// Restarts even when no tracker bridge is present, so the next report covers only the time
		// after this one.
		productDuration.restartTimer();
	}
}
