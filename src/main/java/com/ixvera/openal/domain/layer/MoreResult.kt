/*
 * Pairs a path with a selection flag that can change later.
 */
package com.ixvera.openal.domain.layer

data class MoreResult(
    val path: String,
    var isSelected: Boolean
)
