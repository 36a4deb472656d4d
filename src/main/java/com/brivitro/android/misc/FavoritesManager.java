/*
 * Keeps the user's favorite stores in step across three places: an in-memory map of per-store
 * entries, a local SQLite table and the server's favorites API. The constructor fills the map from
 * the table synchronously on the calling thread. After that, each change goes to the server first,
 * then updates the map and writes to the table in the background. Each change republishes the
 * map's key set through a replaying subject, which observers read through isFavored and
 * favoredStoresIds. add and remove keep their in-flight requests on the entry, and
 * updateFromServer pages through the whole server list.
 */
package com.brivitro.android.misc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.brivitro.android.App;
import com.brivitro.android.entity.Favorite;
import com.brivitro.android.entity.FavoriteList;
import com.brivitro.android.repository.FavoriteStoreRepository;
import com.brivitro.android.user_registration.UserRegister;
import com.sybelix.entity.Store;
import com.sybelix.http.ApiUtils;
import com.sybelix.location.UserLocation;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.FavoriteStore;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FavoritesManager {
    /**
     * Page size for updateFromServer; page n is requested at an offset of n times this value, e.g.
     * offset 2000 for page 2.
     */
    private static final int FAVORITES_FETCH_PER_PAGE = 1000;

    /**
     * Replays the latest id set to each new subscriber. It is serialized because emissions come
     * from io threads as well as from the caller's thread. The emitted value is the map's live key
     * set, so a held collection also shows later changes.
     */
    private final Subject<Collection<Long>> favoredStoresIds = BehaviorSubject.<Collection<Long>>create().toSerialized();
    /**
     * Keyed by store id. An entry is either a pending add (only addRequest set), a stored
     * favorite, or a stored favorite with a remove in flight.
     */
    private final Map<Long, Entry> entries;

    private final SQLiteOpenHelper databaseHelper;
    private final DateFormat dateFormat;
    private final FavoriteStoreRepository favoriteStoreRepository;
    private final UserRegister userRegister;

    public FavoritesManager(DatabaseHelper databaseHelper, DateFormat dateFormat, FavoriteStoreRepository favoriteStoreRepository, UserRegister userRegister) {
        this.databaseHelper = databaseHelper;
        this.dateFormat = dateFormat;
        this.favoriteStoreRepository = favoriteStoreRepository;
        this.userRegister = userRegister;

        entries = new ConcurrentHashMap<>();
        loadFromDatabase();
    }

    /**
     * Emits again each time the id set is republished, so subscribers see every add, remove and
     * sync.
     */
    public Observable<Boolean> isFavored(Store store) {
        return favoredStoresIds.map(ids -> ids.contains(store.getId()));
    }

    public Single<Boolean> add(Store store, @Nullable UserLocation location) {
        return add(store, location, 0);
    }

    /**
     * Returns the pending request when an add for this store is already in flight, and true at
     * once when the store is already a stored favorite. Otherwise it builds a cached request that
     * registers if needed, posts the favorite, builds a FavoriteStore from the response, persists
     * it, completes the entry and republishes. Any error, including a response without ids, drops
     * the entry and yields false instead of an error.
     */
    public Single<Boolean> add(Store store, @Nullable UserLocation location, long newOffersCount) {
        Entry entry = entries.get(store.getId());
        if (entry != null && entry.addRequest != null) {
            return entry.addRequest;
        } else if (entry != null && entry.favoriteStore != null) {
            return Single.just(true);
        }

        Single<Boolean> single = userRegister.ensureRegistered()
                .flatMap(token -> {
                    Favorite favorite = new Favorite();
                    favorite.setStoreId(store.getId());

                    if (location != null) {
                        favorite.setLatitude(location.getLatitude());
                        favorite.setLongitude(location.getLongitude());
                    } else {
                        // no location known, use a fixed default position
                        favorite.setLatitude(App.HQ_LATITUDE);
                        favorite.setLongitude(App.HQ_LONGITUDE);
                    }

                    return favoriteStoreRepository.postUserFavorite(token, favorite);
                })
                .map(response -> {
                    FavoriteStore favoriteStore = createFavoritStore(response.body(), newOffersCount);

                    insert(favoriteStore);
                    // Keyed by the store id the server returned. An entry that a remove or a sync
                    // dropped meanwhile comes back, as the server and the database hold it.
                    entries.computeIfAbsent(favoriteStore.getId(), id -> new Entry(id, favoriteStore)).onAddComplete(favoriteStore);
                    favoredStoresIds.onNext(entries.keySet());

                    return true;
                })
                .doOnError(throwable -> {
                    entries.remove(store.getId());
                    favoredStoresIds.onNext(entries.keySet());
                }).onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .cache();

        // The Single is lazy, so the entry is stored before anyone subscribes. A second add made
        // in the meantime finds addRequest and shares this cached request instead of posting
        // again.
        entries.put(store.getId(), new Entry(store.getId(), single));

        return single;
    }

    /**
     * Throws IllegalArgumentException when the server favorite lacks its id or its store id;
     * inside add this turns into a false result. A negative count is stored as 0 (e.g. -3 becomes
     * 0), and the visited and checked times get the same current time string.
     */
    private FavoriteStore createFavoritStore(Favorite apiFavorite, long newOffersCount) {
        if (apiFavorite.getId() == null) {
            throw new IllegalArgumentException("Missing Favorite ID");
        } else if (apiFavorite.getStoreId() == null) {
            throw new IllegalArgumentException("Missing Favorite store ID");
        }

        FavoriteStore favoriteStore = new FavoriteStore(apiFavorite.getStoreId());
        favoriteStore.setNewOffersCount(newOffersCount < 0 ? 0 : newOffersCount);

        String now = dateFormat.format(new Date());
        favoriteStore.setVisitedAt(now);
        favoriteStore.setCheckedAt(now);
        favoriteStore.setApiId(apiFavorite.getId());

        return favoriteStore;
    }

    public Observable<Collection<Long>> favoredStoresIds() {
        return favoredStoresIds;
    }

    /**
     * Returns null both for unknown stores and for adds still in flight, so the setters below do
     * nothing in either case.
     */
    private FavoriteStore getFavoriteStore(long storeId) {
        Entry entry = this.entries.get(storeId);
        return entry != null ? entry.favoriteStore : null;
    }

    /**
     * Writes only on a real change and reports whether it wrote. For example, setting 5 when the
     * stored count is already 5 returns false and leaves the row untouched.
     */
    public boolean setNewOffersCount(long id, long newOffersCount) {
        FavoriteStore store = getFavoriteStore(id);
        if (store != null && store.getNewOffersCount() != newOffersCount) {
            store.setNewOffersCount(newOffersCount);
            insert(store);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares formatted strings, so two dates that format to the same text count as unchanged and
     * return false.
     */
    public boolean setVisitedAt(long storeId, Date storeVisitedAt) {
        FavoriteStore favoriteStore = getFavoriteStore(storeId);
        if (favoriteStore == null) {
            return false;
        }

        String visitedAtString = dateFormat.format(storeVisitedAt);
        if (!favoriteStore.getVisitedAt().equals(visitedAtString)) {
            favoriteStore.setVisitedAt(visitedAtString);
            insert(favoriteStore);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Follows the same rule as setVisitedAt, applied to the checked time.
     */
    public boolean setCheckedAt(long storeId, Date storeCheckedAt) {
        FavoriteStore favoriteStore = getFavoriteStore(storeId);
        if (favoriteStore == null) {
            return false;
        }

        String checkedAtString = dateFormat.format(storeCheckedAt);
        if (!favoriteStore.getCheckedAt().equals(checkedAtString)) {
            favoriteStore.setCheckedAt(checkedAtString);
            insert(favoriteStore);
            return true;
        } else {
            return false;
        }
    }

    /**
     * An unknown store counts as already removed, and an add still in flight is only dropped from
     * the map. The server delete uses the favorite's api id. Both 204 and 404 count as gone, and
     * only then is the entry dropped from the map and the table. Any other status keeps the entry
     * and yields false, and an error yields false after republishing the unchanged set.
     */
    public Single<Boolean> remove(Store store) {
        Entry entry = entries.get(store.getId());

        if (entry == null) {
            return Single.just(true);
        } else if (entry.favoriteStore == null) {
            entries.remove(store.getId());
            return Single.just(true);
        } else if (entry.removeRequest != null) {
            return entry.removeRequest;
        }

        Single<Boolean> single = userRegister.ensureRegistered()
                .flatMap(token -> favoriteStoreRepository.deleteUserFavorite(token, entry.favoriteStore.getApiId()))
                .map(response -> {
                    if (response.code() == 204 || response.code() == 404) {
                        entries.remove(store.getId());
                        delete(entry.favoriteStore.getId());
                        favoredStoresIds.onNext(entries.keySet());
                        return true;
                    } else {
                        return false;
                    }
                })
                .doOnError(throwable -> {
                    favoredStoresIds.onNext(entries.keySet());
                })
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io());

        // Stored so that a second remove made during the request gets this same Single back.
        entry.startRemove(single);
        return single;
    }

    /**
     * Reads the current state once and then adds or removes. A false result becomes an
     * IllegalStateException error, so a successful value is always the new state: true after an
     * add, false after a remove.
     */
    public Single<Boolean> toggle(Store store, UserLocation location) {
        return isFavored(store).firstOrError()
                .flatMap(isFavored -> {
                    Single<Boolean> apiRequest = isFavored ? remove(store) : add(store, location);

                    return apiRequest.map(success -> {
                        if (!success) {
                            throw new IllegalStateException("Couldn't update favorite store state!");
                        }

                        return !isFavored;
                    });
                });
    }

    /**
     * Entries for adds still in flight have no stored favorite and are skipped.
     */
    public Set<Long> getAllIdsWithNewOffers() {
        Set<Long> result = new HashSet<>();

        for (Entry entry : entries.values()) {
            if (entry.favoriteStore != null && entry.favoriteStore.getNewOffersCount() > 0)
                result.add(entry.favoriteStore.getId());
        }

        return result;
    }

    /**
     * Fetches the first page, then fetchAllFavorites appends further pages to that list until it
     * reports hasAll. Server favorites missing locally are stored with a zero new-offers count,
     * and ones already in the map are left unchanged. Local entries whose store id is absent from
     * the server list are dropped and their rows deleted, unless a remove is in flight for them.
     */
    public Completable updateFromServer() {
        return userRegister.ensureRegistered()
                .flatMap(token -> favoriteStoreRepository.getUserFavorite(token, ApiUtils.getLimit(0, FAVORITES_FETCH_PER_PAGE))
                        .map(favoriteList -> new Pair<>(token, favoriteList.getFavorites())))
                .compose(fetchAllFavorites(1))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(remoteFavorites -> {
                    Collection<Long> toRemove = new ArrayList<>();
                    Collection<Long> newStoreIds = new ArrayList<>();

                    // Add missing remote favorites locally
                    for (Favorite apiFavorite : remoteFavorites) {
                        if (!entries.containsKey(apiFavorite.getStoreId())) {
                            FavoriteStore favoriteStore = createFavoritStore(apiFavorite, 0);
                            insert(favoriteStore);
                            entries.put(apiFavorite.getStoreId(), new Entry(apiFavorite.getStoreId(), favoriteStore));
                        }
                        newStoreIds.add(apiFavorite.getStoreId());
                    }

                    // Schedule removal for local favorites not present on server
                    for (long localFavoriteId : entries.keySet()) {
                        Entry localFavorite = entries.get(localFavoriteId);
                        if (!newStoreIds.contains(localFavoriteId) && localFavorite.removeRequest == null) {
                            toRemove.add(localFavoriteId);
                            entries.remove(localFavoriteId);
                        }
                    }

                    delete(toRemove);
                    favoredStoresIds.onNext(entries.keySet());
                })
                .ignoreElement();
    }

    /**
     * Works recursively: it stops once the accumulated list reports hasAll. Otherwise it requests
     * offset page × 1000 (1000, then 2000, and so on), appends those favorites to the same list
     * and composes the next page. The token in the pair is reused for every page.
     */
    private SingleTransformer<Pair<String, FavoriteList>, FavoriteList> fetchAllFavorites(int page) {
        return single -> single.flatMap(result -> {
            if (result.second.hasAll()) {
                return Single.just(result.second);
            }

            return favoriteStoreRepository.getUserFavorite(result.first, ApiUtils.getLimit(page * FAVORITES_FETCH_PER_PAGE, FAVORITES_FETCH_PER_PAGE))
                    .map(favoriteListResult -> {
                        result.second.addAll(favoriteListResult.getFavorites());
                        return result;
                    })
                    .compose(fetchAllFavorites(page + 1));
        });
    }

    /**
     * Columns are read by index: 0 is the store id, 2 the new-offers count, 3 the visited time
     * (stored as modified_at), 4 the checked time and 5 the api id. On any exception the stack
     * trace is printed, the map keeps the rows read so far, and no id set is published.
     */
    @SuppressWarnings("ConstantConditions")
    private void loadFromDatabase() {
        Cursor cursor = null;

        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            cursor = db.query("favorite_store",
                    new String[]{
                            "_id",
                            "notification_enabled",
                            "new_offers_count",
                            "modified_at",
                            "checked_at",
                            "api_id"
                    },
                    null, null, null, null, null);

            while (cursor.moveToNext()) {
                FavoriteStore favoriteStore = new FavoriteStore(cursor.getLong(0));
                favoriteStore.setNewOffersCount(cursor.getLong(2));
                favoriteStore.setVisitedAt(cursor.getString(3));
                favoriteStore.setCheckedAt(cursor.getString(4));
                favoriteStore.setApiId(cursor.getString(5));

                entries.put(favoriteStore.getId(), new Entry(favoriteStore.getId(), favoriteStore));
            }

            favoredStoresIds.onNext(entries.keySet());
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs on the io scheduler and returns at once, so callers never wait for the write. A
     * conflicting row is replaced, which lets the same call serve both new favorites and updates.
     */
    private void insert(FavoriteStore store) {
        Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("_id", store.getId());
            values.put("new_offers_count", store.getNewOffersCount());
            values.put("modified_at", store.getVisitedAt());
            values.put("checked_at", store.getCheckedAt());
            values.put("api_id", store.getApiId());

            databaseHelper.getWritableDatabase()
                    .insertWithOnConflict("favorite_store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void delete(Long id) {
        List<Long> ids = new ArrayList<>(1);
        ids.add(id);

        delete(ids);
    }

    /**
     * Builds one IN clause from all the ids, e.g. [3, 7] gives "_id IN (3,7)", and deletes on the
     * io scheduler without waiting.
     */
    private void delete(final Collection<Long> ids) {
        Completable.fromAction(() -> {
            String where = "_id IN (" + TextUtils.join(",", ids) + ")";
            databaseHelper.getWritableDatabase().delete("favorite_store", where, null);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Which fields are non-null tells add, remove and updateFromServer what stage this store's
     * favorite is in.
     */
    private static class Entry {
        final long storeId;
        FavoriteStore favoriteStore;
        Single<Boolean> addRequest;
        Single<Boolean> removeRequest;

        public Entry(long storeId, Single<Boolean> addRequest) {
            this.storeId = storeId;
            this.addRequest = addRequest;
        }

        public Entry(long storeId, FavoriteStore favoriteStore) {
            this.storeId = storeId;
            this.favoriteStore = favoriteStore;
        }

        void onAddComplete(FavoriteStore favoriteStore) {
            this.favoriteStore = favoriteStore;
            this.addRequest = null;
        }

        void startRemove(Single<Boolean> removeRequest) {
            this.removeRequest = removeRequest;
        }
    }
}
