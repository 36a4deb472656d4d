/*
 * Shows a dialog that cannot be cancelled and explains the location request, using foreground or
 * background wording chosen by one flag, and reports the user's choice through PopUpCallback. Each
 * button dismisses the dialog and then calls its callback method.
 */
package com.brivitro.android.popup;

import android.app.Activity;
import android.app.AlertDialog;

import com.brivitro.android.R;
import com.brivitro.android.databinding.LocationUserInfoPopupBinding;
import com.sybelix.misc.Debounce;

/**
 * Explains why the app asks for the location (foreground) or for the location in the background
 * before the system asks for the permission.
 */
public class LocationUserInfoPopup {
    private final Activity activity;
    private final PopUpCallback callback;
    /**
     * True picks the foreground title and body strings, false the background ones. The button
     * texts are the same either way.
     */
    private final boolean foreground;

    public LocationUserInfoPopup(Activity activity, PopUpCallback callback, boolean foreground) {
        this.activity = activity;
        this.callback = callback;
        this.foreground = foreground;
    }

    public void showDialog() {
        final LocationUserInfoPopupBinding binding = LocationUserInfoPopupBinding.inflate(activity.getLayoutInflater());
        binding.txtTitle.setText(foreground ? R.string.location_popup_title : R.string.background_location_popup_title);
        binding.txtBody.setText(foreground ? R.string.location_popup_body : R.string.background_location_popup_body);
        binding.btnOk.setText(R.string.button_ok);
        binding.btnCancel.setText(R.string.button_cancel);

        // Not cancelable, so back presses and taps outside do not close it. The dialog ends only
        // through a button, and so only through a callback method.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
        // The dialog is dismissed before the callback runs, so whatever the callback starts next
        // is not shown under this dialog.
        binding.btnOk.setOnClickListener(Debounce.debounce(v -> {
            dialog.dismiss();
            callback.okClicked();
        }));
        binding.btnCancel.setOnClickListener(Debounce.debounce(v -> {
            dialog.dismiss();
            callback.cancelClicked();
        }));
        dialog.show();
    }

    public interface PopUpCallback {
        void okClicked();

        void cancelClicked();
    }
}
