package com.calrorex.stub.robot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in of the robot voice service's provider "com.calrorex.mimi.voice.BinderProvider": the
 * method "@" answers a Bundle holding the service's life binder under "lifeBinder" (players watch it
 * for the service's death). A test registers it with Robolectric.setupContentProvider and gives it
 * the service it serves with {@link #serve}.
 */
public class BinderProvider extends ContentProvider {

    public static final String AUTHORITY = "com.calrorex.mimi.voice.BinderProvider";

    private volatile VoiceService voice;

    public BinderProvider serve(VoiceService voice) {
        this.voice = voice;
        return this;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"@".equals(method) || voice == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBinder("lifeBinder", voice.getLifeBinder());
        return bundle;
    }

    @Override
    public boolean onCreate() {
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
