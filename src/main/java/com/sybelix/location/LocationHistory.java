/*
 * Keeps at most MAX_SIZE recent locations in memory, moving a re-added location to the front, and
 * saves the persistent ones through AtomicFile on every addition. A BehaviorSubject replays the
 * latest snapshot to new subscribers, while a PublishSubject sends only additions made after
 * subscribing. Every access to the list runs under the instance lock.
 */
package com.sybelix.location;

import android.content.Context;
import android.util.AtomicFile;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The user's recent locations, newest first. Persistent locations are kept in a file across
 * restarts; deep-link locations only in memory.
 */
public class LocationHistory {
    private static final String FILE_NAME = "location_history";
    private static final int MAX_SIZE = 10;

    private final AtomicFile file;
    private final List<UserLocation> locations;
    private final Subject<List<UserLocation>> changes;
    private final Subject<UserLocation> updates = PublishSubject.create();

    public LocationHistory(Context context) {
        file = new AtomicFile(new File(context.getFilesDir(), FILE_NAME));
        // The file is read synchronously on the thread that constructs the history.
        locations = read(file);
        changes = BehaviorSubject.createDefault(snapshot());
    }

    public synchronized UserLocation getLast() {
        return locations.isEmpty() ? null : locations.get(0);
    }

    public synchronized boolean isEmpty() {
        return locations.isEmpty();
    }

    /**
     * Emits the whole history, newest first, now and after every addition.
     */
    public Observable<List<UserLocation>> changes() {
        return changes;
    }

    /**
     * Emits each added location.
     */
    public Observable<UserLocation> updates() {
        return updates;
    }

    /**
     * remove relies on UserLocation.equals, so an equal entry is moved to the front rather than
     * duplicated; the oldest entries beyond the cap are dropped.
     */
    synchronized void add(UserLocation location) {
        locations.remove(location);
        locations.add(0, location);
        while (locations.size() > MAX_SIZE) {
            locations.remove(locations.size() - 1);
        }
        // The file is written, and both subjects are notified, on the caller's thread while the
        // lock is held.
        write();
        changes.onNext(snapshot());
        updates.onNext(location);
    }

    private List<UserLocation> snapshot() {
        return Collections.unmodifiableList(new ArrayList<>(locations));
    }

    private void write() {
        List<UserLocation> persistent = new ArrayList<>();
        // The buffer cannot grow, so this estimate must cover what UserLocation.write puts: 4
        // bytes for the count, plus 28 and the toString byte length for each location.
        int size = 4;
        for (UserLocation location : locations) {
            // Non-persistent locations still count toward the cap, but only persistent ones are
            // restored after a restart.
            if (location.isPersistent()) {
                persistent.add(location);
                size += 28 + location.toString().getBytes().length;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.putInt(persistent.size());
        for (UserLocation location : persistent) {
            location.write(buffer);
        }

        FileOutputStream out = null;
        try {
            out = file.startWrite();
            // The whole backing array is written; any unused tail is ignored on read, because the
            // leading count bounds the loop.
            out.write(buffer.array());
            // finishWrite replaces the old file in one step, while failWrite discards the partial
            // file and keeps the previous contents.
            file.finishWrite(out);
        } catch (IOException e) {
            if (out != null) file.failWrite(out);
            Timber.w(e, "Failed to write location history");
        }
    }

    private static List<UserLocation> read(AtomicFile file) {
        List<UserLocation> result = new ArrayList<>();
        if (!file.getBaseFile().exists()) return result;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(file.readFully());
            int count = buffer.getInt();
            for (int i = 0; i < count; i++) {
                result.add(UserLocation.read(buffer));
            }
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "Failed to read location history");
            // A truncated or malformed file throws inside the loop, and the history then starts
            // empty rather than partly filled.
            result.clear();
        }
        return result;
    }
}
