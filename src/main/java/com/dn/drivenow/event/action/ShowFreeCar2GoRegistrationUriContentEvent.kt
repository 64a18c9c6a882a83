/*
 * Carries one non-null Uri pointing to registration content to show.
 */
package com.dn.drivenow.event.action

import android.net.Uri

class ShowFreeCar2GoRegistrationUriContentEvent(val uri: Uri)
