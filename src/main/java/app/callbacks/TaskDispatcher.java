/*
 * Bundles several unrelated callbacks into one class: each constructor records a type code for its
 * payload, and each interface method casts the payload to the class it expects, so an instance may
 * only be passed where its payload fits, or a ClassCastException follows. compute runs a store
 * operation or reschedules persisted events; apply sends a gzip JSON POST, runs an SQL statement
 * with cleanup, or groups cursor rows into a map; execute writes a download item to Realm;
 * onComplete launches the in-app review flow; onNativeAdLoaded hands native ads to SampleNativeAd.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalriza.mapsforminecraft.DetailActivity;
import com.zalriza.mapsforminecraft.DownloadList;
import com.zalriza.mapsforminecraft.Premium;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import callbacks.SampleNativeAd;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.internal.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import cct.TransportBackend;
import encoders.DataEncoder;
import encoders.EncodingException;
import function.Functions;
import json.JsonEncoder;
import json.JsonWriter;
import payload.ParsedResponse;
import payload.RequestBody;
import payload.ResponseParser;
import playtasks.PlayTaskSource;
import reviewflow.ReviewResultReceiver;
import scheduling.WorkInitializer;
import store.EventStore;
import store.StoreOperation;
import sync.SyncGuard;
import transport.EventContext;

// tugas dalam app.callbacks adalah untuk kembali sebagai hasil dari memanggil suatu metode
public final class TaskDispatcher implements Functions.Function,
        Realm.Transaction,
        OnCompleteListener,
        NativeAd.OnNativeAdLoadedListener,
        SyncGuard.Section,
        EventStore.Function {
    /**
     * Type codes: 0 DownloadItem, 2 DownloadList, 3 Premium, 4 TransportBackend, 5 StoreOperation,
     * 6 WorkInitializer, 9 SQL string, 10 Map; only compute and apply switch on it.
     */
    public final int type;
    public final Object payload;

    public TaskDispatcher(DownloadItem payload) {
        this.type = 0;
        this.payload = payload;
    }

    public TaskDispatcher(DownloadList payload) {
        this.type = 2;
        this.payload = payload;
    }

    public TaskDispatcher(Premium payload) {
        this.type = 3;
        this.payload = payload;
    }

    public TaskDispatcher(String payload) {
        this.type = 9;
        this.payload = payload;
    }

    public TaskDispatcher(Map payload) {
        this.type = 10;
        this.payload = payload;
    }

    public TaskDispatcher(TransportBackend payload) {
        this.type = 4;
        this.payload = payload;
    }

    public TaskDispatcher(WorkInitializer payload) {
        this.type = 6;
        this.payload = payload;
    }

    public TaskDispatcher(StoreOperation payload) {
        this.type = 5;
        this.payload = payload;
    }

    @Override
    public Object compute() {
        // Every type other than 5 falls to the WorkInitializer branch.
        switch (type) {
            case 5:
                return ((StoreOperation) payload).perform();
            default:
                WorkInitializer scheduler = (WorkInitializer) payload;
                // Each persisted event context is handed back to the work scheduler; with nothing
                // stored, no work is scheduled and null is still returned.
                Iterable<EventContext> ready = scheduler.eventStore.loadContexts();
                for(EventContext persistedEvent: ready) {
                    scheduler.workScheduler.schedule(persistedEvent, 1);
                }
                return null;
        }
    }

    @Override
    public Object apply(Object input) {
        // Every Throwable, checked IOExceptions included, is rethrown unchanged through
        // sneakyThrow, so apply needs no throws clause.
        try {
            switch (type) {
                case 4:
                    TransportBackend backend = (TransportBackend) payload;
                    TransportBackend.Request request = (TransportBackend.Request) input;
                    Objects.requireNonNull(backend);
                    Log.d("CctTransportBackend", String.format("Making request to: %s", request.url));
                    HttpURLConnection httpURLConnection =
                            (HttpURLConnection) request.url.openConnection();
                    // Connecting may take up to 30000 ms (30 s); the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the code
                    // below and are returned with their Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent",
                            String.format("datatransport/%s android/", "3.0.0"));
                    // The body written below is gzip-compressed JSON, matching these headers.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing gzipOpt when the block exits writes the gzip trailer and closes the
                    // connection stream, so the body is complete only after the block.
                    try (OutputStream opt = httpURLConnection.getOutputStream();
                         OutputStream gzipOpt = new GZIPOutputStream(opt)) {
                        DataEncoder encoder = backend.encoder;
                        RequestBody requestPayload = request.body;
                        BufferedWriter w =
                                new BufferedWriter(new OutputStreamWriter(gzipOpt));
                        // The backend's encoder must be a JsonEncoder; its configuration builds a
                        // JsonWriter over the compressing writer.
                        JsonEncoder jsonEncoder = (JsonEncoder) encoder;
                        JsonWriter jsonWriter =
                                new JsonWriter(w, jsonEncoder.config.objectEncoders, jsonEncoder.config.valueEncoders,
                                        jsonEncoder.config.fallbackEncoder, jsonEncoder.config.ignoreNullValues);
                        jsonWriter.write(requestPayload, false);
                        jsonWriter.finish();
                        // The BufferedWriter is not a try resource, so without this flush its
                        // buffered characters would never reach the gzip stream.
                        jsonWriter.writer.flush();
                    } catch (ConnectException | UnknownHostException e2) {
                        Log.e("CctTransportBackend",
                                "Couldn't open connection, returning with 500", e2);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Log.e("CctTransportBackend",
                                "Couldn't encode request, returning with 400", e);
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    // The status is read only after the body is written; a failure here is not
                    // caught locally and escapes through the outer catch.
                    int responseCode = httpURLConnection.getResponseCode();
                    Log.i("CctTransportBackend",
                            "Status Code: " + responseCode);
                    Log.i("CctTransportBackend",
                            "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    Log.i("CctTransportBackend",
                            "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    if (responseCode == 302 || responseCode == 301 ||
                            responseCode == 307) {
                        String redirect = httpURLConnection.getHeaderField("Location");
                        return new TransportBackend.Response(responseCode, new URL(redirect),
                                0L);
                    } else if (responseCode != 200) {
                        return new TransportBackend.Response(responseCode, null, 0L);
                    } else {
                        // The body is decompressed only when the server reports gzip encoding;
                        // otherwise it is read as is.
                        try (InputStream inputStream =
                                     httpURLConnection.getInputStream();
                             InputStream gzipInputStream =
                                     "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                             ?
                                             new GZIPInputStream(inputStream) :
                                             inputStream) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipInputStream));
                            ParsedResponse parsed =
                                    (ParsedResponse) ResponseParser.parse(bufferedReader);
                            // Only a 200 response carries the parsed value; every other path above
                            // returns 0 in that position.
                            return new TransportBackend.Response(responseCode, null, parsed.value);
                        }
                    }
                // The payload is an SQL statement run on the database passed as input; afterwards
                // every events row with num_attempts of 16 or more is deleted in the same call.
                case 9:
                    String sql = (String) payload;
                    SQLiteDatabase db = (SQLiteDatabase) input;
                    db.compileStatement(sql).execute();
                    db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                // Reached for type 10: groups cursor rows by the long in column 0, keyed as Long.
                // For example rows (7,"a","b") and (7,"c","d") leave key 7 holding a set with both
                // Metadata entries; the map is filled in place and null returned.
                default:
                    Map map = (Map) payload;
                    Cursor cursor = (Cursor) input;
                    while(cursor.moveToNext()) {
                        long transportContextId = cursor.getLong(0);
                        Set<EventStore.Metadata> set = (Set<EventStore.Metadata>) map.get(transportContextId);
                        if (set == null) {
                            set = new HashSet<EventStore.Metadata>();
                            map.put(transportContextId, set);
                        }
                        set.add(new EventStore.Metadata(cursor.getString(1),
                                cursor.getString(2), null));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void execute(Realm realm) {
        DownloadItem item = (DownloadItem) payload;
        int i = DetailActivity.DEFAULT_FLAG;
        ImportFlag[] flags = new ImportFlag[0];
        // A null payload fails here before the realm is touched.
        if (item == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // Copies the item into the realm with no import flags and a fresh cache map for this call.
        realm.copyOrUpdate(item, false, new HashMap<>(), Util.toSet(flags));
    }

    @Override
    public void onComplete(Task task) {
        DownloadList downloadList = (DownloadList) payload;
        int i = DownloadList.NONE;
        Objects.requireNonNull(downloadList);
        // The task carries the review info request; when it failed, no review flow is started.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            ReviewManager reviewManager = downloadList.reviewManager;
            Objects.requireNonNull(reviewManager);
            Task flowTask;
            // When reviewInfo.b() is true, no dialog is launched and the flow task is completed at
            // once with a null result.
            if (reviewInfo.b()) {
                flowTask = new Task<>();
                flowTask.setResult(null);
            } else {
                // Otherwise a wrapper activity is started with the confirmation intent from
                // reviewInfo.a(), the list screen window's system UI visibility flags and a result
                // receiver holding taskSource, whose task becomes the flow task.
                Intent intent = new Intent(downloadList, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                intent.putExtra("window_flags", downloadList.getWindow().getDecorView().getWindowSystemUiVisibility());
                PlayTaskSource taskSource = new PlayTaskSource<>();
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, taskSource));
                downloadList.startActivity(intent);
                flowTask = taskSource.task;
            }
            // Either way, the flow's success is delivered on the main thread to
            // VoidCallback.FIRST, which ignores it.
            VoidCallback listener = VoidCallback.FIRST;
            Objects.requireNonNull(flowTask);
            flowTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }
    }

    // Premium's native ad is shown the same way as DetailActivity's.
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // A new SampleNativeAd bound to the Premium payload is created for every loaded ad.
        new SampleNativeAd((Premium) payload).onNativeAdLoaded(nativeAd);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never actually returns.
        throw (T) thrown;
    }
}
