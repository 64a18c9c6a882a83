/*
 * Lets callers show a message through the Toaster interface. AndroidToaster, built directly or via
 * makeToaster, passes message and duration to Toast.makeText and shows it at once.
 */
package com.dn.drivenow.model

import android.content.Context
import android.widget.Toast

interface Toaster {

    fun showToast(message: String, duration: Int)

    class AndroidToaster(val context: Context) : Toaster {

        override fun showToast(message: String, duration: Int) {
            Toast.makeText(context, message, duration).show()
        }

        companion object {

            @JvmStatic
            fun makeToaster(context: Context): Toaster {
                return AndroidToaster(context)
            }
        }
    }
}
