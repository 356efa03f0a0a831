/*
 * Starts gallery picking or camera capture from an Activity, and reads or writes image files on
 * external storage. Both launchers check their permission first; when it is missing they show a
 * notice and request it with request code 2. Otherwise they start the system activity with request
 * code 1 for the gallery or 0 for the camera, so the calling Activity's result callbacks must
 * switch on these codes. The file helpers decode a bitmap from a path and store a bitmap as a
 * timestamp-named JPEG, returning its name and path.
 */
package com.QuaneVio.CommonFunctions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class Pictures {
    /**
     * The context must be an Activity, because the casts below throw ClassCastException otherwise.
     */
    fun selectPicture(context: Context) {
        if (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "برای آپلود عکس لازم است که اجازه دسترسی به حافظه فعال باشد", Toast.LENGTH_LONG).show()
            ActivityCompat.requestPermissions(context as Activity, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 2);


        } else {
            val i: Intent = Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // The picked image's content URI comes back in the result Intent delivered to the
            // Activity with code 1.
            ActivityCompat.startActivityForResult(context as Activity, i, 1, null)
        }
    }

    fun openCamera(context: Context) {
        if (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "برای آپلود عکس لازم است که اجازه دسترسی به حافظه فعال باشد", Toast.LENGTH_LONG).show()
            ActivityCompat.requestPermissions(context as Activity, arrayOf(android.Manifest.permission.CAMERA), 2)
        } else {
            // No output location is supplied, so the camera app returns the picture only through
            // the result Intent and not as a saved file.
            val i: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            ActivityCompat.startActivityForResult(context as Activity, i, 0, null)
        }

    }

    fun pathToBitmap(pathname: String): Bitmap? {
        val imgFile = File(pathname)
        if (imgFile.exists()) {
            // decodeFile also returns null when the file exists but cannot be decoded, so callers
            // must handle null in both cases.
            val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
            return myBitmap
        }else{
            return null
        }
    }

 fun saveImage(finalBitmap: Bitmap, context: Context): HashMap<String, String> {
        /* Saves into "Electrical_images" next to the "Android" folder of the first external storage */
        val hashmap = HashMap<String, String>();
        // The millisecond timestamp names the file, so two saves within the same millisecond get
        // the same name and the second overwrites the first.
        val currentDate = Calendar.getInstance().timeInMillis
        val files = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES)
        val root : File = files.get(0)
        // Everything before the first "Android" segment is kept, and a path without that segment
        // is used whole. For example, /storage/emulated/0/Android/data/app/files/Pictures becomes
        // /storage/emulated/0/, and the folder path then reads
        // /storage/emulated/0//Electrical_images.
        val rootsplit = root.toString().split("Android")
        var rootString = root.toString()
        if (rootsplit.size > 0) {
            rootString = root.toString().split("Android").get(0)
        }
        val myDir = File(rootString + "/Electrical_images")
        // The result of mkdirs is not checked; if the folder cannot be created, the write below
        // fails and the map is cleared.
        myDir.mkdirs()
        val fname = currentDate.toString() + ".jpg"
        // The name entry carries a trailing comma and space, while fpath holds the full file path.
        hashmap["fname"] = fname + ", "
        val file = File(myDir, fname)
        val absolutePath = file.path
        hashmap["fpath"] = absolutePath

        // An existing file with the same name is removed before the new JPEG is written.
        if (file.exists()) file.delete()
        try {
            // JPEG at quality 100. A failed open or write is printed, and the map is returned empty
            // so that no caller is handed the path of a file that was not written.
            FileOutputStream(file).use { out ->
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hashmap.clear()
        }
        return hashmap
    }
}
