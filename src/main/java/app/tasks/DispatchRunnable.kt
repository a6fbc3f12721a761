/*
 * Bundles many unrelated deferred actions into one Runnable. Each instance carries an untyped
 * target, an untyped payload and an integer action code, and run() casts target and payload to
 * whatever types that code expects before doing the work. Callers build an instance and hand it to
 * a Handler, executor or thread, so the action runs on whichever thread receives it. Some actions
 * chain: action 22 starts action 13 on a new single-thread executor, and action 13 posts action 14
 * to the activity's main handler, so a detection result is decoded off the main thread and
 * reported on it. If the code does not match the real types of target and payload, the
 * ClassCastException appears only when run() executes, not at construction.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.support.v4.media.FaceProcessing
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import results.CompletionResult
import async.Outcome
import async.ResultSink
import images.FaceImage
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ralnevio.facesdk.FaceCaptureActivity
import com.ralnevio.facesdk.LivenessCaptureActivity
import com.ralnevio.facesdk.view.FaceAreaView
import com.ralnevio.facesdk.view.NotificationTextView
import com.ralnevio.facesdk.view.animation.AnimationSurfaceView
import components.DeferredProvider
import components.LazyValueSet
import concurrent.DelegatingFuture
import concurrent.PriorityThreadFactory
import concurrent.ProviderHandler
import errors.ErrorDetail
import events.EventMessage
import events.EventSubscriber
import exif.ExifReader
import storage.FileUtils
import format.FormatHandler
import handler.CompressHandler
import inject.ValueProvider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.UnknownHostException
import java.util.HashSet
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import jobs.TaskConditions
import jobs.TaskRequest
import jobs.TaskScheduler
import jobs.TaskSlot
import layout.WindowLayoutInfo
import app.facedetect.CallbackTask
import app.facedetect.LivenessSupport
import app.facedetect.CoreResponse
import app.facedetect.FaceDetector
import liveness.LivenessApiCallback
import liveness.LivenessApiResult
import liveness.LivenessCallbacks
import app.facedetect.DetectionResult
import app.facedetect.FaceCheckSupport
import liveness.StatusCallback
import logging.LogUtils
import model.DetectorStatus
import network.AsyncCall
import observe.Observable
import org.json.JSONException
import org.json.JSONObject
import plugin.CompressPlugin
import progress.ProgressInfo
import registry.FormatRegistry
import result.ResultHolder
import liveness.ProcessListener
import app.dispatch.LivenessBaseActivity
import app.dispatch.FaceSdk
import sdk.ListenerHolder
import facesdk.enums.ActionType
import app.liveness.ui.DefaultUiFragment
import app.dispatch.LivenessTask
import work.IndexedTask

/** Runs one of several small deferred actions, selected by [action]. */
class DispatchRunnable : Runnable {
    /**
     * Target, payload and action are set once by a constructor and never change. The meaning and
     * expected type of target and payload depend entirely on action; several branches accept a
     * null target or payload, others cast it to a non-null type.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val action: Int

    /**
     * General form: target first, then the action code, then the payload. Action 13 uses it to
     * post action 14 with the activity as target and the image as payload.
     */
    constructor(target: Any?, action: Int, payload: Any?) {
        this.target = target
        this.payload = payload
        this.action = action
    }
    /**
     * Overload with the argument order changed: the string becomes target and the callback becomes
     * payload. Action 22 calls DispatchRunnable(activity, firstImage, 13), which matches this
     * overload, so action 13 finds the image string in target and the activity in payload.
     */
    constructor(payload: KeyEvent.Callback?, target: String?, action: Int) {
        this.target = target
        this.payload = payload
        this.action = action
    }

