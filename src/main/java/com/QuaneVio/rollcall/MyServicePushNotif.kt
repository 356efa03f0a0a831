/*
 * Runs as a foreground service that, while running, appends the device's last known location, the
 * date and a time to the DailyReport table of the private Locations database once a minute. Each
 * pass asks the fused location client for the last location. Its success listener later fills
 * directionX, directionY and currentTime, and the insert binds whatever those fields hold when it
 * runs. The isRunning flag is shared between onStartCommand, which starts the loop only when the
 * flag was clear, and onDestroy, which clears it so the loop ends.
 */
package com.QuaneVio.rollcall

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

import com.QuaneVio.DateTime.ChangeDate
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.pririro.book.R

import java.text.SimpleDateFormat
import java.util.Date

class MyServicePushNotif : Service {

    var context1: Context? = null
    var isRunning: Boolean = false
    var backgroundThread: Thread? = null
    val TAG: String = "MyServicevVAL"

    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var currentDate: String = ""
    private var currentTime: String = ""
    /**
     * Until a location callback replaces them, these starting strings are what gets stored as
     * coordinates.
     */
    private var directionX: String = "29"
    private var directionY: String = "50"
    private var code: String = ""
    private var switchItem: String = ""

    fun getCurrentDate(): String {
        return currentDate
    }

    fun setCurrentDate(currentDate: String) {
        this.currentDate = currentDate
    }

    fun getCurrentTime(): String {
        return currentTime
    }

    fun setCurrentTime(currentTime: String) {
        this.currentTime = currentTime
    }


    fun getDirectionX(): String {
        return directionX
    }

    fun setDirectionX(directionX: String) {
        this.directionX = directionX
    }

    fun getDirectionY(): String {
        return directionY
    }

    fun setDirectionY(directionY: String) {
        this.directionY = directionY
    }

    fun getCode(): String {
        return code
    }

    fun setCode(code: String) {
        this.code = code
    }

    fun getSwitchItem(): String {
        return switchItem
    }

    fun setSwitchItem(switchItem: String) {
        this.switchItem = switchItem
    }


    fun GetLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        createLocationRequest()
        GetLastLocation()
    }

    protected fun createLocationRequest() {
        val mLocationRequest = LocationRequest()
        // Milliseconds: updates every 10 s at most, and no faster than every 5 s.
        mLocationRequest.interval = 10000
        mLocationRequest.fastestInterval = 5000
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest)
        // The request goes only to this settings check. No updates are requested with it, so
        // positions come only from the last known location.
        val client = LocationServices.getSettingsClient(applicationContext)
        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener { }
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {

            }
        }
    }

    private fun GetLastLocation() {
        // The !! relies on GetLocation having assigned the client just before this call. A null
        // location, meaning none is known, leaves every field unchanged.
        mFusedLocationClient!!.lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        setDirectionX(location.getLatitude().toString())
                        setDirectionY(location.getLongitude().toString())
                        // A 24-hour clock in the default locale, so 2:05:09 pm is stored as
                        // "14:05:09".
                        val onlyTime = SimpleDateFormat("HH:mm:ss")
                        val onlyTime_string = onlyTime.format(Date())
                        setCurrentTime(onlyTime_string)
                    }
                }
    }


    constructor()

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null

    }

    fun ShowLog(message: String) {
        println(message)
        Log.d(TAG, message)
    }

    override fun onCreate() {
        // The notification built in onStartCommand uses this context. onCreate always runs before
        // the first start command, so it is set by then.
        context1 = this
        isRunning = false
        backgroundThread = Thread(myTask)
        ShowLog("onCreate")
        super.onCreate()

    }

    /**
     * Inserts one six-column row from the current field values and then stops the service.
     */
    val myTask: Runnable = object : Runnable {
        override fun run() {
            GetLocation()
            setCurrentDate(ChangeDate.getCurrentDate())
            val database = this@MyServicePushNotif.openOrCreateDatabase("Locations", Context.MODE_PRIVATE, null)
            database.execSQL("CREATE TABLE IF NOT EXISTS DailyReport ( date VARCHAR, directionX VARCHAR, directionY VARCHAR,time VARCHAR,code INTEGER,switchItem INTEGER)")
            val sql = "INSERT INTO DailyReport ( date, directionX, directionY, time,code,switchItem)" +
                    "VALUES (?,?,?,?,?,?)"
            val statement = database.compileStatement(sql)
            statement.bindString(1, currentDate)
            statement.bindString(2, directionX)
            statement.bindString(3, directionY)
            statement.bindString(4, currentTime)
            statement.bindString(5, code)
            statement.bindString(6, switchItem)
            statement.execute()
            ShowLog("the background service is running" + currentTime + " and " + directionX + " and " + currentDate)
            // Stopping the service triggers onDestroy, which clears isRunning and so ends any
            // running loop.
            this@MyServicePushNotif.stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Records the current location once a minute until the service is destroyed; a start
        // command while the loop runs starts no second one
        val started = isRunning
        // The flag is set before the thread starts, so the loop's first check passes. A later call
        // sees true in started and skips starting another thread.
        isRunning = true
        val r = Runnable {
            while (isRunning) {
                ShowLog("onStartCommand" + currentTime)
                GetLocation()
                try {
                    setCurrentDate(ChangeDate.getCurrentDate())
                    val database = this@MyServicePushNotif.openOrCreateDatabase("Locations",Context.MODE_PRIVATE, null)
                    // Creating the table is a no-op once the table exists, so this is safe to
                    // repeat on every pass.
                    database.execSQL("CREATE TABLE IF NOT EXISTS DailyReport ( date VARCHAR, directionX VARCHAR, directionY VARCHAR, time VARCHAR)")
                    val sql = "INSERT INTO DailyReport ( date, directionX, directionY, time)VALUES (?,?,?,?)"
                    val statement = database.compileStatement(sql)
                    statement.bindString(1, currentDate)
                    statement.bindString(2, directionX)
                    statement.bindString(3, directionY)
                    statement.bindString(4, currentTime)
                    statement.execute()
                    statement.close()
                    database.close()
                    ShowLog("the background service is running every 10 seconds" + currentTime + " " + directionX + " " + currentDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The loop waits 60,000 ms, one minute, so after onDestroy it can take up to a
                // minute to notice the cleared flag and exit.
                Thread.sleep(60000)
            }
        }

        val th = Thread(r)
        if (!started) th.start()

        val notificationIntent = Intent(context1, MainActivity::class.java)
        // Request code 0 and flags 0: tapping the notification opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(context1, 0, notificationIntent, 0)
        val noti = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder(context1)
                    .setContentTitle("شروع کار ثبت شده است")
                    .setContentText("در حال فعالیت...")
                    .setSmallIcon(R.drawable.performance_report)
                    .setContentIntent(pendingIntent)
                    .build()
        } else {
            TODO("VERSION.SDK_INT < JELLY_BEAN")
        }
        // Notification id 1 is reused, so repeated start commands update a single notification
        // instead of adding new ones.
        startForeground(1, noti)

        // If the system kills the process, the service is not recreated unless new start intents
        // are pending.
        return Service.START_NOT_STICKY
    }

    /**
     * Clearing the flag stops the loop thread only after its current sleep ends. The thread is not
     * interrupted.
     */
    override fun onDestroy() {
        ShowLog("onDestroy2")
        this.isRunning = false
        super.onDestroy()
    }


}
