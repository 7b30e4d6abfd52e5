/*
 * Pairs a title with a description, both plain strings.
 */
package com.ixvera.openal.domain.layer

data class IABFeature(
    val title: String,
    val description: String
)
