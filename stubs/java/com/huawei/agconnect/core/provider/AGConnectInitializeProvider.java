/*
 * Stand-in for com.huawei.agconnect.core.provider.AGConnectInitializeProvider of Huawei AppGallery
 * Connect core (com.huawei.agconnect:agconnect-core 1.4.x, served only from Huawei's repository):
 * the start-up provider its AAR declares in the manifest; created with the application, it calls
 * AGConnectInstance.initialize before any activity starts. It serves no data.
 */
package com.huawei.agconnect.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.agconnect.AGConnectInstance;

public class AGConnectInitializeProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        AGConnectInstance.initialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
