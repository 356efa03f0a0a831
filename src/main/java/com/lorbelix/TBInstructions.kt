/*
 * Stores and reads rows of an Instructions table in the app-private SQLite database "QuaneVio".
 * Each method opens the database itself and closes it before returning, so the methods share no
 * state and need no call order. Only func_SqliteInsert creates the table. Before any insert, the
 * two select methods catch the missing-table error and return an empty map or null, while
 * func_Update has no catch and lets it propagate.
 */
package com.lorbelix

import android.content.ContentValues
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.util.Log

class TBInstructions {
    fun func_SqliteInsert(context: Context, ID: String, ParentId: String, Name: String, Path: String, UniqueName: String) {
        try {
            val mydatabase = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
            // The table has no key or unique constraint, so inserting the same ID twice adds a
            // second row rather than replacing the first.
            mydatabase.execSQL("CREATE TABLE IF NOT EXISTS Instructions ( ID VARCHAR, ParentId VARCHAR, Name VARCHAR, Path VARCHAR, UniqueName VARCHAR )")
            val sqlString = "INSERT INTO Instructions ( ID, ParentId, Name, Path, UniqueName ) VALUES (?,?,?,?,?)"
            val statement = mydatabase.compileStatement(sqlString)
            statement.bindString(1, ID)
            statement.bindString(2, ParentId)
            statement.bindString(3, Name)
            statement.bindString(4, Path)
            statement.bindString(5, UniqueName)
            statement.execute()
            statement.close()
            mydatabase.close()


        } catch (e: Exception) {
            // Any failure is only printed, so the caller gets no signal that the row was not
            // stored.
            e.printStackTrace()
        }

    }
    fun func_Update(context: Context, ID: String, UniqueName: String) {

        val mydatabase = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
        val cV = ContentValues()
        cV.put("UniqueName", UniqueName)
        // Every row whose ID matches is updated, which covers duplicates created by repeated
        // inserts.
        mydatabase.update("Instructions", cV, "ID = ? ", arrayOf(ID))
        mydatabase.close()
    }



    fun func_Sqlite_select(context: Context):HashMap<String, String> {

            val mapName= HashMap<String, String>()
        try {

            val mydatabase = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
            val resultSet = mydatabase.rawQuery("SELECT * FROM Instructions", null)
            val uniqueNameIndex = resultSet.getColumnIndex("UniqueName")
            val nameIndex = resultSet.getColumnIndex("Name")
            // On an empty table the cursor counts as after-last at once, so the loop is skipped
            // and an empty map is returned.
            resultSet.moveToFirst()

            while (!resultSet.isAfterLast) {

                Log.d("message from Sqlite", resultSet.getString(nameIndex))

                    println("message from Sqlite" + resultSet.getString(nameIndex))

                // Keyed by UniqueName, so when two rows share a UniqueName the row read later
                // overwrites the earlier entry's Name.
                mapName.put(resultSet.getString(uniqueNameIndex),resultSet.getString(nameIndex))
                resultSet.moveToNext()


            }
            resultSet.close()
            mydatabase.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

            return mapName
        }

    fun func_Sqlite_select_idExists(context: Context, id: String):String? {
        var uniqueName: String?=null
        try {

            val mydatabase = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
            val resultSet = mydatabase.rawQuery("SELECT UniqueName FROM Instructions where ID = ? ",arrayOf(id))

            val uniqueNameIndex = resultSet.getColumnIndex("UniqueName")

            resultSet.moveToFirst()

            // uniqueName keeps the last value read
            while (!resultSet.isAfterLast) {

                println("message from Sqlite" + resultSet.getString(uniqueNameIndex))
                // If several rows share this ID, the UniqueName of the last one read is returned.
                // No match leaves uniqueName null.
                uniqueName=resultSet.getString(uniqueNameIndex)
                resultSet.moveToNext()


            }
            resultSet.close()
            mydatabase.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uniqueName
    }
}
