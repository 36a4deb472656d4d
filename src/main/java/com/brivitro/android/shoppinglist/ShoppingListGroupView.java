/*
 * Renders one shopping-list collection as a header above a horizontal RecyclerView slider backed
 * by ShoppingListGroupAdapter. The header holds a title with the item count, the validity dates,
 * and either the company logo or a select-all control. The constructor injects dependencies and
 * wires brochure, product and GalraTra clicks to ActivityLauncher and Tracker. setItems loads the
 * logo asynchronously and records the outcome in logoVisible, so setEditMode can swap between the
 * logo and select-all. Any pending logo load is cancelled on each setItems call and on detach.
 */
package com.brivitro.android.shoppinglist;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.ShoppingListGroupViewBinding;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.use_case.CompanyUseCase;
import com.sybelix.entity.Image;
import com.sybelix.entity.Offer;
import com.sybelix.shoppinglist.ShoppingListManager.Collection;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ShoppingListGroupView extends LinearLayout {
    @Inject Tracker tracker;
    @Inject @Named("application") ActivityLauncher activityLauncher;
    @Inject Activity activity;
    @Inject CompanyUseCase companyUseCase;

    private final ShoppingListGroupAdapter adapter = new ShoppingListGroupAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextView title;
    private SimpleDraweeView logo;
    private View selectAll;
    private TextView validity;
    private RecyclerView items;

    /**
     * Remembers whether a logo loaded, because edit mode hides the logo and setEditMode must know
     * whether to show it again.
     */
    private boolean logoVisible = false;

    public ShoppingListGroupView(Context context, ShoppingListGroupAdapter.OnItemSelectionChangedListener listener) {
        super(context);
        // Fills the @Inject fields; the click listeners below read them when they are invoked.
        ComponentProvider.injectView(context, this);

        setOrientation(VERTICAL);

        ShoppingListGroupViewBinding boundView = ShoppingListGroupViewBinding.inflate(LayoutInflater.from(context), this);
        title = boundView.title;
        logo = boundView.logo;
        selectAll = boundView.selectAll;
        validity = boundView.validity;

        items = boundView.items;
        items.setAdapter(adapter);
        SliderSnapHelper.setupRecyclerViewAsSlider(items);

        adapter.setUseNewTiles(true, false);
        adapter.setItemSelectionChangedListener(listener);

        adapter.setBrochureClickListener((brochure, page, preview) -> {
            // The page number is reduced by one before it is passed on, so page 1 becomes 0.
            activityLauncher.brochureActivity(brochure, page.getNumber() - 1, preview, activity).start();
        });

        adapter.setProductClickListener(product -> {
            activityLauncher.productActivity(product).start();
        });

        adapter.setGalraTraItemClickListener((brochure, product) -> {
            tracker.userAppEvent("bookmarklist.offercollectionproduct.click",
                    "brochureid", brochure.getId(),
                    "companyid", brochure.getCompany().id,
                    "offercollectionitemid", product.getId(),
                    "offercollectionitemname", product.getTitle());
            activityLauncher.brochureActivity(brochure, product).start();
        });
        adapter.setOfferImpressionListener(tracker::offerImpression);

        selectAll.setOnClickListener(v -> adapter.toggleSelectAll());
    }

    public void setItems(Collection collection) {
        // Reads offers.get(0), so the collection must have at least one offer entry, though that
        // entry may be null.
        Offer collectionOffer = collection.offers.get(0);

        setTitle(collection);

        // Validity dates appear only when the first offer exists and the collection is not of
        // TYPE_PRODUCTS.
        if (collectionOffer != null && collection.type != Collection.TYPE_PRODUCTS) {
            validity.setVisibility(View.VISIBLE);
            validity.setText(collectionOffer.getFormattedDatesRange(getResources()));
        } else {
            validity.setVisibility(View.GONE);
        }

        // Uses the logo already on the first offer's company when there is one. Otherwise it asks
        // CompanyUseCase by companyId, which may complete empty.
        Maybe<Image> logoImage = collectionOffer != null && collectionOffer.getCompany().logo != null
                ? Maybe.just(collectionOffer.getCompany().logo)
                : companyUseCase.getCompanyLogoByCompanyId(collection.companyId);

        // Clearing first disposes any logo request left from a previous collection, so a late
        // result cannot set a stale logo on a reused view.
        disposables.clear();
        // The lookup is subscribed on the io scheduler and its results are observed on the main
        // thread, because the handlers touch views.
        disposables.add(
            logoImage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    image -> {
                        logoVisible = true;
                        // While select-all is showing, the logo stays INVISIBLE so the two do not
                        // overlap, but logoVisible still records the success for later.
                        logo.setVisibility(selectAll.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);

                        ViewGroup.LayoutParams params = logo.getLayoutParams();
                        // The URL is requested at the logo view's laid-out width and height.
                        logo.setImageURI(image.getUrl(params.width, params.height));
                    },
                    e -> {
                        // An error and an empty result are handled the same way: the logo stays
                        // hidden but keeps its space.
                        logo.setVisibility(INVISIBLE);
                        logoVisible = false;
                    },
                    () -> {
                        logo.setVisibility(INVISIBLE);
                        logoVisible = false;
                    })
        );

        adapter.setCollection(collection);
    }

    private void setTitle(Collection collection) {
        // With an empty title, the previous text is cleared.
        if (TextUtils.isEmpty(collection.title)) {
            title.setText(null);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String titleStr = collection.title;
        builder.append(titleStr);
        builder.setSpan(new TypefaceSpan("sans-serif-medium"), 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ');
        String countStr = "(" + collection.items.size() + ")";
        builder.append(countStr);
        // The grey span is placed from the builder's end so it covers only "(n)". For example,
        // title "Milk" with 3 items gives "Milk (3)", and the span covers the last 3 characters.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ci_grey)), builder.length() - countStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(builder);
    }

    public void setSelections(List<Boolean> selections) {
        adapter.setSelections(selections);
    }

    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);

        if (editMode) {
            logo.setVisibility(INVISIBLE);
            selectAll.setVisibility(VISIBLE);
        } else {
            // Leaving edit mode brings the logo back only if the last load succeeded.
            logo.setVisibility(logoVisible ? VISIBLE : INVISIBLE);
            selectAll.setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Passes the new width to the adapter, which derives the itemMinimum it pads the slider
        // with.
        adapter.setItemMinimumForParentWidth(w, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes a pending logo load so it cannot update views after detach.
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
