package unnamed

import androidx.lifecycle.LifecycleObserver

/** The application watches the whole process's lifecycle (see OpenALApplication_LifecycleAdapter). */
interface AppInitializer : LifecycleObserver
