/*
 * Drives a CoordinatorLayout child as a draggable sheet. Direct drags go through a ViewDragHelper,
 * and scrolls of nested content go through the nested scroll callbacks. Both move the sheet,
 * report onSlide and, on release, call startSettling with the state nextState picks;
 * SettleRunnable then steps the slide frame by frame and commits the target state. Every resting
 * top comes from topForState, which reads parentHeight, anchorPoint, overshoot and peekHeight, so
 * nothing can settle before onLayoutChild has set those values; until then setState only records
 * the state.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with three resting heights: collapsed (5, only the header peeks out), expanded (3,
 * its top at the anchor point half way up) and fullscreen (4, raised by the overshoot above the
 * parent's top), plus hidden (6) when hideable. The slide offset is 0 when collapsed, 1 when
 * expanded, 2 when fullscreen and -1 when hidden.
 */
public class ThreeStatesBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_FULLSCREEN = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    /**
     * The collapsed top is parentHeight minus this, converted to pixels in the constructor.
     */
    private static final int PEEK_HEIGHT_DP = 160;
    /**
     * Releases slower than this, in either direction, settle to the nearest state instead of the
     * next one.
     */
    private static final int FLING_VELOCITY_DP = 800;

    /**
     * Callbacks receive onStateChanged and onSlide only once the sheet has been laid out, since
     * both dispatchers return early without it.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private final int peekHeight;
    private final float flingVelocity;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int overshoot;
    private boolean hideable;
    /**
     * targetState is the state a slide heads for; SettleRunnable commits it when the slide ends.
     */
    private int state = STATE_COLLAPSED;
    private int targetState = STATE_COLLAPSED;
    /**
     * Both are 0 until the first onLayoutChild; the anchor is then half the parent's height.
     */
    private int parentHeight;
    private int anchorPoint;
    private ViewDragHelper dragHelper;
    /**
     * Weak references, so the behaviour never keeps the sheet or its content from being collected.
     */
    private WeakReference<V> viewRef;
    private WeakReference<View> scrollingChildRef;
    /**
     * Decided on ACTION_DOWN and kept for the rest of that gesture.
     */
    private boolean ignoreEvents;
    // The sheet's velocity of the last nested fling in px/s, negative upwards; 0 without a fling.
    private float nestedFlingVelocity;

    public ThreeStatesBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the peek becomes 480 px and the fling threshold 2400 px/s.
        peekHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PEEK_HEIGHT_DP, context.getResources().getDisplayMetrics());
        flingVelocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FLING_VELOCITY_DP, context.getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ThreeStatesBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ThreeStatesBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ThreeStatesBottomSheetBehavior");
        }
        return (ThreeStatesBottomSheetBehavior<V>) behavior;
    }

    /**
     * Makes the sheet look for its scrolling content in the pager's current page again whenever
     * the page changes.
     */
    public static void setupViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Walks up from the pager and refreshes only the first ancestor that has this
                // behaviour; if there is none, nothing happens.
                for (ViewParent parent = viewPager.getParent(); parent instanceof View; parent = parent.getParent()) {
                    ViewGroup.LayoutParams params = ((View) parent).getLayoutParams();
                    if (params instanceof CoordinatorLayout.LayoutParams
                            && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ThreeStatesBottomSheetBehavior) {
                        ((ThreeStatesBottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior())
                                .invalidateScrollingChild((View) parent);
                        return;
                    }
                }
            }
        });
    }

    /**
     * topForState reads this right away; the sheet's height and position follow on the next
     * layout.
     */
    public void setOvershoot(int overshoot) {
        this.overshoot = overshoot;
    }

    /**
     * Only affects later drags and settles; it does not move the sheet now.
     */
    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public int getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Duplicates are ignored by equals, so each callback is called at most once per event.
     */
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * A state equal to the current one is ignored; because state reads SETTLING during a slide, a
     * repeated request then starts a fresh slide.
     */
    public void setState(int state) {
        if (state == this.state) return;
        final V child = viewRef != null ? viewRef.get() : null;
        if (child == null) {
            // Not laid out yet; onLayoutChild places the sheet.
            this.state = state;
            targetState = state;
            return;
        }
        // Once the sheet is laid out it slides to the new state, and callbacks see SETTLING first,
        // unless the sheet is already there.
        startSettling(child, state);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Read before the parent's layout resets the position, so a sheet caught mid-drag or
        // mid-slide keeps its place.
        final int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        // With a 1600 px parent, overshoot 100 and peek 480: height 1700, fullscreen top -100,
        // anchor 800, collapsed top 1120, hidden top 1600.
        anchorPoint = parentHeight / 2;
        // Fullscreen lifts the sheet by the overshoot, so it is that much taller than the parent.
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        // Only a changed height requests another layout, so a settled size does not trigger a
        // further pass.
        if (params.height != parentHeight + overshoot) {
            params.height = parentHeight + overshoot;
            child.requestLayout();
        }
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        // Any other state snaps the sheet to that state's top; offsetTopAndBottom moves it by the
        // difference.
        final int top = state == STATE_DRAGGING || state == STATE_SETTLING ? savedTop : topForState(state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        // Returning true tells the CoordinatorLayout that the behaviour has laid out the child.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // A hidden or not yet laid out sheet gives up the whole gesture.
        if (!child.isShown() || dragHelper == null) {
            ignoreEvents = true;
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // In fullscreen the content scrolls; nested scrolling moves the sheet once it is at
            // its top.
            final View scrollingChild = getScrollingChild(child);
            // Touches outside the sheet are left alone as well.
            ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())
                    || (state == STATE_FULLSCREEN && scrollingChild != null
                    && parent.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY()));
        }
        // The flag is cleared at gesture end so the next ACTION_DOWN decides afresh.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            final boolean ignored = ignoreEvents;
            ignoreEvents = false;
            if (ignored) return false;
        }
        return !ignoreEvents && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) return false;
        // Events reach the drag helper only when the gesture was not ignored at its start.
        if (!ignoreEvents) dragHelper.processTouchEvent(event);
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Cleared so a nested scroll that ends without a fling settles to the nearest state.
        nestedFlingVelocity = 0;
        // Only vertical nested scrolls are accepted, so horizontal ones never reach the pre-scroll
        // handling here.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        final int top = child.getTop();
        final int newTop = top - dy;
        // Positive dy is an upward finger move. Example: from top 800 with fullscreen top -100, dy
        // 50 is taken in full and moves the sheet to 750; at -100 nothing is taken.
        if (dy > 0) {
            // Moves the sheet up first; the content scrolls once the sheet is fullscreen.
            consumed[1] = Math.min(dy, top - topForState(STATE_FULLSCREEN));
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Downward moves only happen once the content is scrolled to its top. Example: top
            // 1100, maxTop 1120 and dy -50 give newTop 1150, so only -20 is taken and the sheet
            // stops at 1120.
            final int maxTop = hideable ? parentHeight : topForState(STATE_COLLAPSED);
            consumed[1] = newTop <= maxTop ? dy : top - maxTop;
        }
        if (consumed[1] != 0) {
            // consumed carries the content's sign, so the sheet moves by its negation.
            ViewCompat.offsetTopAndBottom(child, -consumed[1]);
            setStateInternal(STATE_DRAGGING);
            dispatchOnSlide(child.getTop());
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // Only a nested scroll that moved the sheet, leaving state DRAGGING, settles here, using
        // the velocity that onNestedPreFling recorded.
        if (state == STATE_DRAGGING) {
            startSettling(child, nextState(child.getTop(), nestedFlingVelocity));
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                    @NonNull View target, float velocityX, float velocityY) {
        // Returning true swallows the fling so the content does not fling while the sheet settles;
        // otherwise the content keeps it.
        if (state == STATE_DRAGGING) {
            // The scrolling child reports its fling before it stops the nested scroll. A positive
            // velocityY scrolls the content down, so the finger and the sheet move up.
            nestedFlingVelocity = -velocityY;
            return true;
        }
        return false;
    }

    private View getScrollingChild(View sheet) {
        View scrollingChild = scrollingChildRef != null ? scrollingChildRef.get() : null;
        // A search that found nothing is cached as a null reference, so the next call searches
        // again.
        if (scrollingChild == null) {
            scrollingChild = findScrollingChild(sheet);
            scrollingChildRef = new WeakReference<>(scrollingChild);
        }
        return scrollingChild;
    }

    private void invalidateScrollingChild(View sheet) {
        // Searches anew even while the cached view is alive, because setupViewPager calls this
        // after the current page changed.
        scrollingChildRef = new WeakReference<>(findScrollingChild(sheet));
    }

    /**
     * Depth first: returns the first view with nested scrolling enabled, and inside a ViewPager
     * searches only its current page, not the off-screen pages it also holds as children.
     */
    private static View findScrollingChild(View view) {
        if (view instanceof NestedScrollingChild && view.isNestedScrollingEnabled()) {
            return view;
        }
        if (view instanceof ViewPager) {
            final View current = ViewPagerUtils.getCurrentView((ViewPager) view);
            return current != null ? findScrollingChild(current) : null;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final View found = findScrollingChild(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private int topForState(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return anchorPoint;
            case STATE_FULLSCREEN:
                return -overshoot;
            case STATE_HIDDEN:
                return parentHeight;
            // COLLAPSED and every state not named above, including DRAGGING and SETTLING, map to
            // the collapsed top.
            default:
                return parentHeight - peekHeight;
        }
    }

    /**
     * The resting state the sheet settles in after a drag: the next one in the fling's direction,
     * or the nearest one without a fling.
     */
    private int nextState(int top, float yVelocity) {
        // Listed in order of rising top, from fullscreen down to hidden, which the directional
        // scans rely on.
        final int[] states = hideable
                ? new int[]{STATE_FULLSCREEN, STATE_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN}
                : new int[]{STATE_FULLSCREEN, STATE_EXPANDED, STATE_COLLAPSED};
        // An upward fling scans from the bottom for the closest state above the current top,
        // falling back to fullscreen. With tops -100, 800 and 1120, a fling from 1000 picks
        // EXPANDED.
        if (yVelocity < -flingVelocity) {
            for (int i = states.length - 1; i >= 0; i--) {
                if (topForState(states[i]) < top) return states[i];
            }
            return states[0];
        }
        // A downward fling picks the first state below the current top, or the lowest state if
        // there is none.
        if (yVelocity > flingVelocity) {
            for (int s : states) {
                if (topForState(s) > top) return s;
            }
            return states[states.length - 1];
        }
        // Without a fling the closest top wins: from 1000, the distances 1100, 200 and 120 pick
        // COLLAPSED. Ties keep the higher state.
        int nearest = states[0];
        for (int s : states) {
            if (Math.abs(topForState(s) - top) < Math.abs(topForState(nearest) - top)) nearest = s;
        }
        return nearest;
    }

    private void startSettling(View child, int state) {
        targetState = state;
        // smoothSlideViewTo returns false when the sheet already sits at the target, and then the
        // state is set directly, as it is without a drag helper.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), topForState(state))) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child));
        } else {
            setStateInternal(state);
        }
    }

    private void setStateInternal(int state) {
        if (this.state == state) return;
        // The state is stored even when the sheet is gone, but no callback is told.
        this.state = state;
        final View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet == null) return;
        // A copy is iterated so callbacks may add or remove callbacks while being notified.
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, state);
        }
    }

    private void dispatchOnSlide(int top) {
        final View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet == null) return;
        final int collapsed = topForState(STATE_COLLAPSED);
        final float offset;
        // Three linear ranges. With a hidden top of 1600, collapsed 1120, anchor 800 and
        // fullscreen -100: top 1360 gives -0.5, top 960 gives 0.5 and top 350 gives 1.5.
        if (top > collapsed) {
            offset = (float) (collapsed - top) / (parentHeight - collapsed);
        } else if (top >= anchorPoint) {
            offset = (float) (collapsed - top) / (collapsed - anchorPoint);
        } else {
            offset = 1 + (float) (anchorPoint - top) / (anchorPoint - topForState(STATE_FULLSCREEN));
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, offset);
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the sheet this behaviour laid out last can be dragged.
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is reported here; the resting state comes from
            // startSettling and SettleRunnable.
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // yvel is in screen direction, positive downwards, the same sign nestedFlingVelocity
            // uses.
            startSettling(releasedChild, nextState(releasedChild.getTop(), yvel));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            final int maxTop = hideable ? parentHeight : topForState(STATE_COLLAPSED);
            // Keeps the top between the fullscreen top and the collapsed top, or the hidden top
            // when hideable.
            return Math.max(topForState(STATE_FULLSCREEN), Math.min(top, maxTop));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // The full travel from fullscreen to hidden; a positive range lets ViewDragHelper
            // treat vertical motion as a drag.
            return parentHeight + overshoot;
        }
    };

    private class SettleRunnable implements Runnable {
        private final View view;

        SettleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Each frame advances the slide by one step and reposts while the sheet is still
            // moving.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    }
}
