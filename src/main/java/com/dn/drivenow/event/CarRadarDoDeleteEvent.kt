/*
 * Event asking for the radar with this id to be deleted; the flag stays false unless the caller
 * marks a button click.
 */
package com.dn.drivenow.event

class CarRadarDoDeleteEvent(
    val radarId: String,
    val isFromButtonClick: Boolean = false
)
