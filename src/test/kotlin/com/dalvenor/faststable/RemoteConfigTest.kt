/*
 * Checks how the remote config reaches the app. The first test reads what start-up left: two
 * cities and two servers in FirebaseHelper, the same countries in ServerRep and in the server
 * table of servers.db, and an ad config in MMKV under GutA_Conf. The second points the config
 * property at malformed values, then at a missing file, calling FirebaseHelper.initialize each
 * time.
 */
package com.dalvenor.faststable

import android.database.sqlite.SQLiteDatabase
import com.dalvenor.faststable.firebase.FirebaseHelper
import com.dalvenor.faststable.server.ServerRep
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app start with the sample remote config, then malformed values and a failed fetch. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val countries = listOf("United States", "Japan")

    @Test
    fun startFillsCitiesServersAndStoresTheAdConfig() {
        assertEquals(listOf("Tokyo", "New York"), FirebaseHelper.citys)
        assertEquals(countries, FirebaseHelper.servers.map { it.country })
        Host.waitFor { ServerRep.getAllList().size == 2 }
        val db = SQLiteDatabase.openDatabase(mApp.getDatabasePath("servers.db").path, null, SQLiteDatabase.OPEN_READONLY)
        db.rawQuery("SELECT country FROM server", null).use {
            // Collects the country column until moveToNext returns false, so the rows must come
            // back in the config's order.
            assertEquals(countries, generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList())
        }
        assertTrue(JSONObject(MMKV.defaultMMKV().decodeString("GutA_Conf")!!).has("guadp_o"))
    }

    @Test
    fun malformedValuesAndAFailedFetchKeepWhatTheCallbackPromises() {
        val adConf = MMKV.defaultMMKV().decodeString("GutA_Conf")
        val file = File.createTempFile("remote", ".json")
        // Cities are broken JSON, servers a JSON object holding a number, and the ad config an
        // empty object.
        file.writeText("""{"GutC_Cits": "[oops", "GutS_Comp": "{\"GutS_Comp\": 3}", "GutA_Conf": "{}"}""")
        System.setProperty("faststable.remote.config", file.path)
        FirebaseHelper.initialize()
        assertEquals(emptyList<String>(), FirebaseHelper.citys)
        assertEquals(countries, FirebaseHelper.servers.map { it.country })
        assertEquals("{}", MMKV.defaultMMKV().decodeString("GutA_Conf"))

        // Restores the start-up ad config, so the last assertion shows that a failed fetch leaves
        // the stored value as it was.
        MMKV.defaultMMKV().encode("GutA_Conf", adConf)
        System.setProperty("faststable.remote.config", file.path + ".missing")
        FirebaseHelper.initialize()
        assertEquals(emptyList<String>(), FirebaseHelper.citys)
        assertEquals(countries, FirebaseHelper.servers.map { it.country })
        assertEquals(adConf, MMKV.defaultMMKV().decodeString("GutA_Conf"))
    }
}
