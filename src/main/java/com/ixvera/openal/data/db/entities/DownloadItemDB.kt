/*
 * Pairs a download's id with its stored path as an immutable record.
 */
package com.ixvera.openal.data.db.entities

data class DownloadItemDB(val id: String, val path: String)
