/*
 * Queues picture posts as JSON text in the ActivitiesPics table and later returns the unsent ones
 * as PostPics objects. Insert stores each row with isSent "0" and shows a Toast on success or on
 * failure. The select reads rows still at isSent 0 and parses each with Gson. Right after parsing,
 * it asks UpdateIsSent to mark that row by its ID in the same table, while the cursor is still
 * open.
 */
package com.QuaneVio.SQLite

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.database.Cursor
import android.util.Log
import android.widget.Toast

import com.QuaneVio.Models.PostPics
import com.google.gson.Gson

class TBActivitiesPics {
    /**
     * The row ID is the currentDate string from the caller. Two inserts given the same date share
     * an ID, and the later marking call targets rows by that ID.
     */
    fun func_SqliteInsert(context: Context, jsonPostPics: String, currentDate: String) {
        println("SQliteCounter is begining")
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            db.execSQL("CREATE TABLE IF NOT EXISTS ActivitiesPics ( ID VARCHAR, jsonPostPics VARCHAR, isSent VARCHAR)")
            val sqlString =
                "INSERT INTO ActivitiesPics ( ID, jsonPostPics, isSent ) VALUES (?,?,?)"
            val statement = db.compileStatement(sqlString)
            statement.bindString(1, currentDate)
            statement.bindString(2, jsonPostPics)
            // The "0" here is what the select's isSent = 0 filter matches.
            statement.bindString(3, "0")
            statement.execute()
            statement.close()
            db.close()
            println("SQlite inserted" + jsonPostPics)
            Toast.makeText(context, "تصویر در حافظه تلفن همراه شما ذخیره گردید", Toast.LENGTH_LONG)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "خطا در ذخیره سازی تصویر" + e, Toast.LENGTH_LONG).show()
        }
    }

    fun func_Sqlite_select(context: Context): ArrayList<PostPics> {

        val pics = ArrayList<PostPics>()
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            // isSent has text affinity, so SQLite compares the literal 0 as the text '0' and
            // matches rows inserted with "0". If the table is missing, the outer catch returns an
            // empty list.
            val cursor: Cursor = db.rawQuery("SELECT * FROM ActivitiesPics where isSent = 0", null)

            val IndexID = cursor?.getColumnIndex("ID")
            val IndexJson = cursor?.getColumnIndex("jsonPostPics")

            if (cursor != null) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    // Only IllegalStateException is caught per row. A Gson JsonSyntaxException
                    // from malformed JSON falls to the outer catch, which ends the loop and
                    // returns the pictures parsed so far.
                    try {
                        println("message from Sqlite pic: " + cursor.getString(IndexID!!))
                        Log.d("message from Sqlite", cursor.getString(IndexJson!!))
                        val json = cursor.getString(IndexJson!!)

                        val gson = Gson()
                        val postModel = gson.fromJson(json, PostPics::class.java)
                        pics.add(postModel)

                        // The row is marked as soon as it is parsed, before the caller has done
                        // anything with the returned list.
                        val updateIsSent = UpdateIsSent()
                        updateIsSent.func_UpdateissentSqlite(
                            context, cursor.getString(IndexID), "ActivitiesPics"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                    cursor.moveToNext()
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return pics

    }
}
