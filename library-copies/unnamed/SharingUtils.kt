/*
 * Unrelated helpers gathered in one object: queue-segment marker checks, a permission check that
 * also consults app ops, and a child-view lookup by id. It also builds share attachments and
 * staging-upload requests, takes a file extension from a Uri, and lazily creates a view model's
 * coroutine scope. Other helpers log the share-dialog outcome and convert a token stream into a
 * point. The methods keep no shared state of their own; workerThread is a plain mutable field for
 * callers to set and read. Each helper takes everything it needs as arguments, so they can be
 * called in any order.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import android.view.View
import android.view.ViewGroup
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideo
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import kotlin.collections.CollectionsKt
import kotlin.text.StringsKt

object SharingUtils : ValueConverter<PointF> {
    @JvmStatic
    fun isClosedMarker(token: Any?): Boolean = token === SegmentMarkers.CLOSED

    @JvmStatic
    fun toSegment(marker: Any?): QueueSegment {
        // The CLOSED marker holds no segment, so it throws IllegalStateException. Any other value
        // is cast, and a non-segment fails the cast.
        if (marker === SegmentMarkers.CLOSED) {
            error("Does not contain segment")
        }
        return marker as QueueSegment
    }

    @JvmField
    var workerThread: Thread? = null

    @JvmStatic
    fun checkAppPermission(
        context: Context,
        permissionName: String
    ): Int {
        // Returns 0 when granted. Returns -1 when the platform check gives -1, or when no package
        // is found for this uid. Returns -2 when the platform check passes but the app-op check
        // does not return 0. A permission with no app op, which includes every permission below
        // API 23, passes on the platform check alone.
        val myPid = Process.myPid()
        val myUid = Process.myUid()
        var packageName: String? = context.packageName
        var permissionResult = context.checkPermission(permissionName, myPid, myUid)
        if (permissionResult == -1) {
            return -1
        }

        val op = if (Build.VERSION.SDK_INT >= 23) AppOpsApi23.permissionToOp(permissionName) else null

        if (op == null) {
            return 0
        }

        if (packageName == null) {
            val packages = context.packageManager.getPackagesForUid(myUid)
            if (packages == null || packages.size <= 0) {
                return -1
            }
            packageName = packages[0]
        }
        // Non-zero default; the method returns 0 only if an app-op check below sets this to 0.
        permissionResult = 1
        // The caller is this app itself: check the op for the calling and the own package
        if (Process.myUid() == myUid && ObjectUtils.areEqual(context.packageName, packageName)) {
            if (Build.VERSION.SDK_INT >= 29) {
                val appOpsManager: AppOpsManager = AppOpsApi29.getAppOpsManager(context)
                // On API 29 and up, the op is checked first for the Binder calling uid with the
                // resolved package. Only if that returns 0 is it checked again for this uid with
                // the context's op package name, so both must allow.
                val callingUid = Binder.getCallingUid()
                permissionResult = AppOpsApi29.checkOpNoThrow(appOpsManager, op, callingUid, packageName)
                if (permissionResult == 0) {
                    permissionResult =
                        AppOpsApi29.checkOpNoThrow(appOpsManager, op, myUid, AppOpsApi29.getOpPackageName(context))
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                val appOpsManager23: AppOpsManager = AppOpsApi23.getSystemService(context, AppOpsManager::class.java)
                // Below API 29, and for any other package, the proxy form of the op is noted for
                // the package, which both checks and records it.
                permissionResult =
                    AppOpsApi23.noteProxyOpNoThrow(appOpsManager23, op, packageName)
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            val appOpsManager23: AppOpsManager = AppOpsApi23.getSystemService(context, AppOpsManager::class.java)
            permissionResult =
                AppOpsApi23.noteProxyOpNoThrow(appOpsManager23, op, packageName)
        }

        return if (permissionResult == 0) 0 else -2
    }

    @JvmStatic
    fun toModel(entry: SourceEntry): EntryModel =
        EntryModel(entry)

    @JvmStatic
    fun findViewByIdRecursive(i: Int, view: View?): View? {
        if (view !is ViewGroup) {
            return null
        }
        val len = view.childCount
        for (i2 in 0 until len) {
            val childAt = view.getChildAt(i2)
            val viewFindViewById = childAt.findViewById<View>(i)
            if (viewFindViewById != null) {
                return viewFindViewById
            }
        }
        return null
    }

    @JvmStatic
    fun createPhotoAttachments(
        photoContent: SharePhotoContent?,
        appCallId: UUID
    ): ArrayList<Any?>? {
        // Null content or a null item list returns null, not an empty list.
        val itemList = photoContent?.i ?: return null

        val attachmentsWithFiles = ArrayList<AttachmentStore.Attachment>()
        for (item in itemList) {
            // A photo prefers its bitmap and falls back to its Uri, and a video contributes only
            // its Uri. Items of any other type, or with neither, add no attachment.
            val bitmap: Bitmap? = when (val media: Any? = item) {
                is SharePhoto -> media.d
                is ShareVideo -> null
                else -> null
            }
            val uri: Uri? = when (val media: Any? = item) {
                is SharePhoto -> media.e
                is ShareVideo -> media.d
                else -> null
            }
            var attachment: AttachmentStore.Attachment? = null
            if (bitmap != null) {
                attachment = AttachmentStore.createBitmapAttachment(appCallId, bitmap)
            } else if (uri != null) {
                attachment = AttachmentStore.createUriAttachment(appCallId, uri)
            }
            if (attachment != null) {
                attachmentsWithFiles.add(attachment)
            }
        }

        // The returned list holds only attachment URLs, in the order of the items that produced an
        // attachment. All attachments are registered with the store together, after the list is
        // built.
        val arrayList = ArrayList<Any?>(CollectionsKt.e(attachmentsWithFiles))
        attachmentsWithFiles.forEach { arrayList.add(it.attachmentUrl) }
        AttachmentStore.addAttachments(attachmentsWithFiles)

        return arrayList
    }

    @JvmStatic
    fun getFileExtension(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val uriString = uri.toString()
        // A result of -1 means no extension and gives null; any other index returns the substring
        // starting there.
        val i = StringsKt.j(uriString, '.', 0, 6)
        return if (i == -1) {
            null
        } else {
            uriString.substring(i)
        }
    }

    @JvmStatic
    fun getViewModelScope(q: ViewModelBase): AppCoroutineScope {
        // A scope already stored under the job key is reused, with the tag map read while holding
        // that map's lock. Otherwise a new scope is built from a fresh job plus the main
        // dispatcher's immediate variant. It is stored with putTagIfAbsent, and that call's result
        // is returned.
        val tags = q.tagMap
        val jobFromKeyObject: Any? = if (tags == null) {
            null
        } else {
            synchronized(tags) {
                q.tagMap?.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
            }
        }

        val scope: AppCoroutineScope? = jobFromKeyObject as AppCoroutineScope?
        if (scope != null) {
            return scope
        }

        val ctor = ScopeJob(null)
        val contextScope =
            ctor.plus(MainDispatcherHolder.dispatcher.immediate())
        val dispatchToMainImmediately =
            CloseableCoroutineScope(contextScope)
        val previousValue = q.putTagIfAbsent(
            dispatchToMainImmediately,
            "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
        )
        return previousValue as AppCoroutineScope
    }

    @JvmStatic
    fun logShareDialogOutcome(outcome: String?, errorMessage: String?) {
        // The event and its bundle are built on every call but logged only while SDK logging is
        // enabled. error_message is added only for a non-null message.
        val context = SdkContext.applicationContext()
        val logger = EventLogger(context, null)
        val parameters = Bundle()
        parameters.putString("fb_share_dialog_outcome", outcome)
        if (errorMessage != null) {
            parameters.putString("error_message", errorMessage)
        }
        if (SdkSettings.isLoggingEnabled()) {
            logger.logEvent("fb_share_dialog_result", parameters)
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        accessToken: AccessToken?,
        uri: Uri,
        callback: UploadCallback?
    ): GraphRequest {
        // Only file and content Uris are accepted, and either becomes the single "file" parameter
        // of a POST to me/staging_resources. A file Uri with a path is opened read-only and sent
        // as a descriptor; a content Uri is sent as the Uri itself. Any other scheme, or a file
        // Uri without a path, throws LoginError. A missing file throws FileNotFoundException from
        // the open call.
        val method = HttpVerb.POST
        val path = uri.path

        val scheme = uri.scheme

        if (StringsKt.g("file", scheme) && path != null) {
            val stream =
                ParcelFileDescriptor.open(
                    File(path),
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            val attachment = GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor>(stream)
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            val parent = GraphRequest(
                accessToken,
                "me/staging_resources",
                parameters,
                method,
                callback,
                32
            )

            return parent

        } else {

            if (StringsKt.g("content", scheme)) {
                val attachment =
                    GraphRequest.ParcelableResourceWithMimeType<Uri>(uri)
                val parameters = Bundle(1)
                parameters.putParcelable("file", attachment)
                val parent = GraphRequest(
                    accessToken,
                    "me/staging_resources",
                    parameters,
                    method,
                    callback,
                    32
                )

                return parent

            } else {
                throw LoginError("The image Uri must be either a file:// or content:// Uri")
            }
        }
    }

    @Throws(IOException::class)
    override fun read(
        reader: ValueReader,
        scale: Float
    ): PointF {
        var point: PointF
        // Tokens 1 and 3 both go to PointParser. Token 7 reads two numbers as x and y, each
        // multiplied by scale, then skips any remaining values. Any other token throws with the
        // token's name. Example: values 2 and 3 with scale 1.5 give PointF(3.0, 4.5).
        val token = reader.peek()

        if (token == 1) {
            point = PointParser.parsePoint(reader, scale)
        } else if (token == 3) {
            point = PointParser.parsePoint(reader, scale)
        } else {
            if (token != 7) {
                throw IllegalArgumentException(
                    StringBuilderFactory.of("Cannot convert json to point. Next token is ")
                        .append(JsonTokens.nameOf(token)).toString()
                )
            }
            point = PointF(
                reader.nextDouble().toFloat() * scale, reader.nextDouble().toFloat() * scale
            )

            while (reader.hasNext()) {
                reader.skipValue()
            }
        }

        return point
    }
}
