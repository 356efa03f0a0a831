/*
 * Shows a tree of remote instruction documents as a flat list filtered by parent id, lets the user
 * step into folders and back up through a breadcrumb trail, and opens or downloads file entries as
 * PDFs. onCreate fetches all entries once through Retrofit into Recyclerlist, and
 * setRecyclerAdapter rebuilds FilteredRecyclerlist for one parent; list clicks index into that
 * filtered list. For a file entry, tbInstructions (a SQLite record mapping entry id to saved file
 * name) decides the action: a known id opens the saved file, otherwise downloadPdf enqueues a
 * DownloadManager job and the new name is recorded. The download-complete broadcast is received
 * only between onResume and onPause, and it opens the file named in UniqueDownloadedName.
 */
package com.lorbelix

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.QuaneVio.CommonFunctions.JsonAPi
import com.QuaneVio.Models.GetInstructions
import com.QuaneVio.rollcall.MapsActivity2
import com.pririro.book.R

import java.io.File
import java.net.URLEncoder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as listener for short and long presses on the entry list and for breadcrumb taps, so
 * callback positions refer to FilteredRecyclerlist and breadcrumbSource respectively.
 */
class InstructionsActivity : AppCompatActivity(), CustomAdapter.OnNoteListener,
    CustomAdapter.OnLongNoteListener, BreadcrumbAdapter.OnBreadCrumbListener {
    // creating Variables
    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * 0 means a single-column list and 1 means a two-column grid; onOptionsItemSelected flips it.
     */
    var layoutview = 0


    val tbInstructions = TBInstructions()

    var breadcrumbAdapter: BreadcrumbAdapter? = null
    var breadCrumbRecyclerViewLayoutManager: RecyclerView.LayoutManager? = null
    var breadcrumbRecyclerView: RecyclerView? = null
    var breadcrumbHorizontalLayout: LinearLayoutManager? = null

    /**
     * Every entry at every depth, stored flat: parent links live in ParentId, and entries whose
     * path is null act as folders.
     */
    var Recyclerlist: MutableList<CategoriesClass> = mutableListOf()
    /**
     * Only the entries under the open folder, in display order, so adapter positions index
     * straight into it.
     */
    var FilteredRecyclerlist: ArrayList<CategoriesClass> = ArrayList()
    /**
     * Folders from the root down to the current one; the first element is the root, which has a
     * null Id.
     */
    var breadcrumbSource: ArrayList<CategoriesClass> = ArrayList()

    /**
     * Set by each downloadPdf call before it returns, then read by the SQLite insert or update
     * that follows and by the completion receiver, so it names the most recently enqueued
     * download.
     */
    lateinit var UniqueDownloadedName: String

    internal lateinit var GLDownloadedPDFs: GridLayout

    lateinit var lblidText: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instructions)

        lblidText = findViewById(R.id.lblidText)
        val txt: String? = intent.getStringExtra("lblidText")
        lblidText.text = txt


        recyclerView = findViewById(R.id.my_recycler_view)
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager


        // The root crumb has a null Id, so tapping it later calls setRecyclerAdapter(null) and
        // shows the top-level entries again.
        breadcrumbSource.add(
            CategoriesClass(
                null,
                "توانیر",
                null,
                null
            )
        )

        Toast.makeText(this, "تلاش برای دریافت فایلها", Toast.LENGTH_LONG).show()
        try {
            // The request runs asynchronously, so the breadcrumb setup below runs before any
            // response arrives.
            val call: Call<List<GetInstructions>>? =
                JsonAPi.getJsonPlaceHolderAPiMain().getInstructions(2)
            call!!.enqueue(object : Callback<List<GetInstructions>?> {
                override fun onResponse(
                    call: Call<List<GetInstructions>?>,
                    response: Response<List<GetInstructions>?>
                ) {
                    if (!response.isSuccessful) {
                        Toast.makeText(
                            this@InstructionsActivity,
                            "code" + response
                                .code(), Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    val instructions: List<GetInstructions>? = response.body()
                    for (ins in instructions!!) {
                        // An entry is skipped when one with the same name and parent id is already
                        // present, so a repeated name in one folder keeps only its first
                        // occurrence.
                        val exists = Recyclerlist.any { x -> x.Name == ins.name && x.ParentId == ins.getparentID() }
                        if (!exists) {
                            Recyclerlist.add(CategoriesClass(ins.id,ins.name,ins.getparentID(),ins.path))
                        }

                    }

                    // A null parent selects the top-level entries.
                    setRecyclerAdapter(null)

                    Toast.makeText(
                        this@InstructionsActivity,
                        "اطلاعات با موفقیت دریافت شد",
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onFailure(call: Call<List<GetInstructions>?>, t: Throwable) {
                    Toast.makeText(this@InstructionsActivity, t.message, Toast.LENGTH_LONG).show()

                    lblidText.text = "ارتباط با سرور برقرار نشد"
                }
            })
        } catch (ex: Exception) {
            // A failure while building or enqueuing the call closes the activity.
            Toast.makeText(this, "$ex خطایی رخ داده. لطفا مجددا وارد نرم افزار شوید ", Toast.LENGTH_LONG)
                .show()
            finish()
        }


        //CRUMBS
        breadcrumbRecyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        breadCrumbRecyclerViewLayoutManager = LinearLayoutManager(applicationContext)
        breadcrumbRecyclerView!!.setLayoutManager(breadCrumbRecyclerViewLayoutManager)

        breadcrumbHorizontalLayout = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Stacking from the end keeps the newest crumb in view when the trail is wider than the
        // screen; this manager replaces the vertical one set just above.
        breadcrumbHorizontalLayout!!.setStackFromEnd(true)
        breadcrumbRecyclerView!!.setLayoutManager(breadcrumbHorizontalLayout)

        GLDownloadedPDFs =  findViewById(R.id.GLDownloadedPDFs)


        // These stored records are only logged here; the open-or-download decision queries the
        // table per entry instead.
        val downloadedOnes = tbInstructions.func_Sqlite_select(this)

        for (entry in downloadedOnes)
        {
            System.out.println("entry : "+entry.key + " " +entry.value)
        }
    }

    private fun setRecyclerAdapter(selectedPId: String?) {
        // Both sides go through toString, so a null ParentId becomes "null" and matches a null
        // selectedPId: setRecyclerAdapter(null) shows entries without a parent, while
        // setRecyclerAdapter("7") shows entries whose ParentId is "7".
        FilteredRecyclerlist = Recyclerlist.filter { x -> x.ParentId.toString() == selectedPId.toString() } as ArrayList<CategoriesClass>
        val customAdapter = CustomAdapter(FilteredRecyclerlist, this, this, this)
        recyclerView.adapter = customAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_change) {
            // Each toggle builds a fresh layout manager and keeps the same adapter.
            if (layoutview == 0) {
                layoutManager = GridLayoutManager(this, 2)
                recyclerView.layoutManager = layoutManager
                layoutview = 1
            } else {
                layoutManager = LinearLayoutManager(this)
                recyclerView.layoutManager = layoutManager
                layoutview = 0
            }
        } else if (item.itemId == R.id.action_map_Activity) {
            val intent = Intent(this, MapsActivity2::class.java)
            startActivity(intent)
            // The map screen replaces this one instead of stacking on top of it.
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }




//Getting the saved File from Phone Memory

    fun getPdf(filename: String) {
        // Cuts the external Download path at "Download": ".../files/Download" gives ".../files/",
        // so the file is looked up in ".../files//Electrical_Docs", the folder that
        // setDestinationInExternalFilesDir writes to in downloadPdf.
        val root = ContextCompat.getExternalFilesDirs(this, Environment.DIRECTORY_DOWNLOADS)[0]
        val firstPartrootArray = root.toString().split("Download")
        var firstPartroot = root.toString()
        if (firstPartrootArray.size > 0) {
            firstPartroot = firstPartrootArray[0]
        }
        val dr = "$firstPartroot/Electrical_Docs"
        val file = File(dr + "/" + filename)
        if (file.exists()) {
            val target = Intent(Intent.ACTION_VIEW)
            // A content URI with a read grant, as Android 7 and newer refuse a file URI sent to
            // another app.
            target.setDataAndType(FileProvider.getUriForFile(this, "$packageName.fileprovider", file), "application/pdf")
            // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets the
            // chosen app open the content URI.
            target.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
            val intent = Intent.createChooser(target, "Open File")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "نرم افزاری برای باز کردن فایل یافت نشد", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "فایل یافت نشد", Toast.LENGTH_SHORT).show()
        }
    }


    // download pdf method using DownloadManager class
    fun downloadPdf(baseActivity: Context, url: String?, title: String?): Long {
        // getDirectory cuts at "Android", so this creates an Electrical_Docs folder at the storage
        // root, whereas the download itself is written under the app's external files directory.
        val direct = File(getDirectory())
        if (!direct.exists()) {
            direct.mkdirs()
        }
        // url is expected to contain a dot; the extension is the text from the last dot, e.g.
        // ".pdf".
        val extension: String? =
            if (url == null) null else url.substring(url.lastIndexOf("."))
        val dm =
            baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var encodedUrlToDownload = url!!.substringBeforeLast("\\")
        encodedUrlToDownload = encodedUrlToDownload.replace("\u064a", "\u06cc")+"/"+title
        println("utf - 8 code is : $encodedUrlToDownload")


        // URLEncoder encodes the whole address form-style, so separators are restored afterwards:
        // "%3A" becomes ":", "%2F" and "%5C" become "/", and "+" (an encoded space) becomes "%20",
        // leaving the non-ASCII letters percent-encoded.
        encodedUrlToDownload = URLEncoder.encode(encodedUrlToDownload, "utf-8")
            println("utf - 8 code is : $encodedUrlToDownload")
            encodedUrlToDownload = encodedUrlToDownload.replace("%3A", ":")
            encodedUrlToDownload = encodedUrlToDownload.replace("%2F", "/")
            encodedUrlToDownload = encodedUrlToDownload.replace("%5C", "/")
            encodedUrlToDownload = encodedUrlToDownload.replace("+", "%20")


        println("utf - 8 code is : $encodedUrlToDownload")
        val uri = Uri.parse(encodedUrlToDownload)
        val request = DownloadManager.Request(uri)
        // The current millis make each saved name distinct, e.g. "pdf" + millis + ".pdf", so a new
        // download never overwrites an earlier file.
        UniqueDownloadedName = "pdf" + System.currentTimeMillis() + extension
        request.setDestinationInExternalFilesDir(
            this,
            "/Electrical_Docs",
            UniqueDownloadedName
        )
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        request.setTitle(title)
        Toast.makeText(baseActivity,"دانلود فایل آغاز شد...",Toast.LENGTH_SHORT).show()
        // Returns the DownloadManager id; the callers here ignore it and use UniqueDownloadedName
        // instead.
        return dm.enqueue(request)
    }

    override fun onResume() {
        super.onResume()
                // Registered only while the activity is in the foreground, so a download that
                // finishes while it is paused opens nothing.
                registerReceiver(broadCastReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

    }
    override fun onPause() {
        super.onPause()
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; swallowing it lets onDestroy repeat the call after onPause.
            unregisterReceiver(broadCastReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(broadCastReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }
    /**
     * Returns the part of the primary external Download path before "Android", followed by
     * "/Electrical_Docs".
     */
    private fun getDirectory(): String {
        val root = ContextCompat.getExternalFilesDirs(this, Environment.DIRECTORY_DOWNLOADS)
                .get(0)
        val firstPartrootArray = root.toString().split("Android")
        var firstPartroot = root.toString()
        if (firstPartrootArray.size > 0) {
            firstPartroot = firstPartrootArray[0]
        }
        return firstPartroot + "/Electrical_Docs"
    }
    /**
     * One node of the tree: a null path marks a folder, and otherwise path holds the remote
     * address of the file.
     */
    public class CategoriesClass(
        var Id: String?,
        Name: String,
        var ParentId: String?,
        var path: String?
    ) {
        lateinit var Name: String

        init {
            this.Name = Name
        }
    }
    /**
     * Reacts to every download-complete broadcast, not only to this activity's download ids, and
     * opens whichever name was enqueued last.
     */
    val broadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            val action = intent!!.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                getPdf(UniqueDownloadedName)
            }
        }
    }
    /**
     * A folder opens one level down and pushes itself onto the breadcrumb; a file opens the stored
     * copy when the table has a name for its id, and otherwise starts a download.
     */
    override fun onNoteClick(position: Int, ) {

        val p = FilteredRecyclerlist[position]

        if (p.path == null)
        {
            setRecyclerAdapter(p.Id)
            breadcrumbSource.add(p)
            // Each change sets a new adapter over the same list instead of notifying the old one.
            breadcrumbAdapter = BreadcrumbAdapter(breadcrumbSource, this)
            breadcrumbRecyclerView!!.setAdapter(breadcrumbAdapter)
        }
        else  // entry is a file: open the saved copy or download it
        {
            val uniqueName = tbInstructions.func_Sqlite_select_idExists(this, p.Id.toString())
            if (uniqueName != null) { getPdf(uniqueName) }
            else {
                downloadPdf(this, p.path, p.Name)
                // Must come after downloadPdf, which sets UniqueDownloadedName; the record is
                // written when the download is enqueued, before it finishes.
                tbInstructions.func_SqliteInsert(this, p.Id.toString(),p.ParentId.toString(),p.Name,p.path.toString(),UniqueDownloadedName)

            }
        }

    }


    override fun onBreadCrumbClick(position: Int, ) {

        val p = breadcrumbSource[position]
        // Keeps the crumbs up to and including the tapped one; e.g. tapping position 1 of [root,
        // A, B] leaves [root, A] and shows A's children.
        val x = breadcrumbSource.filterIndexed {index,_ -> index>position  }
        breadcrumbSource.removeAll(x)
        breadcrumbAdapter = BreadcrumbAdapter(breadcrumbSource, this)
        breadcrumbRecyclerView!!.setAdapter(breadcrumbAdapter)
        setRecyclerAdapter(p.Id)

    }
    /**
     * A long press on a file always downloads it again, while long presses on folders do nothing.
     */
    override fun onLongNoteClick(position: Int, ) {
        val p = FilteredRecyclerlist[position]
        if (p.path != null) // entry is a file
        {
            Toast.makeText(
                this, "دانلود و جایگزینی فایل قبلی", Toast.LENGTH_LONG
            ).show()
            // Looked up before downloadPdf runs, so an id that already has a record gets its file
            // name updated and a new id gets a fresh row.
            val uniqueName = tbInstructions.func_Sqlite_select_idExists(this, p.Id.toString())
            downloadPdf(this, p.path, p.Name)
            if (uniqueName != null) { tbInstructions.func_Update(this, p.Id.toString(), UniqueDownloadedName) }
            else {
                tbInstructions.func_SqliteInsert(this, p.Id.toString(),p.ParentId.toString(),p.Name,p.path.toString(),UniqueDownloadedName)

            }
        }
    }



}
