/*
 * Sets up a camera screen that checks the camera permission, plus the storage permissions before
 * Android 13, when its views are set up. If every permission is already granted it starts the
 * camera at once; otherwise it requests them, and the result goes to a callback that holds this
 * activity. Starting the camera creates a new ImageCapture and waits for the ProcessCameraProvider
 * future, whose listener runs on the main thread. The mutable imageCapture and cameraSelector
 * fields are handed, through this activity, to the helper listeners. The shutter sound is loaded
 * when the activity is constructed and released in onDestroy.
 */
package com.ixvera.openal.component.scan

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaActionSound
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.ixvera.openal.base.activity.BaseActivity
import com.ixvera.bah.openal.databinding.ActivityCameraBinding
import unnamed.CameraPermissionCallback
import unnamed.CameraStartListener
import unnamed.CancelClickListener
import unnamed.CloseClickListener
import unnamed.GalleryResultCallback
import unnamed.SwitchCameraClickListener

class CameraActivity: BaseActivity<ActivityCameraBinding>() {
    var imageCapture: ImageCapture? = null
    /**
     * The click sound is loaded once, when the activity is built, and held until onDestroy
     * releases it.
     */
    val shutterSound = MediaActionSound().apply { load(MediaActionSound.SHUTTER_CLICK) }
    /**
     * Starts on the back camera; it is a var so it can be replaced later.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Both launchers are registered as property initializers, which run during construction;
     * AndroidX requires registration before the activity reaches STARTED.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GalleryResultCallback(this))
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), CameraPermissionCallback(this))
    override fun setupViews() {
        // This is true only if every entry is granted. For example, when CAMERA is granted but
        // READ_EXTERNAL_STORAGE is not, the permission request is launched.
        val allGranted = REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            startCamera()
        } else {
            permissionLauncher.launch(REQUIRED_PERMISSIONS)
        }

        // Each click handler is a separate listener object that holds this activity and a number.
        binding.btnTakePicture.setOnClickListener(CancelClickListener(this, 3))

        binding.ivGallery.setOnClickListener(CloseClickListener(this, 3))
        binding.ivSwitchCam.setOnClickListener(SwitchCameraClickListener(this, 2))
    }

    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // This is assigned before the listener is added, so the listener sees a non-null capture
        // use case when it runs later on the main executor.
        imageCapture = ImageCapture.Builder().build()
        cameraProviderFuture.addListener(
            CameraStartListener(4, cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )
    }


    companion object {
        val REQUIRED_PERMISSIONS =
            mutableListOf(
                Manifest.permission.CAMERA
            ).apply {
                // TIRAMISU is API 33. On API 30 the array holds three permissions; on API 33 and
                // above it holds only CAMERA.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    addAll(
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                    )
                }
            }.toTypedArray()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window flags are set before setContentViewBinding. The status bar turns transparent
        // and non-translucent, while the navigation bar stays translucent.
        setStatusBarColor(Color.TRANSPARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        setContentViewBinding()
    }

    override fun onDestroy() {
        // The sound is released before super.onDestroy, so the native sound resources are freed
        // while the activity is being torn down.
        shutterSound.release()
        super.onDestroy()
    }

    override fun inflateBinding(): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(layoutInflater)
    }

    override val blankView: View get() = binding.blankView
}
