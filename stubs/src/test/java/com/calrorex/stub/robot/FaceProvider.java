package com.calrorex.stub.robot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.velrerix.sauron.api.FaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the robot's face records (content://com.velrerix.sauron.face): the faces that its
 * vision skill registered, at most {@link #MAX_FACES}, and the registration that is open (from a
 * successful register until "method_exit" for that user). Answers only {@link #call}; each reply
 * holds "resultCode" (0: done, 404: no such face, else a face register code). Pages of
 * "method_list" count from 0. Set it up with
 * {@code Robolectric.setupContentProvider(FaceProvider.class, "com.velrerix.sauron.face")}.
 */
public class FaceProvider extends ContentProvider {

    public static final int MAX_FACES = 3;

    private final List<Face> faces = new ArrayList<>();
    private String registeringUser;
    private int lastId;

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        int resultCode = 0;
        switch (method) {
            case "method_check_state":
                resultCode = registeringUser != null ? 5 : faces.size() >= MAX_FACES ? 3 : 0;
                break;
            case "method_exit":
                if (extras.getString("userId").equals(registeringUser)) {
                    registeringUser = null;
                }
                break;
            case "method_update":
                Face face = find(extras.getString("id"));
                if (face == null) {
                    resultCode = 404;
                } else {
                    face.name = extras.getString("name");
                }
                break;
            case "method_delete":
                List<Face> deleted = new ArrayList<>();
                for (String id : extras.getStringArrayList("ids")) {
                    deleted.add(find(id));
                }
                if (deleted.contains(null)) {
                    resultCode = 404;
                } else {
                    faces.removeAll(deleted);
                }
                break;
            case "method_list":
                int pageSize = extras.getInt("pageSize");
                int from = Math.min(faces.size(), extras.getInt("page") * pageSize);
                ArrayList<FaceInfo> list = new ArrayList<>();
                for (Face ignored : faces.subList(from, Math.min(faces.size(), from + pageSize))) {
                    list.add(new FaceInfo());
                }
                reply.putParcelableArrayList("list", list);
                break;
            default:
                resultCode = 404;
        }
        reply.putInt("resultCode", resultCode);
        return reply;
    }

    /**
     * Registers the one person in view for this user; the register code (0: done, the new id in
     * {@code id[0]}).
     */
    synchronized int register(String userId, String name, List<String> inView, String[] id) {
        if (registeringUser != null && !registeringUser.equals(userId)) {
            return 5;
        }
        if (inView.isEmpty()) {
            return 1;
        }
        if (inView.size() > 1) {
            return 6;
        }
        if (isRegistered(inView.get(0))) {
            return 2;
        }
        if (faces.size() >= MAX_FACES) {
            return 3;
        }
        Face face = new Face("face-" + ++lastId, inView.get(0));
        face.name = name;
        faces.add(face);
        registeringUser = userId;
        id[0] = face.id;
        return 0;
    }

    synchronized boolean isRegistered(String person) {
        for (Face face : faces) {
            if (face.person.equals(person)) {
                return true;
            }
        }
        return false;
    }

    private Face find(String id) {
        for (Face face : faces) {
            if (face.id.equals(id)) {
                return face;
            }
        }
        return null;
    }

    private static class Face {
        final String id;
        final String person;
        String name;

        Face(String id, String person) {
            this.id = id;
            this.person = person;
        }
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
