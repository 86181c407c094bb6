package com.dalvenor.faststable.server

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalvenor.faststable.mApp

/**
 * Saved servers, one row per host in a small SQLite table; syncDb reads them into the list that
 * getAllList returns.
 */
object ServerRep {
    private val list = ArrayList<ServerProBean>()

    /** One helper, and so one open database, for the app's lifetime. */
    private val helper by lazy {
        object : SQLiteOpenHelper(mApp, "servers.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(
                "CREATE TABLE server (host TEXT PRIMARY KEY, port INTEGER, method TEXT, password TEXT, country TEXT, city TEXT)"
            )

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    @Synchronized
    fun save(bean: ServerProBean) {
        val values = ContentValues()
        values.put("host", bean.host)
        values.put("port", bean.port)
        values.put("method", bean.method)
        values.put("password", bean.password)
        values.put("country", bean.country)
        values.put("city", bean.city)
        helper.writableDatabase.insertWithOnConflict("server", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        // The replaced row goes to the table's end, and so does the list's entry.
        list.removeAll { it.host == bean.host }
        list.add(bean)
    }

    @Synchronized
    fun syncDb() {
        list.clear()
        helper.readableDatabase.query("server", null, null, null, null, null, null).use { c ->
            while (c.moveToNext()) {
                list.add(ServerProBean(c.getString(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)))
            }
        }
    }

    @Synchronized
    fun getAllList() = ArrayList(list)

    fun getFast() = ServerProBean("", 0, "", "", "Faster server", "")
}
