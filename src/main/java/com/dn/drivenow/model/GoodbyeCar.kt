/*
 * Holds a car's model name and image, both optional and mutable.
 */
package com.dn.drivenow.model

data class GoodbyeCar (
        var modelName: String? = null,
        var image: String? = null
)
