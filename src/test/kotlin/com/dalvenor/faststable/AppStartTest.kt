/*
 * Starts the app from its launcher intent, as a device would, then starts each activity the app
 * asks for, once per second. It checks that Home is the screen reached.
 */
package com.dalvenor.faststable

import com.dalvenor.faststable.ui.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: App and the manifest's launcher, run past the splash; each screen is printed, the last saved as PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @Test
    fun launcherReachesHomeAfterSplash() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher activity is resolved here, and the !! fails the test if there is
        // none.
        var screen = Host.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Host.idle(100)
        Host.print(screen)
        // Twelve one-second steps outlast the splash's 10 s wait when no open ad is available.
        repeat(12) {
            Host.idle(1000)
            Host.next()?.let {
                screen = it
                Host.idle(100)
                Host.print(it)
            }
        }
        assertTrue(screen is HomeActivity)
        Host.savePng(screen, File("target/screen.png"))
    }
}
