/*
 * Holds an id, a date-time and two message texts, all as strings.
 */
package com.ixvera.openal.domain.layer

data class History(
    val id: String,
    val dateTime: String,
    val userMessenger: String,
    val botMessenger: String
)
