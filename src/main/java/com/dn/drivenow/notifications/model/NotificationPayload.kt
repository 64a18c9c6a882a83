package com.dn.drivenow.notifications.model

import android.os.Bundle

import com.dn.drivenow.notifications.NotificationType

import org.apache.commons.lang3.StringUtils

/**
 * Base wrapper over a push Bundle that holds its type. Title and body are read from the Bundle
 * again on each access.
 */
open class NotificationPayload constructor(val type: NotificationType, val bundle: Bundle) {


    val title: String?
        get(){
            return bundle.getString("title")
        }

    val body: String?
        get(){
            return bundle.getString("body")
        }

    val isDisplayable: Boolean
        get(){
            // True only when both title and body contain non-whitespace text. If either is null,
            // empty or blank, the result is false.
            return !(StringUtils.isBlank(title) || StringUtils.isBlank(body))
        }
}
