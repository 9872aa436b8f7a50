package com.nd.hilauncherdev.testing;

import android.content.ContentProvider;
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
 * answers an audio, image or video query with all of them; a device lists only that kind. This
 * hands everything to the fake and keeps a kind's list to its MIME type.
 */
public class TypedMediaStore extends ContentProvider {
    private final FakeMediaProvider fake = new FakeMediaProvider();

    public static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(TypedMediaStore.class).create(info);
    }

    @Override
    public boolean onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        fake.attachInfo(getContext(), info);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String kind = uri.getPathSegments().size() == 3 ? uri.getPathSegments().get(1) : null;
        String prefix = "audio".equals(kind) ? "audio/" : "images".equals(kind) ? "image/"
                : "video".equals(kind) ? "video/" : null;
        if (prefix != null) {
            String byKind = "mime_type LIKE '" + prefix + "%'";
            selection = selection == null ? byKind : "(" + selection + ") AND " + byKind;
        }
        return fake.query(uri, projection, selection, args, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return fake.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return fake.delete(uri, selection, args);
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
