/*
 * Builds a three-part, dot-joined token string for AttestationTokenProvider callers: a Base64
 * header JSON, a Base64 payload JSON and a third segment from createSignature. Each call to
 * getAttestationToken builds every part again, and only the payload's device id is looked up at
 * call time, from ANDROID_ID or from a fallback kept in device preferences.
 */
package com.dn.drivenow.security

import android.annotation.SuppressLint
import android.provider.Settings
import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.AttestationTokenHeader
import com.dn.drivenow.appkit.model.AttestationTokenPayload
import com.dn.drivenow.appkit.model.AttestationTokenProvider
import com.dn.drivenow.event.LogCrashlyticsException
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.ActionUtils
import com.dn.drivenow.util.AndroidBase64Util
import com.google.gson.Gson
import com.draledor.common.eventbus.SxEventBus
import java.util.UUID

class SecurityAttestationTokenProvider : AttestationTokenProvider {

    companion object{
        private const val STR_RETURNED_NONE_ANDROID_ID = "Returned none android id for device: "

        private val gson = Gson()
        private val base64 = AndroidBase64Util()
        /**
         * Resolved once, when the companion is first initialized, and shared by every instance;
         * when it is null, a generated fallback id is never stored.
         */
        private val preferences: DnDevicePreferences? = DnDevicePreferences.getInstance(DnApplication.getInstance())
    }

    override fun getAttestationToken(): String = "${createHeader()}.${createPayload()}.${createSignature()}"

    private fun createHeader(): String = gson.toJson(AttestationTokenHeader("HS256", "JWT")).encodeBase64()

    private fun createPayload(): String = gson.toJson(
        AttestationTokenPayload(
            did = getUniqueDeviceId(), // unique device id
            exp = 1574938943, // time at issue
            ip = "FFFFFFFFFFFFFX001", // reservation id
            pay = "C4a1lXKVAXOrXDm4m3Bv8WxF5WOuB8XDbVZMqEqK9cc=", // car id
            ui = 4234480684263317000)) // pin number
        .encodeBase64()

    private fun createSignature(): String = "HMACSHA256"

    @SuppressLint("HardwareIds")
    private fun getUniqueDeviceId(): String {
        // Falls back to a stored id, or a new random one that is then stored
        val ANDROID_ID = Settings.Secure.getString(
            DnApplication.getInstance().applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // A non-null ANDROID_ID wins outright, and a stored fallback is reused without any event.
        // The random UUID branch, with its LogCrashlyticsException event, runs only while no
        // fallback is stored, so with null preferences it runs on every call and yields a new id
        // each time.
        return ANDROID_ID ?: (preferences?.fallbackDeviceId ?: UUID.randomUUID().toString().also {
            preferences?.apply { fallbackDeviceId = it }
            SxEventBus.postEvent(LogCrashlyticsException(buildNoneDeviceIdMessage()))
        })
    }

    private fun buildNoneDeviceIdMessage() = ActionUtils.addDeviceInfo(STR_RETURNED_NONE_ANDROID_ID)

    private fun String.encodeBase64() = base64.encodeToStringNoWrap(this)
}
