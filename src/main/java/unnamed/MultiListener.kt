package unnamed

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import com.ixvera.bah.openal.R
import com.ixvera.openal.component.moredetail.MoreResultActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import org.json.JSONObject
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One object serves several callbacks, and each method casts source to its own type, so source
 * must match the interface actually invoked.
 */
class MultiListener(@JvmField val source: Any) : CommitContentListener, OnCompleteListener<Void>, SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>, com.applovin.exoplayer2.l.p.a<com.applovin.exoplayer2.a.b>, NavigationBarView.OnItemSelectedListener, ImageDownloadTask.DownloadCallback, BreadcrumbSource {
    override fun onDownloaded(result: File) {
        val businessList = this.source as List<ModelRegistry.Task>
        var loadParametersFromServer: HashMap<String, FloatTensor>? = null
        if (!CrashShield.isObjectCrashing(ModelUtils::class.java)) {
            try {
                try {
                    val inputStream = DataInputStream(FileInputStream(result))
                    val available = inputStream.available()
                    val buffer = ByteArray(available)
                    inputStream.readFully(buffer)
                    inputStream.close()
                    // File layout: a 4-byte little-endian JSON length, then the JSON header
                    // mapping names to shapes, then the float32 data.
                    if (available < 4) {
                        throw Exception("Invalid Param File")
                    }
                    val wrap = ByteBuffer.wrap(buffer, 0, 4)
                    wrap.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = wrap.int
                    // For example, a jsonLength of 40 needs at least 44 bytes, and tensor data
                    // starts at offset 44.
                    if (available < jsonLength + 4) {
                        throw Exception("Invalid Param File")
                    }
                    val param = String(buffer, 4, jsonLength)
                    val jsonObject = JSONObject(param)
                    val keys = jsonObject.names()
                    val nKeys = keys.length()
                    val key = Array<String>(nKeys) {keys.getString(it)}

                    // Tensors are read in sorted key order, so the float data must follow the
                    // header in that order.
                    key.sort()
                    val parameters = HashMap<String, FloatTensor>()
                    var offset = jsonLength + 4

                    for (item in key) {
                        if (item != null) {
                            val jsonArray = jsonObject.getJSONArray(item)

                            val intArray = IntArray(jsonArray.length()) { jsonArray.getInt(it) }

                            // The element count is the product of the shape: shape [2, 3] gives 6
                            // floats, or 24 bytes.
                            var mul = 1
                            for (dimension in intArray) {
                                mul *= dimension
                            }

                            // Rejects a tensor that would run past the bytes read.
                            if (offset + mul * 4 > available) {
                                throw Exception("Invalid Param File")
                            }
                            val wrap2 = ByteBuffer.wrap(buffer, offset, mul * 4)
                            wrap2.order(ByteOrder.LITTLE_ENDIAN)
                            val floatTensor = FloatTensor(intArray)
                            wrap2.asFloatBuffer().get(floatTensor.data, 0, mul)

                            parameters.put(item, floatTensor)
                            // The next tensor starts right after this one.
                            offset += mul * 4
                        }
                    }
                    // Assigned only after every tensor parsed. Any exception leaves it null, and
                    // then no rule model or rule file is produced.
                    loadParametersFromServer = parameters
                } catch (e: Exception) {
                    // a malformed file yields no parameters
                }
            } catch (th: Throwable) {
                CrashShield.handleThrowable(ModelUtils::class.java, th)
            }
        }
        var parametersForBranding: HashMap<String, FloatTensor>? = null
        if (loadParametersFromServer != null) {
            parametersForBranding = HashMap<String, FloatTensor>()
            val brandingMapping: Map<String, String>? = if (!CrashShield.isObjectCrashing(RuleModel::class.java)) {
                try {
                    RuleModel.keyMapping
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(RuleModel::class.java, th)
                    null
                }
            } else {
                null
            }
            // Keys found in the mapping are renamed. A key mapped to null discards the whole
            // parameter set.
            for (next in loadParametersFromServer.entries) {
                var realKey: String? = next.key
                if (brandingMapping!!.containsKey(next.key)) {
                    realKey = brandingMapping[next.key]
                    if (realKey == null) {
                        parametersForBranding = null
                        break
                    }
                }
                parametersForBranding.put(realKey as String, next.value)
            }
        }
        var branding: RuleModel? = null
        if (parametersForBranding != null) {
            // A failing RuleModel constructor leaves branding null, so no rule files are fetched.
            branding = try {
                //Rule model
                RuleModel(parametersForBranding)
            } catch (e: Exception) {
                null
            }
        }
        if (branding != null) {
            for (item in businessList) {
                // For example, useCase MTML with versionId 2 gives MTML_2_rule.
                val filename = "${item.useCase}_${item.versionId}_rule"
                val url = item.assetUrl
                val eventProcessingCallback = RuleFileCallback(item, branding)
                val targetFile = File(ModelUtils.getModelDir(), filename)

                // An existing file is reused without downloading. With no URL, the callback still
                // receives the target file even if it does not exist.
                if (url == null || targetFile.exists()) {
                    eventProcessingCallback.onDownloaded(targetFile)
                } else {
                    ImageDownloadTask(url, targetFile, eventProcessingCallback).execute(*arrayOfNulls<String>(0))
                }
            }
        }
    }

