package com.dn.drivenow.util

/**
 * Timing of the goodbye story (all values in milliseconds).
 */

// Fading the flyout's content in and out between two story steps
val goodbyeFlyoutFadeInDuration: Long = 500L
val goodbyeFlyoutFadeOutDuration: Long = 500L

// Delay before the map zooms into Munich, the first DriveNow city
val goodbyeCitiesMunichZoomInDelay: Long = 1000L

// The DriveNow city expansion step: cities pop up one after another, delta apart
val goodbyeCityDriveNowMushroomInitialDelay: Long = 1000L
val goodbyeCityShareNowMushroomInitialDelay: Long = 1000L
val goodbyeCityMushroomAnimationDelta: Long = 300L
val goodbyeDriveNowExpansionStepDuration: Long = 6000L

// The confetti of the one million customers step
val goodbyeMillionCustomersConfettiDuration: Long = 5000L
