/*
 * Wraps an Android Uri; a plain class, so equality is by identity.
 */
package com.dn.drivenow.event

import android.net.Uri

class CustomDoRedirectToBrowserEvent(val uri: Uri)
