/*
 * Holds an idea text and a mutable selection flag that counts in equals.
 */
package com.ixvera.openal.domain.layer

data class Suggestion(val idea: String, var isSelected: Boolean = false)
