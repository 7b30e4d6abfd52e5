package com.ixvera.openal.domain.usecase

/** Base of the app's use cases; [Param] is what one takes, when it takes nothing. */
abstract class UseCase {
    /**
     * Open so use cases can extend it. Those that take nothing take a plain Param.
     */
    open class Param
}
