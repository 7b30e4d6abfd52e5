/*
 * Runs one of several unrelated deferred jobs, chosen by taskId, with its two inputs carried
 * untyped in firstArg and secondArg and cast back to the expected types only when run. One
 * runnable class thus serves many small posted tasks. Whoever creates it must pair each id with
 * arguments of the matching types, because a mismatch only shows up as a cast failure inside run.
 * Ids 0 through 8 have their own branches, and every other id falls through to the child-event
 * branch.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.util.Pair
import androidx.camera.view.PreviewView
import com.applovin.exoplayer2.l.w
import com.facebook.GraphRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.`DatabaseKt$childEvents$1$listener$1`

class DispatchRunnable(
    val taskId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {

    /**
     * With a reified T the cast is checked at run time, so a wrong argument type throws
     * ClassCastException here. A nullable T such as Int? also lets null through.
     */
    private inline fun <reified T> extractArg1(): T = this.firstArg as T

    private inline fun <reified T> extractArg2(): T = this.secondArg as T

    override fun run() {
        when (this.taskId) {
            0 -> {
                val defer = this.extractArg1<RequestSource>()
                val callbackWrapper = this.extractArg2<FutureAdapter.Completer>()
                // A fresh request id from the source is wrapped with it in a resolver. The
                // resolver's future is then piped into the supplied completer on the direct
                // executor, so completion is forwarded on whatever thread finishes that future.
                val requestId = defer.nextRequestId()
                val callbackId = RequestResolver(defer, requestId)
                FutureUtils.propagate(true, FutureAdapter.getFuture(callbackId), callbackWrapper, ExecutorProvider.directExecutor())
            }
            1 -> {
                val callbackWrapper = this.extractArg1<CompletionTarget>()
                val dispatchData = this.extractArg2<FutureAdapter.Completer>()
                callbackWrapper.complete(dispatchData)
            }
            2 -> {
                val worker = this.extractArg1<CaptureProcessor>()
                val listenerContainer = this.extractArg2<CaptureProcessor.Input>()
                // The request is read once, before processing starts, so each catch branch below
                // can still report to it after the worker throws.
                val nativeListener = listenerContainer.request()
                try {
                    val callbackEntry = listenerContainer.request().outputOptions
                    // Without output options the result stays in memory; with them it is written
                    // to disk. Each outcome is posted to the main thread through its own task
                    // type.
                    if (callbackEntry == null) {
                        val result = worker.processInMemory(listenerContainer)
                        val callbackExecutor = ExecutorProvider.mainThreadExecutor()
                        callbackExecutor.execute(IndexedRunnable(3, nativeListener, result))
                    } else {
                        val segmentResult = worker.processOnDisk(listenerContainer)
                        val callbackExecutor = ExecutorProvider.mainThreadExecutor()
                        callbackExecutor.execute(IndexedTask(1, nativeListener, segmentResult))
                    }
                } catch (ex: CaptureException) {
                    val callbackExecutor = ExecutorProvider.mainThreadExecutor()
                    callbackExecutor.execute(IndexedCallback(3, nativeListener, ex))
                } catch (oom: OutOfMemoryError) {
                    val wrapped = CaptureException("Processing failed due to low memory.", oom)
                    ExecutorProvider.mainThreadExecutor().execute(IndexedCallback(3, nativeListener, wrapped))
                } catch (unknown: RuntimeException) {
                    val wrapped = CaptureException("Processing failed.", unknown)
                    ExecutorProvider.mainThreadExecutor().execute(IndexedCallback(3, nativeListener, wrapped))
                }
            }
            3 -> {
                val listener = this.extractArg1<PreviewView.d>()
                val newFrame = this.extractArg2<SurfaceTexture>()
                val timestamp = newFrame.timestamp
                listener.a()
            }
            4 -> {
                val decoder = this.extractArg1<w>()
                val loadError = this.extractArg2<w.b>()
                w.a(decoder, loadError)
            }
            5 -> {
                val callbacks = this.extractArg1<ArrayList<*>>()
                val response = this.extractArg2<RequestBatch>()

                // Invoke callbacks
                for (pair in callbacks as ArrayList<Pair<GraphRequest.b, GraphResponse>>) {
                    val callback = pair.first
                    val payload = pair.second
                    callback.a(payload)
                }

                // Invoke batch callbacks
                for (listener in response.callbacks as ArrayList<RequestBatch.Callback>) {
                    listener.onBatchCompleted(response)
                }
            }
            6 -> {
                val viewId = this.extractArg1<Int?>()
                val buffer = this.extractArg2<List<*>>()

                // Ids in the skipped set are ignored
                if (viewId !in EventRetryStore.skippedIds) {
                    if (viewId in EventRetryStore.retryIds) {
                        if (EventRetryStore.retryCount >= 5) {
                            // Too many retries, clear buffer
                            EventRetryStore.pendingEvents().clear()
                            EventRetryStore.retryCount = 0
                        } else {
                            // Retry: prepend to beginning
                            EventRetryStore.pendingEvents().addAll(0, buffer)
                            EventRetryStore.retryCount++
                        }
                    }
                }
            }
            7 -> {
                val eventName = this.extractArg1<String>()
                val eventParam = this.extractArg2<String>()
                // The event is logged with an empty float array as its features.
                ClickEventPredictor.Companion.logPredictedEvent(eventName, eventParam, FloatArray(0))
            }
            8 -> {
                val pendingEntry = this.extractArg1<TaskQueue.Node>()
                val queueOwner = this.extractArg2<TaskQueue>()
                // finishNode runs in finally, so the queue releases the node even when the
                // callback throws; the exception still propagates to the caller of run.
                try {
                    pendingEntry.callback.run()
                } finally {
                    queueOwner.finishNode(pendingEntry)
                }
            }
            else -> `DatabaseKt$childEvents$1$listener$1`.d(this.extractArg1<ChildEventProducer>(), this.extractArg2<DataSnapshot>())
        }
    }
}
