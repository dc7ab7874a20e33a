/*
 * Turns a content or file Uri into a filesystem path by reading the provider's _data column. From
 * KitKat on, it handles document Uris from the media and downloads providers, then plain content
 * Uris and file Uris. Earlier versions query the Uri directly. Unmatched cases and failed queries
 * give null, so callers must check for null.
 */
package com.jalberia.blackmarket.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {
    public static String getPath(Context context, Uri uri) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getDocumentPath(context, uri) : getContentPath(context, uri);
    }

    @SuppressLint({"NewApi"})
    private static String getDocumentPath(Context context, Uri uri) {
        String path;
        String docId;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            docId = DocumentsContract.getDocumentId(uri);
            // Media document ids have the form type:id, for example image:42, and the part after
            // the colon is the row id; the query uses the external images table.
            if (isMediaDocument(uri)) {
                String[] split = docId.split(":");
                docId = split[1];
                String selection = "_id=?";
                String[] selectionArgs = new String[]{docId};
                path = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // Download ids must be numeric. Otherwise Long.parseLong throws
                // NumberFormatException, and the path is left null.
                try {
                    // The numeric id is appended to the public downloads Uri, so id 7 queries that
                    // Uri with /7 at the end.
                    path = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            } else {
                path = null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For a content Uri that is not a document, the Uri's provider is asked directly.
            path = queryDataColumn(context, uri, null, null);
        } else {
            path = null;
            // A file Uri already carries the path.
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            }
        }

        return path;
    }

    private static String getContentPath(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String column = "_data";
        String[] projection = new String[]{column};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor or an empty result means there is no path.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            // getColumnIndexOrThrow throws when the provider has no _data column, and the catch
            // turns that into null.
            int index = cursor.getColumnIndexOrThrow(column);
            path = cursor.getString(index);
        } catch (Exception e) {
            // a failed query leaves the path as null
        } finally {
            // The finally block closes the cursor on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
