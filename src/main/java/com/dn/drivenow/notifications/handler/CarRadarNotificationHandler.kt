/*
 * Handles car radar pushes. A FOUND_CAR message posts a grouped notification with a reserve
 * action, plus a map picture that Picasso loads when the payload has a location. A NO_CAR message
 * posts a notification with a delete action. Each tap reopens the app with a car radar deep link;
 * `handlePushIntent` then rebuilds the payload from the intent extras, hides the matching
 * notification and records tracking. Under the shared CAR_RADAR id, tags tell the notifications
 * apart: the car id for each found car, and the ClickAction names for the summary and for the
 * no-car notification.
 */
package com.dn.drivenow.notifications.handler

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.service.notification.StatusBarNotification

import androidx.core.app.NotificationCompat

import com.dn.drivenow.R
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.notifications.model.CarRadarPayload
import com.dn.drivenow.tracking.CarRadarNotificationTracking
import com.dn.drivenow.util.ApplicationUtils
import com.dn.drivenow.util.CAR_RADAR_URI
import com.dn.drivenow.util.DELETE_CAR_RADAR_URI
import com.dn.drivenow.util.getBooleanParameterFromUri
import com.dn.drivenow.util.getMapImageUrlDp
import com.dn.drivenow.util.NotificationUtils
import com.dn.drivenow.util.parseCarRadarNotificationPayloadToDeepLink
import com.dn.drivenow.util.toBundle
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class CarRadarNotificationHandler : BaseNotificationHandler<CarRadarPayload>() {
    companion object {
        /**
         * Group key shared by every car radar notification, found or not found;
         * `isOnlySummaryNotificationActive` matches active notifications by checking whether their
         * group key contains it.
         */
        private const val GROUP_CAR_RADAR = "com.drivenow.push_notification_group_car_radar"
    }

    // keep a strong reference to the target object!!
    private val mapImageTarget = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // not needed -> set no placeholder drawable
        }

        // A failed load still posts the notification, only without the map picture.
        override fun onBitmapFailed(errorDrawable: Drawable?) {
            showCarFoundNotification(null)
        }

        // Picasso delivers this on the main thread; the bitmap becomes the BigPictureStyle image.
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            showCarFoundNotification(bitmap)
        }
    }

    /**
     * Rebuilds the payload from the message data and stores the context before any branch builds a
     * notification; any other click action returns false and posts nothing.
     */
    override fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        payload = CarRadarPayload(remoteMessage.data.toBundle())
        this.context = context

        return when (payload.clickAction) {
            CarRadarPayload.ClickAction.FOUND_CAR -> {
                loadMapAndShowCarFoundNotification()

                true
            }
            CarRadarPayload.ClickAction.NO_CAR -> {
                showCarNotFoundNotification()

                true
            }
            else -> false
        }
    }

    /**
     * Only intents whose type extra is CAR_RADAR and that carry a payload bundle are handled.
     * `dataString`, the deep link set by one of the car radar PendingIntents, tells which part of
     * the notification was tapped.
     */
    override fun handlePushIntent(context: Context, intent: Intent?): Boolean {
        intent?.let {
            val payloadTemp = getCarRadarPayload(it)
            if (payloadTemp != null) {
                payload = payloadTemp
                this.context = context

                return when (payload.clickAction) {
                    CarRadarPayload.ClickAction.FOUND_CAR -> {
                        handleFoundCar(it.dataString)

                        true
                    }
                    CarRadarPayload.ClickAction.NO_CAR -> {
                        handleNoCar(it.dataString)

                        true
                    }
                    else -> false
                }
            }
        }

        return false
    }

    /**
     * Without a location the URL is null and the notification is posted at once. Otherwise the
     * load starts on the main thread and `mapImageTarget` posts the notification later, after this
     * method has returned.
     */
    fun loadMapAndShowCarFoundNotification() {
        val mapImgUrl = getMapImageUrl()

        if (mapImgUrl.isNullOrBlank())
            showCarFoundNotification(null)
        else
            ApplicationUtils.runOnMainThread(Runnable {
                Picasso.with(context)
                        .load(mapImgUrl)
                        .into(mapImageTarget)
            })
    }

    fun createSelectCarPendingIntent(): PendingIntent {
        // The select and reserve links differ only in the boolean passed to the deep-link builder;
        // `handleFoundCar` reads a reserve parameter from the returned link for tracking.
        return createCarRadarPendingIntent(payload.parseCarRadarNotificationPayloadToDeepLink(false))
    }

    fun createDeletePendingIntent(): PendingIntent {
        return createCarRadarPendingIntent(DELETE_CAR_RADAR_URI)
    }

    fun createReserveCarPendingIntent(): PendingIntent {
        return createCarRadarPendingIntent(payload.parseCarRadarNotificationPayloadToDeepLink(true))
    }

    fun createUpdatePendingIntent(): PendingIntent {
        return createCarRadarPendingIntent(CAR_RADAR_URI)
    }

    /**
     * Only the data Uri is set, so each distinct deep link gets its own PendingIntent despite the
     * shared request code.
     */
    fun createCarRadarPendingIntent(uri: Uri): PendingIntent {
        return createDefaultPendingIntent(data = uri)
    }

    fun getCarRadarPayload(intent: Intent): CarRadarPayload? {
        if (getNotificationType(intent) == NotificationType.CAR_RADAR) {
            val payloadBundle = getNotificationPayload(intent)

            if (payloadBundle != null) {
                return CarRadarPayload(payloadBundle)
            }
        }

        return null
    }

    fun createDefaultCarRadarNotification(intent: PendingIntent? = null): NotificationCompat.Builder {
        // Puts every car radar notification into GROUP_CAR_RADAR, which
        // `isOnlySummaryNotificationActive` relies on.
        return createDefaultGroupNotification(intent, GROUP_CAR_RADAR)
    }

    fun showCarFoundNotification(bitmap: Bitmap?) {
        // Tapping the body opens the select-car link, while the action button opens the reserve
        // link.
        val notification = createDefaultCarRadarNotification(createSelectCarPendingIntent())

        // reserve button
        with(notification) {
            addAction(0,
                    resources.getString(R.string.notification_car_radar_reserve_action_text),
                    createReserveCarPendingIntent())
        }

        // map
        if (bitmap != null) {
            // big picture style for map
            with(notification) {
                // Replaces the BigTextStyle set by `createDefaultNotification`, so the body moves
                // into the summary text under the picture.
                setStyle(
                        NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .setBigContentTitle(payload.title)
                                .setSummaryText(payload.body)
                )
            }
        }

        // summary notification
        var summary: NotificationCompat.Builder? = null
        // From API 24 a separate summary tagged FOUND_CAR is posted in the same group, so several
        // found cars, each tagged with its car id, collapse under it.
        if (isSummaryNotificationEnabled()) {
            summary = createDefaultCarRadarNotification()
            with(summary) {
                setGroupSummary(true)

                setStyle(NotificationCompat.InboxStyle().setSummaryText(resources.getString(R.string.notification_car_radar_group_summary_text)))
            }
        }

        // hide already shown notification that no car is found
        hide(CarRadarPayload.ClickAction.NO_CAR.name)

        // show car found notification
        show(notification, getTagCarFoundMessage())

        // show group summary if needed
        if (summary != null) {
            show(summary, getTagCarFoundSummary())
        }
    }

    fun showCarNotFoundNotification() {
        val notification = createDefaultCarRadarNotification(createUpdatePendingIntent())

        with(notification) {
            addAction(0,
                    resources.getString(R.string.notification_car_radar_delete_action_text),
                    createDeletePendingIntent())
        }

        // Tagged NO_CAR, so a later no-car push replaces this one and a found-car push cancels it.
        show(notification, getTagNoCarMessage())
    }

    /**
     * Matches the delete deep link as an exact string; any other value, including null, counts as
     * a tap on the notification itself.
     */
    fun handleNoCar(dataString: String?) {
        // delete action tapped -> hide no car notification
        if (dataString == "drivenow://mobile/carradar?delete=true") {
            hide(getTagNoCarMessage())

            CarRadarNotificationTracking.trackCarRadarDeleteTapped()
        } else {
            CarRadarNotificationTracking.trackCarRadarNoCarTapped()
        }
    }

    /**
     * Action buttons do not trigger auto-cancel, so the car's notification is cancelled here by
     * its car id tag, which also covers a tap on the reserve button.
     */
    fun handleFoundCar(dataString: String?) {
        // when car found
        hide(getTagCarFoundMessage())

        // hide car found summary if it is the only car radar notification left
        if (isSummaryNotificationEnabled() && isOnlySummaryNotificationActive()) {
            hide(getTagCarFoundSummary())
        }

        // A null `dataString` skips tracking.
        dataString?.let {
            // get if it is reserve link or not
            val isReserveLink = Uri.parse(it).getBooleanParameterFromUri("reserve")

            // track it
            CarRadarNotificationTracking.trackFoundCarTapped(isReserveLink)
        }
    }

    fun getMapImageUrl(): String? {
        return payload.location?.let {
            // Passes fixed sizing values and the marker URL to `getMapImageUrlDp`; the result is
            // null when the payload has no location.
            getMapImageUrlDp(it, 380f, 2f, 16, getCarMarkerUrl())
        }
    }

    fun getCarMarkerUrl(): String {
        // ELECTRIC and MINI get their own marker images; any other model value falls back to the
        // default image.
        val carImageName = when (payload.carModelId) {
            CarRadarPayload.CarModelId.ELECTRIC -> "map_icon_car_i3.png"
            CarRadarPayload.CarModelId.MINI -> "map_icon_car_mini.png"
            else -> "map_icon_car_bmw.png"
        }

        return "https://content.carshare.example/sites/default/files/cars/{density}/Push_Notifications_Map_Icons/$carImageName"
    }

    // hide summary notification only when there are no car found notifications left -> only generic summary is shown
    fun isOnlySummaryNotificationActive(): Boolean {
        // Returns true when no active notification is in the car radar group, or when all that
        // remain are tagged FOUND_CAR. For example, with the summary and one car still listed it
        // returns false; once that car is cancelled it returns true. An open no-car notification
        // shares the group and also gives false. A null list from the manager gives false.
        // `activeNotifications` needs API 23; `handleFoundCar` calls this only after
        // `isSummaryNotificationEnabled` passes.
        val notificationManager = NotificationUtils.getNotificationManager()
        val notifications = notificationManager.activeNotifications

        if (notifications != null) {
            // filter car found group ones
            val carFoundNotifications = ArrayList<StatusBarNotification>()
            notifications.forEach {
                val key = it.groupKey

                if (key != null && key.contains(GROUP_CAR_RADAR))
                    carFoundNotifications.add(it)
            }

            if (carFoundNotifications.isEmpty()) {
                return true
            } else {
                return carFoundNotifications.all {
                    it.tag == getTagCarFoundSummary()
                }
            }
        }

        return false
    }

    fun isSummaryNotificationEnabled(): Boolean {
        // group summaries are only shown from Android N (API 24) on
        return if (Build.VERSION.SDK_INT >= 24) {
            true
        } else {
            false
        }
    }

    fun getTagCarFoundMessage(): String? {
        // Each car gets its own tag, so notifications for different cars coexist under one id,
        // while a repeat push for the same car replaces the earlier one.
        return payload.carId
    }

    fun getTagCarFoundSummary(): String {
        return CarRadarPayload.ClickAction.FOUND_CAR.name
    }

    fun getTagNoCarMessage(): String {
        return CarRadarPayload.ClickAction.NO_CAR.name
    }
}
