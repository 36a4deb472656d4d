/*
 * Binds a scan_history_view layout that is merged straight into a caller-supplied container, so
 * the container itself becomes the binding's root. inflate adds the layout's children to the
 * parent and then runs bind on that parent. bind looks up five views by ID and throws on the first
 * one it cannot find. Because the root is the container, getRoot returns a plain View of whatever
 * type the caller passed.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ScanHistoryViewBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout emptyScanHistory;

  @NonNull
  public final TextView migrationProgress;

  @NonNull
  public final RecyclerView scanHistory;

  @NonNull
  public final FrameLayout scanHistoryContainer;

  @NonNull
  public final FrameLayout scanHistoryMigration;

  private ScanHistoryViewBinding(@NonNull View rootView, @NonNull FrameLayout emptyScanHistory,
      @NonNull TextView migrationProgress, @NonNull RecyclerView scanHistory,
      @NonNull FrameLayout scanHistoryContainer, @NonNull FrameLayout scanHistoryMigration) {
    this.rootView = rootView;
    this.emptyScanHistory = emptyScanHistory;
    this.migrationProgress = migrationProgress;
    this.scanHistory = scanHistory;
    this.scanHistoryContainer = scanHistoryContainer;
    this.scanHistoryMigration = scanHistoryMigration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a named
    // exception before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the layout's views into parent. The return
    // value is ignored, and bind searches parent instead.
    inflater.inflate(R.layout.scan_history_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ScanHistoryViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way so the failure path can name the view that was absent.
    missingId: {
      id = R.id.empty_scan_history;
      FrameLayout emptyScanHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyScanHistory == null) {
        break missingId;
      }

      id = R.id.migration_progress;
      TextView migrationProgress = ViewBindings.findChildViewById(rootView, id);
      if (migrationProgress == null) {
        break missingId;
      }

      id = R.id.scan_history;
      RecyclerView scanHistory = ViewBindings.findChildViewById(rootView, id);
      if (scanHistory == null) {
        break missingId;
      }

      id = R.id.scan_history_container;
      FrameLayout scanHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanHistoryContainer == null) {
        break missingId;
      }

      id = R.id.scan_history_migration;
      FrameLayout scanHistoryMigration = ViewBindings.findChildViewById(rootView, id);
      if (scanHistoryMigration == null) {
        break missingId;
      }

      return new ScanHistoryViewBinding(rootView, emptyScanHistory, migrationProgress, scanHistory,
          scanHistoryContainer, scanHistoryMigration);
    }
    // Lookups run in field order, so if scan_history and scan_history_migration are both absent,
    // only scan_history is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
