package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnMapPosition

/**
 * Event informs subscribers that positioning in the map is required or has been done.
 *
 * @param position the position that the map should focus on.
 * @param isShouldOptimizeMapVisibility if true the map visibility gets optimized.
 * @param duration the duration of the positioning, 1000 by default.
 */
class MapDoPositionEvent @JvmOverloads constructor(
        val position: SxDnMapPosition,
        val isShouldOptimizeMapVisibility: Boolean = true,
        val duration: Int = 1000)
