/*
 * Data event carrying the identifier of a shortcut reported as used.
 */
package com.dn.drivenow.event

data class ShortcutReportUsedEvent(val shortcutId: String)
