package com.dalvenor.faststable

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.UtilsFileProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The host's part under Robolectric: starts the activities that the app asks for and runs its main looper. */
object Host {
    /**
     * Sets up an activity; its frames come as the clock moves, not run ahead by each idle. Like a
     * device, the host first installs the manifest's provider that starts utilcodex's activity list.
     */
    fun <T : Activity> setup(activity: Class<T>, intent: Intent? = null): ActivityController<T> {
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(UtilsFileProvider::class.java)
            .create(app.packageManager.getProviderInfo(ComponentName(app, UtilsFileProvider::class.java), PackageManager.GET_META_DATA))
        return Robolectric.buildActivity(activity, intent).setup()
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity = setup(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()

    /** Starts the next activity that the app asked for, if any. */
    fun next(): Activity? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it) }

    fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Waits up to 15 s for condition, the main looper's clock keeping pace with real time (background work runs in it). */
    fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            Thread.sleep(50)
            idle(50)
        }
        assertTrue(condition())
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun print(activity: Activity) = println("${activity.javaClass.simpleName}: ${texts(activity)}")

    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
