/*
 * Holds a reply's choices list, with no annotations, so keys match property names.
 */
package com.ixvera.openal.data.dto

data class VulanResponse(
    val choices: ArrayList<Choices>
)
