/*
 * Keeps form field definitions in the Form table. Each field is tied to an activity by
 * ActivitiesID, can sit under a parent through ParentId, and is ordered by Orders. The two list
 * selects return parallel lists in which index i of every inner list describes the same row. They
 * also reset the file-level formCounter and then set it to the number of rows they read, so it
 * must be read right after the call it describes. Only insert and delete create the table; the
 * selects and update assume it exists.
 */
package com.QuaneVio.SQLite

import android.content.ContentValues
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.database.Cursor
import android.util.Log

/**
 * Shared by all TBForm instances and both list selects. It holds the row count from whichever
 * select ran last, for example 3 after reading three rows. It stays 0 if that query failed before
 * its loop.
 */
var formCounter: Int = 0

class TBForm {
    /**
     * Orders is bound as an integer so ORDER BY Orders sorts numerically, placing 2 before 10.
     * Every other field is bound as text.
     */
    fun func_SqliteInsert(context: Context, ID: String, ActivitiesID: String, Title: String, Type: String, IsRequired: String, Orders: Int, ParentId: String, UpdateDate: String) {
        println("SQliteCounter is begining")
        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            db.execSQL("CREATE TABLE IF NOT EXISTS Form ( ID VARCHAR, ActivitiesID VARCHAR, Title VARCHAR, Type VARCHAR, IsRequired VARCHAR,Orders int, ParentId VARCHAR, UpdateDate VARCHAR)")
            val sqlString = "INSERT INTO Form ( ID, ActivitiesID, Title, Type, IsRequired, Orders, ParentId, UpdateDate ) VALUES (?,?,?,?,?,?,?,?)"
            val statement = db.compileStatement(sqlString)
            statement.bindString(1, ID)
            statement.bindString(2, ActivitiesID)
            statement.bindString(3, Title)
            statement.bindString(4, Type)
            statement.bindString(5, IsRequired)
            statement.bindLong(6, Orders.toLong())
            statement.bindString(7, ParentId)
            statement.bindString(8, UpdateDate)
            statement.execute()
            statement.close()
            db.close()
            println("SQlite inserting" + ID)
        } catch (e: Exception) {
            e.printStackTrace()
            println("SQlite error: " + e)
        }
    }

    /**
     * Returns five lists in this fixed order: Type, Title, IsRequired, ID, Orders. The list named
     * ParentItems holds the Type column, not ParentId. If a read fails partway, the lists hold the
     * rows read before the error.
     */
    fun func_Sqlite_select_parents(context: Context, ActivitiesID: String): ArrayList<ArrayList<String>> {
        val whole = ArrayList<ArrayList<String>>()
        val ParentItems = ArrayList<String>()
        val Titles = ArrayList<String>()
        val IsRequired = ArrayList<String>()
        val ID = ArrayList<String>()
        val Orders = ArrayList<String>()
        formCounter = 0

        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            val cursor: Cursor =
                db.rawQuery("SELECT * FROM Form where ActivitiesID = ? and Type != 4 ORDER BY Orders",
                    arrayOf(ActivitiesID))

            val IndexID = cursor?.getColumnIndex("ID")
            val IndexTitle = cursor?.getColumnIndex("Title")
            val IndexIsRequired = cursor?.getColumnIndex("IsRequired")
            val IndexOrders = cursor?.getColumnIndex("Orders")
            val IndexParentId = cursor?.getColumnIndex("ParentId")
            val IndexType = cursor?.getColumnIndex("Type")

            if (cursor != null) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    Log.d("message from Sqlite", cursor.getString(IndexParentId!!))
                    println("message from Sqlite parent: " + cursor.getString(IndexParentId!!))
                    ParentItems.add(cursor.getString(IndexType!!))
                    Titles.add(cursor.getString(IndexTitle!!))
                    IsRequired.add(cursor.getString(IndexIsRequired!!))
                    ID.add(cursor.getString(IndexID!!))
                    // getString on the integer Orders column returns its text form, so 3 becomes
                    // "3".
                    Orders.add(cursor.getString(IndexOrders!!))
                    cursor.moveToNext()
                    // After the loop formCounter equals the number of rows read, for example 3
                    // rows gives 3.
                    formCounter++
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Callers can only tell the lists apart by position, so this add order is the shape of the
        // result.
        whole.add(ParentItems)
        whole.add(Titles)
        whole.add(IsRequired)
        whole.add(ID)
        whole.add(Orders)


        return whole

    }

    /**
     * Returns two lists, Titles and IDs, for the rows under ParentId within this activity, sorted
     * by Orders. Unlike the parents query, rows of Type 4 are not excluded here.
     */
    fun func_Sqlite_select_children(context: Context, ActivitiesID: String, ParentId: String): ArrayList<ArrayList<String>> {
        val whole = ArrayList<ArrayList<String>>()
        val Children = ArrayList<String>()
        val ID = ArrayList<String>()
        formCounter = 0

        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)

            val cursor: Cursor =
                db.rawQuery("SELECT * FROM Form where ActivitiesID = ? and ParentId = ? ORDER BY Orders",
                    arrayOf(ActivitiesID, ParentId))

            val IndexID = cursor?.getColumnIndex("ID")
            val IndexTitle = cursor?.getColumnIndex("Title")
            val IndexParentId = cursor?.getColumnIndex("ParentId")

            if (cursor != null) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    Log.d("message from Sqlite", cursor.getString(IndexParentId!!))
                    println("message from Sqlite form: " + cursor.getString(IndexParentId!!))
                    Children.add(cursor.getString(IndexTitle!!))
                    ID.add(cursor.getString(IndexID!!))

                    cursor.moveToNext()
                    formCounter++
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        whole.add(Children)
        whole.add(ID)

        return whole

    }

    /**
     * A row with this ID under a different activity gives false, because both ActivitiesID and ID
     * must match.
     */
    fun func_Sqlite_select_idExists(context: Context, ActivitiesID: String, Id: String): Boolean {

        var exists = false

        try {
            val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)


            val cursor: Cursor =
                db.rawQuery("SELECT * FROM Form where ActivitiesID = ? and ID = ? ORDER BY Orders",
                    arrayOf(ActivitiesID, Id))

            val IndexParentId = cursor?.getColumnIndex("ParentId")

            if (cursor != null) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    Log.d("message from Sqlite", cursor.getString(IndexParentId!!))
                    println("message from Sqlite form: " + cursor.getString(IndexParentId))
                    exists = true
                    cursor.moveToNext()
                }
                cursor.close()
            }
            db.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return exists

    }

    /**
     * Orders arrives as a String. Because the column has integer affinity, numeric text such as
     * "5" is stored as the integer 5 and still sorts numerically. The WHERE matches on ID alone,
     * so rows sharing that ID in other activities change too, and ActivitiesID itself is never
     * rewritten. There is no try block, so errors reach the caller.
     */
    fun func_Update(context: Context, ID: String, Title: String, Type: String, IsRequired: String, Orders: String, ParentId: String, UpdateDate: String) {
        val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
        // Create a new map of values, where column names are the keys
        val cv = ContentValues()
        cv.put("Title", Title)
        cv.put("Type", Type)
        cv.put("IsRequired", IsRequired)
        cv.put("Orders", Orders)
        cv.put("ParentId", ParentId)
        cv.put("UpdateDate", UpdateDate)
        // update the row.
        db.update("Form", cv, "ID = ? ", arrayOf(ID))
        db.close()
    }

    fun delete(context: Context) {
        val db = context.openOrCreateDatabase("QuaneVio", MODE_PRIVATE, null)
        db.execSQL("CREATE TABLE IF NOT EXISTS Form ( ID VARCHAR, ActivitiesID VARCHAR, Title VARCHAR, Type VARCHAR, IsRequired VARCHAR,Orders int, ParentId VARCHAR, UpdateDate VARCHAR)")
        // SQLite table names are case-insensitive, so "form" refers to the Form table created on
        // the line above.
        db.execSQL("DELETE FROM form")
        db.close()


    }
}
