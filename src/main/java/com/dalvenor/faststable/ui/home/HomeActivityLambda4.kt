/*
 * Bundles unrelated callbacks behind one object: a timer-label formatter for the home screen, and
 * Firebase hooks for loading metrics, recording dropped events, registering analytics for
 * Crashlytics and continuing tasks. Each constructor stores a target and a classId, but only
 * then(Task) reads classId. Every other override casts target to one fixed type, so calling a
 * method that does not match the constructor throws ClassCastException. The two then overloads
 * differ by parameter type: then(Task) serves classId 5 and every other id, and then(Any?) serves
 * the fetch-response case.
 */
package com.dalvenor.faststable.ui.home

import android.database.Cursor
import android.util.Log

import androidx.lifecycle.MethodCallsLogger

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_home_layout.*

import org.json.JSONException

/** Callback shared by several callers; the behaviour is picked by [classId]. */
class HomeActivityLambda4 : Consumer<Any?>, SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {

    private val target: Any
    private val classId: Int

    constructor(homeActivity: HomeActivity) {
        this.classId = 0
        target = homeActivity
    }

    /**
     * Formats the same way as HomeActivity.startCount. The value must be a Long count of seconds,
     * so 59 becomes 00:00:59 and 3661 becomes 01:01:01.
     */
    override fun accept(obj: Any?) {
        val homeActivity = this.target as HomeActivity
        val it = obj as Long
        homeActivity.time_text.text = "" + (if (it / 3600 < 10) "0" + it / 3600 else it / 3600).toString() + ":" + (if (it % 3600 / 60 < 10) "0" + it % 3600 / 60 else it % 3600 / 60).toString() + ":" + (if (it % 60 < 10) "0" + it % 60 else it % 60).toString()
    }

    constructor(clientHealthMetricsStore: ClientHealthMetricsStore) {
        this.classId = 1
        this.target = clientHealthMetricsStore
    }

    /**
     * Returns whatever the metrics store held as target loads, without checking classId.
     */
    override fun execute(): Any? {
        return (this.target as ClientHealthMetricsStore).loadClientMetrics()
    }

    /**
     * Reads the cursor from its current position to the end. Each row passes column 0 as an int
     * and column 1 as a string to recordLogEventDropped, all with reason MAX_RETRIES_REACHED. The
     * method returns null.
     */
    override fun apply(obj: Any?): Any? {
        val eventStore = this.target as SQLiteEventStore
        val cursor = obj as Cursor
        while (cursor.moveToNext()) {
            eventStore.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1))
        }
        return null
    }

    constructor(analyticsDeferredProxy: AnalyticsDeferredProxy) {
        this.classId = 4
        this.target = analyticsDeferredProxy
    }

    /**
     * Runs once the analytics connector becomes available. It first registers the listener under
     * the clx origin; if that returns null, it retries under crash and logs the warning about a
     * newer analytics SDK. A null handle after both attempts leads only to the final warning that
     * a listener is already registered.
     */
    override fun handle(deferred: Provider<Any?>) {
        val analyticsDeferredProxy = this.target as AnalyticsDeferredProxy
        val logger = Logger.DEFAULT_LOGGER
        logger.d("AnalyticsConnector now available.")
        val analyticsConnector = deferred.get() as AnalyticsConnector
        val methodCallsLogger = MethodCallsLogger(analyticsConnector)
        val crashlyticsAnalyticsListener = CrashlyticsAnalyticsListener()
        var listenerHandle = analyticsConnector.registerAnalyticsConnectorListener("clx", crashlyticsAnalyticsListener)
        if (listenerHandle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            listenerHandle = analyticsConnector.registerAnalyticsConnectorListener("crash", crashlyticsAnalyticsListener)
            if (listenerHandle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (listenerHandle != null) {
            logger.d("Registered Firebase Analytics listener.")
            val breadcrumbAnalyticsEventReceiver = BreadcrumbAnalyticsEventReceiver()
            // Crashlytics-origin events go through a logger that wraps the connector with a 500
            // millisecond bound.
            val blockingAnalyticsEventLogger = BlockingAnalyticsEventLogger(methodCallsLogger, 500, TimeUnit.MILLISECONDS)
            // Breadcrumb handlers already queued on the proxy are moved to the new receiver, and
            // the proxy's source and logger are swapped, all under the proxy's monitor. Code that
            // locks the same object therefore never sees the list copied but the source not yet
            // switched.
            synchronized(analyticsDeferredProxy) {
                for (handler in analyticsDeferredProxy.breadcrumbHandlerList) {
                    breadcrumbAnalyticsEventReceiver.registerBreadcrumbHandler(handler)
                }
                crashlyticsAnalyticsListener.setBreadcrumbEventReceiver(breadcrumbAnalyticsEventReceiver)
                crashlyticsAnalyticsListener.setCrashlyticsOriginEventReceiver(blockingAnalyticsEventLogger)
                analyticsDeferredProxy.breadcrumbSource = breadcrumbAnalyticsEventReceiver
                analyticsDeferredProxy.analyticsEventLogger = blockingAnalyticsEventLogger
            }
            return
        }
        logger.w("Could not register Firebase Analytics listener; a listener is already registered.")
    }

    constructor(taskCompletionSource: TaskCompletionSource<*>) {
        this.classId = 5
        this.target = taskCompletionSource
    }

    constructor(firebaseRemoteConfig: FirebaseRemoteConfig) {
        this.classId = 6
        this.target = firebaseRemoteConfig
    }

    /**
     * For classId 5, the task's outcome is copied to the completion source, and trySet leaves an
     * already completed source unchanged. Any other classId is treated as a remote config
     * activation.
     */
    override fun then(task: Task<Any?>): Any? {
        when (classId) {
            5 -> {
                val taskCompletionSource = this.target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    taskCompletionSource.trySetResult(task.result)
                } else {
                    taskCompletionSource.trySetException(task.exception!!)
                }
                return null
            }
            else -> {
                // After a successful activation, this clears the fetched-config cache and replaces
                // the A/B experiments from the activated container. Parse and A/B errors are only
                // logged, and the result is still true. A failed task yields false without
                // touching the cache.
                val firebaseRemoteConfig = this.target as FirebaseRemoteConfig
                return if (task.isSuccessful) {
                    firebaseRemoteConfig.fetchedConfigsCache.clear()
                    val container = task.result as ConfigContainer?
                    if (container != null) {
                        val abtExperiments = container.abtExperiments
                        if (firebaseRemoteConfig.firebaseAbt != null) {
                            try {
                                firebaseRemoteConfig.firebaseAbt!!.replaceAllExperiments(FirebaseRemoteConfig.toExperimentInfoMaps(abtExperiments))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e2: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    constructor(fetchResponse: ConfigFetchHandler.FetchResponse) {
        this.classId = 7
        this.target = fetchResponse
    }

    /**
     * Only checks the container's type, then returns an already completed task holding the stored
     * fetch response, so the next chained step resumes with that response.
     */
    override fun then(obj: Any?): Task<Any?> {
        val fetchResponse = this.target as ConfigFetchHandler.FetchResponse
        obj as ConfigContainer
        return Tasks.forResult<Any?>(fetchResponse)
    }
}
