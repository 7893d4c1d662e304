/*
 * Resolves the Uri of a picked image to a file path in three stages: getPath first sorts the Uri
 * by kind, by provider authority for a system-picker document Uri and otherwise by content or file
 * scheme. Where a provider row is involved it then reads the MediaStore DATA column through
 * getDataColumn. Last, copyToCache runs when no path came out or the file at it cannot be read.
 * The result is a path on shared storage, a copy in the app's cache directory, or null. Both
 * helpers report a failed query or copy as null rather than throwing.
 */
package com.privazo.wisdomsanitation.client.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri of a picked image (a file Uri, a content Uri or a document Uri of the system
 * picker) into a file path that can be read with new File(path).
 */
public class GetImagePath {

    /**
     * DocumentsContract is only reached behind the KITKAT check below, so the NewApi lint warning
     * is suppressed for the whole method.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        String path = null;
        // Document Uris exist only from KITKAT on, so older devices go straight to the content and
        // file scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume is mapped. A docId for another volume, or one without a
                // colon (split gives a single element), leaves path null and so ends in the cache
                // copy.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A raw: id carries the file path itself, so dropping the four-character prefix
                // turns "raw:/storage/x.jpg" into "/storage/x.jpg".
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        // A download id that is neither raw: nor numeric gives no path, which
                        // sends the Uri to the cache copy.
                        path = null;
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:42"
                String[] split = docId.split(":");
                Uri contentUri = null;
                // For "image:42" the Images table is queried with _ID=? and the argument "42". A
                // type other than image, video or audio leaves contentUri null, so no query is
                // made.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content Uri is asked directly for its DATA column.
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // A null path and an unreadable one both trigger the copy. If the copy also fails, the
        // original value (null or the unreadable path) is still returned, so callers must expect a
        // path that may not open.
        if (path == null || !new File(path).canRead()) {
            // No readable file behind the Uri (newer storage rules): work on a copy in the cache.
            String copy = copyToCache(context, uri);
            if (copy != null) {
                path = copy;
            }
        }
        return path;
    }

    /**
     * Returns the DATA value of the first matching row. It returns null when there is no cursor,
     * no row or no such column, or when the query throws. The finally block closes the cursor on
     * every one of these paths, including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider does not expose the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Streams the Uri's content into a new file in the cache directory. The file is named after
     * the current time with a .jpg suffix, whatever the content is.
     */
    private static String copyToCache(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and then no file is written.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes actually read are written, so the last, partly filled buffer adds
            // no extra bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The path is returned only after the whole stream has been copied. Any exception
            // during the open, read or write yields null instead.
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
