/*
 * Keeps a shopping list of bookmarked brochure pages, products, and products inside brochures. The
 * list is stored in the database through ShoppingListItems and cached in memory in a
 * BehaviorSubject. refresh runs the one-time legacy migration, then loads all stored items and
 * pushes them into the subject as an RxJava Notification, so a load failure is kept as a value
 * instead of ending the subject. getBookmarks hands out that list and reloads when nothing or an
 * error is cached. The isBookmarked, toggle, insert and delete methods read the list; after each
 * database write they edit the cached list in place and emit it again. getBrochures and
 * getProducts regroup the cached items into Collection objects and fill them with offers fetched
 * over the network on the io scheduler.
 */
package com.sybelix.shoppinglist;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.OfferResult;
import com.sybelix.entity.Product;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.Preconditions;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.ShoppingListUtils;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.ShoppingListItems;
import com.sybelix.use_case.BrochureUseCase;
import com.sybelix.use_case.OfferUseCase;
import com.sybelix.use_case.ProductUseCase;

import io.reactivex.Completable;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

public class ShoppingListManager {
    private final Settings settings;
    private final DatabaseHelper databaseHelper;
    private final OfferUseCase offerUsecase;
    private final BrochureUseCase brochureUsecase;
    private final ProductUseCase productUsecase;
    private final LocationManager locationManager;
    /**
     * Holds the latest load result wrapped as a Notification. An onNext notification carries the
     * mutable list that insert and delete edit in place; an onError one makes the next
     * getBookmarks call reload.
     */
    private final BehaviorSubject<Notification<List<Item>>> bookmarks = BehaviorSubject.create();
    /**
     * Created on the first refresh and cached, so later refreshes replay the outcome of the first
     * migration run instead of migrating again.
     */
    private Completable migration;

    /**
     * One bookmarked entry. The convenience constructors set type to 1 for a brochure page, 2 for
     * a product, and 3 for a product inside a brochure, and they set dbId to the Integer.MAX_VALUE
     * marker.
     */
    public static class Item {
        /**
         * Not final, unlike the other fields. Integer.MAX_VALUE marks an item that has not been
         * read from storage.
         */
        public long dbId;
        public final int type;
        public final long collectionId;
        public final String collectionTitle;
        public final long companyId;
        public final long id;
        public final String title;
        public final Image image;

        /**
         * Starts as null; within this class it is set only in getProducts, for type 3 items whose
         * id matches a product in their brochure's loaded GalraTra.
         */
        public GalraTra.Block.Module.Item galraTraItem;

        /**
         * Takes dbId explicitly, unlike the other constructors, which set the unpersisted marker.
         */
        public Item(long dbId, int type, long collectionId, String collectionTitle, long companyId, long id, String title, Image image) {
            this.dbId = dbId;
            this.type = type;
            this.collectionId = collectionId;
            this.collectionTitle = collectionTitle;
            this.companyId = companyId;
            this.id = id;
            this.title = title;
            this.image = image;
        }

        /**
         * Bookmark for a brochure page. id is the page number and collectionId is the brochure id.
         * collectionTitle is the company title, and image is the brochure's first page image, not
         * the image of page p. The brochure needs a non-empty page list, since get(0) is read.
         */
        public Item(Brochure b, Brochure.PageList.Page p) {
            this.dbId = Integer.MAX_VALUE;
            this.type = 1;
            this.collectionId = b.getId();
            this.collectionTitle = b.getCompany().title;
            this.companyId = b.getCompany().id;
            this.id = p.getNumber();
            this.title = b.getTitle();
            this.image = b.getPages().getList().get(0).getImage();
        }

        /**
         * Bookmark for a standalone product, grouped under its company: collectionId and companyId
         * are both the company id. image is null when the product has no images.
         */
        public Item(Product p) {
            this.dbId = Integer.MAX_VALUE;
            this.type = 2;
            this.collectionId = p.getCompany().id;
            this.collectionTitle = p.getCompany().title;
            this.companyId = p.getCompany().id;
            this.id = p.getId();
            this.title = p.getTitle();
            this.image = p.getImages() == null || p.getImages().isEmpty() ? null : p.getImages().get(0);
        }

        /**
         * Bookmark for a product shown in a brochure. collectionId is the brochure id, so these
         * items group per brochure, and collectionTitle is the brochure title rather than the
         * company title.
         */
        public Item(Brochure b, Product p) {
            this.dbId = Integer.MAX_VALUE;
            this.type = 3;
            this.collectionId = b.getId();
            this.collectionTitle = b.getTitle();
            this.companyId = b.getCompany().id;
            this.id = p.getId();
            this.title = p.getTitle();
            this.image = p.getImages() == null || p.getImages().isEmpty() ? null : p.getImages().get(0);
        }

