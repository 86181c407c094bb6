/*
 * Cancels a scope through the Job in its context, and builds scopes that always carry a Job.
 */
package androidx.cardview

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ContextScope

fun CoroutineScope.cancel(e: CancellationException? = null) {
    // Throws instead of silently ignoring the call when the context holds no Job.
    val job = this.coroutineContext[Job]
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(e)
}

/**
 * The added Job is what lets cancel succeed on scopes built here.
 */
fun CoroutineScope(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + Job())
