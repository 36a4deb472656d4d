/*
 * Shows a vertical list of notifications, or an empty-state view when the list is empty, and
 * passes item clicks, impressions, selection changes and delete-button taps on to a presenter. The
 * constructor inflates the layout into this frame and connects a RecyclerView to a
 * NotificationsAdapter. setPresenter then installs or removes the callbacks. Selection state lives
 * only in the adapter, and the selection methods here just delegate to it. The delete button is
 * found in onAttachedToWindow, so setDeleteButtonVisibility has no effect before the view is
 * attached.
 */
package com.brivitro.android.notifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.NotificationsViewBinding;
import com.brivitro.android.misc.Utils;
import com.sybelix.entity.Notification;
import com.sybelix.misc.Debounce;
import com.sybelix.uri_matching.Callback;

import java.util.List;

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be created in code with a
 * listener factory, not declared in an XML layout.
 */
@SuppressLint("ViewConstructor")
public class NotificationsView extends FrameLayout implements NotificationsPresenter.View {
    private final NotificationsAdapter adapter;
    /**
     * Used only by getListener, which builds a new callback on every call.
     */
    private final ViewUriFallbackAppUriListenerFactory listenerFactory;

    private RecyclerView notifications;
    private View noNotifications;
    private ImageView deleteButton;

    /**
     * Set or cleared by setPresenter and read when the button is tapped, so a tap after the
     * presenter is removed does nothing.
     */
    private OnDeleteButtonClickListener deleteButtonClickListener;

    public NotificationsView(Context context, ViewUriFallbackAppUriListenerFactory listenerFactory) {
        super(context);

        this.listenerFactory = listenerFactory;

        // This two-argument inflate attaches the layout's views directly under this FrameLayout,
        // so the frame itself holds the list and the placeholder.
        final NotificationsViewBinding binding = NotificationsViewBinding.inflate(LayoutInflater.from(context), this);

        notifications = binding.notifications;
        noNotifications = binding.noNotifications;

        // Vertical and not reversed, so the first notification in the list is drawn at the top.
        notifications.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new NotificationsAdapter();
        notifications.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The result may be null, and every use of deleteButton checks for that.
        deleteButton = Utils.findFAB(this);

        if (deleteButton != null) {
            deleteButton.setImageResource(R.drawable.ic_delete_white_32dp);
            // The handler reads deleteButtonClickListener when the tap happens, not when the view
            // is attached, so a presenter set after attachment still receives taps.
            deleteButton.setOnClickListener(Debounce.debounce(v -> {
                if (deleteButtonClickListener != null) {
                    deleteButtonClickListener.onDeleteButtonClick();
                }
            }));
        }
    }

    @Override
    public void setPresenter(NotificationsPresenter presenter) {
        // With a null presenter all four callbacks are removed, so neither the adapter nor the
        // button keeps a reference to the old presenter.
        if (presenter != null) {
            adapter.setClickListener((item, position) -> presenter.onClick(item, position));
            adapter.setImpressionListener((item, position) -> presenter.onImpression(item, position));
            adapter.setSelectionChangeListener(() -> presenter.onSelectionChange());
            deleteButtonClickListener = () -> presenter.onDeleteButtonClick();
        } else {
            adapter.setClickListener(null);
            adapter.setImpressionListener(null);
            adapter.setSelectionChangeListener(null);
            deleteButtonClickListener = null;
        }
    }

    @Override
    public void set(List<Notification> notificationList) {
        // A null list would throw here. The adapter gets the list in both branches, including an
        // empty one.
        if (notificationList.isEmpty()) {
            notifications.setVisibility(GONE);
            noNotifications.setVisibility(VISIBLE);
        } else {
            notifications.setVisibility(VISIBLE);
            noNotifications.setVisibility(GONE);
        }
        adapter.setNotifications(notificationList);
    }

    @Override
    public void update(Notification notification) {
        adapter.updateNotification(notification);
    }

    @Override
    public Callback getListener() {
        // Each call returns a new listener for this view's context with keepNotification set to
        // true.
        return listenerFactory.create(getContext(), true);
    }

    @Override
    public void setSelectionMode(boolean enabled) {
        adapter.setSelectionMode(enabled);
    }

    @Override
    public boolean hasAllSelected() {
        return adapter.hasAllSelected();
    }

    @Override
    public void selectAll() {
        adapter.selectAll();
    }

    @Override
    public void unselectAll() {
        adapter.unselectAll();
    }

    @Override
    public int getSelectionCount() {
        return adapter.getSelectionCount();
    }

    @Override
    public void setDeleteButtonVisibility(boolean visible) {
        // Has no effect if no button was found on attach, or if the view has not been attached
        // yet.
        if (deleteButton != null) {
            deleteButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public List<Notification> getSelected() {
        return adapter.getSelected();
    }

    /**
     * Lets setPresenter store the presenter's delete action without exposing the presenter to the
     * click handler.
     */
    private interface OnDeleteButtonClickListener {
        void onDeleteButtonClick();
    }
}
