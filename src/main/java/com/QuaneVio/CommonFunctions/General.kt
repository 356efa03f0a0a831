/*
 * Groups Android helpers that each act on a Context, Activity or TextView passed in by the caller:
 * a location-permission prompt, a network check, opening a URL in another app, and a
 * Persian-calendar date picker that writes the chosen date into a text view. The only shared
 * member is the request code that the permission prompt passes to requestPermissions. The
 * Activity's permission-result callback must match that same code.
 */
package com.QuaneVio.CommonFunctions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar

class General {
    /**
     * Request code passed to requestPermissions; the Activity's onRequestPermissionsResult
     * receives this value to tell the location request apart from others.
     */
    val MY_PERMISSIONS_REQUEST_LOCATION = 3

    fun locationPermission(activity: Activity) {
        // The dialog appears when the permission is missing, or when the system says a rationale
        // should be shown. A user who denied it before is therefore prompted again; when the
        // permission is granted and no rationale is due, nothing happens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Any exception while building or showing the dialog is swallowed, so the caller then
            // gets no prompt and no error.
            try {
                AlertDialog.Builder(activity)
                        .setMessage("لطفا اجازه دسترسی به موقعیت مکانی را فعال کنید و مجددا وارد نرم افزار شوید.")
                        .setPositiveButton(android.R.string.ok) { dialog, whichButton ->
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    MY_PERMISSIONS_REQUEST_LOCATION)
                            // Right after the request is launched, the caller and the activities
                            // below it in its task that share its affinity are finished. The user
                            // must reopen the app once the permission is settled.
                            ActivityCompat.finishAffinity(activity)
                        }
                        .setNegativeButton("بازگشت", object : DialogInterface.OnClickListener {
                            // The back button only closes the dialog, and the permission stays
                            // unrequested.
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                            }
                        }).create().show()
            } catch (ex: Exception) {
            }
        }
    }

    fun checkPhoneConnectivity(context: Context): Boolean {
        val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network's transports are checked, and true is returned for Wi-Fi,
        // cellular, Ethernet or Bluetooth. Having such a transport does not show that the internet
        // is actually reachable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When there is no active network, or no capabilities for it, false is returned before
            // any transport is checked.
            val nw = cm.getActiveNetwork() ?: return false
            val actNw = cm.getNetworkCapabilities(nw) ?: return false
            return if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) true
            else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) true
            else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) true
            else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) true
            else false
        } else {
            // Older releases use NetworkInfo, where a connection that is still being set up
            // already counts as true.
            val activeNetworkInfo = cm.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, and the new_window extra is only
     * a hint the receiving app may ignore. If no app can handle the URI, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    fun   openNewTabWindow(urls : String, context: Context) {
        val uri = Uri.parse(urls)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val b = Bundle()
        b.putBoolean("new_window", true)
        intent.putExtras(b)
        context.startActivity(intent)
    }



    fun ShowPersianDatePicker(editText : TextView, context: Context) {
        // One-element arrays serve as mutable holders that the anonymous listener writes into, and
        // they are overwritten on each selection.
        var strMonth = arrayOfNulls<String>(1)
        var strDay = arrayOfNulls<String>(1)
        var monthOfYear = IntArray(1)
        // The lower year bound 1300 and the upper bound are passed unchanged to the picker
        // library.
        val picker1: PersianDatePickerDialog = PersianDatePickerDialog(context)
                .setPositiveButtonString("تایید")
                .setNegativeButton("انصراف")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMaxYear(-1)
                .setMinYear(1300)
                .setActionTextColor(Color.GRAY)
                .setListener(object : Listener {
                    override fun onDateSelected(persianCalendar: PersianCalendar) {
                        val year: Int = persianCalendar.persianYear
                        monthOfYear[0] = persianCalendar.persianMonth
                        val dayOfMonth: Int = persianCalendar.persianDay

                        // Zero-pad month and day to two digits
                        if (monthOfYear[0].toString().length == 1) {
                            strMonth[0] = "0" + monthOfYear[0].toString()
                        } else {
                            strMonth[0] = monthOfYear[0].toString()
                        }
                        if (dayOfMonth.toString().length == 1) {
                            strDay[0] = "0" + dayOfMonth.toString()
                        } else {
                            strDay[0] = dayOfMonth.toString()
                        }

                        // Builds year/month/day with slashes. For example, a month of 3 and a day
                        // of 12 become 03 and 12, while values of 10 or more stay as they are.
                        editText.setText(year.toString() + "/" + strMonth[0].toString() + "/" + strDay[0].toString())
                        editText.clearFocus()
                    }

                    // Dismissing the picker without choosing leaves the text view unchanged.
                    override fun onDismissed() {}
                })

        picker1.show()
    }

}
