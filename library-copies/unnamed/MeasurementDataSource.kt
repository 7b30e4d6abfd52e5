/*
 * Defines suspendable measurement operations and an implementation backed by the platform
 * MeasurementManager. For the status query and the source and trigger registrations,
 * AdServicesImpl turns the manager's callback API into a suspend call. It wraps the caller's
 * continuation in a ResumableContinuation and passes the manager an outcome receiver built from
 * it. It then returns the continuation's result, which is either COROUTINE_SUSPENDED, leaving the
 * caller suspended, or a value already delivered. Each instance fetches its manager once, at
 * construction.
 */
package unnamed

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class MeasurementDataSource {
    abstract suspend fun deleteMeasurementData(
        dataDeletionOptions: DataDeletionOptions
    )

    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    )

    abstract suspend fun registerTrigger(
        triggerRegistrationUri: Uri
    )

    abstract suspend fun registerWebSource(
        request: WebSourceRegistration
    )

    abstract suspend fun registerWebTrigger(
        request: WebTriggerRegistration
    )

    /**
     * Calls the measurement APIs through the platform MeasurementManager.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class AdServicesImpl(context: Context) : MeasurementDataSource() {
        // The platform lookup is checked against this non-null type, so constructing the class
        // throws on a device without the measurement service.
        @JvmField
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        override suspend fun deleteMeasurementData(
            dataDeletionOptions: DataDeletionOptions
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            val resumableContinuation = ResumableContinuation<Unit>(1, continuation.intercepted())
            resumableContinuation.initCancellability()
            DeletionRequest.Builder()
            throw NullPointerException()
        }

        // intercepted() makes the later resume go through the caller's dispatcher instead of the
        // thread the manager calls back on.
        override suspend fun getMeasurementApiStatus(): Int = suspendCoroutineUninterceptedOrReturn { continuation ->
            val resumableContinuation = ResumableContinuation<Int>(1, continuation.intercepted())
            resumableContinuation.initCancellability()
            manager.getMeasurementApiStatus(
                WindowExecutor(), CallbackAdapterFactory.toOutcomeReceiver(resumableContinuation)
            )
            // Returned as is: COROUTINE_SUSPENDED keeps the caller waiting for the receiver, and
            // any other value is a status that has already been delivered.
            resumableContinuation.getResult()
        }

        override suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            val resumableContinuation = ResumableContinuation<Unit>(1, continuation.intercepted())
            resumableContinuation.initCancellability()
            // The input event, which may be null, is passed straight to the manager together with
            // the attribution Uri.
            manager.registerSource(
                attributionSource,
                inputEvent,
                WindowExecutor(),
                CallbackAdapterFactory.toOutcomeReceiver(resumableContinuation)
            )
            val result = resumableContinuation.getResult()
            // Only COROUTINE_SUSPENDED passes through, and any result already present is replaced
            // by Unit, the declared return of this call.
            if (result === COROUTINE_SUSPENDED) result else Unit
        }

        override suspend fun registerTrigger(
            triggerRegistrationUri: Uri
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            val resumableContinuation = ResumableContinuation<Unit>(1, continuation.intercepted())
            resumableContinuation.initCancellability()
            // Unlike the calls above, the executor here is Runnable::run, so the receiver runs
            // directly on whatever thread the manager calls back on.
            manager.registerTrigger(
                triggerRegistrationUri,
                Runnable::run,
                CallbackAdapterFactory.toOutcomeReceiver(resumableContinuation)
            )
            val result = resumableContinuation.getResult()
            if (result === COROUTINE_SUSPENDED) result else Unit
        }

        override suspend fun registerWebSource(
            request: WebSourceRegistration
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            val resumableContinuation = ResumableContinuation<Unit>(1, continuation.intercepted())
            resumableContinuation.initCancellability()
            throw NullPointerException()
        }

        override suspend fun registerWebTrigger(
            request: WebTriggerRegistration
        ): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
            val resumableContinuation = ResumableContinuation<Unit>(1, continuation.intercepted())
            resumableContinuation.initCancellability()
            throw NullPointerException()
        }
    }
}
