/*
 * Stores activity rows in the local SQLite table ComActivities and reads them back by active flag,
 * by name or by ID. Only insert and delete create the table when it is missing. On a new database
 * the three selects therefore hit a missing-table error, catch it and return their defaults: an
 * empty list, "" or false. Update has no try block, so the same error reaches its caller. The
 * ID-keyed methods, func_Sqlite_select_idExists and func_Update, share the ID column with insert,
 * and func_Sqlite_select_id maps a Name back to that ID.
 */
package com.QuaneVio.SQLite

import android.content.ContentValues
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.database.Cursor
import android.util.Log

/**
 * Each method opens the "QuaneVio" database on its own. All ComActivities columns are text, so
 * isActive is matched as a string.
 */
class TBActivities {
    /**
     * All five values are bound as strings, so none is spliced into the SQL text. The table has no
     * unique key, so inserting the same ID twice leaves two rows that the ID-based methods will
     * both match.
     */
    fun func_SqliteInsert(context: Context, ID: String, CompID: String, Name: String, isActive: String, UpdateDate: String) {
        println("SQliteCounter is begining")
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            // Creating the table here is what lets the first insert succeed on a new database,
            // before any select or update can work.
            db.execSQL("CREATE TABLE IF NOT EXISTS ComActivities ( ID VARCHAR, CompID VARCHAR, Name VARCHAR, isActive VARCHAR, UpdateDate VARCHAR )")
            val sqlString = "INSERT INTO ComActivities ( ID, CompID, Name, isActive, UpdateDate ) VALUES (?,?,?,?,?)"
            val statement = db.compileStatement(sqlString)
            statement.bindString(1, ID)
            statement.bindString(2, CompID)
            statement.bindString(3, Name)
            statement.bindString(4, isActive)
            statement.bindString(5, UpdateDate)
            statement.execute()
            statement.close()
            db.close()
            println("SQlite inserted" + ID)
            println("message from Sqlite: Inserted $ID")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the Name of every row whose isActive text is exactly "true". Rows holding "True" or
     * "1" are left out. The list is empty when nothing matches or the query fails.
     */
    fun func_Sqlite_select(context: Context): ArrayList<String> {

        val Activities = ArrayList<String>()
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            val cursor: Cursor = db.rawQuery("SELECT * FROM ComActivities where isActive = ?", arrayOf("true"))

            val IndexID = cursor?.getColumnIndex("ID")
            val IndexName = cursor?.getColumnIndex("Name")

            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop below
                // runs zero times.
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    Log.d("message from Sqlite", cursor.getString(IndexName!!))
                    println("message from Sqlite" + cursor.getString(IndexID!!))
                    println("message from Sqlite" + cursor.getString(IndexName!!))
                    Activities.add(cursor.getString(IndexName))

                    cursor.moveToNext()
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Activities

    }

    /**
     * Each matching row overwrites id, so when several rows share a Name the last one in cursor
     * order wins. The result is "" when no row matches or the query throws.
     */
    fun func_Sqlite_select_id(context: Context, name: String): String {
        var id = ""
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            val cursor: Cursor = db.rawQuery("SELECT ID FROM ComActivities where Name = ? ", arrayOf(name))

            val IndexID = cursor?.getColumnIndex("ID")

            if (cursor != null) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    println("message from Sqlite" + cursor.getString(IndexID!!))
                    id = cursor.getString(IndexID)
                    cursor.moveToNext()
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return id

    }

    /**
     * Returns true as soon as one row with this ID has been read. It stays false when there are
     * zero rows or the table is missing.
     */
    fun func_Sqlite_select_idExists(context: Context, id: String): Boolean {
        var idexists = false
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            val cursor: Cursor = db.rawQuery("SELECT ID FROM ComActivities where ID = ? ", arrayOf(id))

            val IndexID = cursor?.getColumnIndex("ID")

            if (cursor != null) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    println("message from Sqlite" + cursor.getString(IndexID!!))
                    idexists = true
                    cursor.moveToNext()
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return idexists

    }

    /**
     * Sets every column except ID on all rows with this ID. Zero matching rows changes nothing and
     * reports nothing.
     */
    fun func_Update(context: Context, ID: String, CompID: String, Name: String, isActive: String, UpdateDate: String) {
        val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
// Create a new map of values, where column names are the keys
        val cv = ContentValues()
        cv.put("CompID", CompID)
        cv.put("Name", Name)
        cv.put("isActive", isActive)
        cv.put("UpdateDate", UpdateDate)
// update the row.
        db.update("ComActivities", cv, "ID = ? ", arrayOf(ID))
        db.close()
    }


    /**
     * Empties the table without dropping it. The preceding CREATE keeps the DELETE from failing on
     * a database where ComActivities was never made.
     */
    fun delete(context: Context) {
        val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

        db.execSQL("CREATE TABLE IF NOT EXISTS ComActivities ( ID VARCHAR, CompID VARCHAR, Name VARCHAR, isActive VARCHAR, UpdateDate VARCHAR )")
        db.execSQL("DELETE FROM ComActivities")
        db.close()


    }
}
