/*
 * Shows the privacy notice inside this frame. The constructor inflates the layout as its children,
 * fills every text and hides the advertising id header and paragraph. The show methods then switch
 * the first paragraph or reveal that section, and accept records the decision in settings and
 * sends one event to each of the two trackers.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brivitro.android.R;
import com.brivitro.android.databinding.GdprNoticeViewBinding;
import com.brivitro.android.tracking.Tracker;
import com.checkitmobile.cimTracker.CimTrackerEventClient;
import com.sybelix.misc.Settings;

/**
 * The privacy notice text. The opening paragraph differs for new and existing users; the
 * advertising id section shows only when asked for.
 */
public class GDPRNoticeView extends FrameLayout {
    private final GdprNoticeViewBinding binding;

    public GDPRNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = GdprNoticeViewBinding.inflate(LayoutInflater.from(context), this);
        // New-user wording is the default, so showNewUsersText only changes anything after
        // showExistingUsersText.
        binding.gdprParagraph11.setText(R.string.gdpr_notice_new_users);
        binding.gdprParagraph12.setText(R.string.gdpr_notice_usage_data);
        binding.gdprParagraph13.setText(R.string.gdpr_notice_location);
        binding.gdprParagraph31.setText(R.string.gdpr_notice_rights);
        binding.gdprNoticeHeader4.setText(R.string.gdpr_notice_advertising_id_header);
        binding.gdprNoticeParagraph41.setText(R.string.gdpr_notice_advertising_id);
        // Both views stay hidden until showAdvertisingIdText; nothing here hides them again.
        binding.gdprNoticeHeader4.setVisibility(GONE);
        binding.gdprNoticeParagraph41.setVisibility(GONE);
    }

    public void showNewUsersText() {
        binding.gdprParagraph11.setText(R.string.gdpr_notice_new_users);
    }

    public void showExistingUsersText() {
        binding.gdprParagraph11.setText(R.string.gdpr_notice_existing_users);
    }

    public void showAdvertisingIdText() {
        binding.gdprNoticeHeader4.setVisibility(VISIBLE);
        binding.gdprNoticeParagraph41.setVisibility(VISIBLE);
    }

    /**
     * Stores the acceptance, so the notice is not shown again, and reports it.
     */
    public void accept(Settings settings, CimTrackerEventClient cimTrackerEventClient, Tracker tracker) {
        // The flag is written before either report, so it is stored even if a tracker call throws.
        settings.setBoolean(Settings.GDPR_NOTICE_ACCEPTED, true);
        // Sent with the values "GDPR_NOTICE" and "ACCEPT" and three null arguments.
        cimTrackerEventClient.trackUserEvent("GDPR_NOTICE", "ACCEPT", null, null, null);
        tracker.userAppEvent("gdpr.accept");
    }
}
