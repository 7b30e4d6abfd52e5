/*
 * Holds a country, a code and an icon, with selection and default flags that can change later.
 */
package com.ixvera.openal.domain.layer

data class Language(
    val country: String,
    val code: String,
    val icon: Int,
    var isSelected: Boolean = false,
    var isDefault: Boolean = false
)
