/*
 * Shows a fixed, fully expanded bottom sheet where the user picks one of three radio options for a
 * daily auto-push limit, keeping the chosen button tag in currentLimit. Construction inflates the
 * layout, wires the listeners, then checks the button whose tag matches the initial limit; callers
 * then call show(). Each radio tap sends its tag through updateRadioButton. Save hands
 * currentLimit to onSave, the other action calls onCancel, and either one then cancels the dialog.
 */
package com.brivitro.android.popup

import android.content.Context
import android.text.TextUtils
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivitro.android.R

class DailyAutoPushLimitOnBoardingSheet(
        var currentLimit: String,
        val context: Context,
        val onSave: (limit: String) -> Unit,
        val onCancel: () -> Unit) {
    /**
     * Views are resolved lazily, so findViewById runs only after create() has set the content
     * view; a lookup made before that could return null, and lazy would keep that null.
     */
    private val bottomSheetDialog by lazy { BottomSheetDialog(context) }
    private val textSave by lazy { bottomSheetDialog.findViewById<TextView>(R.id.save) }
    private val textCheckLater by lazy { bottomSheetDialog.findViewById<TextView>(R.id.check_later) }

    private val buttonLessFrequent by lazy { bottomSheetDialog.findViewById<RadioButton>(R.id.less_frequent_button) }
    private val buttonMoreFrequent by lazy { bottomSheetDialog.findViewById<RadioButton>(R.id.more_frequent_button) }
    private val buttonDefault by lazy { bottomSheetDialog.findViewById<RadioButton>(R.id.default_button) }

    /**
     * create() must run first so that the layout exists before updateRadioButton touches the
     * buttons.
     */
    init {
        create()
        updateRadioButton(currentLimit)
    }

    private fun create() {
        bottomSheetDialog.setContentView(R.layout.daily_auto_push_limit_onboarding_sheet)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.isDraggable = false

        addClickListeners()
    }

    private fun addClickListeners() {
        buttonLessFrequent?.setOnClickListener { updateRadioButton(it.tag as String) }
        buttonMoreFrequent?.setOnClickListener { updateRadioButton(it.tag as String) }
        buttonDefault?.setOnClickListener { updateRadioButton(it.tag as String) }

        textSave?.setOnClickListener {
            // An empty limit, e.g. "", leaves the sheet open and never calls onSave.
            if (TextUtils.isEmpty(currentLimit)) return@setOnClickListener
            onSave.invoke(currentLimit)
            cancel()
        }
        textCheckLater?.setOnClickListener {
            onCancel.invoke()
            cancel()
        }
    }

    /**
     * All three buttons are cleared, then only the one whose tag equals the argument is checked;
     * an unmatched tag leaves none checked but is still stored in currentLimit.
     */
    fun updateRadioButton(tag: String) {
        currentLimit = tag
        buttonLessFrequent?.isChecked = false
        buttonMoreFrequent?.isChecked = false
        buttonDefault?.isChecked = false
        if (tag == buttonLessFrequent?.tag) {
            buttonLessFrequent?.isChecked = true
        } else if (tag == buttonMoreFrequent?.tag){
            buttonMoreFrequent?.isChecked = true
        } else if (tag == buttonDefault?.tag){
            buttonDefault?.isChecked = true
        }
    }

    fun show() {
        bottomSheetDialog.show()
    }

    fun cancel() {
        bottomSheetDialog.cancel()
    }
}
