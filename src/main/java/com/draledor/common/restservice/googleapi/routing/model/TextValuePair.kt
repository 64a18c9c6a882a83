/*
 * Generic holder pairing a text with a value; both properties are mutable.
 */
package com.draledor.common.restservice.googleapi.routing.model

data class TextValuePair<TextType, ValueType>(
    var text: TextType,
    var value: ValueType
)