        /**
         * True once dbId differs from the Integer.MAX_VALUE marker set by the convenience
         * constructors.
         */
        public boolean isPersisted() {
            return dbId != Integer.MAX_VALUE;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Item)) {
                return false;
            }
            Item i = (Item)o;
            // Two stored items compare by database key alone. If either side is unstored,
            // comparison falls back to type, collectionId and id, which lets a freshly built Item
            // match its stored copy in a list.
            if (i.isPersisted() && this.isPersisted()) {
                return i.dbId == this.dbId;
            }

            return Objects.equals(i.type, this.type) &&
                    Objects.equals(i.collectionId, this.collectionId) &&
                    Objects.equals(i.id, this.id);
        }

        @Override
        public int hashCode() {
            // Unstored items hash from the same three fields that equals compares.
            if (dbId != Integer.MAX_VALUE) {
                return Objects.hashCode(dbId);
            } else {
                return Objects.hash(type, collectionId, id);
            }
        }
    }

    /**
     * Group of bookmarked items shown together, with one offer slot per item.
     */
    public static class Collection {
        public static final int TYPE_BROCHURE = 0;
        public static final int TYPE_PRODUCTS = 1;
        public static final int TYPE_OFFER_COLLECTION = 2;

        public final int type;
        public final long id;
        public final String title;
        public final List<Item> items;
        public final OfferList offers;
        public final long maxItemDbId;
        public final long companyId;

        public Collection(int type, long collectionId, String title, List<Item> items) {
            this.type = type;
            // Shifts the id by 100000 raised to the type. For collectionId 42 this gives 43 for a
            // brochure, 100042 for products, and 10000000042 for an offer collection.
            this.id = collectionId + (long)Math.pow(100000, type);
            this.title = title;
            this.items = items;
            // Starts with items.size() null offers, one slot per item in the same order.
            // getBrochures and getProducts later fill or set these slots.
            this.offers = new OfferList(new ArrayList<Offer>(Collections.nCopies(items.size(), null)), items.size());
            // Computed from the items' dbId values via CommonUtils.maxOf; collections are later
            // sorted in descending order of this value.
            this.maxItemDbId = CommonUtils.maxOf(items, i -> i.dbId);
            // Requires a non-empty items list, since it reads the first item. The grouping code in
            // this class only builds collections from groups that received at least one item.
            this.companyId = items.get(0).companyId;
        }
    }

    @Inject
    public ShoppingListManager(Settings settings, DatabaseHelper databaseHelper, OfferUseCase offerUsecase, BrochureUseCase brochureUsecase, ProductUseCase productUsecase, LocationManager locationManager) {
        this.settings = settings;
        this.databaseHelper = databaseHelper;
        this.offerUsecase = offerUsecase;
        this.brochureUsecase = brochureUsecase;
        this.productUsecase = productUsecase;
        this.locationManager = locationManager;
    }

    public Observable<Boolean> isBookmarked(Brochure b, Brochure.PageList.Page p) {
        return isBookmarked(new Item(b, p));
    }

    public Observable<Boolean> isBookmarked(Product p) {
        return isBookmarked(new Item(p));
    }

    public Observable<Boolean> isBookmarked(Brochure b, Product p) {
        return isBookmarked(new Item(b, p));
    }

    /**
     * Re-evaluates on every emission of the cached list, so subscribers see the flag change after
     * insert or delete. Membership uses Item.equals, so an unstored Item matches its stored copy
     * by type, collectionId and id.
     */
    public Observable<Boolean> isBookmarked(Item item) {
        return getBookmarks().map(i -> i.contains(item));
    }

    /**
     * Passes the cached list and only the item's collectionId to
     * ShoppingListUtils.containsBrochureId instead of comparing whole items.
     */
    public Observable<Boolean> isBookmarkedBrochure(Item item) {
        return getBookmarks().map(i -> ShoppingListUtils.containsBrochureId(i, item.collectionId));
    }

    public Single<Boolean> toggleBookmark(Brochure b, Brochure.PageList.Page p) {
        return toggleBookmark(new Item(b, p));
    }

    public Single<Boolean> toggleBrochureBookmark(Brochure b, Brochure.PageList.Page p) {
        return toggleBrochureBookmark(new Item(b, p));
    }

    public Single<Boolean> toggleBookmark(Product p) {
        return toggleBookmark(new Item(p));
    }

    public Single<Boolean> toggleBookmark(Brochure b, Product p) {
        return toggleBookmark(new Item(b, p));
    }

    /**
     * Reads only the current state with firstOrError, then deletes or inserts and emits the new
     * state. If the item was bookmarked, the Single emits false after delete completes; otherwise
     * it emits true after insert.
     */
    public Single<Boolean> toggleBookmark(Item i) {
        return isBookmarked(i)
                .firstOrError()
                .flatMap(wasBookmarked -> (wasBookmarked ? delete(i) : insert(i)).andThen(Single.just(!wasBookmarked)));
    }

    /**
     * When the brochure check is true, deleteBrochure removes by collectionId; otherwise only this
     * one page item is inserted.
     */
    public Single<Boolean> toggleBrochureBookmark(Item i) {
        return isBookmarkedBrochure(i)
                .firstOrError()
                .flatMap(wasBookmarked -> (wasBookmarked ? deleteBrochure(i) : insert(i)).andThen(Single.just(!wasBookmarked)));
    }

    /**
     * The cache is updated only after the database insert completes, and only when a list is
     * loaded. With nothing or an error cached, the item just goes to storage. Emitting the same
     * Notification again pushes the edited list to all subscribers.
     */
    public Completable insert(Item item) {
        return ShoppingListItems.insert(databaseHelper, item).doOnComplete(() -> {
            if (bookmarks.hasValue() && bookmarks.getValue().getValue() != null) {
                List<Item> items = bookmarks.getValue().getValue();
                items.add(item);
                bookmarks.onNext(bookmarks.getValue());
            }
        });
    }

    /**
     * Resolves the stored copy first, so the delete has the database key even when the caller
     * built the Item from a brochure or product. The cached list then drops the item by
     * Item.equals.
     */
    public Completable delete(Item item) {
        return lookupPersisted(item)
                .flatMapCompletable(i -> ShoppingListItems.delete(databaseHelper, i))
                .doOnComplete(() -> {
                    if (bookmarks.hasValue() && bookmarks.getValue().getValue() != null) {
                        List<Item> items = bookmarks.getValue().getValue();
                        items.remove(item);
                        bookmarks.onNext(bookmarks.getValue());
                    }
                });
    }

    /**
     * Batch form of delete. Each item is resolved one by one, all are deleted in one
     * ShoppingListItems call, and removeAll then drops every equal entry from the cached list.
     */
    public Completable delete(java.util.Collection<Item> items) {
        return lookupPersisted(items)
                .flatMapCompletable(persistedItems -> ShoppingListItems.delete(databaseHelper, persistedItems))
                .doOnComplete(() -> {
                    if (bookmarks.hasValue() && bookmarks.getValue().getValue() != null) {
                        List<Item> bookmarkItems = bookmarks.getValue().getValue();
                        bookmarkItems.removeAll(items);
                        bookmarks.onNext(bookmarks.getValue());
                    }
                });
    }

    public Completable deleteBrochure(Item item) {
        // Boxing collectionId to Long selects the ShoppingListItems.delete overload that takes a
        // Long rather than an Item or a list. The cache is then pruned by updateBookMarks.
        return lookupPersisted(item)
                .flatMapCompletable(i -> ShoppingListItems.delete(databaseHelper, Long.valueOf(i.collectionId)))
                .doOnComplete(() -> {
                    updateBookMarks(item);
                });
    }

    /**
     * Same guards as insert and delete: it skips when no value or a failed load is cached, and it
     * emits the edited list again through the same Notification.
     */
    private void updateBookMarks(Item item) {
        if (!bookmarks.hasValue()) return;
        Notification<List<Item>> notification = bookmarks.getValue();
        List<Item> items = notification.getValue();
        if (items == null) return;
        ShoppingListUtils.updateBookMarks(items, item.collectionId);
        bookmarks.onNext(notification);
    }

    /**
     * Recomputed for each emission of the cached list. Only type 1 items take part, grouped by
     * brochure id.
     */
    public Observable<List<Collection>> getBrochures() {
        return getBookmarks().flatMapSingle(items -> {
            Map<Long, List<Item>> collections = new HashMap<>(items.size());

            // Group items into collections
            for (Item item : items) {
                if (item.type != 1) continue;
                List<Item> collectionItems = collections.get(item.collectionId);
                if (collectionItems == null) {
                    collectionItems = new ArrayList<>();
                    collections.put(item.collectionId, collectionItems);
                }
                collectionItems.add(item);
            }

            // Short circuit
            if (collections.isEmpty()) {
                // No brochure pages are bookmarked, so it emits an empty list without a network
                // request.
                return Single.just(Collections.<Collection>emptyList());
            }

            // Sort items in collections by page number and create Collection instances
            Map<Long, Collection> collectionsById = new HashMap<>(collections.size());
            for (Map.Entry<Long, List<Item>> entry : collections.entrySet()) {
                Long collectionId = entry.getKey();
                List<Item> collectionItems = entry.getValue();

                // Sorts pages by page number. For example, pages 5 and 2 of brochure 7 become [2,
                // 5] in a collection with id 8, and the title is taken from the first page after
                // sorting.
                Collections.sort(collectionItems, CommonUtils.comparing(i -> i.id));
                collectionsById.put(collectionId, new Collection(Collection.TYPE_BROCHURE, collectionId, collectionItems.get(0).collectionTitle, collectionItems));
            }

            // Fetch offers and put them into collections
            return offerUsecase.getOffersByBrochureIds(collections.keySet(), ApiUtils.getGeo(locationManager.getLastLocation()), false, true).map(result -> {
                // Must be sure that collection-offers may only come from bookmarked offers
                for (Offer offer : result.getOffers()) {
                    // The offer id is used as the brochure key, with Preconditions.checkNotNull on
                    // the lookup, and the same offer fills every page slot of that collection.
                    Collections.fill(Preconditions.checkNotNull(collectionsById.get(offer.getId())).offers, offer);
                }

                List<Collection> sortedCollections = new ArrayList<>(collectionsById.values());
                // Orders collections by descending maxItemDbId, so 12 comes before 9.
                Collections.sort(sortedCollections, Collections.<Collection>reverseOrder(CommonUtils.comparing(i -> i.maxItemDbId)));
                return sortedCollections;
            }).subscribeOn(Schedulers.io());
        });
    }

    /**
     * Recomputed for each emission of the cached list from type 2 and type 3 items only. Both
     * kinds share one map keyed by collectionId, which is the company id for products and the
     * brochure id for brochure products.
     */
    public Observable<List<Collection>> getProducts() {
        return getBookmarks().flatMapSingle(items -> {
            Map<Long, List<Item>> collections = new HashMap<>(items.size());
            Set<String> offers = new HashSet<>(items.size());
            Set<Long> ofcs = new HashSet<>(); // Offer-collections

            // Group items into collections
            for (Item item : items) {
                switch (item.type) {
                    case 3:
                    case 2: {
                        List<Item> collectionItems = collections.get(item.collectionId);
                        if (collectionItems == null) {
                            collectionItems = new ArrayList<>();
                            collections.put(item.collectionId, collectionItems);
                        }
                        collectionItems.add(item);
                        // Builds one request key per item with Locale.ENGLISH so the digits stay
                        // ASCII. Product id 15 gives "product,15", and a type 3 item in brochure 7
                        // gives "brochure,7"; the set keeps one key per brochure.
                        offers.add(item.type == 2 ? String.format(Locale.ENGLISH, "product,%d", item.id) : String.format(Locale.ENGLISH, "brochure,%d", item.collectionId));

                        if (item.type == 3) {
                            // Brochures whose GalraTra layout is loaded so product details can be
                            // attached.
                            ofcs.add(item.collectionId);
                        }
                        break;
                    }
                }
            }

            // Short circuit
            if (collections.isEmpty()) {
                return Single.just(Collections.<Collection>emptyList());
            }

            // Sort items in collections and create Collection instances
            Map<Long, Collection> collectionsById = new HashMap<>(collections.size());
            for (Map.Entry<Long, List<Item>> entry : collections.entrySet()) {
                Long collectionId = entry.getKey();
                List<Item> collectionItems = entry.getValue();

                Item firstItem = collectionItems.get(0);
                // The first item's type picks the collection kind: brochure products sort by
                // product id, and standalone products sort by dbId descending.
                if (firstItem.type == 3) {
                    Collections.sort(collectionItems, CommonUtils.comparing(i -> i.id));
                    collectionsById.put(collectionId, new Collection(Collection.TYPE_OFFER_COLLECTION, collectionId, firstItem.collectionTitle, collectionItems));
                } else {
                    Collections.sort(collectionItems, Collections.<Item>reverseOrder(CommonUtils.comparing(i -> i.dbId)));
                    collectionsById.put(collectionId, new Collection(Collection.TYPE_PRODUCTS, collectionId, firstItem.collectionTitle, collectionItems));
                }
            }

            // Fetch offers and put them into collections
            return offerUsecase.getOffersByTypeAndId(offers, ApiUtils.getGeo(locationManager.getLastLocation())).zipWith(
                    Observable.fromIterable(ofcs).flatMapSingle(ofc -> brochureUsecase.getBrochureByIdWithLayout(ofc, false, ApiUtils.getGeo(locationManager.getLastLocation())).flatMap(
                            brochure -> offerUsecase.getGalraTraProductByBrochureId(ofc).map(
                                    collection -> new GalraTra(brochure, collection))
                    ).map(pair -> new Pair<>(ofc, pair)).onErrorReturnItem(new Pair<>(ofc, null))
                    ).toMap(pair -> pair.first, pair -> pair.second),
                    Pair::new
            ).map(pair -> {
                // The zip joins the offer lookup with a map from brochure id to GalraTra. A
                // brochure whose layout or product load fails emits a pair with a null GalraTra
                // instead of failing the whole result, and the null check below skips it. With no
                // type 3 items, the map is empty and the zip still completes.
                OfferResult offerResult = Preconditions.checkNotNull(pair.first);
                Map<Long, GalraTra> collectionMap = Preconditions.checkNotNull(pair.second);
                // Must be sure that collection-offers may only come from bookmarked offers
                for (Offer offer : offerResult.getOffers()) {
                    // Brochure offers belong to type 3 collections. The offer fills every slot,
                    // then each GalraTra module item whose product id equals a bookmarked item's
                    // id is attached to that item.
                    if (offer instanceof Brochure) {
                        Collection collection = Preconditions.checkNotNull(collectionsById.get(offer.getId()));
                        Collections.fill(collection.offers, offer);
                        GalraTra galraTra = collectionMap.get(offer.getId());
                        if (galraTra != null) {
                            for (GalraTra.Block block : galraTra.blocks)
                                for (GalraTra.Block.Module module : block.modules) {
                                    // Modules without items are skipped.
                                    if (module.items == null) continue;
                                    for (GalraTra.Block.Module.Item i : module.items) {
                                        for (Item bookmarkedItem : collection.items) {
                                            if (i.product != null && bookmarkedItem.id == i.product.getId()) {
                                                bookmarkedItem.galraTraItem = i;
                                            }
                                        }
                                    }
                                }
                        }
                    } else {
                        // Other offers are looked up by company id, which is the collectionId of
                        // type 2 items. Only the slot of the first item with the offer's id is
                        // set, which keeps offers aligned with the dbId order of the items.
                        Collection collection = Preconditions.checkNotNull(collectionsById.get(offer.getCompany().id));
                        for (int i = 0; i < collection.items.size(); i++) {
                            Item item = collection.items.get(i);
                            if (item.id == offer.getId()) {
                                collection.offers.set(i, offer);
                                break;
                            }
                        }
                    }
                }

                List<Collection> sortedCollections = new ArrayList<>(collectionsById.values());
                // Same descending maxItemDbId ordering as getBrochures.
                Collections.sort(sortedCollections, Collections.<Collection>reverseOrder(CommonUtils.comparing(i -> i.maxItemDbId)));
                return sortedCollections;
            }).subscribeOn(Schedulers.io());
        });
    }

    /**
     * The subscription is not kept, so lint's unused-result check is suppressed. Each call starts
     * a fresh load that ends by pushing one Notification into bookmarks.
     */
    @SuppressLint("CheckResult")
    public void refresh() {
        if (migration == null) {
            // cache() makes later refreshes reuse the first migration run instead of migrating
            // again.
            migration = ShoppingListItems.migrateLegacyShoppingList(settings, databaseHelper, productUsecase, brochureUsecase).cache();
        }

        // materialize turns the fetched list or the error into a Notification value, so a failed
        // load never terminates the subject and can be retried.
        migration.andThen(ShoppingListItems.fetchAll(databaseHelper)).materialize().subscribe(bookmarks::onNext);
    }

    /**
     * Maps an unstored Item to the equal entry in the current cached list so the database key is
     * known. If none is found, the item is returned as is, still unstored.
     */
    private Single<Item> lookupPersisted(Item item) {
        if (item.isPersisted()) {
            return Single.just(item);
        }

        return this.getBookmarks().firstOrError().map(bookmarks -> {
            int index = bookmarks.indexOf(item);
            return index != -1 ? bookmarks.get(index) : item;
        });
    }

    private Single<List<Item>> lookupPersisted(java.util.Collection<Item> items) {
        return Observable.fromIterable(items).flatMapSingle(this::lookupPersisted).toList();
    }

    /**
     * Starts a load when nothing is cached or the last load failed. dematerialize then turns the
     * cached Notification back into the list or an error for the subscriber, and BehaviorSubject
     * replays the latest value on subscribe.
     */
    public Observable<List<Item>> getBookmarks() {
        if (!bookmarks.hasValue() || bookmarks.getValue().isOnError()) {
            refresh();
        }

        return bookmarks.dematerialize(x -> x);
    }
}
