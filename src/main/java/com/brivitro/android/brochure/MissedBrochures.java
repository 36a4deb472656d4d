/*
 * Keeps a set of brochure ids that were new when seen and were not about to expire, stored as a
 * JSON list under one settings key, so that the ones never visited can later be sent to the
 * missed-brochure repository. record adds ids after an asynchronous database check.
 * sendMissedBrochures filters out visited ids, submits the rest, and clears the set only after
 * that submission completes. The set is loaded once in the constructor and rewritten in full after
 * each change.
 */
package com.brivitro.android.brochure;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArraySet;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivitro.android.misc.Utils;
import com.sybelix.entity.Brochure;
import com.sybelix.misc.Settings;
import com.sybelix.repository.MissedBrochureRepository;
import com.sybelix.storage.BrochureHistory;
import com.sybelix.storage.DatabaseHelper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class MissedBrochures {

    /**
     * 48 hours in milliseconds: 48*60*60*1000 = 172,800,000, small enough that the int
     * multiplication does not overflow.
     */
    private static final long VALIDITY_THRESHOLD = 48 * 60 * 60 * 1000;
    private final MissedBrochureRepository missedBrochureRepository;
    private final Settings settings;
    private final DatabaseHelper databaseHelper;
    private final Set<Long> items;

    @Inject
    public MissedBrochures(Settings settings, DatabaseHelper databaseHelper, MissedBrochureRepository missedBrochureRepository) {
        this.settings = settings;
        this.databaseHelper = databaseHelper;
        this.missedBrochureRepository = missedBrochureRepository;
        this.items = deserialize();
    }

    @SuppressLint("CheckResult")
    public void record(Brochure brochure) {
        // A brochure with a null validTo never counts as expiring and is always checked.
        if (expiresSoon(brochure)) {
            return;
        }

        // The id is added only when isNew emits true. Being a set, items ignores an id that is
        // already present.
        brochure.isNew(databaseHelper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(isNew -> {
                if (isNew) {
                    items.add(brochure.getId());
                    save();
                }
            });
    }

    @SuppressLint("CheckResult")
    public Completable sendMissedBrochures() {
        List<Long> unvisited = new ArrayList<>();
        for (Long item : items) {
            if (!BrochureHistory.isVisited(databaseHelper, item)) {
                unvisited.add(item);
            }
        }

        // With nothing unvisited, this completes at once and leaves items untouched, so already
        // visited ids stay stored.
        if (unvisited.isEmpty()) {
            return Completable.complete();
        }

        return missedBrochureRepository.saveMissedBrochures(unvisited)
            .doOnComplete(() -> {
                items.clear();
                save();
            });
    }

    private Set<Long> deserialize() {
        ArraySet<Long> ids = new ArraySet<>();
        try {
            // A missing or empty value gives an empty set. A parse error is logged and also leaves
            // the set empty, because addAll never runs.
            String serializedIds = settings.getString("MISSED_BROCHURES");
            if (!TextUtils.isEmpty(serializedIds)) {
                ids.addAll(LoganSquare.parseList(serializedIds, Long.class));
            }
        } catch (IOException e) {
            Utils.logThrowable(e, "Failed to deserialize missed brochure ids!");
        }
        return ids;
    }

    private void save() {
        try {
            // If serialization fails, setString is never called, so the previously stored list
            // stays in place.
            settings.setString("MISSED_BROCHURES", LoganSquare.serialize(new ArrayList<>(items)));
        } catch (IOException e) {
            Utils.logThrowable(e, "Failed to store  missed brochure ids!");
        }
    }

    private static boolean expiresSoon(Brochure brochure) {
        // Example: at 10:00 Monday the minimum is 10:00 Wednesday, so a brochure valid until 09:00
        // Wednesday is skipped.
        return brochure.getValidTo() != null && brochure.getValidTo().before(getValidityMinimum());
    }

    private static Date getValidityMinimum() {
        final Date in48h = new Date();
        in48h.setTime(in48h.getTime() + VALIDITY_THRESHOLD);
        return in48h;
    }
}
