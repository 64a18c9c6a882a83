/*
 * Declares typed Bundle properties whose reads and writes are delegated to BundleExtra. This lets
 * the plugin store and read the dialog's inputs by property name rather than handling keys at each
 * use.
 */
@file:JvmName("DrinkAndDrivePluginKt")

package com.dn.drivenow.plugin.imagedialog.drinkndrive

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.model.Car

import me.zenrario.extras.bundle.BundleExtra
import me.zenrario.extras.bundle.base.Parcelable
import me.zenrario.extras.bundle.base.String

// Typed accessors for the dialog's fragment arguments
var Bundle.message by BundleExtra.String()
var Bundle.car by BundleExtra.Parcelable<Car>()
var Bundle.accountType by BundleExtra.Parcelable<SxDnAccountType>()
