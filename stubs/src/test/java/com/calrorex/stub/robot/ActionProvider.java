package com.calrorex.stub.robot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of the robot's action catalogue, the content provider "com.calrorex.providers.action"
 * with the tables "action" (built-in) and "customize_action". Rows carry the columns of both SDK
 * generations: cn_name and en_name (004), action_name (001, the English name). A selection is
 * "column = ?" terms joined by OR, as the SDK sends it; a row matches when any term does.
 * Register it with {@code Robolectric.setupContentProvider(ActionProvider.class,
 * "com.calrorex.providers.action")} and fill it with {@link #add}.
 */
public class ActionProvider extends ContentProvider {

    public static final String ACTIONS = "action";
    public static final String CUSTOMIZE_ACTIONS = "customize_action";

    private static final String[] COLUMNS = {"action_id", "cn_name", "en_name", "action_name",
            "action_desc", "action_type", "action_time", "unsafe_action", "motor_ids"};

    private final Map<String, List<Object[]>> tables = new ConcurrentHashMap<>();

    /**
     * Adds an action of this table; it plays for timeMs, on the given motors ("1,3"; null: all).
     */
    public ActionProvider add(String table, String id, String cnName, String enName, int timeMs,
                              boolean unsafe, String motorIds) {
        rows(table).add(new Object[]{id, cnName, enName, enName, cnName + " / " + enName, 0, timeMs,
                unsafe ? 1 : 0, motorIds});
        return this;
    }

    private List<Object[]> rows(String table) {
        return tables.computeIfAbsent(table, name -> new CopyOnWriteArrayList<>());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows(uri.getLastPathSegment())) {
            if (matches(row, selection, selectionArgs)) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    private static boolean matches(Object[] row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        String[] terms = selection.split("OR");
        for (int i = 0; i < terms.length; i++) {
            String column = terms[i].replace("?", "").replace("=", "").trim();
            for (int c = 0; c < COLUMNS.length; c++) {
                if (COLUMNS[c].equals(column) && String.valueOf(row[c]).equals(args[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The catalogue is read-only; fill it with add().");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The catalogue is read-only.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The catalogue is read-only.");
    }
}
