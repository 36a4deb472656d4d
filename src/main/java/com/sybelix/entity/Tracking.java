/*
 * Holds the values of one tracking record (action, target object, location, screen, identifiers,
 * referrer, source, target and duration) as nullable fields that LoganSquare maps to JSON keys,
 * mostly through the setters. Equality and hashing rest on uuid alone, and toString joins action,
 * object and duration into one line.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Tracking
{
    @JsonField private String action;

    @JsonField private String uuid;

    /**
     * Mapped to the JSON key "object".
     */
    @JsonField(name = "object") private TrackingObject trackingObject;

    @JsonField private String client;

    /**
     * Boxed Float, Integer and object types stay null when unset, which is how the mapper knows to
     * leave them out.
     */
    @JsonField private Float latitude;

    @JsonField private Float longitude;

    @JsonField private Screen screen;

    @JsonField private Integer variant;

    @JsonField(name = "visitorId") private String visitorId;

    @JsonField private CharSequence referrer;

    @JsonField private CharSequence source;

    @JsonField private String target;

    @JsonField private Float duration;

    /**
     * Package-private with no accessors; the mapper reads and writes it directly, and a new
     * instance starts at "tracking".
     */
    @JsonField String resource = "tracking";

    public String getUuid()
    {
        return this.uuid;
    }

    public void setUuid(final String uuid)
    {
        this.uuid = uuid;
    }

    public TrackingObject getTrackingObject()
    {
        return this.trackingObject;
    }

    public void setTrackingObject(final TrackingObject object)
    {
        this.trackingObject = object;
    }

    public String getAction()
    {
        return this.action;
    }

    public void setAction(final String action)
    {
        this.action = action;
    }

    public String getVisitorId()
    {
        return this.visitorId;
    }

    public void setVisitorId(final String visitorId)
    {
        this.visitorId = visitorId;
    }

    public Float getLatitude()
    {
        return this.latitude;
    }

    public void setLatitude(final Float latitude)
    {
        this.latitude = latitude;
    }

    public Float getLongitude()
    {
        return this.longitude;
    }

    public void setLongitude(final Float longitude)
    {
        this.longitude = longitude;
    }

    public Screen getScreen()
    {
        return this.screen;
    }

    public void setScreen(final Screen screen)
    {
        this.screen = screen;
    }

    public String getClient()
    {
        return this.client;
    }

    public void setClient(final String client)
    {
        this.client = client;
    }

    public Integer getVariant()
    {
        return this.variant;
    }

    public void setVariant(final Integer variant)
    {
        this.variant = variant;
    }

    public CharSequence getReferrer()
    {
        return this.referrer;
    }

    public void setReferrer(final CharSequence referrer)
    {
        this.referrer = referrer;
    }

    public CharSequence getSource()
    {
        return this.source;
    }

    public void setSource(final CharSequence source)
    {
        this.source = source;
    }

    public String getTarget()
    {
        return this.target;
    }

    public void setTarget(final String target)
    {
        this.target = target;
    }

    public Float getDuration()
    {
        return this.duration;
    }

    public void setDuration(final Float duration)
    {
        this.duration = duration;
    }

    @Override
    public boolean equals(final Object o)
    {
        if(this == o) return true;
        // An instance of a subclass never equals a Tracking, since the classes must match exactly.
        if(o == null || getClass() != o.getClass()) return false;

        final Tracking tracking = (Tracking) o;

        // Only uuid is compared: two records with uuid "a" are equal whatever their other fields,
        // and two with a null uuid are equal too.
        if(this.uuid != null ? !this.uuid.equals(tracking.uuid) : tracking.uuid != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: a null uuid hashes to 0.
        return this.uuid != null ? this.uuid.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        // For action "open", an object of type "item" with id 42 and page 3, and duration 2.5,
        // this gives "open item(42,3) 2.5s"; without a duration the suffix is dropped.
        return this.action + ' ' + this.getTrackingObject().toString() + (this.duration != null ? " " + this.duration + "s" : "");
    }

    /**
     * Names the object a record refers to by type, id and optional page; id is a primitive and
     * defaults to 0.
     */
    @JsonObject
    public static class TrackingObject
    {
        @JsonField String type;

        @JsonField Integer page;

        @JsonField long id;

        public TrackingObject()
        {

        }

        /**
         * Leaves page null; it can be set afterwards with either setPage overload.
         */
        public TrackingObject(final String type, final long id)
        {
            this.type = type;
            this.id = id;
        }

        public String getType()
        {
            return this.type;
        }

        public long getId()
        {
            return this.id;
        }

        public Integer getPage()
        {
            return this.page;
        }

        /**
         * Stores only the page's number, boxed; a null page clears the value.
         */
        public void setPage(final Brochure.PageList.Page page)
        {
            this.page = (page != null) ? Integer.valueOf(page.getNumber()) : null;
        }

        public void setPage(final Integer page)
        {
            this.page = page;
        }

        @Override
        public String toString()
        {
            // For type "item", id 42 and no page this gives "item(42)".
            return this.type + "(" + this.id + (this.page != null ? "," + this.page : "") + ')';
        }
    }

    /**
     * Screen width, height and scale as primitives, all 0 until set.
     */
    @JsonObject
    public static class Screen
    {
        @JsonField int width;

        @JsonField int height;

        @JsonField float scale;

        public float getScale()
        {
            return this.scale;
        }

        public void setScale(final float scale)
        {
            this.scale = scale;
        }

        public int getWidth()
        {
            return this.width;
        }

        public void setWidth(final int width)
        {
            this.width = width;
        }

        public int getHeight()
        {
            return this.height;
        }

        public void setHeight(final int height)
        {
            this.height = height;
        }
    }
}
