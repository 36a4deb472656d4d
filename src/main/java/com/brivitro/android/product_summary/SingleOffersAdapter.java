/*
 * A RecyclerView adapter that shows a list of single offers, padded with placeholder items up to a
 * minimum count. Each real offer is bound either as a product, with its company logo loaded at the
 * view's measured width, or as an online offer, with its shop image or a vendor-name fallback. A
 * failed image load switches the item to that fallback text. Click listeners must be set before
 * binding, because they are passed into each holder at bind time and wrapped in a debounce.
 */
package com.brivitro.android.product_summary;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brivitro.android.R;
import com.sybelix.entity.Company;
import com.sybelix.entity.Product;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class SingleOffersAdapter extends RecyclerView.Adapter<SingleOffersAdapter.ViewHolder> {
	/**
	 * This is the number of items shown until setItemMinimum or setItemMinimumForParentWidth
	 * replaces it.
	 */
	private static final int DEFAULT_ITEM_MINIMUM = 30;
	/**
	 * This is the assumed width of one slider item. It is used only to work out how many items fit
	 * across the parent.
	 */
	private static final int ITEM_WIDTH_DP = 78;

	private List<ProductSummary.SingleOffer> singleOffers = Collections.emptyList();
	private OnProductClickListener productClickListener;
	private OnOnlineOfferClickListener onlineOfferClickListener;

	private int itemMinimum = DEFAULT_ITEM_MINIMUM;

	public void setProductClickListener(OnProductClickListener productClickListener) {
		this.productClickListener = productClickListener;
	}

	public void setOnlineOfferClickListener(OnOnlineOfferClickListener onlineOfferClickListener) {
		this.onlineOfferClickListener = onlineOfferClickListener;
	}

	public void setSingleOffers(List<ProductSummary.SingleOffer> singleOffers) {
		this.singleOffers = singleOffers;
		notifyDataSetChanged();
	}

	public void setItemMinimum(int itemMinimum) {
		this.itemMinimum = itemMinimum;
		notifyDataSetChanged();
	}

	/**
	 * This converts the item width to pixels and shows one more item than fully fits. For example,
	 * at a density of 3, 78dp is 234px, so a 1080px parent gives 1080/234 = 4.6, which truncates
	 * to 4, plus 1, for a minimum of 5.
	 */
	public void setItemMinimumForParentWidth(int parentWidth, DisplayMetrics displayMetrics) {
		float itemWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_WIDTH_DP, displayMetrics);
		setItemMinimum((int) (parentWidth / itemWidthPx) + 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Layout IDs double as view types, so onCreateViewHolder can inflate the viewType
		// directly. Positions past the real offers get the placeholder layout.
		if (position < singleOffers.size()) {
			return R.layout.single_offer_slider_item;
		} else {
			return R.layout.single_offer_slider_item_placeholder;
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

		switch (viewType) {
			case R.layout.single_offer_slider_item:
				return new SingleOfferViewHolder(view);
			case R.layout.single_offer_slider_item_placeholder:
				return new StubItemViewHolder(view);
		}

		// getItemViewType only returns the two layouts above, so this is reached only for some
		// other view type.
		throw new IllegalArgumentException("Unsupported viewType: " + viewType);
	}

	@Override
	public int getItemCount() {
		// For example, a minimum of 5 with 3 offers gives 5 items, where positions 3 and 4 are
		// placeholders. With 40 offers, all 40 are shown.
		return Math.max(itemMinimum, singleOffers.size());
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Placeholder holders need no data, so only real offers are bound.
		if (holder instanceof SingleOfferViewHolder) {
			SingleOfferViewHolder offerViewHolder = (SingleOfferViewHolder) holder;
			offerViewHolder.init(singleOffers.get(position), productClickListener, onlineOfferClickListener);
		}
	}

	abstract static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	static class SingleOfferViewHolder extends ViewHolder {
		private SimpleDraweeView image;
		private ImageView storeImageFallback;
		private TextView vendor;

		SingleOfferViewHolder(View itemView) {
			super(itemView);

			image = itemView.findViewById(R.id.offer_image);
			storeImageFallback = itemView.findViewById(R.id.store_image_fallback);
			vendor = itemView.findViewById(R.id.vendor);
		}

		void init(ProductSummary.SingleOffer singleOffer, OnProductClickListener productClickListener, OnOnlineOfferClickListener onlineOfferClickListener) {
			// An offer that matches neither check gets no setup here.
			if (singleOffer.isMarktjagdOffer()) {
				setupForProduct(singleOffer.product, productClickListener);
			} else if (singleOffer.isOnlineOffer()) {
				setupForOnlineOffer(singleOffer.onlineOffer, onlineOfferClickListener);
			}
		}

		private void setupForProduct(Product product, OnProductClickListener productClickListener) {
			// Holders are recycled, and an earlier fallback may have hidden the image. So each
			// setup first restores image-only visibility.
			image.setVisibility(View.VISIBLE);
			vendor.setVisibility(View.GONE);
			storeImageFallback.setVisibility(View.GONE);

			loadImage(product.getCompany());

			if (productClickListener != null) {
				itemView.setOnClickListener(Debounce.debounce(v -> productClickListener.onClick(product)));
			}
		}

		private void setupForOnlineOffer(ProductSummary.Entity.Product.Offer onlineOffer, OnOnlineOfferClickListener onlineOfferClickListener) {
			image.setVisibility(View.VISIBLE);
			vendor.setVisibility(View.GONE);
			storeImageFallback.setVisibility(View.GONE);

			// Without a shop image URL, the vendor name is shown at once and no image load is
			// attempted.
			if (onlineOffer.shop_image != null) {
				loadImage(onlineOffer);
			} else {
				setupForFallback(onlineOffer.vendor);
			}

			if (onlineOfferClickListener != null) {
				itemView.setOnClickListener(Debounce.debounce(v -> onlineOfferClickListener.onClick(onlineOffer)));
			}
		}

		/**
		 * This shows the vendor text and the fallback store image in place of the drawee.
		 */
		private void setupForFallback(String text) {
			image.setVisibility(View.GONE);
			vendor.setVisibility(View.VISIBLE);
			storeImageFallback.setVisibility(View.VISIBLE);

			vendor.setText(text);
		}

		private void loadImage(Company company) {
			// The logo URL is requested as a square that matches the view's measured width.
			loadImage(measuredWidth -> company.logo.getUrl(measuredWidth, measuredWidth), company.title);
		}

		private void loadImage(ProductSummary.Entity.Product.Offer offer) {
			loadImage(measuredWidth -> offer.shop_image, offer.vendor);
		}

		/**
		 * Loading is deferred to the next pre-draw, when the drawee has been measured, so the URL
		 * can be built from its real width. The listener removes itself first so it runs only once
		 * per load, and returning true lets that frame draw.
		 */
		private void loadImage(Function<Integer, String> fetch, String fallback) {
			image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					image.getViewTreeObserver().removeOnPreDrawListener(this);

					int measuredWidth = image.getMeasuredWidth();

					try {
						// Passing the old controller lets Fresco reuse it. Any load failure
						// replaces the image with the fallback text.
						image.setController(Fresco.newDraweeControllerBuilder()
								.setUri(fetch.apply(measuredWidth))
								.setControllerListener(new BaseControllerListener<ImageInfo>() {
									@Override
									public void onFailure(String id, Throwable throwable) {
										setupForFallback(fallback);
									}
								})
								.setOldController(image.getController())
								.build());
					} catch (Exception e) {
						// RxJava's Function.apply declares a checked Exception, so it is rethrown
						// unchecked here.
						throw new RuntimeException(e);
					}

					return true;
				}
			});
		}
	}

	private static class StubItemViewHolder extends ViewHolder {
		public StubItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * This is the callback for taps on online offers. It receives the tapped offer.
	 */
	interface OnOnlineOfferClickListener {
		void onClick(ProductSummary.Entity.Product.Offer onlineOffer);
	}

	interface OnProductClickListener {
		void onClick(Product product);
	}
}
