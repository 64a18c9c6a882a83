package com.dn.drivenow.event

/**
 * Event that is emitted on event when some new map padding needs to be applied to the map.
 *
 * @param paddingLeft                   Left padding in px.
 * @param paddingTop                    Top padding in px.
 * @param paddingRight                  Right padding in px.
 * @param paddingBottom                 Bottom padding in px.
 * @param isShouldUpdateMapViewsPadding Whether map views (My position button, overlay) should
 *                                      also update their internal paddings.
 * @param isShouldUpdateMapPosition     Whether map center should be also changed after adding paddings.
 * @param isShouldDisplayMapOverlay     Whether map shadow overlay should be adjusted after adding paddings.
 */
data class MapPaddingDoUpdateEvent(
        // Map padding.
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
        // Whether views (My position button, overlay) should also update their paddings.
        val isShouldUpdateMapViewsPadding: Boolean = false,
        // Whether map position should be also changed after adding paddings.
        val isShouldUpdateMapPosition: Boolean = false,
        // Whether map shadow overlay should be adjusted after adding paddings.
        val isShouldDisplayMapOverlay: Boolean = false)
