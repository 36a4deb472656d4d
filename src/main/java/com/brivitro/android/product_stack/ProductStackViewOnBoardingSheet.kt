/*
 * Shows the onboarding layout in a bottom sheet dialog that opens fully expanded and cannot be
 * dragged or dismissed by touching outside. The constructor builds and configures the dialog,
 * show() displays it, and tapping the done text runs onComplete before cancelling the dialog.
 */
package com.brivitro.android.product_stack

import android.content.Context
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivitro.android.R

import java.lang.ref.WeakReference

class ProductStackViewOnBoardingSheet(val context: Context,
                                      val onComplete: () -> Unit) {

    private val weakContext = WeakReference(context)

    private val bottomSheetDialog: BottomSheetDialog? by lazy {
        weakContext.get()?.let{ BottomSheetDialog(it) }
    }

    private val productStackViewOnBoardingDone: TextView? by lazy {
        // This lookup must first run after setContentView in create(); an earlier access would
        // find no view, cache null and leave the done text without a click listener.
        bottomSheetDialog?.findViewById(R.id.productStackView_onboarding_done_text)
    }

    private fun create() {
        bottomSheetDialog?.setContentView(R.layout.productstackview_onboarding)
        bottomSheetDialog?.setCanceledOnTouchOutside(false)
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog?.behavior?.isDraggable = false
        addClickListenrs()
    }

    private fun addClickListenrs() {
        productStackViewOnBoardingDone?.setOnClickListener {
            onComplete()
            cancel()
        }
    }

    fun show() {
        bottomSheetDialog?.show()
    }

    private fun cancel() {
        bottomSheetDialog?.cancel()
    }

    init {
        create()
    }
}
