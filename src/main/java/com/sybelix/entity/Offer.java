/*
 * Base type for offers. Subclasses supply the data through abstract getters, while this class
 * turns the validity window into display text and checks the start and end against today. Both
 * text builders compare against now, which is captured when the instance is created, not when the
 * method is called. The date formats are built from string resources with the German locale.
 */
package com.sybelix.entity;

import android.content.res.Resources;
import android.os.Parcelable;

import com.sybelix.R;
import com.sybelix.misc.utils.OfferUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public abstract class Offer implements Parcelable, Trackable {

    /**
     * Fixed at construction, so an offer kept around for a long time judges validity against its
     * creation time.
     */
    private final Date now = new Date();

    public abstract long getId();

    public abstract void setId(long id);

    public abstract Image getLogo();

    public abstract Company getCompany();

    public abstract String getTitle();

    public abstract Store getStore();

    public abstract Date getValidFrom();

    public abstract Date getValidTo();

    public abstract Float getPerformance();

    public String getValidityFormatted(Resources resources) {
        Date validFrom = getValidFrom();
        Date validTo = getValidTo();

        StringBuilder sb = new StringBuilder();
        // The pattern comes from a resource; the German locale governs month and day names.
        DateFormat format = new SimpleDateFormat(resources.getString(R.string.date_format), Locale.GERMANY);

        // With both bounds set, an ended offer shows as invalid. One already running shows its end
        // date, and one not yet started shows its start date. For example, an offer running from
        // yesterday to tomorrow gives valid_until with tomorrow's date.
        if (validFrom != null && validTo != null) {
            if (validTo.before(now)) {
                sb.append(resources.getString(R.string.invalid));
            } else if (validFrom.before(now)) {
                sb.append(resources.getString(R.string.valid_until, format.format(validTo)));
            } else {
                sb.append(resources.getString(R.string.valid_after, format.format(validFrom)));
            }
        } else if (validFrom != null) {
            if (validFrom.before(now)) {
                sb.append(resources.getString(R.string.currently_valid));
            } else {
                sb.append(resources.getString(R.string.valid_after, format.format(validFrom)));
            }
        } else if (validTo != null) {
            if (validTo.before(now)) {
                sb.append(resources.getString(R.string.invalid));
            } else {
                sb.append(resources.getString(R.string.valid_until, format.format(validTo)));
            }
        } else {
            // An offer with no bounds is always shown as currently valid.
            sb.append(resources.getString(R.string.currently_valid));
        }

        return sb.toString();
    }

    public String getFormattedDatesRange(Resources resources) {
        final Date validFrom = getValidFrom();
        final Date validTo = getValidTo();
        final DateFormat format = new SimpleDateFormat(resources.getString(R.string.date_format_dd_mm), Locale.GERMANY);

        if (validFrom == null && validTo == null) {
            return resources.getString(R.string.currently_valid);
        } else if (validFrom == null) {
            if (validTo.before(now)) {
                return resources.getString(R.string.invalid);
            } else {
                return resources.getString(R.string.valid_until, format.format(validTo));
            }
        } else if (validTo == null) {
            // With only a start there is no check against now, so a start that has already passed
            // still gives "valid after".
            return resources.getString(R.string.valid_after, format.format(validFrom));
        } else {

            // Both ends are cut to midnight in the device zone, so times on the same calendar day
            // compare equal. An offer from 09:00 to 18:00 on one day therefore gives valid_on.
            ZonedDateTime fromDt = DateTimeUtils.toInstant(validFrom).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
            ZonedDateTime toDt = DateTimeUtils.toInstant(validTo).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);

            if (fromDt.equals(toDt)) {
                return resources.getString(R.string.valid_on, format.format(validFrom));
            }

            // With distinct days the text is a plain "from - to" range, with no check against now.
            return format.format(validFrom) + " - " + format.format(validTo);
        }
    }

    public boolean isStartingToday() {
        return getValidFrom() != null && OfferUtils.isToday(getValidFrom());
    }

    public boolean isEndingToday() {
        return getValidTo() != null && OfferUtils.isToday(getValidTo());
    }

    public boolean isStartingAfterToday() {
        return getValidFrom() != null && OfferUtils.isAfterToday(getValidFrom());
    }

    @Deprecated
    public CompanyLink getCompanyLink() {
        // Throws if getCompany returns null.
        Company company = getCompany();
        return new CompanyLink(company.id, company.href);
    }

    @Override
    public String toString() {
        return getTitle();
    }

    public abstract void setCompany(Company company);
}
