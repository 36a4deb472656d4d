/*
 * A plain mutable holder for one favorite_store row. Its id is fixed at construction, and its
 * offer count, timestamps and api id are set afterwards; it holds no database logic.
 */
package com.sybelix.storage;

/**
 * A favorite store as kept in the favorite_store table; the id is the store id.
 */
public class FavoriteStore {
    private final long id;
    /**
     * Stays 0 until set, even though the column itself can be NULL.
     */
    private long newOffersCount;
    /**
     * Timestamps are kept as plain strings, matching the TEXT columns; no format is checked here.
     */
    private String visitedAt;
    private String checkedAt;
    private String apiId;

    public FavoriteStore(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getNewOffersCount() {
        return newOffersCount;
    }

    public void setNewOffersCount(long newOffersCount) {
        this.newOffersCount = newOffersCount;
    }

    public String getVisitedAt() {
        return visitedAt;
    }

    public void setVisitedAt(String visitedAt) {
        this.visitedAt = visitedAt;
    }

    public String getCheckedAt() {
        return checkedAt;
    }

    public void setCheckedAt(String checkedAt) {
        this.checkedAt = checkedAt;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }
}
