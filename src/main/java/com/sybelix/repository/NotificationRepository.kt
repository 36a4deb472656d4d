package com.sybelix.repository

import com.sybelix.entity.Notification
import com.sybelix.rest.CimNotificationsService
import com.sybelix.rest.CimService

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Call

/**
 * The class is open, but its functions are final by default, so a subclass cannot override them.
 */
open class NotificationRepository(val cimService: CimService,
                                  private val cimNotificationsService: CimNotificationsService) {

    fun enableStoreNotifications(enable: Boolean, ids: String?): Completable {
        return cimService.enableStoreNotifications(enable, ids)
    }

    /**
     * ids may be null, but the list must not be.
     */
    fun updateDailyAutoPushLimit(ids: String?, arrayOf: List<String>): Completable {
        return cimService.updateDailyAutoPushLimit(ids, arrayOf)
    }

    fun getNotifications(iso: String?, deviceType: String?): Single<List<Notification>> {
        return cimNotificationsService.getNotifications(iso, deviceType)
    }

    /**
     * Unlike the methods above, this returns a Retrofit Call, which sends nothing until execute or
     * enqueue is called.
     */
    fun enableExclusiveNotifications(enable: Boolean, ids: String?): Call<Void> {
        return cimService.enableExclusiveNotifications(enable, ids)
    }
}
