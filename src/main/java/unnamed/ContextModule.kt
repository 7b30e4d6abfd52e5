package unnamed

import android.content.Context

/** Gives the app component the application context. */
class ContextModule(val context: Context)
