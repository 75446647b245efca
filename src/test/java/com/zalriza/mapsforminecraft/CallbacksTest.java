/*
 * Robolectric unit tests that drive the app's small callback and helper classes directly. They
 * cover Uri-to-path resolution through test content providers, cursor and error-listener helpers,
 * the transport backend against a local HTTP server, the event store's SQL, a Realm write and
 * review-flow completion. TaskDispatcher appears in several tests, each time built around a
 * different argument and called through a different method.
 */
package com.zalriza.mapsforminecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.DocumentsContract;

import app.callbacks.CursorLongReader;
import app.callbacks.DownloadItem;
import app.callbacks.MinSdkVersionReader;
import app.callbacks.StackTracePrinter;
import app.callbacks.TargetSdkVersionFunction;
import app.callbacks.TaskDispatcher;
import app.callbacks.UriPathResolver;
import app.callbacks.VoidCallback;

import cct.TransportBackend;
import cct.TransportBackend.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import encoders.DataEncoder;
import io.realm.Realm;
import json.JsonEncoder;
import payload.RequestBody;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;
import store.EventStore;
import store.EventStore.Metadata;
import transport.EventContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Answers a query with its Uri and selection argument in the _data column. */
    public static class PathProvider extends ContentProvider {
        /**
         * Static so the test can reach the cursor made for the most recent query and check that
         * the resolver closed it; it is replaced on every query.
         */
        static MatrixCursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] args, String o) {
            last = new MatrixCursor(projection);
            // The single _data value echoes the queried Uri, plus '#' and the first selection
            // argument when there is one. An expected path string therefore shows which Uri and
            // which argument the resolver used.
            last.addRow(new Object[] {uri + (args == null ? "" : "#" + args[0])});
            return last;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private String path(Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }

    private Uri document(String authority, String id) {
        ProviderInfo info = new ProviderInfo();
        info.authority = info.packageName = info.name = authority;
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        // The PROVIDER_INTERFACE filter registers the authority as a documents provider, which
        // DocumentsContract checks before it treats a Uri as a document Uri.
        shadowOf(context.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(authority, authority), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return DocumentsContract.buildDocumentUri(authority, id);
    }

    @Test
    public void uriPathResolverFindsFilePaths() {
        for (String authority : new String[] {"files", "media", "downloads"}) {
            // Registers providers under the plain authorities that the resolver queries, so every
            // content lookup lands in PathProvider.
            Robolectric.buildContentProvider(PathProvider.class).create(authority);
        }
        assertEquals("/sdcard/a.zip", path(Uri.parse("file:///sdcard/a.zip")));
        assertEquals("content://files/7", path(Uri.parse("content://files/7")));
        assertTrue(PathProvider.last.isClosed());
        // For external-storage documents, the part before the colon names the volume. primary maps
        // under the external storage directory; any other id maps under /storage/ followed by that
        // id.
        assertEquals(Environment.getExternalStorageDirectory() + "/Download/a.zip",
                path(document("com.android.externalstorage.documents", "primary:Download/a.zip")));
        assertEquals("/storage/1234-ABCD/Download/a.zip",
                path(document("com.android.externalstorage.documents", "1234-ABCD:Download/a.zip")));
        String downloads = "com.android.providers.downloads.documents";
        assertEquals("content://downloads/public_downloads/12", path(document(downloads, "12")));
        assertEquals("content://downloads/public_downloads/0", path(document(downloads, "raw:/x")));
        String media = "com.android.providers.media.documents";
        // Media ids split into a type and a number. image, video and audio pick the matching
        // external table, and the number becomes the selection argument. Any other type gives
        // null.
        assertEquals("content://media/external/images/media#3", path(document(media, "image:3")));
        assertEquals("content://media/external/video/media#4", path(document(media, "video:4")));
        assertEquals("content://media/external/audio/media#5", path(document(media, "audio:5")));
        assertNull(path(document(media, "other:6")));
        assertNull(path(Uri.parse("content://nobody/1")));
        assertNull(path(Uri.parse("https://maps-catalog.example/a.zip")));
    }

    @Test
    public void readersAndErrorListeners() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"n", "s"});
        cursor.addRow(new Object[] {7, "a"});
        cursor.addRow(new Object[] {9, "b"});
        // Each apply reads column 0 of the next row as a long, giving 7 and then 9, and returns 0
        // once the rows run out.
        assertEquals(7L, CursorLongReader.INSTANCE.apply(cursor));
        assertEquals(9L, CursorLongReader.INSTANCE.apply(cursor));
        assertEquals(0L, CursorLongReader.INSTANCE.apply(cursor));
        assertEquals("21", MinSdkVersionReader.ZERO.extract(context));
        assertEquals("29", TargetSdkVersionFunction.FIRST.extract(context));

        PrintStream err = System.err;
        // Every listed helper also serves as a Volley error listener that prints the error's stack
        // trace to standard error.
        for (ErrorListener listener : Arrays.asList(StackTracePrinter.ZERO, CursorLongReader.INSTANCE,
                MinSdkVersionReader.ONE, TargetSdkVersionFunction.SECOND, VoidCallback.FIRST)) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // stderr is swapped for each listener and restored before the assertion. A failed
            // check still prints normally, and each buffer holds only one listener's output.
            System.setErr(new PrintStream(printed, true));
            listener.onErrorResponse(new VolleyError("failure"));
            System.setErr(err);
            assertTrue(printed.toString().startsWith("com.android.volley.VolleyError: failure\n\tat "));
        }
    }

    private final Map<String, String> sent = new HashMap<>();

    private void answer(HttpExchange exchange) throws java.io.IOException {
        // HttpServer stores header names with only the first letter capitalised, hence keys such
        // as Content-encoding and X-goog-api-key in the assertions.
        exchange.getRequestHeaders().forEach((key, value) -> sent.put(key, value.get(0)));
        sent.put("method", exchange.getRequestMethod());
        // The body is read through a gzip stream, so the body assertion also proves the request
        // was sent compressed.
        sent.put("body", new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()));
        String path = exchange.getRequestURI().getPath();
        byte[] json = "{\"nextRequestWaitMillis\":42}".getBytes();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (OutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(json);
        }
        // Only /gzip gets a compressed reply with Content-Encoding set; other paths get plain
        // JSON, so both response decoding paths are exercised.
        if (path.equals("/gzip")) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            json = zipped.toByteArray();
        }
        exchange.getResponseHeaders().set("Location", "http://127.0.0.1/next");
        // A four-character path such as /302 or /404 becomes the status code, here 302 or 404.
        // Longer paths such as /gzip or /plain answer 200. Non-200 replies send length -1, which
        // means no body.
        int code = path.length() == 4 ? Integer.parseInt(path.substring(1)) : 200;
        exchange.sendResponseHeaders(code, code == 200 ? json.length : -1);
        exchange.getResponseBody().write(code == 200 ? json : new byte[0]);
        exchange.close();
    }

    private Response send(Map<Class<?>, DataEncoder> encoders, String url)
            throws Exception {
        TransportBackend backend = new TransportBackend(
                new JsonEncoder(new JsonEncoder.Config(encoders, null, null, false)), 5000);
        // The request carries the target URL, an empty body and the key that must reappear in the
        // X-goog-api-key header.
        return (Response) new TaskDispatcher(backend)
                .apply(new TransportBackend.Request(new URL(url), new RequestBody(), "key-1"));
    }

    @Test
    public void transportBackendPostsGzipJson() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<Class<?>, DataEncoder> encoders =
                Map.of(RequestBody.class, body -> Map.of("events", List.of(1, 2)));
        Response gzip = send(encoders, base + "/gzip");
        assertEquals(200, gzip.code);
        // The reply's nextRequestWaitMillis of 42 surfaces as nextRequestMillis, whether or not
        // the reply was gzipped.
        assertEquals(42L, gzip.nextRequestMillis);
        assertEquals("POST", sent.get("method"));
        assertEquals("{\"events\":[1,2]}", sent.get("body"));
        assertEquals("gzip", sent.get("Content-encoding"));
        assertEquals("gzip", sent.get("Accept-encoding"));
        assertEquals("application/json", sent.get("Content-type"));
        assertEquals("key-1", sent.get("X-goog-api-key"));
        assertEquals("datatransport/3.0.0 android/", sent.get("User-agent"));
        assertEquals(42L, send(encoders, base + "/plain").nextRequestMillis);

        Response moved = send(encoders, base + "/302");
        assertEquals(302, moved.code);
        // Location is sent on every reply, but only the 302 answer exposes it as redirectUrl; the
        // 404 leaves it null.
        assertEquals(new URL("http://127.0.0.1/next"), moved.redirectUrl);
        Response missing = send(encoders, base + "/404");
        assertEquals(404, missing.code);
        assertNull(missing.redirectUrl);
        // With no encoder for RequestBody, the call is expected to return code 400 rather than
        // throw.
        assertEquals(400, send(Map.of(), base + "/gzip").code);
        server.stop(0);
        // With the server stopped, the connection fails, and the backend reports this as code 500.
        assertEquals(500, send(encoders, base + "/gzip").code);
    }

    @Test
    public void eventStoreBranches() {
        // create(null) opens an in-memory database; the inserts below rely on the tables that the
        // EventStore constructor creates.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        EventStore store = new EventStore(db);
        db.execSQL("INSERT INTO events (context_id, num_attempts) VALUES (1, 3), (1, 15), (1, 16)");
        // Rows start at 3, 15 and 16 attempts. The expected sum of 4 after this statement means
        // only the first row, now at 4, may remain.
        new TaskDispatcher("UPDATE events SET num_attempts = num_attempts + 1").apply(db);
        assertEquals(4L, CursorLongReader.INSTANCE.apply(db.rawQuery("SELECT SUM(num_attempts) FROM events", null)));

        MatrixCursor rows = new MatrixCursor(new String[] {"id", "name", "value"});
        rows.addRow(new Object[] {1, "a", "x"});
        rows.addRow(new Object[] {1, "b", "y"});
        rows.addRow(new Object[] {2, "c", "z"});
        Map<Long, Set<Metadata>> grouped = new HashMap<>();
        // Rows are grouped by id into sets of Metadata: id 1 collects a/x and b/y, and id 2
        // collects c/z.
        new TaskDispatcher(grouped).apply(rows);
        assertEquals(Map.of(1L, Set.of(new Metadata("a", "x", null),
                new Metadata("b", "y", null)),
                2L, Set.of(new Metadata("c", "z", null))), grouped);

        assertEquals("done", new TaskDispatcher(() -> "done").compute());
        db.execSQL("INSERT INTO transport_contexts (backend_name) VALUES ('cct'), ('log')");
        WorkScheduler scheduler = new WorkScheduler();
        // With two transport contexts stored, initialising work scheduling must schedule one
        // EventContext per backend name, in insertion order.
        new TaskDispatcher(new WorkInitializer(store, scheduler)).compute();
        assertEquals(Arrays.asList(new EventContext("cct"), new EventContext("log")), scheduler.scheduled);
    }

    @Test
    public void realmTransactionStoresItsDownloadItem() {
        DownloadItem item = new DownloadItem();
        item.id = 3;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The store runs inside an open transaction, which Realm requires for writes; after the
        // commit, the query must return just this item.
        new TaskDispatcher(item).execute(realm);
        realm.commitTransaction();
        assertEquals(List.of(item), realm.where(DownloadItem.class).findAll());
    }

    @Test
    public void reviewCompletionLaunchesTheFlow() {
        DownloadList list = Robolectric.setupActivity(DownloadList.class);
        // Clearing activities started during setup means the later null check refers only to the
        // completions below.
        shadowOf(list).clearNextStartedActivities();
        TaskDispatcher dispatcher = new TaskDispatcher(list);
        Task<ReviewInfo> noOp = new Task<>();
        // Neither this successful result, whose second flag is true, nor the failed task below may
        // start any activity.
        noOp.setResult(new ReviewInfo(null, true));
        dispatcher.onComplete(noOp);
        Task<ReviewInfo> failed = new Task<>();
        failed.setException(new Exception());
        dispatcher.onComplete(failed);
        assertNull(shadowOf(list).getNextStartedActivity());

        PendingIntent confirm = PendingIntent.getActivity(list, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        Task<ReviewInfo> real = new Task<>();
        real.setResult(new ReviewInfo(confirm, false));
        // A result that carries a PendingIntent launches the Play Core dialog wrapper activity,
        // with the confirmation intent, window flags and a ResultReceiver as extras.
        dispatcher.onComplete(real);
        Intent dialog = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(confirm, dialog.getParcelableExtra("confirmation_intent"));
        assertTrue(dialog.hasExtra("window_flags"));
        assertTrue(dialog.getParcelableExtra("result_receiver") instanceof ResultReceiver);
    }
}
