package unnamed

/** The languages the translate tool writes into. */
object SupportedLanguages {
    /**
     * English display names, not locale codes; the list is read-only.
     */
    val names = listOf(
        "English", "Spanish", "French", "German", "Italian", "Portuguese", "Russian", "Turkish", "Arabic", "Hindi",
        "Indonesian", "Japanese", "Korean", "Chinese", "Thai", "Vietnamese", "Ukrainian"
    )
}
