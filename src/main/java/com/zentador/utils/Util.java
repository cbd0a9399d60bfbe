package com.zentador.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri that a picker returns into a file path, because the uploads send File objects.
 */
public class Util {

	/**
	 * The file path behind a picked photo or video: the path of a file Uri, or the "_data"
	 * column of a content Uri (a media document, such as "video:12" from ACTION_GET_CONTENT, is
	 * first turned into its media store Uri). Null when the provider has no path for it.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// The document id has the form "type:id"; "video:12" splits into "video" and "12".
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			Uri contentUri;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else {
				// Any type other than image or video is looked up as audio.
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			// A non-numeric id throws NumberFormatException, and an id without ':' throws
			// ArrayIndexOutOfBoundsException.
			return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri);
		}
		// Other schemes have no path to give.
		return null;
	}

	private static String getDataColumn(Context context, Uri uri) {
		// Providers without a "_data" column make getColumnIndexOrThrow throw
		// IllegalArgumentException.
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			return null;
		} finally {
			// The cursor is closed on every path, including when no row is found.
			cursor.close();
		}
	}
}
