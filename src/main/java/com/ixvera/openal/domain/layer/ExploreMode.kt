package com.ixvera.openal.domain.layer

/** The explore tools; [mode] is the value ExploreModel.exploreMode carries. */
enum class ExploreMode(val mode: Int) {
    /**
     * The mode numbers 0 to 7 are carried as values, so keep each tool's number fixed.
     */
    EMAIL(0),
    BIRTHDAY(1),
    LYRICS(2),
    TEXT_SUMMARY(3),
    DIET(4),
    FILM_SUMMARY(5),
    BOOK_SUMMARY(6),
    TRANSLATE(7)
}