    /**
     * Turns IME committed content into a receive-content payload for the view, and returns true
     * only when nothing is left over.
     */
    override fun commitContent(content: CommittedContent, flags: Int, bundle: Bundle?): Boolean {
        val view = this.source as View
        val sdk = Build.VERSION.SDK_INT
        var extras = bundle
        // On API 25+, flag bit 1 asks for read permission on the content first. If that fails, the
        // commit is rejected.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                content.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = content.impl.getInputContentInfo() as InputContentInfo
            // Copies the caller's bundle rather than changing it before adding the
            // InputContentInfo.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }

        val clipData = ClipData(content.impl.getDescription(), ClipData.Item(content.impl.getContentUri()))

        // API 31+ uses the platform builder, and earlier versions use the compat one.
        val options: ContentPayload.Builder = if (sdk >= 31) {
            ContentPayload.PlatformBuilder(clipData, 2)
        } else {
            ContentPayload.CompatBuilder(clipData, 2)
        }
        options.setLinkUri(content.impl.getLinkUri())
        options.setExtras(extras)
        // A null remainder counts as fully handled.
        return ViewHelper.performReceiveContent(view, options.build()) == null
    }

    override fun onComplete(task: Task<Void>) {
        val moreResultActivity = this.source as MoreResultActivity
        // Marks the rating as done once the review flow completes, whatever its outcome.
        moreResultActivity.prefs.putBoolean("key_rate_app", true)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val binding = this.source as HomeBinding
        val itemId = item.itemId
        val viewPager2 = binding.viewPager
        // Each menu item selects a pager page without smooth scrolling. Unknown items are still
        // reported as handled.
        when (itemId) {
            R.id.action_art -> {
                viewPager2.setCurrentItem(2, false)
                return true
            }
            R.id.action_explore -> {
                viewPager2.setCurrentItem(3, false)
                return true
            }
            R.id.action_gpt -> {
                viewPager2.setCurrentItem(1, false)
                return true
            }
            R.id.action_topic -> {
                viewPager2.setCurrentItem(0, false)
                return true
            }
            else -> return true
        }
    }

    override fun invoke(obj: com.applovin.exoplayer2.a.b) {
        com.applovin.exoplayer2.a.a.q(this.source as com.applovin.exoplayer2.a.b.a, obj)
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.c(this.source as AnalyticsDeferredProxy, handler)
    }

    override fun then(obj: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        return ConfigFetchHandler.b(this.source as ConfigFetchHandler.FetchResponse, obj)
    }
}
