/*
 * Backs a RecyclerView list of notifications that switches between normal clicks and a checkbox
 * selection mode. setNotifications wraps each Notification in an Entry that carries its selected
 * flag, and it reuses the old Entry when an equal notification was already listed, so selections
 * survive a refresh. onBindViewHolder passes the entry, a 1-based "position/total" label and the
 * current listeners to ViewHolder.update. It reports an impression at most once per notification
 * id for the adapter's lifetime. The selection helpers read and write the Entry flags directly and
 * redraw the whole list.
 */
package com.brivitro.android.notifications;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.databinding.NotificationsItemBinding;
import com.sybelix.entity.Notification;
import com.sybelix.misc.Debounce;
import com.sybelix.ui.BadgeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    /**
     * Ids already reported to impressionListener. The set is never cleared, so a notification
     * listed again after setNotifications is not reported twice. Rows bound while no listener was
     * set are not recorded, so they are reported on a later bind.
     */
    private final Set<Long> trackedIds = new HashSet<>();

    private List<Entry> entries = new ArrayList<>();
    private boolean selectionMode = false;

    private OnClickListener clickListener;
    private OnImpressionListener impressionListener;
    private OnSelectionChangeListener selectionChangeListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * A notification at most 60,000 ms old shows the "just now" text instead of a relative
         * time span.
         */
        private static final int ONE_MINUTE_MS = 1000 * 60;

        private SimpleDraweeView image;
        private CheckBox checkbox;
        private TextView title;
        private TextView description;
        private TextView timestamp;
        private BadgeView badge;

        public ViewHolder(NotificationsItemBinding binding) {
            super(binding.getRoot());

            image = binding.image;
            checkbox = binding.checkbox;
            title = binding.title;
            description = binding.description;
            timestamp = binding.timestamp;
            badge = binding.badge;
        }

        /**
         * Rebinds every view from the entry. index is the label built in onBindViewHolder, for
         * example "3/10", and is passed on to the click listener.
         */
        public void update(final Entry entry, String index, boolean selectionMode, OnClickListener clickListener, OnSelectionChangeListener selectionChangeListener) {
            title.setText(entry.notification.getText());
            description.setText(entry.notification.getDescription());
            // INVISIBLE rather than GONE, so the row keeps the description's space when there is
            // none.
            description.setVisibility(entry.notification.getDescription() != null ? View.VISIBLE : View.INVISIBLE);
            Date now = new Date();
            // Example: a notification 45 s old gives 45,000 <= 60,000 and shows "just now", while
            // one 90 s old goes to DateUtils. A date in the future gives a negative difference and
            // also shows "just now".
            if (now.getTime() - entry.notification.getDate().getTime() <= ONE_MINUTE_MS) {
                timestamp.setText(R.string.notifications_just_now);
            } else {
                // A minResolution of 0 puts no lower limit on the time unit DateUtils picks.
                timestamp.setText(DateUtils.getRelativeTimeSpanString(entry.notification.getDate().getTime(), now.getTime(), 0L));
            }
            image.setImageURI(entry.notification.getImageUrl());
            badge.setVisibility(entry.notification.isRead() ? View.GONE : View.VISIBLE);

            // selectionMode, entry and index are captured at bind time, so a mode change only
            // takes effect after the rebind that setSelectionMode starts. In selection mode a tap
            // toggles the checkbox, and the checkbox listener below updates the entry.
            itemView.setOnClickListener(Debounce.debounce(v -> {
                if (selectionMode) {
                    checkbox.setChecked(!entry.selected);
                } else if (clickListener != null) {
                    clickListener.onNotificationClick(entry.notification, index);
                }
            }));
            // detach the listener of a previously bound entry before restoring the check state
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(entry.selected);
            // The selection lives on the Entry rather than the view, so it survives view recycling
            // and is what getSelected and the counters read.
            checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                entry.selected = isChecked;
                if (selectionChangeListener != null) {
                    selectionChangeListener.onSelectionChange();
                }
            });
            // In selection mode the checkbox takes the image's place. The image goes INVISIBLE, so
            // the row keeps its layout, and the checkbox is GONE outside selection mode.
            image.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
            checkbox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
    }

    public NotificationsAdapter() {
        // Stable ids come from getItemId, the notification id, so RecyclerView can keep views
        // matched to their items across notifyDataSetChanged.
        setHasStableIds(true);
    }

    public void setNotifications(List<Notification> notifications) {
        List<Entry> newSelection = new ArrayList<>();
        for (Notification notification : notifications) {
            Entry entry = new Entry(notification);
            // Matching uses Entry.equals, which compares only the notifications. A match keeps the
            // old Entry with its selected flag and its older Notification object. Entries missing
            // from the new list are dropped. Each lookup scans the old list, so the cost grows
            // with the old size times the new size.
            int index = entries.indexOf(entry);
            if (index >= 0) {
                entry = entries.get(index);
            }
            newSelection.add(entry);
        }

        entries = newSelection;
        notifyDataSetChanged();
    }

    /**
     * Redraws only the row holding an equal notification. The passed object is not stored, so the
     * row still shows its Entry's own Notification. Nothing happens if no entry matches.
     */
    public void updateNotification(Notification notification) {
        for (NotificationsAdapter.Entry entry : entries) {
            if (entry.notification.equals(notification)) {
                notifyItemChanged(entries.indexOf(entry));
                break;
            }
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    public void setImpressionListener(OnImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
        notifyDataSetChanged();
    }

    public void setSelectionChangeListener(OnSelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
        notifyDataSetChanged();
    }

    public boolean hasAllSelected() {
        // An empty list counts as not all selected.
        if (entries.isEmpty()) {
            return false;
        }

        for (Entry entry : entries) {
            if (!entry.selected) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets the flags directly. During the rebind, update detaches the checkbox listener before
     * calling setChecked, so selectionChangeListener is not called for these changes.
     */
    public void selectAll() {
        for (Entry entry : entries) {
            entry.selected = true;
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (Entry entry : entries) {
            entry.selected = false;
        }
        notifyDataSetChanged();
    }

    public int getSelectionCount() {
        int selectionCount = 0;
        for (Entry entry : entries) {
            if (entry.selected) {
                selectionCount++;
            }
        }
        return selectionCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        NotificationsItemBinding binding = NotificationsItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public long getItemId(int position) {
        // The notification id serves as the stable id and is also the key in trackedIds.
        return entries.get(position).notification.getId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A 1-based label: position 0 of 10 entries gives "1/10".
        String index = (position + 1) + "/" + entries.size();
        Entry entry = entries.get(position);
        holder.update(entry, index, selectionMode, clickListener, selectionChangeListener);

        Notification notification = entry.notification;
        // The impression is sent only when a listener is set and the id was not reported before.
        // The id is recorded after the callback returns.
        if (impressionListener != null && !trackedIds.contains(notification.getId())) {
            impressionListener.onNotificationImpression(notification, index);
            trackedIds.add(notification.getId());
        }
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    /**
     * Lists selected Notifications.
     */
    public List<Notification> getSelected() {
        List<Notification> selectedNotifications = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.selected) {
                selectedNotifications.add(entry.notification);
            }
        }
        return selectedNotifications;
    }


    public interface OnClickListener {
        void onNotificationClick(Notification notification, String position);
    }


    public interface OnImpressionListener {
        void onNotificationImpression(Notification notification, String position);
    }


    public interface OnSelectionChangeListener {
        void onSelectionChange();
    }


    /**
     * Pairs a notification with its selection flag. Equality and hash follow the notification
     * only, so indexOf in setNotifications ignores the flag.
     */
    private static class Entry {
        public final Notification notification;
        public boolean selected;

        public Entry(Notification notification) {
            this.notification = notification;
            selected = false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Entry entry = (Entry) o;

            return notification.equals(entry.notification);

        }

        @Override
        public int hashCode() {
            return notification.hashCode();
        }
    }
}
