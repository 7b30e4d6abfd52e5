/*
 * Groups an int res, three texts and a mutable list of History entries.
 */
package com.ixvera.openal.domain.layer

import com.ixvera.openal.data.dto.History

data class Topic(
    val res:Int,
    val topicName:String,
    val topicDoc:String,
    val topicExample:String,
    val topicData:ArrayList<History>
)
