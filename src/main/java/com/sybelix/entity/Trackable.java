/*
 * Lets a class expose its tracking strings and its Tracking.TrackingObject.
 */
package com.sybelix.entity;

import java.util.List;

public interface Trackable
{
    List<String> getTrackingBugs();
    Tracking.TrackingObject getTrackingObject();
}
