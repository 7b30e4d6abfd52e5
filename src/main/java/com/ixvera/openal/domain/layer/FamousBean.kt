/*
 * Groups a name and an int with a list of dto History records.
 */
package com.ixvera.openal.domain.layer

data class FamousBean(
    val name: String,
    val res: Int,
    val data: ArrayList<com.ixvera.openal.data.dto.History>
)
