/*
 * Groups notification calls over two services. Subscription and push-limit updates go to
 * CimService, while the notification list comes from CimNotificationsService. Most methods return
 * RxJava types, but enableExclusiveNotifications returns a Retrofit Call, which does nothing until
 * the caller executes or enqueues it.
 */
package com.sybelix.repository

import com.sybelix.entity.Notification
import com.sybelix.rest.CimNotificationsService
import com.sybelix.rest.CimService

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Call

open class NotificationRepository(val cimService: CimService,
                                  private val cimNotificationsService: CimNotificationsService) {

    fun enableStoreNotifications(subscribed: Boolean, uuid: String?): Completable {
        return cimService.enableStoreNotifications(subscribed, uuid)
    }

    /**
     * uuid may be null, but the list must not be.
     */
    fun updateDailyAutoPushLimit(uuid: String?, limits: List<String>): Completable {
        return cimService.updateDailyAutoPushLimit(uuid, limits)
    }

    /**
     * cacheControl is forwarded as a plain string, so the caller chooses its value.
     */
    fun getNotifications(accountId: String?, cacheControl: String?): Single<List<Notification>> {
        return cimNotificationsService.getNotifications(accountId, cacheControl)
    }

    fun enableExclusiveNotifications(subscribed: Boolean, uuid: String?): Call<Void> {
        return cimService.enableExclusiveNotifications(subscribed, uuid)
    }
}
