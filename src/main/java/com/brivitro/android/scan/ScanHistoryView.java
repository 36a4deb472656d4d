/*
 * Shows the scan history as a vertical list. It first runs the legacy migration when the
 * SCAN_HISTORY_MIGRATED setting is not true. On each attach it picks between migrating and
 * loading. Migration shows a progress panel that counts the items as the migrator emits them, and
 * when migration completes or fails the view switches to the list and loads it. Both streams
 * deliver on the main thread and go into one CompositeDisposable, which is cleared on detach. A
 * tapped row opens either its QR code link or the product summary.
 */
package com.brivitro.android.scan;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.ScanHistoryItemBinding;
import com.brivitro.android.databinding.ScanHistoryViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.storage.LegacyScanHistoryMigrator;
import com.sybelix.entity.Image;
import com.sybelix.entity.cim.ScanHistoryItem;
import com.sybelix.misc.Settings;
import com.sybelix.storage.DatabaseHelper;
import com.sybelix.storage.ScanHistory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The scanned products and QR codes, latest first. The legacy history is migrated first, once,
 * with its progress shown; a tap opens the product summary or the scanned link.
 */
public class ScanHistoryView extends FrameLayout {
    @Inject DatabaseHelper databaseHelper;
    @Inject LegacyScanHistoryMigrator migrator;
    @Inject Settings settings;
    @Inject @Named("application") ActivityLauncher activityLauncher;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ScanHistoryViewBinding binding;
    private final Adapter adapter = new Adapter();
    /**
     * Number of items migrated in the current run. migrate() resets it, and it is shown as the
     * first number of the progress text.
     */
    private int migratedCount;

    public ScanHistoryView(Context context) {
        super(context);
        // Fills the @Inject fields. Those fields are first read in onAttachedToWindow, so they are
        // set long before use.
        ComponentProvider.injectView(context, this);

        // The binding inflates with this view as parent, so the layout's views end up inside this
        // FrameLayout.
        binding = ScanHistoryViewBinding.inflate(LayoutInflater.from(context), this);
        binding.scanHistory.setLayoutManager(new LinearLayoutManager(context));
        binding.scanHistory.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The setting is read on every attach. A finished migration goes straight to loading, and
        // an unfinished one starts migrate() again with the count reset.
        if (settings.getBoolean(Settings.SCAN_HISTORY_MIGRATED)) {
            load();
        } else {
            migrate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing disposes a running migration or load, so its callbacks no longer touch the
        // views once the view has left the window. Unlike dispose(), clear() leaves the container
        // usable for the next attach.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    private void migrate() {
        binding.scanHistoryMigration.setVisibility(VISIBLE);
        binding.scanHistoryContainer.setVisibility(GONE);
        migratedCount = 0;
        // Each emitted item bumps the count before the text is formatted. For example, the third
        // item with a total of 50 shows 3 and 50. An error is logged and the list is loaded
        // anyway, and completion also loads the list.
        disposables.add(migrator.migrate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> binding.migrationProgress.setText(getResources().getString(
                                R.string.scan_history_migration_progress, ++migratedCount, item.total)),
                        throwable -> {
                            Utils.logThrowable(throwable, "Failed to migrate scan history");
                            load();
                        },
                        this::load));
    }

    private void load() {
        binding.scanHistoryMigration.setVisibility(GONE);
        binding.scanHistoryContainer.setVisibility(VISIBLE);
        disposables.add(ScanHistory.fetchAll(databaseHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    adapter.setItems(items);
                    // The empty hint appears only for an empty result. The list container stays
                    // visible either way.
                    binding.emptyScanHistory.setVisibility(items.isEmpty() ? VISIBLE : GONE);
                }, throwable -> Utils.logThrowable(throwable, "Failed to load scan history")));
    }

    private void open(ScanHistoryItem item) {
        // A QR code item's pi is parsed as a URI and opened. Every other type is opened as a
        // product summary with its pi, pins and country.
        if (item.type == ScanHistoryItem.TYPE_QR_CODE) {
            activityLauncher.forUri(Uri.parse(item.pi)).start();
        } else {
            activityLauncher.productSummaryActivity(item.pi, item.pins, item.country).start();
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * The list starts empty so the RecyclerView can be bound before the first load arrives.
         * setItems swaps the reference and redraws every row.
         */
        private List<ScanHistoryItem> items = Collections.emptyList();

        void setItems(List<ScanHistoryItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ScanHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final ScanHistoryItemBinding itemBinding;

        ViewHolder(ScanHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
            // This list has no use for the checkbox, so it is hidden once per holder rather than
            // on each bind.
            itemBinding.checkbox.setVisibility(GONE);
        }

        void bind(ScanHistoryItem item) {
            itemBinding.title.setText(item.title);
            itemBinding.date.setText(item.getDate(getResources()));
            itemBinding.productPriceRange.setText(item.priceRange);
            // A null rating hides the rating view. The null check also keeps a missing value away
            // from setRating.
            itemBinding.productRating.setVisibility(item.rating != null ? VISIBLE : GONE);
            if (item.rating != null) {
                itemBinding.productRating.setRating(item.rating);
            }
            // When URL, width and height are all present, the URL comes from Image.getUrl sized to
            // the item's own width and height. Otherwise the raw imageUrl is used, which may be
            // null.
            itemBinding.productImage.setImageURI(item.imageUrl != null && item.imageWidth != null && item.imageHeight != null
                    ? new Image(item.imageUrl, item.imageWidth, item.imageHeight).getUrl(item.imageWidth, item.imageHeight)
                    : item.imageUrl);
            // The listener is set again on every bind, so a recycled row opens the item it shows
            // now.
            itemView.setOnClickListener(v -> open(item));
        }
    }
}
