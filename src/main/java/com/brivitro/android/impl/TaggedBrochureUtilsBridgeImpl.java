/*
 * Answers the bridge's tag-name query by delegating to the TaggedBrochureUtils singleton instance
 * and returning its string for the given badge type unchanged.
 */
package com.brivitro.android.impl;

import com.brivitro.android.misc.TaggedBrochureUtils;
import com.sybelix.bridge.TaggedBrochureUtilsBridge;
import com.sybelix.misc.BrochureBadgeType;

public class TaggedBrochureUtilsBridgeImpl implements TaggedBrochureUtilsBridge {
    @Override
    public String getBrochureTrackerTagName(BrochureBadgeType brochureBadgeType) {
        return TaggedBrochureUtils.INSTANCE.getBrochureTackerTagName(brochureBadgeType);
    }
}
