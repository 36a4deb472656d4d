/*
 * Callback interface that hands a Brochure to its implementer.
 */
package com.brivitro.android.activity.startscreen;

import com.sybelix.entity.Brochure;

public interface UpdateNewBrochureCountListener {
    void onUpdateNewBrochureCount(Brochure brochure);
}
