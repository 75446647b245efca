/*
 * Drives the download flow end to end under Robolectric. DetailActivity asks for storage
 * permission, enqueues the catalog file with DownloadManager and stores a DownloadItem in Realm. A
 * queued AsyncTask then follows its progress, and the completion broadcast records the file.
 * DownloadList shows, resumes and opens the stored downloads. AsyncTasks are captured in tasks
 * rather than run, so each test decides when a follower runs: inline with run(), or on the real
 * thread pool through follow() while the test changes the shadow request. Items keep the
 * DownloadManager id in size, which is why request(item.size) finds their request.
 */
package com.zalriza.mapsforminecraft;

import static android.app.DownloadManager.STATUS_FAILED;
import static android.app.DownloadManager.STATUS_RUNNING;
import static android.app.DownloadManager.STATUS_SUCCESSFUL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.callbacks.DownloadItem;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestSupport {
    /**
     * Its last path segment, lost-temple.zip, becomes both the item's title and its file name
     * under Download/.
     */
    private static final String URL = "https://maps-catalog.example/files/maps/lost-temple.zip";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * AsyncTask jobs the app submits, in submission order; nothing runs them until a test calls
     * run() or follow().
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void setUp() {
        // Routes every AsyncTask execute into tasks, so download followers stay queued and tests
        // can count how many were started.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        startPicasso();
        // As on a device, Download/ lies in external storage; FileProvider caches the last test's.
        ShadowEnvironment.setExternalStorageDirectory(downloads("").getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void downloadButtonAsksForStorageAndDownloadsOnceGranted() {
        // WRITE is not granted yet, so the click asks for it with request code 1000 instead of
        // enqueueing.
        DetailActivity detail = clickDownload();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(1000, asked.requestCode);
        assertArrayEquals(new String[] {WRITE}, asked.requestedPermissions);
        assertEquals(0, dm().getRequestCount());

        shadowOf(app).grantPermissions(WRITE);
        // 0 is PERMISSION_GRANTED; replaying the result with WRITE now granted makes the activity
        // enqueue the download.
        detail.onRequestPermissionsResult(1000, asked.requestedPermissions, new int[] {0});
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        DownloadItem item = stored().get(0);
        ShadowRequest request = request(item.size);
        assertEquals(URL, request.getUri().toString());
        assertEquals(downloads("lost-temple.zip").getPath(), request.getDestination().getPath());
        // The fields read id 1, title lost-temple.zip (taken from the URL, not the title extra),
        // status Downloading, progress 0, downloaded 0 and paused false. Appending fileName and
        // still ending in false shows the name stays empty until completion.
        assertEquals("1 lost-temple.zip Downloading 0 0 false", state(item) + item.fileName);
        // One follower was queued for the new download but not run.
        assertEquals(1, tasks.size());
    }

    @Test
    public void refusalToastsAndAGrantedPermissionDownloadsDirectlyWithTheNextId() {
        DetailActivity refused = clickDownload();
        // -1 is PERMISSION_DENIED: a toast and nothing enqueued.
        refused.onRequestPermissionsResult(1000, new String[] {WRITE}, new int[] {-1});
        assertEquals("Permission denied...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dm().getRequestCount());

        // With one stored item under id 5, the next download gets 6, one past it, not the row
        // count plus one.
        store(5, "Completed", "");
        shadowOf(app).grantPermissions(WRITE);
        DetailActivity granted = clickDownload();
        // WRITE is already granted, so no request is made and the click enqueues at once.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(1, dm().getRequestCount());
        assertEquals(6, stored().get(1).id);
    }

    @Test
    public void progressIsFollowedUntilTheDownloadSucceeds() {
        shadowOf(app).grantPermissions(WRITE);
        clickDownload();
        DownloadItem item = stored().get(0);
        ShadowRequest request = request(item.size);
        request.setStatus(STATUS_RUNNING);
        // 50 of 200 bytes gives progress 25, and the downloaded text is the formatted 50 bytes.
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        // Runs the follower on a real pool thread so this thread can change the shadow request
        // while it polls.
        FutureTask<?> follow = follow(0);
        String running = "1 lost-temple.zip Running 25 " + Formatter.formatFileSize(app, 50) + " false";
        waitFor(() -> state(item).equals(running));

        // Once the request reports success with all 200 bytes, the follower writes Completed and
        // 100 and returns, which completes its FutureTask.
        request.setStatus(STATUS_SUCCESSFUL);
        request.setBytesSoFar(200);
        waitFor(follow::isDone);
        assertEquals("1 lost-temple.zip Completed 100 " + Formatter.formatFileSize(app, 200) + " false",
                state(item));
    }

    @Test
    public void followingEndsWhenTheDownloadFailsOrIsGone() {
        shadowOf(app).grantPermissions(WRITE);
        // A second click on the same screen enqueues a second download and queues a second
        // follower.
        clickDownload().findViewById(R.id.btnDown).performClick();
        List<DownloadItem> items = stored();
        request(items.get(0).size).setStatus(STATUS_FAILED);
        manager().remove(items.get(1).size);
        FutureTask<?> failed = follow(0);
        FutureTask<?> gone = follow(1);
        waitFor(() -> failed.isDone() && gone.isDone());
        // A failed status is written to the item before its follower ends; a removed download ends
        // following without touching the stored status.
        assertEquals("Failed", items.get(0).status);
        assertEquals("Downloading", items.get(1).status);
    }

    @Test
    public void completeBroadcastMarksOnlyAStoredDownloadCompleted() {
        shadowOf(app).grantPermissions(WRITE);
        clickDownload();
        DownloadItem item = stored().get(0);
        // An id with no stored item is ignored: status stays Downloading, and the concatenation
        // shows fileName still empty.
        complete(item.size + 100);
        assertEquals("Downloading", item.status + item.fileName);

        complete(item.size);
        assertEquals("Completed", stored().get(0).status);
        // The file name recorded is the destination URI string of the matching request.
        assertEquals(request(item.size).getDestination().toString(), stored().get(0).fileName);

        // A cancelled download still sends the broadcast, but has no file to record.
        clickDownload();
        DownloadItem cancelled = stored().get(1);
        manager().remove(cancelled.size);
        complete(cancelled.size);
        assertEquals("", cancelled.fileName);
    }

    @Test
    public void sharedLinkIsDownloadedAndOtherSharedFilesAreNot() {
        // No permission is granted in this test, yet the shared text link still starts a download.
        detail(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, URL));
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        assertEquals(URL, request(stored().get(0).size).getUri().toString());

        detail(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloads("a.png"))));
        // Count stays 1: a shared image stream enqueues nothing.
        assertEquals(1, dm().getRequestCount());
    }

    @Test
    public void downloadListShowsWhatDetailStoredAndOpensTheTappedFile() {
        shadowOf(app).grantPermissions(WRITE);
        clickDownload();
        long id = stored().get(0).size;
        request(id).setStatus(STATUS_SUCCESSFUL);
        request(id).setTotalSize(2048);
        request(id).setBytesSoFar(2048);
        // Runs the follower inline; the request already reports success, so it writes Completed
        // with 2048 bytes before returning.
        tasks.get(0).run();
        complete(id);

        DownloadList list = Robolectric.buildActivity(DownloadList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the list also launches PlayCoreDialogWrapperActivity, which must be read off
        // before the tap's intent can be seen.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        View row = list.recyclerView.getChildAt(0);
        assertEquals("lost-temple.zip", text(row, R.id.file_title));
        assertEquals("Completed", text(row, R.id.file_status));
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.file_progress)).getProgress());
        assertEquals("Downloaded : " + Formatter.formatFileSize(app, 2048), text(row, R.id.file_size));

        row.performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file under Download/ is shared through FileProvider as a content URI with this
        // authority and a downloads/ path, typed application/zip for .zip.
        assertEquals("content://com.zalriza.mapsforminecraft/downloads/lost-temple.zip", view.getData().toString());
        assertEquals("application/zip", view.getType());
    }

    @Test
    public void downloadListResumesOnlyUnfinishedDownloads() {
        // Every manager request already reports success, so each resumed follower finishes in one
        // pass; only the stored status decides which are resumed.
        for (String status : List.of("Pending", "downloading", "RUNNING", "Failed", "Paused")) {
            long id = manager().enqueue(new DownloadManager.Request(Uri.parse(URL)));
            request(id).setStatus(STATUS_SUCCESSFUL);
            store(id, status, "");
        }
        Robolectric.buildActivity(DownloadList.class).setup();
        // The three statuses other than Failed and Paused get followers; Failed and Paused are
        // left alone.
        assertEquals(3, tasks.size());
        tasks.forEach(Runnable::run);
        List<String> statuses = new ArrayList<>();
        stored().forEach(item -> statuses.add(item.status));
        assertEquals(List.of("Completed", "Completed", "Completed", "Failed", "Paused"), statuses);
    }

    @Test
    public void tapWithoutPermissionAsksUntilRefusedThenOnlyToasts() {
        // A Completed row whose file lies under Download/, so only the missing permission keeps it
        // from opening.
        store(1, "Completed", Uri.fromFile(downloads("a.zip")).toString());
        DownloadList first = openList();
        first.recyclerView.getChildAt(0).performClick();
        // Without WRITE, the tap asks with request code 101 and toasts.
        assertEquals(101, shadowOf(first).getLastRequestedPermission().requestCode);
        assertEquals("Please Allow Permission to Open File", ShadowToast.getTextOfLatestToast());

        // Once the rationale flag is set, a fresh list stops asking and only toasts.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        DownloadList again = openList();
        again.recyclerView.getChildAt(0).performClick();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(ShadowToast.showedToast("Please Give Permission to Upload File"));
        // Toasts are not reset between the two lists, so this counts every toast since the test
        // began.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void tapOpensAFileUnderDownloadWithAnyTypeAndOtherwiseShowsDontloading() {
        shadowOf(app).grantPermissions(WRITE);
        store(1, "Completed", Uri.fromFile(downloads("a.mcworld")).toString());
        store(2, "Completed", "");
        store(3, "Completed", Uri.fromFile(new File("/data/maps/b.zip")).toString());
        DownloadList list = openList();
        list.recyclerView.getChildAt(0).performClick();
        assertEquals("*/*", shadowOf(list).getNextStartedActivity().getType());
        // Row 1 has an empty file name and row 2 a file outside Download/; both toast instead of
        // opening.
        for (int row = 1; row < 3; row++) {
            ShadowToast.reset();
            list.recyclerView.getChildAt(row).performClick();
            assertEquals("The file cannot be opened", ShadowToast.getTextOfLatestToast());
        }
    }

    private DetailActivity detail(Intent intent) {
        // Forces the component to DetailActivity and runs create through resume, so callers may
        // pass a bare action intent.
        return Robolectric.buildActivity(DetailActivity.class, intent.setClass(app, DetailActivity.class))
                .setup().get();
    }

    private DetailActivity clickDownload() {
        // Only file carries the URL; the other extras just hold their own key as value.
        Intent intent = new Intent().putExtra("file", URL);
        for (String key : new String[] {"title", "description", "version", "size", "categorie"}) {
            intent.putExtra(key, key);
        }
        DetailActivity detail = detail(intent);
        detail.findViewById(R.id.btnDown).performClick();
        return detail;
    }

    private DownloadList openList() {
        DownloadList list = Robolectric.buildActivity(DownloadList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Discards the PlayCoreDialogWrapperActivity launch so a test's next read sees the intent
        // from its own tap.
        shadowOf(list).getNextStartedActivity();
        return list;
    }

    private DownloadManager manager() {
        return app.getSystemService(DownloadManager.class);
    }

    private ShadowDownloadManager dm() {
        return shadowOf(manager());
    }

    private ShadowRequest request(long id) {
        return shadowOf(dm().getRequest(id));
    }

    private FutureTask<?> follow(int index) {
        // The captured runnable is AsyncTask's FutureTask, so running it here executes the job off
        // the test thread, and isDone reports when it ends.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(tasks.get(index));
        return (FutureTask<?>) tasks.get(index);
    }

    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The receiver runs on the main looper, so idling it makes the broadcast's effect visible
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File downloads(String name) {
        // Resolves under the external storage directory set in setUp.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static List<DownloadItem> stored() {
        // Tests index these results in the order the items were stored.
        return Realm.getDefaultInstance().where(DownloadItem.class).findAll();
    }

    private static void store(long id, String status, String fileName) {
        DownloadItem item = new DownloadItem();
        item.id = id;
        // size is read as the DownloadManager id, so setting it to id lets request(id) and
        // complete(id) reach this item.
        item.size = id;
        item.status = status;
        item.progress = "0";
        item.fileName = fileName;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(item);
        realm.commitTransaction();
    }

    private static String state(DownloadItem item) {
        // Joins the progress fields with spaces so one assertEquals checks them all.
        return item.id + " " + item.title + " " + item.status + " " + item.progress + " "
                + item.downloaded + " " + item.paused;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
