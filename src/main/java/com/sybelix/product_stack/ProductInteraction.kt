/*
 * Immutable value holding an id, an optional schedule string and a viewed count.
 */
package com.sybelix.product_stack

data class ProductInteraction(
        val id: Long,
        val schedule: String?,
        val viewed: Int
)
