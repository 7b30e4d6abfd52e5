package unnamed

import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.openal.component.scan.CameraActivity

/** Handles the camera permission result or attaches a completer, depending on [target]. */
class CallbackAdapter3(@JvmField val target: Any) :
    CallbackToFutureAdapter.Resolver<Any?>, ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val cameraActivity = target as CameraActivity
        var granted = true
        for (entry in result.entries) {
            // Only required permissions count; an empty result leaves granted true.
            if (CameraActivity.REQUIRED_PERMISSIONS.contains(entry.key) && !entry.value) {
                granted = false
            }
        }
        if (!granted) {
            BaseActivity.showMessage(cameraActivity, "Permission request denied")
        } else {
            cameraActivity.startCamera()
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val future = target as SettableFutures.SettableFuture
        future.completer = completer
        // The returned string serves only as a label for the attached completer.
        return "SettableFuture hashCode: " + future.hashCode()
    }
}
