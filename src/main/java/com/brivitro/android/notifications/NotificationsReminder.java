package com.brivitro.android.notifications;

import android.annotation.SuppressLint;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.brivitro.android.R;
import com.brivitro.android.dagger.components.ActivityScope;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SelectiveTintLayerDrawable;
import com.sybelix.misc.Settings;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Start-screen reminder. It is shown when an unread notification is older than three days but
 * newer than the last dismissal. Views come from buildView and are held weakly.
 */
@ActivityScope
public class NotificationsReminder {
    /**
     * 1000 ms × 60 × 60 × 24 × 3 = 259,200,000 ms, which is three days.
     */
    private static final long UNREAD_NOTIFICATIONS_TIMEOUT = 1000L * 60 * 60 * 24 * 3;
    private final List<WeakReference<View>> views = new ArrayList<>();
    private final Settings settings;
    private final ActivityLauncher activityLauncher;
    private final Tracker tracker;
    private boolean showTracked = false;
    private boolean visible = false;

    @SuppressLint("CheckResult")
    @Inject
    public NotificationsReminder(NotificationsManager manager, Settings settings, ActivityLauncher activityLauncher, Tracker tracker) {
        this.settings = settings;
        this.activityLauncher = activityLauncher;
        this.tracker = tracker;

        // The dismissal time and the cutoff are fixed when the instance is constructed. The check
        // runs once per instance and never again.
        Date dismissedAt = new Date(settings.getLong("NOTIFICATION_REMINDER_DISMISSED_AT"));
        Date cutoff = new Date(new Date().getTime() - UNREAD_NOTIFICATIONS_TIMEOUT);
        // any() stops at the first match. The result is observed on the main thread because show()
        // changes view visibility.
        manager.getPopulatedNotifications()
                .any(notification ->
                        notification.isUnread()
                        && notification.getDate().after(dismissedAt)
                        && notification.getDate().before(cutoff))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasOverdueUnread -> {
                    if (hasOverdueUnread) {
                        show();
                    }
                }, e -> Utils.logThrowable(e, "Failed to get unread notifications"));
    }

    public View buildView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_reminder_view, parent, false);
        View buttonClose = view.findViewById(R.id.close);
        ImageView iconView = view.findViewById(R.id.icon);
        LayerDrawable templateDrawable = (LayerDrawable) ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_notification_with_indicator_24dp);
        SelectiveTintLayerDrawable icon = new SelectiveTintLayerDrawable(templateDrawable);
        iconView.setImageDrawable(icon);

        view.setOnClickListener(v -> launchNotifications());
        buttonClose.setOnClickListener(v -> discard());

        // Views built after show() or hide() start in the current state, because it is kept in
        // visible.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Weak references keep the reminder from holding views alive. Cleared references are
        // pruned in forEachView.
        views.add(new WeakReference<>(view));

        return view;
    }

    private void discard() {
        hide();

        tracker.userAppEvent("startscreen.reminder.discard" );
    }

    private void launchNotifications() {
        hide();

        tracker.setNextReferrerElement("startscreen.reminder");

        activityLauncher.notificationsActivity().start();
    }

    private void show() {
        forEachView(view -> view.setVisibility(View.VISIBLE));
        visible = true;

        // The show event is tracked at most once per instance, however often show() runs.
        if (!showTracked) {
            showTracked = true;

            tracker.systemAppEvent("startscreen.reminder.show" );
        }
    }

    private void hide() {
        forEachView(view -> view.setVisibility(View.GONE));
        visible = false;

        // Persisting the dismissal time means that later instances ignore notifications dated
        // before this moment.
        settings.setLong("NOTIFICATION_REMINDER_DISMISSED_AT", new Date().getTime());
    }

    private void forEachView(Consumer<View> consumer) {
        Iterator<WeakReference<View>> viewIterator = views.iterator();
        while (viewIterator.hasNext()) {
            View view = viewIterator.next().get();
            if (view != null) {
                consumer.accept(view);
            } else {
                // Removing through the iterator prunes cleared references during traversal without
                // a ConcurrentModificationException.
                viewIterator.remove();
            }
        }
    }
}
