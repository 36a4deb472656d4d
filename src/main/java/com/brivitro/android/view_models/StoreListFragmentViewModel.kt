/*
 * Updates the user's daily auto-push limit for the store list screen. It writes the new value to
 * local settings, sends it to the server for userUuid, and on failure restores the old value and
 * signals the screen. A nested factory supplies the single instance it was given.
 */
package com.brivitro.android.view_models

import android.annotation.SuppressLint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sybelix.misc.Settings
import com.sybelix.repository.NotificationRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * View model for any information to be loaded and stored for the store list fragment view
 */
class StoreListFragmentViewModel(
    val notificationRepository: NotificationRepository,
    val userUuid: String,
    val settings: Settings
): ViewModel() {

    @SuppressLint("CheckResult")
    fun updateDailyAutoPushLimit(
        limit: String,
        oldLimit: String,
        showErrorMessage: () -> Unit
    ) {
         // Written before the request, so local settings already hold the new limit while the
         // request runs.
         settings.setString("PREFERRED_DAILY_AUTO_PUSH_LIMIT", limit)
         // The repository takes a list, which here holds only the one new limit; the request runs
         // on the io scheduler.
         notificationRepository.updateDailyAutoPushLimit(userUuid, mutableListOf(limit))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(
                 { Timber.d("Notification daily limit %s save successfully", limit) },
                     {
                         Timber.d("Notification daily limit %s fails to save", limit)
                         settings.setString(
                             "PREFERRED_DAILY_AUTO_PUSH_LIMIT",
                             oldLimit
                         )
                         // Unlike the settings view model's callback, this one gets no argument;
                         // only the stored setting is reverted here.
                         showErrorMessage()
                     })
    }

    class ViewModelFactory(val storeListFragmentViewModel: StoreListFragmentViewModel) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == StoreListFragmentViewModel::class.java) {
                return storeListFragmentViewModel as T
            }
            // Any other requested class, including other view models, ends in
            // IllegalStateException.
            throw IllegalStateException("Unknown entity")
        }
    }
}
