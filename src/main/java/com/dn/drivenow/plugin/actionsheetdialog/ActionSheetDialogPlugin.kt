/*
 * Maps a parcelable dialog configuration to the fragment that shows it and to the presenter that
 * supplies its content. createFragment stores the config in the fragment arguments. injectWith
 * later reads it back and passes it to createPresenter, which picks the presenter subclass by type
 * and hands it the resource factory and the extra payload.
 */
package com.dn.drivenow.plugin.actionsheetdialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.DnApplication
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.actionsheetdialog.accounttype.AccountTypeSwitchBeforeReservationPresenter
import com.dn.drivenow.plugin.actionsheetdialog.accounttype.AccountTypeSwitchPresenter

object ActionSheetDialogPlugin {

    data class Config(
        val type: Type,
        var extra: Parcelable?
    ) : Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them, type name first and then extra.
         * A missing type name throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { Type.valueOf(it) } ?: throw NullPointerException(),
            parcel.readParcelable(Config::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
            parcel.writeParcelable(extra, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Config> {
            override fun createFromParcel(parcel: Parcel): Config {
                return Config(parcel)
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Type {
        ACCOUNT_TYPE,
        ACCOUNT_TYPE_BEFORE_RESERVATION
    }

    fun createFragment(config: Config): ActionSheetDialogFragment {
        return ActionSheetDialogFragment().apply {
            arguments = Bundle().apply {
                this.setConfig(config)
            }
        }
    }

    fun createPresenter(config: Config): ActionSheetDialogPresenter {
        val presenter = when (config.type) {
            Type.ACCOUNT_TYPE -> {
                AccountTypeSwitchPresenter()
            }

            Type.ACCOUNT_TYPE_BEFORE_RESERVATION -> {
                // This type requires extra to be a Car, and any other value, including null, makes
                // the cast throw.
                val car = config.extra as Car
                AccountTypeSwitchBeforeReservationPresenter(car)
            }

        }
        presenter.res = DnApplication.getResourceFactory()
        presenter.extra = config.extra
        return presenter
    }
}
