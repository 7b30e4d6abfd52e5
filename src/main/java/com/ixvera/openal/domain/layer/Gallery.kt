/*
 * Pairs a path with a duration, both stored as strings.
 */
package com.ixvera.openal.domain.layer

data class Gallery(
    val path: String,
    val duration: String
)
