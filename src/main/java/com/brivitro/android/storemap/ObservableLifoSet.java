/*
 * Bounded, insertion-ordered set that reports its removals through a PublishSubject. Once add
 * pushes the size past maxSize, the earliest-added entry is removed and emitted, and clear emits
 * every entry. A subscriber only receives emissions made after it subscribed.
 */
package com.brivitro.android.storemap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A set holding at most maxSize entries. Adding beyond that drops the oldest entry; every dropped
 * or cleared entry is emitted by removed().
 */
public class ObservableLifoSet<T> implements Iterable<T> {
    private final int maxSize;
    private final LinkedHashSet<T> entries = new LinkedHashSet<>();
    private final PublishSubject<T> removed = PublishSubject.create();

    public ObservableLifoSet(int maxSize) {
        this.maxSize = maxSize;
    }

    public Observable<T> removed() {
        return removed;
    }

    public boolean add(T entry) {
        // A duplicate is rejected and keeps its place, so adding it again does not make the entry
        // newer.
        if (!entries.add(entry)) return false;
        // LinkedHashSet iterates in insertion order, so the first element is the oldest. For
        // example, with maxSize 2, adding a, b, then c drops and emits a. With maxSize 0, each
        // added entry is dropped and emitted at once, yet add still returns true.
        if (entries.size() > maxSize) {
            final T oldest = entries.iterator().next();
            entries.remove(oldest);
            removed.onNext(oldest);
        }
        return true;
    }

    public boolean contains(Object entry) {
        return entries.contains(entry);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void clear() {
        // The entries are copied before clearing, so the set is already empty when subscribers
        // receive each one, and subscribers can change the set without disturbing the loop.
        final ArrayList<T> cleared = new ArrayList<>(entries);
        entries.clear();
        for (T entry : cleared) {
            removed.onNext(entry);
        }
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        // This is the backing set's own iterator, so removing through it takes an entry out
        // without emitting it.
        return entries.iterator();
    }
}
