package unnamed

class TaskRunner(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val r = target as TaskHolder
                r.dispatch(r.config.key)
            }

            1 -> {
                target as StateMachine.Worker
                if (target.owner.state == 4) {
                    target.owner.finishWork()
                }
            }

            2 -> {
                Validators.validate(target)
                throw NullPointerException("this\$0")
            }

            else -> {
                val observer = target as ViewObserver
                if (!CrashShield.isCrashing(ViewObserver::class.java)) {
                    try {
                        // If either the root view or the activity is null, nothing is recorded.
                        val root = ViewHelper.getRootView(observer.activityRef.get())
                        val activity = observer.activityRef.get()
                        if (root != null && activity != null) {
                            val views = ViewTraversal.collectViews(root)
                            for (v in views) {
                                if (ViewFilter.isIgnored(v)) continue
                                val text = ViewTraversal.getText(v)
                                // Only texts of 1 to 300 characters are recorded. Empty and longer
                                // texts are skipped.
                                if (text.length > 0 && text.length <= 300) {
                                    val loggerInstance = ViewLogger.logger
                                    loggerInstance.record(
                                        v,
                                        root,
                                        activity.localClassName
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // explicit silent handling of operational exceptions
                    } catch (t: Throwable) {
                        // Exceptions are dropped silently above, so only other throwables, such as
                        // errors, reach CrashShield.
                        CrashShield.report(ViewObserver::class.java, t)
                    }
                }
            }
        }
    }
}
