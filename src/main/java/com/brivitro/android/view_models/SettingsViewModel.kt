/*
 * Keeps the settings screen's daily auto-push limit in local settings and on the server. It saves
 * the new value locally first, then sends it for userUuid, and restores the old local value if the
 * server call fails. The nested factory hands out one prebuilt view model.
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
 * View model for any information to be loaded and stored for the settings view
 */
class SettingsViewModel(
    val notificationRepository: NotificationRepository,
    val userUuid: String,
    val settings: Settings
): ViewModel() {

    @SuppressLint("CheckResult")
    fun updateDailyAutoPushLimit(limit: String, oldLimit: String, onError: (String)->Unit) {
         // Stored before the request, so the local setting already shows the new limit while the
         // save is pending.
         settings.setString("PREFERRED_DAILY_AUTO_PUSH_LIMIT", limit)
         notificationRepository.updateDailyAutoPushLimit(userUuid, mutableListOf(limit))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe( {
                 Timber.d("Notification daily limit %s save successfully", limit)
             }, {
                 Timber.d("Notification daily limit %s fails to save", limit)
                 // Reverts to the previous value and passes it to onError so the caller can show
                 // it again; observeOn makes this run on the main thread.
                 settings.setString("PREFERRED_DAILY_AUTO_PUSH_LIMIT", oldLimit)
                 onError(oldLimit)
             })
    }

    class ViewModelFactory(val settingsViewModel: SettingsViewModel) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == SettingsViewModel::class.java) {
                // Always returns the instance given to the factory; the cast holds because the
                // requested class was just compared.
                return settingsViewModel as T
            }
            throw IllegalStateException("Unknown entity")
        }
    }
}
