package com.dn.drivenow.plugin.carfilter.filteroptions

/**
 * [isSelected] Default is false when options are initialized.
 * [isEnabled] Used to disable options. Default is true.
 */
open class FilterOption( open var isSelected: Boolean = false, open var isEnabled: Boolean = true)
