package com.ixvera.openal.component.chatartv2

/** What Umagic is asked to draw: the prompt, the style, the ratio's size code and whether to double the size. */
data class ImageRequest(val prompt: String, val style: String, val size: Int, val isX2: Boolean)
