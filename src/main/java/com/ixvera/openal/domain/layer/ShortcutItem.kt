/*
 * Immutable record pairing a name with two integer identifiers.
 */
package com.ixvera.openal.domain.layer

data class ShortcutItem(val name: String, val textId: Int, val iconId: Int)
