/*
 * Event carrying a single Uri tied to showing a prebooking car.
 */
package com.dn.drivenow.event

import android.net.Uri

class ShowPrebookingCarEvent(val uri: Uri)