    /**
     * Codes 0 to 28 each have their own branch. Any other value falls to the else branch, which
     * treats target as an AsyncCall.ResultCallback. Each branch unpacks target and payload with
     * unchecked casts.
     */
    override fun run() {
        when (action) {
            // Action 0 expects target to be the name of the offending component and payload to be
            // the Violation.
            0 -> {
                run {
                    val name: String? = target as String?
                    val violation: Violation = payload as Violation

                    Log.e(
                        "FragmentStrictMode",
                        "Policy violation with PENALTY_DEATH in $name",
                        violation
                    )
                    // Rethrowing makes the penalty fatal on the thread running this runnable. The
                    // log call comes first so the violation is recorded before the exception
                    // propagates.
                    throw violation
                }
            }
            // Action 1 schedules an IndexedTask for the given context on the main looper after a
            // randomized delay.
            1 -> {
                run {
                    val profileInstallerInitializer: ProfileInstallerInitializer =
                        target as ProfileInstallerInitializer
                    val context: Context? = payload as Context?

                    val handler: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Handler.createAsync exists only from API 28 (P). Older devices get a
                        // plain handler on the same looper.
                        Handler.createAsync(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }

                    // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay lies
                    // between 5000 and 5999 ms. For example, an offset of 250 posts the task after
                    // 5250 ms.
                    val delayOffset = Random().nextInt(Math.max(1000, 1))

                    handler.postDelayed(
                        IndexedTask(
                            context, 1
                        ), (delayOffset + 5000).toLong()
                    )
                }
            }
            // Action 2 forwards the layout info, which may be null, to the callback held by the
            // wrapper.
            2 -> {
                run {
                    val callback: SidecarWindowBackend.WindowLayoutChangeCallbackWrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                    val windowLayoutInfo: WindowLayoutInfo? = payload as WindowLayoutInfo?

                    callback.callback.accept(windowLayoutInfo)
                }
            }
            // Action 3 compresses an image described by the call's argument list and always
            // replies exactly once: the compressed bytes on success, or null.
            3 -> {
                run {
                    val compressHandler: CompressHandler = target as CompressHandler
                    val context: Context = payload as Context
                    var exifRotation: Int = 0

                    // The argument list is positional: bytes, minWidth, minHeight, quality,
                    // rotate, autoCorrectionAngle, format, keepExif, inSampleSize. A wrong order
                    // or type throws ClassCastException before any reply is sent.
                    val list = compressHandler.call.arguments as List<*>
                    val byteArray: ByteArray = list.get(0) as ByteArray
                    val minWidth: Int = list.get(1) as Int
                    val minHeight: Int = list.get(2) as Int
                    val quality: Int = list.get(3) as Int
                    val rotate: Int = list.get(4) as Int
                    val autoCorrectionAngle: Boolean = list.get(5) as Boolean
                    val format: Int = list.get(6) as Int
                    val keepExif: Boolean = list.get(7) as Boolean
                    val inSampleSize: Int = list.get(8) as Int

                    // Only when auto-correction is requested is the EXIF orientation read from the
                    // source bytes. Otherwise exifRotation stays 0 and only the caller's rotate
                    // value applies.
                    if (autoCorrectionAngle) {
                        try {
                            val attribute: Int = ExifReader(ByteArrayInputStream(byteArray)).getInt(
                                1,
                                "Orientation"
                            )
                            // EXIF orientation value to rotation in degrees
                            exifRotation = when (attribute) {
                                3, 4 -> 180
                                5, 8 -> 270
                                // For example, orientation 6 yields 90, which then swaps the
                                // target width and height below.
                                6, 7 -> 90
                                else -> 0
                            }
                        } catch (exception: Exception) {
                            // Failing to read the orientation is not treated as an error;
                            // compression continues without correction.
                            exifRotation = 0
                        }
                    }

                    val width: Int
                    val height: Int

                    // a quarter turn swaps the target width and height
                    if (exifRotation == 90 || exifRotation == 270) {
                        // For example, minWidth 1080 and minHeight 1920 with an EXIF rotation of
                        // 90 give width 1920 and height 1080.
                        width = minHeight
                        height = minWidth
                    } else {
                        width = minWidth
                        height = minHeight
                    }

                    // The format code selects a handler from the registry. A code with no
                    // registered handler ends the request with a null reply.
                    val imageHandler: FormatHandler? =
                        FormatRegistry.handlers.get(format)

                    if (imageHandler == null) {
                        LogUtils.log("No support format.")
                        compressHandler.reply(null)
                    } else {
                        // The caller's rotation and the EXIF rotation add up. For example, rotate
                        // 90 on an image with EXIF rotation 180 passes 270 to the handler.
                        val newAngle: Int = rotate + exifRotation
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        try {
                            // The handler writes its output into the stream. Only after it returns
                            // without throwing are those bytes sent as the reply.
                            imageHandler.compress(
                                context,
                                byteArray,
                                byteArrayOutputStream,
                                width,
                                height,
                                quality,
                                newAngle,
                                keepExif,
                                inSampleSize
                            )
                            compressHandler.reply(byteArrayOutputStream.toByteArray())
                        } catch (exception: Exception) {
                            // The stack trace is printed only when the plugin's showLog flag is
                            // set. The caller receives null either way.
                            if (CompressPlugin.showLog) {
                                exception.printStackTrace()
                            }
                            compressHandler.reply(null)
                        } finally {
                            // The stream is closed on success, on failure and after a reply has
                            // been sent.
                            byteArrayOutputStream.close()
                        }
                    }
                }
            }
            // Action 4 reports the job as finished to the JobScheduler service. Passing false asks
            // the system not to reschedule it.
            4 -> {
                run {
                    val jobInfoSchedulerService: JobInfoSchedulerService =
                        target as JobInfoSchedulerService
                    val jobParameters: JobParameters? = payload as JobParameters?

                    jobInfoSchedulerService.jobFinished(jobParameters, false)
                }
            }
            // Action 5 installs a provider into a DeferredProvider exactly once and hands that
            // provider to the handler that was waiting for it.
            5 -> {
                run {
                    val deferred: DeferredProvider = target as DeferredProvider
                    val provider: ValueProvider<Any>? = payload as ValueProvider<Any>?

                    if (deferred.delegate !== DeferredProvider.EMPTY) {
                        throw IllegalStateException("provide() can be called only once.")
                    }

                    var pendingHandler: ProviderHandler? = null

                    // Reading and clearing the pending handler and setting the delegate happen in
                    // one block on the deferred's monitor. Other code that locks the same object
                    // therefore sees all three changes together.
                    synchronized(deferred) {
                        pendingHandler = deferred.handler
                        deferred.handler = null
                        deferred.delegate = provider
                    }

                    // fails when no handler was pending
                    pendingHandler!!.handle(provider)
                }
            }
            // Action 6 adds a provider to a LazyValueSet under the set object's monitor.
            6 -> {
                run {
                    val lazySet: LazyValueSet = target as LazyValueSet
                    val provider: ValueProvider<*>? = payload as ValueProvider<*>?

                    synchronized(lazySet) {
                        var value: Any? = provider
                        val destination: MutableSet<Any?>
                        // While values is null, the provider itself is queued unresolved in
                        // pending. Once values exists, the provider is resolved immediately with
                        // get() and only the resulting value is stored.
                        if (lazySet.values == null) {
                            destination = lazySet.pending as MutableSet<Any?>
                        } else {
                            destination = lazySet.values as MutableSet<Any?>
                            value = provider!!.get()
                        }
                        destination.add(value)
                    }
                }

            }
            // Action 7 delivers the event to the subscriber stored as the map entry's key; the
            // entry's value is not used.
            7 -> {
                run {
                    val entry: Map.Entry<*, *> = target as Map.Entry<*, *>
                    val event: EventMessage<Any?>? = payload as EventMessage<Any?>?

                    (entry.key as EventSubscriber<Any?>).onEvent(event)
                }
            }
            // Action 8 is a thread body. It applies the factory's priority and optional StrictMode
            // policy to the current thread before running the wrapped runnable, so both settings
            // cover the runnable's work.
            8 -> {
                run {
                    val factory: PriorityThreadFactory = target as PriorityThreadFactory
                    val runnable: Runnable = payload as Runnable

                    // setThreadPriority changes the thread that calls it, which is the thread
                    // running this branch.
                    android.os.Process.setThreadPriority(factory.priority)
                    val policy: StrictMode.ThreadPolicy? = factory.threadPolicy
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy)
                    }
                    runnable.run()
                }
            }
            // Action 9 runs the callable and completes the completer's future with its result. An
            // Exception from call() completes the future exceptionally instead. The completer must
            // be a CompleterImpl, or the cast throws.
            9 -> {
                run {
                    val callable: Callable<out Any?> = target as Callable<out Any?>
                    val completer: DelegatingFuture.Completer = payload as DelegatingFuture.Completer

                    try {
                        val result = callable.call()
                        (completer as DelegatingFuture.CompleterImpl).future.complete(result)
                    } catch (exception: Exception) {
                        (completer as DelegatingFuture.CompleterImpl).future.completeExceptionally(exception)
                    }
                }

            }
            // Action 10 passes the intent, which may be null, to the handler.
            10 -> {
                run {
                    val handler: IntentHandler = target as IntentHandler
                    val intent: Intent? = payload as Intent?

                    handler.handle(intent)
                }
            }
            // Action 11 computes a value and reports it to the sink. An Exception from compute()
            // is sent to setError, so exactly one of the two sink methods is called.
            11 -> {
                run {
                    val supplier: ResultSupplier<Any> = target as ResultSupplier<Any>
                    val sink: ResultSink = payload as ResultSink

                    try {
                        sink.setResult(supplier.compute())
                    } catch (exception: Exception) {
                        sink.setError(exception)
                    }
                }
            }
            // Action 12 passes the payload itself to the subscription's observer as the changed
            // value.
            12 -> {
                run {
                    val subscription: Observable.Subscription<Any?> = target as Observable.Subscription<Any?>

                    subscription.observer.onChanged(payload)
                }
            }
            // Action 13 decodes the Base64 image string on the current thread, which is the worker
            // thread when it is started by action 22. It then moves to the main thread by posting
            // action 14.
            13 -> {
                run {
                    val faceCaptureActivity: LivenessBaseActivity = payload as FaceCaptureActivity
                    val data: String? = target as String?

                    // Flag 3 is Base64.NO_PADDING or'd with Base64.NO_WRAP. The input is therefore
                    // expected unpadded and without line breaks. Without an image the client gets
                    // a null one.
                    val decodedData = Base64.decode(data ?: "", 3)
                    val decodedBitmap =
                        BitmapFactory.decodeByteArray(decodedData, 0, decodedData.size)

                    // The image is null only when data is null. Otherwise the decoded bitmap is
                    // wrapped as it is.
                    val image = if (data == null) null else FaceImage(decodedBitmap)
                    val runnable = DispatchRunnable(
                        faceCaptureActivity,
                        14,
                        image
                    )
                    // Posting action 14 with the activity as target and the image as payload makes
                    // the client notification run on the activity's main handler.
                    faceCaptureActivity.mainHandler.post(runnable)
                }
            }
            // Action 14 wraps the image, which may be null, in a ResultHolder and hands it to the
            // activity's notifyClientAndFinish.
            14 -> {
                run {
                    val image: FaceImage? = payload as FaceImage?
                    val faceCaptureActivity: LivenessBaseActivity = target as FaceCaptureActivity

                    FaceSdk.getInstance().logger.debug("Notify client with face results")

                    val response = ResultHolder(0, 20)
                    response.image = image

                    faceCaptureActivity.notifyClientAndFinish(
                        response
                    )
                }
            }
            // Action 15 removes the activity's listeners, then notifies the client with the
            // report, then finishes the activity, in that order.
            15 -> {
                run {
                    val captureActivity: LivenessCaptureActivity =
                        target as LivenessCaptureActivity
                    val report: CompletionResult? = payload as CompletionResult?

                    captureActivity.removeListeners()

                    FaceSdk.getInstance().notifyClient(report)

                    captureActivity.finish()
                }
            }
            // Action 16 sends the recorded video to the face core. If the core gives no response,
            // a failure callback with code 1 is posted. If it reports the failed status, a failure
            // callback with code 2 is posted. Otherwise the detector finishes with its pending
            // liveness result.
            16 -> {
                run {
                    val captureActivity: LivenessBaseActivity = target as LivenessCaptureActivity
                    val file: File = payload as File

                    // The whole file is read into memory before the session check, so it is read
                    // even when the branch below is skipped.
                    val videoBytes = FileUtils.readBytes(file)
                    val faceDetector: FaceDetector = captureActivity.faceDetector

                    FaceSdk.getInstance().logger.debug("Run finalize package operation")

                    // Packaging goes ahead only once the session has analysis or capture data;
                    // otherwise this branch only logs.
                    if (faceDetector.session.hasAnalysis || faceDetector.session.hasCapture) {

                        FaceSdk.getInstance().logger.debug("core add data to package")

                        var obj: CoreResponse? = null

                        // Add video to package
                        if (!FaceProcessing.coreUnavailable()) {
                            // When FaceProcessing.coreUnavailable() is true, this block is skipped, obj stays null and the
                            // failure callback with code 1 is posted.
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("dataName", "processingVideo")
                                // The JSON metadata carries the data name and the byte count,
                                // while the bytes themselves are passed separately to process(). A
                                // JSONException is only logged, and the possibly incomplete JSON
                                // is still sent.
                                jsonObject.put("sizeBytes", videoBytes.size)
                            } catch (e: JSONException) {
                                FaceSdk.getInstance().logger.error(e)
                            }
                            // Wall-clock times taken around the core call give the processing time
                            // in ms that is logged below.
                            val startMillis: Long = System.currentTimeMillis()

                            obj = FaceProcessing.faceCore().process(
                                null, 5, videoBytes, jsonObject.toString()
                            ) as CoreResponse?

                            val endMillis: Long = System.currentTimeMillis()
                            FaceSdk.getInstance().logger.debug(
                                java.lang.String.format(
                                    "Core process time %s ms",
                                    endMillis - startMillis
                                )
                            )

                            // Response text longer than 3000 characters is cut for the log. For
                            // example, a 5000-character response logs only its first 3000
                            // characters.
                            FaceSdk.getInstance().logger.debug(
                                java.lang.String.format(
                                    "Result add data to package: %s",
                                    if (obj != null && obj.toString().length > 3000) {
                                        obj.toString().substring(0, 3000)
                                    } else obj
                                )
                            )
                        }
                        if (obj == null) {
                            FaceSdk.getInstance().logger.debug("Core response is null, detector failed")
                            faceDetector.handler.post(
                                CallbackTask(
                                    1,
                                    faceDetector.callback
                                )
                            )
                        } else {
                            // The code treats any mapped status other than 4 as success: the
                            // detector finishes with its pending liveness result, and return skips
                            // the code 2 failure callback.
                            if (FaceProcessing.coreStatus(obj.status) != 4) {
                                faceDetector.finishWithLiveness(faceDetector.pendingLiveness)
                                return
                            }
                            FaceSdk.getInstance().logger.debug("Core request failed, detector failed")
                            faceDetector.handler.post(
                                CallbackTask(
                                    2,
                                    faceDetector.callback
                                )
                            )
                        }
                    } else FaceSdk.getInstance().logger.debug("Cannot add data to package until detector is not aborted or finished")
                }
            }
            // Action 17 forwards the response to the response callback. A null callback drops the
            // response silently.
            17 -> {
                run {
                    val callbacks: LivenessCallbacks = target as LivenessCallbacks
                    val response: CompletionResult? = payload as CompletionResult?

                    callbacks.responseCallback?.onResponse(response)
                }
            }
            18 -> {
                run {
                    // A null holder drops the progress update silently. A non-null holder's
                    // listener must be a ProcessListener.
                    val holder: ListenerHolder? = target as ListenerHolder?
                    val progressInfo: ProgressInfo? = payload as ProgressInfo?

                    if (holder != null) {
                        (holder.listener as ProcessListener).onProgress(progressInfo)
                    }
                }
            }
            // Action 19 forwards the detector status. A null callback ignores it.
            19 -> {
                run {
                    val callback: StatusCallback? = target as StatusCallback?
                    val status: DetectorStatus? = payload as DetectorStatus?

                    callback?.onStatus(status)
                }
            }
            // Action 20 is the response counterpart of action 18: a null holder drops the
            // response, and a non-null holder's listener must be a ProcessListener.
            20 -> {
                run {
                    val holder: ListenerHolder? = target as ListenerHolder?
                    val livenessResponse: CompletionResult? = payload as CompletionResult?

                    if (holder != null) {
                        (holder.listener as ProcessListener).onResponse(livenessResponse)
                    }
                }
            }
            // Action 21 delivers the API result. A missing apiCallback is logged as a warning, not
            // thrown.
            21 -> {
                run {
                    val callbacks: LivenessCallbacks = target as LivenessCallbacks
                    val apiResult: LivenessApiResult? = payload as LivenessApiResult?

                    val apiCallback: LivenessApiCallback? = callbacks.apiCallback

                    if (apiCallback == null) {
                        FaceSdk.getInstance().logger.warn("Cannot return livenessApiCallback to null")
                    } else {
                        apiCallback.onResult(apiResult)
                    }
                }
            }
            // Action 22 takes the first image string, or null when the result has no images, marks
            // the session as having a preview, and starts action 13 on a new single-thread
            // executor.
            22 -> {
                run {
                    val captureCallback: LivenessSupport = target as LivenessSupport
                    val processingResult: DetectionResult = payload as DetectionResult
                    val images = processingResult.images

                    var firstImage: String? = null
                    if (images != null) {
                        firstImage = images[0]
                    }

                    val faceCaptureActivity: LivenessBaseActivity = captureCallback as FaceCaptureActivity
                    // hasPreview is set on the calling thread before decoding starts, so it is
                    // already true while action 13 runs.
                    faceCaptureActivity.faceDetector.session.hasPreview = true

                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(
                        DispatchRunnable(
                            faceCaptureActivity,
                            firstImage,
                            13
                        )
                    )
                    // shutdown() still lets the task already submitted run to completion; it only
                    // stops new submissions so the thread can end afterwards.
                    executor.shutdown()
                }
            }
            // Action 23 handles a change of target sector. It hides the oval, fades in the
            // animation surface, stores the new sector, tells the client SECTOR_CHANGED, and then
            // posts a follow-up LivenessTask.
            23 -> {
                run {
                    val detector: FaceDetector = target as FaceDetector
                    val sectorCallback: FaceCheckSupport = payload as FaceCheckSupport

                    // The new sector is read from the detector before anything changes, so the log
                    // shows the old sector of the activity next to the new one.
                    val newSector = detector.targetSector
                    val captureActivity: LivenessCaptureActivity =
                        sectorCallback as LivenessCaptureActivity

                    (captureActivity.viewBinding.faceOverlay as FaceAreaView).hideOval()
                    (captureActivity.viewBinding.animationSurface as AnimationSurfaceView).fadeIn()

                    FaceSdk.getInstance().logger.debug(
                        java.lang.String.format(
                            "Target sectore changed from %s to %s",
                            captureActivity.targetSector,
                            newSector
                        )
                    )
                    // The stored sector, the view's target sector and the cleared last hint are updated
                    // together, before the SECTOR_CHANGED status is sent.
                    captureActivity.targetSector = newSector
                    (captureActivity.viewBinding.faceOverlay as FaceAreaView).setTargetSector(newSector)
                    captureActivity.sessionData = null

                    LivenessCaptureActivity.notifyClientStatus(
                        ActionType.SECTOR_CHANGED,
                        captureActivity.result
                    )
                    // The follow-up task is posted to the main handler, so it runs as a separate
                    // later message, not inside this one.
                    captureActivity.mainHandler.post(LivenessTask(captureActivity, 6))
                }
            }
            // Action 24 reports a failure code and its detail to the listener.
            24 -> {
                run {
                    val listener: ProcessListener = target as ProcessListener
                    val outcome: Outcome = payload as Outcome

                    // The outcome's data must be null or an ErrorDetail, otherwise the cast throws.
                    listener.onFailure(outcome.code, outcome.data as ErrorDetail?)
                }
            }
            // Action 25 sets the notification text's background. A null drawable removes the
            // background.
            25 -> {
                run {
                    val fragment: DefaultUiFragment = target as DefaultUiFragment
                    val background: Drawable? = payload as Drawable?

                    fragment.notificationText.setBackground(background)
                }
            }
            // Action 26 has its order reversed: the text is in target and the view is in payload.
            // The view becomes visible only after the text has been set.
            26 -> {
                run {
                    val notificationTextView: NotificationTextView =
                        payload as NotificationTextView
                    val text: String? = target as String?

                    notificationTextView.setText(text)
                    notificationTextView.setVisibility(View.VISIBLE)
                }
            }
            // Action 27 starts a request on a slot. The request's action runs first, then the slot
            // records the request, then onStart runs. If the action throws, the slot keeps its
            // previous request and onStart is not called.
            27 -> {
                run {
                    val slot: TaskSlot = target as TaskSlot
                    val request: TaskRequest = payload as TaskRequest

                    request.action.run()
                    slot.request = request
                    slot.onStart.run()
                }
            }
            // Action 28 handles a slot whose request has finished. Under the scheduler's monitor
            // it moves the slot from running to idle, releases the request key unless the
            // condition is persistent, and then reschedules slots.
            28 -> {
                run {
                    val scheduler: TaskScheduler = target as TaskScheduler
                    val slot: TaskSlot = payload as TaskSlot

                    synchronized(scheduler) {
                        // The copy is taken before the finished slot is added to idle, so the loop
                        // below visits only slots that were already idle. Changes that schedule()
                        // makes to idle do not affect the loop.
                        val idleSlots: HashSet<TaskSlot> = HashSet(scheduler.idle)

                        scheduler.running.remove(slot)
                        scheduler.idle.add(slot)

                        val condition = slot.request?.condition
                        var persistent: Boolean = false
                        // Any non-null condition must be a TaskConditions.Remote, or the cast
                        // throws while the lock is held.
                        if (condition != null && (condition as TaskConditions.Remote).source.isPersistent()) {
                            persistent = true
                        }

                        // Only non-persistent requests release their key. A persistent request's
                        // key stays in keys.
                        if (!persistent && slot.request?.key() != null) {
                            scheduler.keys.remove(slot.request?.key())
                        }

                        // The finished slot is scheduled first, then each slot that was idle
                        // before. For example, with idle {A, B} and slot C finishing, C is
                        // scheduled, then A and B in the set's iteration order.
                        scheduler.schedule(slot)

                        for (queued in idleSlots) {
                            scheduler.schedule(queued)
                        }
                    }
                }
            }
            else -> {
                // Any action code without its own branch reports a NO_INTERNET error to the
                // callback, along with the exception's localized message.
                run {
                    val callback: AsyncCall.ResultCallback = target as AsyncCall.ResultCallback
                    val exception: UnknownHostException = payload as UnknownHostException

                    callback.error(
                        "NO_INTERNET",
                        "No Internet Connection",
                        exception.localizedMessage
                    )
                }
            }
        }
    }

}
