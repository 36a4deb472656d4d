/*
 * Builds the pages of a ViewPager that parallels the store list: page 0 is an edit view over the
 * favorite stores, and each page from 1 on shows one store, so page = store index + 1. Each store
 * page is registered in views by store id while it exists. This lets the owner route asynchronous
 * results (brochures, single offers, loading, no-offers hint, failure) to a page that is currently
 * built; for a store with no page these calls are dropped. Click listeners are handed to a page
 * when it is created, so they reach only pages instantiated after they are set.
 */
package com.brivitro.android.activity.startscreen;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;
import com.brivitro.android.offers.OffersAdapter;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Store;
import com.sybelix.storage.DatabaseHelper;

import java.util.Collections;
import java.util.List;

@AutoFactory
public class StorefilterContentAdapter extends PagerAdapter {
    private final FavoriteStoreListAdapter favoriteStoreListAdapter;
    private final OffersAdapter.OnOfferImpressionListener offerImpressionListener;
    private final StorefilterContentView.OnReloadListener reloadListener;
    private final DatabaseHelper databaseHelper;

    /**
     * Maps store id to its live content page; entries are added in instantiateItem and removed in
     * destroyItem, so only pages the pager currently holds are present.
     */
    private final LongSparseArray<StorefilterContentView> views = new LongSparseArray<>();

    private List<Store> stores = Collections.emptyList();

    private StorefilterContentView.OnStoreClickListener storeClickListener;
    private OffersAdapter.OnBrochureClickListener brochureClickListener;
    private OffersAdapter.OnProductClickListener singleOfferClickListener;
    private StorefilterContentView.OnMoreSingleOffersClickListener moreSingleOffersClickListener;
    private StorefilterContentView.OnMoreBrochuresClickListener moreBrochuresClickListener;

    /**
     * The generated factory supplies databaseHelper; the other three arguments come from the
     * caller of create.
     */
    public StorefilterContentAdapter(FavoriteStoreListAdapter favoriteStoreListAdapter, OffersAdapter.OnOfferImpressionListener offerImpressionListener,
                                     StorefilterContentView.OnReloadListener reloadListener, @Provided DatabaseHelper databaseHelper) {
        this.favoriteStoreListAdapter = favoriteStoreListAdapter;
        this.offerImpressionListener = offerImpressionListener;
        this.reloadListener = reloadListener;
        this.databaseHelper = databaseHelper;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are:
        // 0 -> edit favorites
        // 1.. -> stores
        if (position == 0) {
            StorefilterEditView view = new StorefilterEditView(
                    container.getContext(), favoriteStoreListAdapter);

            container.addView(view);
            return view;
        } else {
            Store store = stores.get(position - 1);

            StorefilterContentView view = new StorefilterContentView(
                    container.getContext(),
                    store,
                    storeClickListener,
                    brochureClickListener,
                    singleOfferClickListener,
                    moreSingleOffersClickListener,
                    moreBrochuresClickListener,
                    offerImpressionListener,
                    reloadListener,
                    databaseHelper);

            container.addView(view);
            // Registering the page by store id lets the result setters below find it.
            views.put(store.getId(), view);

            return view;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Position 0 holds the edit view, which is never registered, so only store pages are
        // removed from the map.
        if (position > 0) {
            views.remove(((StorefilterContentView) object).getStore().getId());
        }

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return stores.size() + 1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The edit page keeps position 0 and a store page moves to its store's new index + 1. A
        // store missing from the new list returns POSITION_NONE, so the pager destroys that page
        // after notifyDataSetChanged.
        if (object instanceof StorefilterEditView) {
            return 0;
        }

        Store store = ((StorefilterContentView) object).getStore();
        int index = stores.indexOf(store);

        return index == -1 ? POSITION_NONE : index + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page object is its own view, so an identity comparison is enough.
        return view == o;
    }

    public int getStorePosition(Store store) {
        return stores.indexOf(store) + 1;
    }

    public void setStores(List<Store> stores) {
        // The lists are compared by reference: a new list with the same content still refreshes
        // the pages, while changing the current list in place does not.
        if (this.stores != stores) {
            this.stores = stores;
            notifyDataSetChanged();
        }
    }

    public void setStoreClickListener(StorefilterContentView.OnStoreClickListener storeClickListener) {
        this.storeClickListener = storeClickListener;
    }

    public void setBrochureClickListener(OffersAdapter.OnBrochureClickListener brochureClickListener) {
        this.brochureClickListener = brochureClickListener;
    }

    public void setSingleOfferClickListener(OffersAdapter.OnProductClickListener singleOfferClickListener) {
        this.singleOfferClickListener = singleOfferClickListener;
    }

    public void setMoreSingleOffersClickListener(StorefilterContentView.OnMoreSingleOffersClickListener moreSingleOffersClickListener) {
        this.moreSingleOffersClickListener = moreSingleOffersClickListener;
    }

    public void setMoreBrochuresClickListener(StorefilterContentView.OnMoreBrochuresClickListener moreBrochuresClickListener) {
        this.moreBrochuresClickListener = moreBrochuresClickListener;
    }

    public void setBrochures(@NonNull Store store, @NonNull OfferList brochures) {
        // Stores the pager has not built, or has destroyed, have no page here; their result is
        // then dropped, not kept for later.
        StorefilterContentView view = views.get(store.getId());
        if (view != null) {
            view.setBrochures(brochures);
        }
    }

    public void setSingleOffers(@NonNull Store store, @NonNull OfferList offers) {
        StorefilterContentView view = views.get(store.getId());
        if (view != null) {
            view.setSingleOffers(offers);
        }
    }

    public void showNoOffersHint(@NonNull Store store) {
        StorefilterContentView view = views.get(store.getId());
        if (view != null) {
            view.showNoOffersHint();
        }
    }

    public void setLoading(@NonNull Store store) {
        StorefilterContentView view = views.get(store.getId());
        if (view != null) {
            view.setLoading();
        }
    }

    public void showLoadFailure(@NonNull Store store) {
        StorefilterContentView view = views.get(store.getId());
        if (view != null) {
            view.showLoadFailure();
        }
    }
}
