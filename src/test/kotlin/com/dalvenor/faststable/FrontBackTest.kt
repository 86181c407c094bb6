/*
 * Checks that stopping Home and restarting it without letting looper time pass starts nothing.
 * Then a splash is left stopped behind Home, and Home goes to the background and comes back. The
 * test expects the stale splash to be finished, a new splash to be asked for and the open ad to be
 * loaded again.
 */
package com.dalvenor.faststable

import com.dalvenor.faststable.ad.fullscreen.OpenAdManager
import com.dalvenor.faststable.ui.home.HomeActivity
import com.dalvenor.faststable.ui.launch.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Leaving the app and coming back: within 3 s nothing happens; after 3 s the ads reload and the splash opens over Home. */
@RunWith(RobolectricTestRunner::class)
class FrontBackTest {
    @Test
    fun comingBackAfterThreeSecondsReloadsAdsAndOpensTheSplash_aSplashLeftBehindIsClosed() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val home = Host.setup(HomeActivity::class.java)
        home.pause().stop()
        // No looper time passes between stop and restart, so no new screen should be asked for.
        home.restart().resume()
        assertNull(app.nextStartedActivity)

        val splash = Host.setup(LaunchActivity::class.java)
        splash.pause().stop()
        home.pause().stop()
        // Waits, with real time passing, until the stopped splash finishes itself.
        Host.waitFor { splash.get().isFinishing }
        // Cleared so that a cached response afterwards can only come from a new load.
        OpenAdManager.clearCache()
        home.restart().resume()
        assertEquals(LaunchActivity::class.java.name, app.nextStartedActivity.component!!.className)
        Host.idle(50)
        assertNotNull(OpenAdManager.loadAd!!.cachedResponse)
        // The new splash opens over Home, which stays open.
        assertFalse(home.get().isFinishing)
        assertTrue(splash.get().isFinishing)
    }
}
