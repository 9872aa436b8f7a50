package com.nd.hilauncherdev.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.FileNotFoundException;

/**
 * The device's media provider: Robolectric's fake MediaStore keeps every kind in one table and
 * answers an audio, image or video query with all of them, and deletes only by a row's own URI; a
 * device lists only that kind and deletes what a selection picks. This hands everything to the
 * fake, keeps a kind's list to its MIME type and deletes a selection row by row.
 */
public class TypedMediaStore extends ContentProvider {
    /**
     * Every call ends up at this one fake, which keeps all the rows.
     */
    private final FakeMediaProvider fake = new FakeMediaProvider();

    public static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registered under the media authority, so the app's media URIs reach this provider and
        // not the fake.
        Robolectric.buildContentProvider(TypedMediaStore.class).create(info);
    }

    @Override
    public boolean onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // The fake gets the same authority, so URIs it returns match those the app asks with.
        fake.attachInfo(getContext(), info);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only table URIs of three segments, such as /external/audio/media, are filtered; a row
        // URI such as /external/audio/media/5 has four and is not.
        String kind = uri.getPathSegments().size() == 3 ? uri.getPathSegments().get(1) : null;
        String prefix = "audio".equals(kind) ? "audio/" : "images".equals(kind) ? "image/"
                : "video".equals(kind) ? "video/" : null;
        if (prefix != null) {
            String byKind = "mime_type LIKE '" + prefix + "%'";
            // The parentheses keep an OR in the caller's selection from escaping the filter, since
            // AND binds tighter.
            selection = selection == null ? byKind : "(" + selection + ") AND " + byKind;
        }
        return fake.query(uri, projection, selection, args, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = fake.insert(uri, values);
        // The fake names a bucket after the top folder; a device after the file's own folder.
        if (values.containsKey(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) {
            ContentValues bucket = new ContentValues();
            bucket.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    values.getAsString(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            fake.update(row, bucket, null, null);
        }
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Row URIs and other tables go to the fake unchanged.
        if (!"media".equals(uri.getLastPathSegment())) {
            return fake.delete(uri, selection, args);
        }
        // The fake deletes single rows only; a device also deletes the rows a selection picks.
        int count = 0;
        // Queried through this class, so deleting from one kind's table takes only rows of that
        // kind.
        try (Cursor rows = query(uri, new String[] {"_id"}, selection, args, null)) {
            while (rows.moveToNext()) {
                count += fake.delete(ContentUris.withAppendedId(uri, rows.getLong(0)), null, null);
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return fake.update(uri, values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return fake.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return fake.openFile(uri, mode);
    }
}
