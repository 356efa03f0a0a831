package com.QuaneVio.SQLite

import android.content.Context
import android.content.Context.MODE_PRIVATE

/** Flags a queued row of the "QuaneVio" database as sent, so that it is not returned again. */
class UpdateIsSent {
    fun func_UpdateissentSqlite(context: Context, ID: String, tableName: String) {
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
            db.execSQL("UPDATE $tableName SET isSent = '1' WHERE ID = ?", arrayOf(ID))
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
