/*
 * Maps a BrochureBadgeType to the tag name string used for tracking.
 */
package com.sybelix.bridge;

import com.sybelix.misc.BrochureBadgeType;

public interface TaggedBrochureUtilsBridge {
    String getBrochureTrackerTagName(BrochureBadgeType badgeType);
}
