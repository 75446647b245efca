/*
 * Shows the download records stored in Realm as a list, resumes tracking for records still in
 * progress, and opens a tapped file in another app. onCreate reads every DownloadItem and starts
 * one background DownloadTask for each record whose status is Pending, Running or Downloading. It
 * then hands the list to a DownloadAdapter, with this activity passed in as the ItemClickListener.
 * A tap resolves the stored URI to a file, picks a MIME type from the file's extension and sends
 * an ACTION_VIEW intent through FileProvider, but only when write storage permission is already
 * granted. The Realm instance kept in the field is opened in onCreate and closed in onDestroy.
 */
package com.zalriza.mapsforminecraft;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import app.callbacks.DownloadAdapter;
import app.callbacks.DownloadItem;
import app.callbacks.ItemClickListener;
import app.callbacks.UriPathResolver;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadList extends AppCompatActivity implements ItemClickListener
{
    public RecyclerView recyclerView;
    public static final int NONE = 0;
    public DownloadAdapter adapter;
    /**
     * Opened in onCreate and closed in onDestroy. It must stay open while the list shows the Realm
     * objects held in downloads.
     */
    public Realm realm;
    public ReviewManager reviewManager;
    /**
     * Filled once in onCreate, used by the resume loop, then passed by reference to the adapter.
     */
    public List<DownloadItem> downloads = new ArrayList<>();

    @Override
    public void onItemClick(String file_path)
    {
        Log.d("File Path : ", "" + file_path);

        // Opening a file requires WRITE_EXTERNAL_STORAGE. Without it, the else branch asks for the
        // permission and the file is not opened on this tap.
        if (ContextCompat.checkSelfPermission(DownloadList.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try
            {
                // Turns the URI into a filesystem path. If the path comes back null, new File
                // throws NullPointerException, which the catch below also handles.
                String path = UriPathResolver.getPath(DownloadList.this, Uri.parse(file_path));
                
                // default mime type
                String mime = "*/*";

                File file = new File(path);

                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                String extensionMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (extensionMime != null)
                {
                    mime = extensionMime;
                }

                Intent install = new Intent(Intent.ACTION_VIEW);
                // Set flag to give temporary permission to external app to use your FileProvider
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException and the toast is shown.
                install.setDataAndType(FileProvider.getUriForFile(this, "com.zalriza.mapsforminecraft", file), mime);
                // Throws ActivityNotFoundException when no installed app handles the type; that is
                // caught below as well.
                startActivity(install);
            }
            catch (Exception e)
            {
                Toast.makeText(DownloadList.this, getString(R.string.dontloading), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // Before API 23 there is no rationale state, so false is used. On API 23 and later,
            // true means the user denied the permission earlier without choosing not to be asked
            // again. In that case only a toast appears and no new request is made.
            boolean firstDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) : false;

            if (firstDenied == true)
                Toast.makeText(DownloadList.this, "Please Give Permission to Upload File", Toast.LENGTH_SHORT).show();
            else
            {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Rejects any entry that is null or empty, since TextUtils.isEmpty treats both
                // alike. The single constant entry here passes.
                for (String permission : permissions)
                {
                    if (TextUtils.isEmpty(permission))
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(permissions) + " must not contain null or empty values");
                }
                // Request code 101 identifies this request when the result comes back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(permissions, 101);
                else
                    // without runtime permissions the current grant state is reported back directly
                    new Handler(Looper.getMainLooper()).post(() -> {
                        int[] grantResults = new int[permissions.length];
                        for (int i = 0; i < permissions.length; i++)
                            grantResults[i] = ContextCompat.checkSelfPermission(DownloadList.this, permissions[i]);
                        // Uses the same request code and arguments as the API 23 path, so one
                        // result handler serves both. Posting runs the call after this click
                        // handler has returned.
                        onRequestPermissionsResult(101, permissions, grantResults);
                    });
            }

            // Shown on every path where permission is missing, even right after the rationale
            // toast. Nothing here retries the open once permission is granted, so the user must
            // tap the row again.
            Toast.makeText(DownloadList.this, "Please Allow Permission to Open File", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list);

        // инициализация ActionBar
        ActionBar actionBar = getSupportActionBar();
        // The resulting home item is handled in onOptionsItemSelected, which finishes the
        // activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // инициализация ReviewManager
        Context context = getApplicationContext();
        if (context == null) {
            context = this; // используем активность как контекст по умолчанию
        }
        // A review flow is requested on every onCreate, so recreating the activity, for example on
        // rotation, asks again.
        reviewManager = ReviewManagerFactory.create(context);

        // Инициализация объекта Task с результатом запроса отзыва
        Task<ReviewInfo> requestTask = reviewManager.requestReviewFlow();

        // Добавление событие в Task, которое уведомит о завершении запроса отзыва
        requestTask.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            // A failed request just skips the rating dialog, with no retry and no message.
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // Проверка на успешное завершение запроса отзыва
                if (task.isSuccessful()) {
                    // Получение результата запроса отзыва
                    ReviewInfo reviewInfo = task.getResult();
                    // Инициализация объекта Task для запуска диалогового окна оценки
                    Task<Void> flowTask = reviewManager.launchReviewFlow(DownloadList.this, reviewInfo);
                    // Добавление событие в Task, которое уведомит о завершении запуска диалогового окна оценки
                    flowTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task2) {
                            // Пользователь закрыл диалоговое окно оценки. Здесь можно продолжить поток выполнения.
                            // Если результат не имеет значения, в этом методе нет необходимости.
                        }
                    });
                }
            }
        });

        // Held for the activity's lifetime, because the Realm objects added to downloads below
        // depend on it staying open.
        realm = Realm.getDefaultInstance();

        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        Intent intent= getIntent();

        // A second, local instance used for the query. It shadows the field, so closing it further
        // down leaves the field's instance open.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DownloadItem> result = realm.where(DownloadItem.class).findAll();
        if (result.size() > 0)
        {
            downloads.addAll(result);

            for (int i = 0; i < downloads.size(); i++)
            {
                // The status match ignores case, so RUNNING also resumes. A null status would
                // throw NullPointerException and stop onCreate.
                if (downloads.get(i).getStatus().equalsIgnoreCase("Pending") ||
                        downloads.get(i).getStatus().equalsIgnoreCase("Running") ||
                        downloads.get(i).getStatus().equalsIgnoreCase("Downloading"))
                {
                    DownloadItem item = downloads.get(i);
                    // Each in-progress record gets its own task on the shared thread pool, so
                    // several can run at the same time.
                    DownloadTask task = new DownloadList.DownloadTask(this);

                    // The record's getSize() value becomes a decimal string, for example 42
                    // becomes "42", and doInBackground parses it back to 42L.
                    String mapPath ="" +downloads.get(i).getSize();

                    try {
                        // The catch covers only errors raised while scheduling the task. An
                        // exception inside doInBackground happens on the pool thread and is never
                        // seen here.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mapPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The field realm keeps this thread's instance open until onDestroy.
        realm.close();

        // This activity is passed both as the first argument and as the ItemClickListener.
        adapter = new DownloadAdapter(this, downloads, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Share intents are only inspected and logged; nothing shared is added to the list or
        // downloaded. The text/plain and application/pdf checks ignore case, but the image/ prefix
        // check is case-sensitive.
        if (intent != null)
        {
            String action = intent.getAction();
            String type = intent.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null)
            {
                if (type.equalsIgnoreCase("text/plain"))
                {
                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (sharedText != null)
                    {
                        Log.d("Text Data : ", "" + sharedText);
                    }
                }
                else if (type.startsWith("image/"))
                {
                    Uri imageUri= intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null)
                    {
                        Log.d("Image File Path : ", "" + imageUri.getPath());
                    }
                }
                else if (type.equalsIgnoreCase("application/pdf"))
                {
                    Uri imageUri= intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null)
                    {
                        Log.d("Pdf File Path : ", "" + imageUri.getPath());
                    }
                }
            }
            else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null)
            {
                if (type.startsWith("image/"))
                {
                    ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (imageUris != null) 
                    {
                        for (Uri imageUri : imageUris)
                            Log.d("Path ", "" + imageUri.getPath());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Closes the field instance from onCreate. The local instance there was already closed.
        realm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                // Returns to the activity below on the back stack. Returning true consumes the
                // event.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // DownloadTask class
    public static class DownloadTask extends AsyncTask<String, String, String> {
        /**
         * Holds the application context rather than the activity, so a long task does not keep a
         * finished activity alive. Being static, the class also has no hidden reference to an
         * outer instance.
         */
        public final Context context;

        public DownloadTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public String doInBackground(String... params) {
            // Expects exactly one numeric string. No argument throws
            // ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException,
            // both on the worker thread.
            String mapPath = params[0];
            DetailActivity.DownloadStatusTask.followDownload(context, Long.parseLong(mapPath));
            // The result is always null, and this class defines no onPostExecute to receive it.
            return null;
        }
    }
}
