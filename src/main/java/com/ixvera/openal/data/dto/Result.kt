/*
 * Wraps a single string value held in the property final.
 */
package com.ixvera.openal.data.dto

data class Result(
    val final: String
)
