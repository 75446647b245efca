/*
 * Turns a Uri into a file system path string. Document Uris from the external storage provider
 * yield a path built from the document id; those from the downloads and media providers are
 * rewritten into a content Uri, plus an _id selection for media, and then looked up. Content Uris
 * are resolved by reading the first row's _data column, file Uris give their path directly, and
 * anything else or any failed lookup gives null.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {

    /**
     * Lint's API warning is silenced here, but the DocumentsContract calls need API 19 or later at
     * run time.
     */
    @SuppressLint("NewApi")
    public static String getPath(final Context pContext, Uri pUri) {
        // Bagian ini berfungsi sebagai variabel sementara yang digunakan dalam fungsi getPath.
        String selection = null;
        // Both stay null except for media documents, so other content Uris take the _data value of
        // the query's first row.
        String[] selectionArgs = null;

        if(DocumentsContract.isDocumentUri(pContext.getApplicationContext(), pUri)) {     // DocumentProvider
            if ("com.android.externalstorage.documents".equals(pUri.getAuthority())) { // ExternalStorageProvider
                final String[] split = DocumentsContract.getDocumentId(pUri).split(":");
                // The document id has the form "volume:relative path". For example,
                // "primary:Download/a.zip" gives "<external storage>/Download/a.zip", and a card's
                // "1234-ABCD:Download/a.zip" gives "/storage/1234-ABCD/Download/a.zip".
                return ("primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory().getPath()
                        : "/storage/" + split[0]) + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(pUri.getAuthority())) {  // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(pUri);
                try {
                    pUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException pNFE) {
                    pUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), 0);
                }
            } else if ("com.android.providers.media.documents".equals(pUri.getAuthority())) {    // MediaProvider
                final String docId = DocumentsContract.getDocumentId(pUri);
                final String[] split = docId.split(":");
                final String type = split[0];

                // The prefix picks the external image, video or audio table, so "image:57" queries
                // the image table with _id=57; any other prefix keeps the document Uri but still
                // applies the selection.
                if("image".equals(type)) {  // gambar
                    pUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if("video".equals(type)) {   // vidio
                    pUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if("audio".equals(type)) {   // audio
                    pUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }

        if("content".equalsIgnoreCase(pUri.getScheme())) {       // MediaStore (and general)
            final String column = "_data";
            final String[] projection = {column};

            try (Cursor cursor = pContext.getContentResolver().query(pUri, projection, selection, selectionArgs, null)) {
                // A missing _data column or a null cursor throws here and is caught, giving null;
                // an empty result skips the return and also ends in null.
                int index = cursor.getColumnIndexOrThrow(column);
                if(cursor.moveToFirst()) {
                    return cursor.getString(index);
                }
            } catch (Exception pEx) {
                // tidak dapat mengekstrak path file
                // kembalikan null
            }
        } else if("file".equalsIgnoreCase(pUri.getScheme())) {   // Penyedia File
            return pUri.getPath();
        }

        return null;
    }
}
