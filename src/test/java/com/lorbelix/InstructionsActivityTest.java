/*
 * Tests the instructions screen, which is opened from row 10 of the TicketActivity drawer and
 * fills a RecyclerView with a tree fetched from the company server started in setUp. Clicking a
 * folder row descends and adds a breadcrumb; clicking a file row enqueues a DownloadManager
 * request and records the saved file's name in TBInstructions. A download-complete broadcast then
 * starts a chooser around a content URI view Intent. Helpers must run in order: open() sets
 * activity, list and crumbs, and row() lays out a RecyclerView before reading one of its rows. The
 * tests also cover the adapter's icon binding, breadcrumb trimming, long-press re-download,
 * missing file or viewer toasts, the menu, and a stopped server.
 */
package com.lorbelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QuaneVio.TestServer;
import com.QuaneVio.rollcall.MapsActivity2;
import com.QuaneVio.rollcall.TicketActivity;
import com.pririro.book.R;

import companyserver.CompanyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {
    /**
     * Expected row names joined with "|" as names() builds them: the top level, then the contents
     * of its first row.
     */
    static final String TOP = "دستورالعمل‌های ایمنی|راهنمای عمومی", IN_1 = "کار در ارتفاع|تجهیزات حفاظت فردی";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same storage the activity writes, so the test can see which file name is recorded
     * for each row id.
     */
    private final TBInstructions table = new TBInstructions();
    private CompanyServer server;
    private InstructionsActivity activity;
    private RecyclerView list, crumbs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.loggedIn(app);
        StrictMode.enableDeathOnFileUriExposure(); // as Android 7 and newer do for apps targeting 24 or more
    }

    @After
    public void tearDown() throws Exception {
        // Turned off again so StrictMode's process-wide setting does not carry into later tests.
        StrictMode.disableDeathOnFileUriExposure();
        Field roots = FileProvider.class.getDeclaredField("sCache"); // kept for the process; each test has its own storage
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The server is stopped last, after the process-wide state is reset.
        server.stop();
    }

    /** Opens the screen from the drawer's row 10; with wait, waits for the tree. */
    private void open(boolean wait) throws Exception {
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
        // Row 10 is the instructions entry; the screen under test is only reached through the
        // Intent this click records.
        shadowOf((ListView) ticket.findViewById(R.id.list_slidermenu)).performItemClick(10);
        activity = Robolectric.buildActivity(InstructionsActivity.class, shadowOf(ticket).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.my_recycler_view);
        crumbs = activity.findViewById(R.id.recyclerview);
        // The tree arrives asynchronously, so the adapter stays null until the answer is in. Tests
        // that pass false either do not need the rows or expect the fetch to fail.
        if (wait) TestServer.waitFor(() -> list.getAdapter() != null);
    }

    /**
     * Joins the visible text of every adapter item with "|". The main list reads tv_countrty and
     * the breadcrumb list reads breadcrumbTextview, so two rows named A and B give "A|B".
     */
    private String names(RecyclerView view) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++)
            s.append(i == 0 ? "" : "|").append(((TextView) row(view, i).findViewById(
                    view == list ? R.id.tv_countrty : R.id.breadcrumbTextview)).getText());
        return s.toString();
    }

    private View row(RecyclerView view, int position) {
        // RecyclerView creates view holders only during measure and layout. The 0 specs are
        // UNSPECIFIED and the 1080x1920 frame must hold the row asked for.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, so a
        // position past the frame ends in a NullPointerException here.
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private ShadowDownloadManager downloads() {
        // The shadow keeps every enqueued request in order, so index 0 is the first download this
        // test started.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private File saved(long request) {
        // Local path the request was told to save to; the shadow never writes to it.
        return new File(shadowOf(downloads().getRequest(request)).getDestination().getPath());
    }

    @Test
    public void browsesTheTreeAndFetchesAFile() throws Exception {
        open(true);
        // The label shows the company name after a successful load; aStoppedServerIsReported
        // expects an error text in the same view.
        assertEquals("شرکت نمونه", ((TextView) activity.findViewById(R.id.lblidText)).getText().toString());
        assertEquals(TOP, names(list));
        // Row 0 of the top level is a folder, so this click descends instead of downloading.
        row(list, 0).performClick();
        assertEquals(IN_1, names(list)); // row 7 has row 4's name and parent: dropped
        // Breadcrumbs start with a fixed root crumb followed by each folder entered.
        assertEquals("توانیر|دستورالعمل‌های ایمنی", names(crumbs));

        // Row 1 inside that folder is a file, so this click enqueues the first download request.
        row(list, 1).performClick();
        Uri uri = shadowOf(downloads().getRequest(0)).getUri();
        // The request path is the file's /docs/ address with the row name appended. The server
        // still resolves it because any path segment may name the file or the row.
        assertEquals("/docs/ppe.pdf/تجهیزات حفاظت فردی", uri.getPath());
        File copy = saved(0);
        // The copy goes to an Electrical_Docs folder as pdf plus digits, for example pdf12.pdf.
        assertTrue(copy.getPath(), copy.getPath().matches(".*/Electrical_Docs/pdf\\d+\\.pdf"));
        // The saved name is recorded under id "4", the id of the clicked row, before the download
        // finishes.
        assertEquals(copy.getName(), table.func_Sqlite_select_idExists(app, "4"));
        // The download manager's part: fetch the file from the stand-in and report completion.
        Files.copy(new URL(uri.toString()).openStream(), copy.toPath());
        // The completion broadcast is what makes the activity open the saved copy; idle() then
        // runs the work it posts.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(activity.getMainLooper()).idle();
        // The started Intent is a chooser wrapping the view Intent in EXTRA_INTENT; taking it here
        // lets the next line prove nothing else was started.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The four parts are joined into one string so a failure shows all of them at once. The
        // flag, masked, equals FLAG_GRANT_READ_URI_PERMISSION only if it is set.
        assertEquals(Intent.ACTION_VIEW + " content application/pdf " + Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getAction() + " "
                + view.getData().getScheme() + " " + view.getType() + " " + (view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // Reads through the content resolver, so the FileProvider URI must resolve to exactly the
        // downloaded bytes.
        assertArrayEquals(Files.readAllBytes(copy.toPath()), app.getContentResolver().openInputStream(view.getData()).readAllBytes());

        row(list, 1).performClick(); // the saved copy is opened, not fetched again
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Still one request: the second click did not enqueue another download.
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void aReusedRowShowsTheIconOfItsOwnEntry() {
        ArrayList<InstructionsActivity.CategoriesClass> rows = new ArrayList<>();
        // Entry 0 has a path and entry 1 has none; the test name calls them the file and the
        // folder.
        rows.add(new InstructionsActivity.CategoriesClass("1", "file", null, "/docs/a.pdf"));
        rows.add(new InstructionsActivity.CategoriesClass("2", "folder", null, null));
        CustomAdapter adapter = new CustomAdapter(rows, app, p -> { }, p -> { });
        CustomAdapter.MyViewHolder fresh = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        CustomAdapter.MyViewHolder reused = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // The fresh holder is bound only to the folder and gives the expected icon.
        adapter.onBindViewHolder(fresh, 1);
        adapter.onBindViewHolder(reused, 0);
        adapter.onBindViewHolder(reused, 1); // scrolled: the file's view now shows the folder
        // Drawables loaded from one resource share a ConstantState, so assertSame passes only if
        // the reused holder now shows the folder's image and not the file's.
        assertSame(fresh.img_thumb.getDrawable().getConstantState(), reused.img_thumb.getDrawable().getConstantState());
    }

    @Test
    public void breadcrumbsTrimToTheClickedOne() throws Exception {
        open(true);
        row(list, 0).performClick();
        // Two clicks on row 0 descend two levels, giving three crumbs: root, the top folder, and
        // the folder inside it.
        row(list, 0).performClick();
        // Crumb 2 is the current folder, so clicking it keeps all three crumbs and the list
        // unchanged.
        row(crumbs, 2).performClick();
        assertEquals("نردبان|داربست", names(list));
        assertEquals("توانیر|دستورالعمل‌های ایمنی|کار در ارتفاع", names(crumbs));
        // Clicking an earlier crumb drops every crumb after it and lists that folder again.
        row(crumbs, 1).performClick();
        assertEquals(IN_1, names(list));
        assertEquals(2, crumbs.getAdapter().getItemCount());
        row(crumbs, 0).performClick();
        assertEquals(TOP, names(list));
        assertEquals("توانیر", names(crumbs));
    }

    @Test
    public void longPressFetchesAgainAndAMissingCopyOrViewerIsToasted() throws Exception {
        open(true);
        // A long press on top-level row 1 re-downloads even if a copy exists; this is request 0.
        row(list, 1).performLongClick();
        String first = table.func_Sqlite_select_idExists(app, "2");
        // Moves the main looper clock on by one second before the second long press, which must
        // then produce a different file name.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, 1).performLongClick();
        assertNotEquals(first, saved(1).getName());
        assertEquals(saved(1).getName(), table.func_Sqlite_select_idExists(app, "2"));
        // The table still holds one row: the new name replaced the old one for id 2 rather than
        // adding a second record.
        assertEquals(1, table.func_Sqlite_select(app).size());

        // The shadow DownloadManager never writes the file, so opening the recorded copy must give
        // the file-not-found toast.
        row(list, 1).performClick();
        assertEquals("فایل یافت نشد", ShadowToast.getTextOfLatestToast());
        // Creates the recorded file with one byte so the open attempt gets past the existence
        // check.
        Files.write(saved(1).toPath(), new byte[]{'%'});
        // With checkActivities(true), Robolectric throws ActivityNotFoundException from
        // startActivity when nothing handles the Intent, which the screen must report as a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(list, 1).performClick();
        assertEquals("نرم افزاری برای باز کردن فایل یافت نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSwapsListAndGridAndOpensTheMap() throws Exception {
        // The tree is not awaited because the menu actions do not depend on it.
        open(false);
        shadowOf(activity).clickMenuItem(R.id.action_change);
        // The first action_change switches to a two-column grid; the second switches back to a
        // plain list.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        shadowOf(activity).clickMenuItem(R.id.action_change);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        shadowOf(activity).clickMenuItem(R.id.action_map_Activity);
        assertEquals(MapsActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the map also finishes the instructions screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoppedServerIsReported() throws Exception {
        // Stopped before the screen opens, so its first fetch cannot connect.
        server.stop();
        open(false);
        TextView label = activity.findViewById(R.id.lblidText);
        // Waits for the label to change to the connection error text instead of the company name.
        TestServer.waitFor(() -> label.getText().toString().equals("ارتباط با سرور برقرار نشد"));
    }
}
