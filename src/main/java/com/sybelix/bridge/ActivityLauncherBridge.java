/*
 * Declares navigation hooks that each return a Launch for one screen, leaving how that screen is
 * built to the implementer. Every method except reset takes a Class<?> first and a Context second,
 * then adds the ids, flags or objects its screen needs, and returns a Launch. reset takes nothing
 * and returns nothing. Several entries come in pairs, such as the offer-list and store-list
 * variants for an industry, a company or a search term.
 */
package com.sybelix.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.startup.Launch;

public interface ActivityLauncherBridge {
    Launch offerListActivityForStore(Class<?> growthApp, Context activityContext, long defaultStoreId);

    Launch brochureActivity(Class<?> growthAppClass,
                            Context context,
                            long brochureId,
                            @Nullable Integer startPageNumber,
                            @Nullable Long startOfferId,
                            boolean isStartedFromNotification);

    Launch forUri(Class<?> growthAppClass, Context context, Uri uri);

    Launch brochureActivitySkippingGalraTra(Class<?> growthAppClass,
                                                   Context context,
                                                   Brochure brochure,
                                                   @Nullable Integer startPage);

    /**
     * Overload taking the Brochure itself, an array of brochure ids, the SharedBrochurePreview
     * that RelatedBrochuresAdapter builds on a click, and an Activity passed as previousActivity.
     */
    Launch brochureActivity(Class<?> growthAppClass,
                            Context context,
                            Brochure brochure,
                            long[] brochureIds,
                            SharedBrochurePreview preview,
                            Activity previousActivity);

    Launch brochureLoadErrorActivity(Class<?> growthAppClass,
                                     Context context,
                                     long brochureId,
                                     boolean expired);

    Launch offerListActivityForFavoriteStores(Class<?> growthAppClass, Context context);

    Launch startscreenActivity(Class<?> ncExplorerAppClass, Context context);

    Launch shoppingListActivity(Class<?> ncExplorerAppClass, Context context);

    Launch scanActivity(Class<?> ncExplorerAppClass, Context context);

    Launch scanHistoryActivity(Class<?> ncExplorerAppClass, Context context);

    Launch settingsActivity(Class<?> ncExplorerAppClass, Context context);

    Launch storeListActivity(Class<?> ncExplorerAppClass, Context context);

    Launch companiesActivity(Class<?> ncExplorerAppClass, Context context, long companyId);

    Launch companyActivity(Class<?> ncExplorerAppClass, Context context, long companyId);

    Launch searchResultActivity(Class<?> ncExplorerAppClass, Context context, String searchTerm);

    Launch offerListActivity(Class<?> ncExplorerAppClass, Context context);

    Launch notificationsActivity(Class<?> ncExplorerAppClass, Context context);

    /**
     * onClose is handed over as a Runnable together with the offer id; when it runs is up to the
     * implementation.
     */
    Launch topOffer(Class<?> ncExplorerAppClass, Context context, long offerId, Runnable onClose);

    Launch offerListActivityForIndustry(Class<?> ncExplorerAppClass, Context context, long industryId);

    Launch productSummaryActivity(Class<?> ncExplorerAppClass,
                                  Context context,
                                  String pi,
                                  String pins,
                                  String country);

    Launch productActivity(Class<?> ncExplorerAppClass, Context context, long productId, Long offerId);

    Launch storeActivity(Class<?> ncExplorerAppClass, Context context, long storeId);

    Launch favoriteStoreListActivity(Class<?> ncExplorerAppClass, Context context);

    Launch storeListActivityForIndustry(Class<?> ncExplorerAppClass, Context context, long industryId);

    Launch companyActivityForStores(Class<?> ncExplorerAppClass, Context context, long companyId);

    Launch searchResultActivityForStores(Class<?> ncExplorerAppClass, Context context, String searchTerm);

    void reset();
}
