/*
 * Shows a store's info tab: route, website and share actions, a description built from feature
 * values and HTML text, the week's opening hours with a status header for today, and the address.
 * The constructor inflates the layout, injects dependencies, tints the icons and hides the share
 * action when sharing is toggled off. setStore must then be called to bind a store: it wires
 * debounced click handlers, lays out the visible actions and fills each section. Opening hours
 * arrive through store.renderHoursFormat, which is handed renderOpeningHours as its callback. Each
 * click handler logs tracking events and then starts an external activity through an Intent.
 */
package com.brivitro.android.storemap;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TabStopSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.StorecardInfosTabViewBinding;
import com.brivitro.android.misc.FlavourUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.widget.ExpandableHeadedTextView;
import com.sybelix.entity.Store;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.CommonUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

@SuppressLint("ViewConstructor")
public class StorecardInfosTabView extends NestedScrollView {
    /**
     * Width of the weekday column. It is converted to pixels once and used as the tab stop, so
     * time ranges line up after day names of any length.
     */
    private static final int OPENING_HOURS_WEEKDAY_WIDTH_DP = 90;
    /**
     * Calendar constants in display order, so the list always starts on Monday (Calendar numbers
     * Sunday as 1 and Saturday as 7), whatever the locale's first day of the week.
     */
    private static final int[] WEEKDAYS = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };
    /**
     * Matches an hour of one or two digits, a colon and two minute digits, e.g. "9:30" gives
     * groups "9" and "30". Callers use find(), so text around the time is ignored.
     */
    private static final Pattern HOUR_PATTERN = Pattern.compile("([0-2]?\\d):([0-5]\\d)");

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Computed from the view's display metrics at construction, e.g. 90 dp at density 2.0 gives
     * 180 px.
     */
    private final int openingHoursWeekdayWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            OPENING_HOURS_WEEKDAY_WIDTH_DP, getResources().getDisplayMetrics());

    @Inject
    Tracker tracker;
    @Inject
    Toaster toaster;
    @Inject
    Toggles toggles;
    @Inject
    AppUriMatcher appUriMatcher;

    private ViewGroup route, website, share;
    private ExpandableHeadedTextView description, openingHours;
    private TextView location;

    /**
     * The injected fields are null until injectView returns, so toggles can only be read after
     * that call. The casts below assume the layout: the first child of each action group is a
     * TextView with a top compound drawable.
     */
    public StorecardInfosTabView(Context context) {
        super(context, null);
        StorecardInfosTabViewBinding binding = StorecardInfosTabViewBinding.inflate(LayoutInflater.from(context), this, true);

        ComponentProvider.injectView(context, this);

        route = binding.actionRoute;
        website = binding.actionWebsite;
        share = binding.actionShare;
        description = binding.storeDescription;
        openingHours = binding.storeOpeningHours;
        location = binding.storeLocation;

        // Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom) and index
        // 0 of the relative array is the start drawable. A missing drawable in either slot would
        // throw a NullPointerException.
        int iconColor = getResources().getColor(R.color.ci_primary, null);
        ((TextView)route.getChildAt(0)).getCompoundDrawables()[1].setTint(iconColor);
        ((TextView)website.getChildAt(0)).getCompoundDrawables()[1].setTint(iconColor);
        ((TextView)share.getChildAt(0)).getCompoundDrawables()[1].setTint(iconColor);
        location.getCompoundDrawablesRelative()[0].setTint(iconColor);

        // With sharing off, the website label moves to the start of its cell, and setStore moves
        // the route label to the end of its cell, so the two meet in the middle.
        share.setVisibility(toggles.hasSharing() ? View.VISIBLE : View.GONE);
        if (!toggles.hasSharing()) {
            // Only two actions. Center them
            FrameLayout.LayoutParams websiteParams = (FrameLayout.LayoutParams) website.getChildAt(0).getLayoutParams();
            websiteParams.gravity = Gravity.START;
            website.getChildAt(0).setLayoutParams(websiteParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }

    public void onShare(Store store) {
        tracker.userAppEvent("storedetailpage.share.click");
        String storeUrl = appUriMatcher.getStoreShareUrl(store.getId());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.msg_store_share_subject, store.getTitle(),
                store.getAddress().getCity(), Utils.appName(getContext())));
        intent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.msg_store_share_text,
                store.getTitle(), store.getAddress().getStreet(), store.getAddress().getStreetNumber(),
                store.getAddress().getZipCode(), store.getAddress().getCity(), storeUrl,
                Utils.appName(getContext()), Utils.appName(getContext()), FlavourUtils.URL));

        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.share_title_store)));
    }

    /**
     * Each click lambda captures this store, so calling setStore again replaces every listener
     * with one bound to the new store.
     */
    public void setStore(Store store) {
        share.setOnClickListener(Debounce.debounce(v -> onShare(store)));

        route.setOnClickListener(Debounce.debounce(v -> showRoute(store)));

        // With share hidden, route goes to END when a website exists (pairing with website at
        // START from the constructor) and to CENTER when it is the only action. With share
        // visible, route keeps its layout gravity.
        if (store.getHomepage() != null) {
            website.setVisibility(View.VISIBLE);
            website.setOnClickListener(Debounce.debounce(v -> openWebsite(store)));

            if (share.getVisibility() == View.GONE) {
                // Only two actions. Center them
                FrameLayout.LayoutParams routeParams = (FrameLayout.LayoutParams) route.getChildAt(0).getLayoutParams();
                routeParams.gravity = Gravity.END;
                route.getChildAt(0).setLayoutParams(routeParams);
            }
        } else {
            website.setVisibility(View.GONE);

            if (share.getVisibility() == View.GONE) {
                // Only one action. Center it
                FrameLayout.LayoutParams routeParams = (FrameLayout.LayoutParams) route.getChildAt(0).getLayoutParams();
                routeParams.gravity = Gravity.CENTER;
                route.getChildAt(0).setLayoutParams(routeParams);
            }
        }

        // An empty builder means no feature value and no description, so the whole section is
        // hidden. Otherwise it is reset to collapsed before the new text is set.
        Spanned descriptionText = buildStoreDescription(store);
        if (!TextUtils.isEmpty(descriptionText)) {
            description.setVisibility(View.VISIBLE);
            description.collapse();
            description.setText(descriptionText);
        } else {
            description.setVisibility(View.GONE);
        }

        store.renderHoursFormat(this::renderOpeningHours);

        // Tapping the address opens it in a maps app, the same way the route action does.
        location.setText(store.getFormattedAddress().getAddressLinesConcat());
        location.setOnClickListener(Debounce.debounce(v -> showOnMap(store)));
    }

    /**
     * @param hours optional
     * @param note optional
     */
    private void renderOpeningHours(@Nullable List<Store.Hour> hours, @Nullable String note) {
        // Builds one block per weekday: the day name, then a tab and a time range on its own line
        // for each slot, or a tab and hour_closed. Today's entries are bold, and openStatus
        // collects the header text for the collapsed view from today's slots only.
        SpannableStringBuilder result = new SpannableStringBuilder();
        // today is the current moment. hourBase is a scratch calendar: it is first moved to the
        // weekday to format the day name, then reset to now for each hour entry and set to a
        // slot's from and to times.
        Calendar today = new GregorianCalendar();
        Calendar hourBase = new GregorianCalendar();
        String openStatus = null;

        if (hours != null && !hours.isEmpty()) {
            for (int weekday : WEEKDAYS) {
                // Setting DAY_OF_WEEK keeps the current week. The date is only used to format the
                // day name through hour_weekday_format.
                hourBase.set(Calendar.DAY_OF_WEEK, weekday);
                boolean isToday = today.get(Calendar.DAY_OF_WEEK) == weekday;
                boolean dayIsClosed = true;

                String date = getResources().getString(R.string.hour_weekday_format, hourBase);

                result.append(date,
                        isToday ? new StyleSpan(Typeface.BOLD) : null,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (Store.Hour hour : hours) {
                    // Starts each entry from today's date, so the day shift for slots past
                    // midnight never builds on an earlier slot.
                    hourBase.setTimeInMillis(today.getTimeInMillis());
                    // Maps the store's weekday to the Calendar constant: 1 becomes 2 (MONDAY), 6
                    // becomes 7 (SATURDAY), and both 0 and 7 become 1 (SUNDAY).
                    int openDay = hour.getWeekday() % 7 + 1;
                    if (openDay == weekday) {
                        boolean isOpeningSoon = false;
                        boolean isCurrentlyOpen = false;
                        for (Store.Hour.Time time : hour.getTimes()) {
                            if (isToday) {
                                Matcher matcher = HOUR_PATTERN.matcher(time.getFrom());
                                if (matcher.find()) {
                                    int fromHour = Integer.parseInt(matcher.group(1));
                                    int minute = Integer.parseInt(matcher.group(2));
                                    hourBase.set(Calendar.HOUR_OF_DAY, fromHour);
                                    hourBase.set(Calendar.MINUTE, minute);
                                    // A slot that has not started yet reports "will open", unless
                                    // an earlier slot already found the store open or already
                                    // reported an upcoming opening. With several slots, the order
                                    // of the times decides which message wins.
                                    if (today.before(hourBase)) {
                                        if (!isCurrentlyOpen && !isOpeningSoon) {
                                            isOpeningSoon = true;
                                            openStatus = getResources().getString(R.string.hour_will_open, time.getFrom());
                                        }
                                    } else {
                                        // Reached when the slot has already started, so the end
                                        // time decides between open and closed.
                                        matcher = HOUR_PATTERN.matcher(time.getTo());
                                        if (matcher.find()) {
                                            int toHour = Integer.parseInt(matcher.group(1));
                                            // A closing hour below the opening hour means the slot
                                            // runs past midnight. For 22:00–02:00 checked at
                                            // 23:00, hour 2 is below 22, so the end becomes 02:00
                                            // tomorrow; now is before it, and the header says
                                            // open.
                                            if (toHour < hourBase.get(Calendar.HOUR_OF_DAY)) {
                                                hourBase.add(Calendar.DAY_OF_YEAR, 1);
                                            }

                                            hourBase.set(Calendar.HOUR_OF_DAY, toHour);
                                            hourBase.set(Calendar.MINUTE, Integer.parseInt(matcher.group(2)));
                                            // The slot is over. It reports closed only if no
                                            // upcoming opening has been reported yet, and a later
                                            // slot can still replace this text.
                                            if (today.after(hourBase)) {
                                                if (!isOpeningSoon) {
                                                    openStatus = getResources().getString(
                                                            R.string.hour_closed_sentence);
                                                }
                                            } else {
                                                isCurrentlyOpen = true;
                                                openStatus = getResources().getString(
                                                        R.string.hour_now_open,
                                                        time.getFrom(),
                                                        time.getTo());
                                            }
                                        } // else: malformatted
                                    }
                                } // else: malformatted
                            }

                            // The tab moves the range to the weekday-width tab stop.
                            result.append("\t");
                            result.append(getResources().getString(R.string.hour_time_format,
                                    time.getFrom(),
                                    time.getTo()),
                                    isToday ? new StyleSpan(Typeface.BOLD) : null,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            result.append('\n');
                            // Any time entry for this weekday counts as open, even if its times
                            // failed to parse.
                            dayIsClosed = false;
                        }
                    }
                }

                // No entry for this weekday, or entries with empty time lists. A closed today
                // overrides any status set earlier for the header.
                if (dayIsClosed) {
                    if (isToday) {
                        openStatus = getResources().getString(R.string.hour_closed_sentence);
                    }
                    result.append("\t");
                    result.append(getResources().getString(R.string.hour_closed),
                            isToday ? new StyleSpan(Typeface.BOLD) : null,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append('\n');
                }
            }
        }

        // The tab stop is set before the note is appended, and EXCLUSIVE_EXCLUSIVE does not
        // stretch over later text, so the note is not tab-aligned.
        result.setSpan(
                new TabStopSpan.Standard(openingHoursWeekdayWidth),
                0,
                result.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The extra newline leaves a blank line between the hours table and the note. With no
        // hours, the note stands alone.
        if (note != null) {
            if (result.length() > 0) result.append('\n');
            result.append(note);
        }

        // openStatus stays null when there are no hours (note only), so the header then receives
        // null.
        if (result.length() > 0) {
            openingHours.setVisibility(View.VISIBLE);
            openingHours.collapse();
            openingHours.setCollapsedHeader(openStatus);
            openingHours.setText(result);
        } else {
            openingHours.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the route URI in the English locale so coordinates use a decimal point, e.g. 52.5
     * rather than the 52,5 some locales produce.
     */
    private void showRoute(Store store) {
        tracker.userAppEvent("storedetailpage.route.click", "referrerelement", "route");
        tracker.storeInquiry(store, getContext().getString(R.string.uri_navigation,
                store.getTitle(), store.getFormattedAddress().getAddressLinesConcat(",")));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW);

        mapIntent.setData(Uri.parse(String.format(Locale.ENGLISH, getContext().getString(R.string.uri_maps_route),
                        store.getLatitude(),
                        store.getLongitude()
        )));
        getContext().startActivity(mapIntent);
    }

    /**
     * Works like showRoute but uses the location URI template. The store title is URI-encoded so
     * spaces or ampersands in it cannot break the query.
     */
    private void showOnMap(Store store) {
        tracker.userAppEvent("storedetailpage.route.click", "referrerelement", "location");
        tracker.storeInquiry(store, getContext().getString(R.string.uri_navigation, store.getTitle(),
                store.getFormattedAddress().getAddressLinesConcat(",")));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW);

        mapIntent.setData(Uri.parse(String.format(Locale.ENGLISH, getContext().getString(R.string.uri_maps_location),
                store.getLatitude(),
                store.getLongitude(),
                Uri.encode(store.getTitle())
        )));
        getContext().startActivity(mapIntent);
    }

    /**
     * setStore only wires this handler when the homepage is non-null.
     */
    private void openWebsite(Store store) {
        Uri uri = Uri.parse(store.getHomepage());

        tracker.storeClickout(store, uri.toString());
        tracker.userAppEvent("storedetailpage.website.click");

        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(websiteIntent);
        } catch (ActivityNotFoundException e) {
            // No app can open this link, so the tap has no effect.
        }
    }

    /**
     * Adds the feature sections in a fixed order: each is a medium sans-serif title, a newline,
     * the value and a blank line. Null or empty values are skipped, and the HTML description is
     * appended last.
     */
    private Spanned buildStoreDescription(Store store) {
        SpannableStringBuilder descriptionText = new SpannableStringBuilder();

        addDescriptionFeature(descriptionText, R.string.payment, store.getPayment());
        addDescriptionFeature(descriptionText, R.string.parking, store.getParking());
        addDescriptionFeature(descriptionText, R.string.barrier_free, store.getBarrierFree());
        addDescriptionFeature(descriptionText, R.string.bonus_card, store.getBonusCard());
        addDescriptionFeature(descriptionText, R.string.section, store.getSection());
        addDescriptionFeature(descriptionText, R.string.service, store.getService());
        addDescriptionFeature(descriptionText, R.string.toilet, store.getToilet());

        if (store.getDescription() != null) {
            descriptionText.append(CommonUtils.fromHtml(store.getDescription(), 0));
        }

        return descriptionText;
    }

    /**
     * A null Boolean adds nothing; true and false become the yes and no strings.
     */
    private void addDescriptionFeature(SpannableStringBuilder description, @StringRes int titleRes,
                                       @Nullable Boolean hasFeature) {
        if (hasFeature != null) {
            addDescriptionFeature(description,
                    titleRes,
                    hasFeature ? getContext().getString(R.string.yes) :
                            getContext().getString(R.string.no));
        }
    }

    private void addDescriptionFeature(SpannableStringBuilder description, @StringRes int titleRes,
                                       String text) {
        // Empty or null text adds neither the title nor the value.
        if (TextUtils.isEmpty(text)) return;

        description.append(getContext().getString(titleRes), new TypefaceSpan("sans-serif-medium"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.append('\n');
        description.append(text);
        description.append("\n\n");
    }
}
