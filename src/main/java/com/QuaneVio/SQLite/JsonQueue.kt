/*
 * Keeps items as Gson JSON rows in a table of the "QuaneVio" database: the insert adds a row
 * flagged "0" whose ID is the date string passed in, and the select parses each such row into type
 * and has UpdateIsSent flag it "1" as it reads. Each call opens and closes its own connection and
 * catches its own errors.
 */
package com.QuaneVio.SQLite

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.widget.Toast

import com.google.gson.Gson

/**
 * A queue of items waiting for the sync, kept as JSON text in a table of the "QuaneVio" database.
 * isSent "0" marks rows not yet returned by func_Sqlite_select.
 */
open class JsonQueue<T>(private val table: String, private val type: Class<T>, private val what: String) {
    fun func_SqliteInsert(context: Context, json: String, currentDate: String) {
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
            // The table exists only after a first insert; a select before that fails inside its
            // try and returns an empty list.
            db.execSQL("CREATE TABLE IF NOT EXISTS $table ( ID VARCHAR, json VARCHAR, isSent VARCHAR)")
            db.execSQL("INSERT INTO $table ( ID, json, isSent ) VALUES (?,?,?)", arrayOf(currentDate, json, "0"))
            db.close()
            Toast.makeText(context, "$what در حافظه تلفن همراه شما ذخیره گردید", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "خطا در ذخیره سازی $what $e", Toast.LENGTH_LONG).show()
        }
    }

    fun func_Sqlite_select(context: Context): ArrayList<T> {
        val items = ArrayList<T>()
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
            db.rawQuery("SELECT ID, json FROM $table where isSent = '0'", null).use { cursor ->
                while (cursor.moveToNext()) {
                    items.add(Gson().fromJson(cursor.getString(1), type))
                    // The row is flagged as soon as it is read, so it is returned by one select
                    // only.
                    UpdateIsSent().func_UpdateissentSqlite(context, cursor.getString(0), table)
                }
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }
}
