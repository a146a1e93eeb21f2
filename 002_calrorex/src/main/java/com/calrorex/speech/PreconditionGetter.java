/*
 * Caches one boolean flag, google_eng_state, in a lazily created process-wide singleton. The value
 * starts from private SharedPreferences. Once initResolver registers a content observer on the
 * settings provider URI, each change notification queries that provider again, updates the cached
 * flag and saves it back to preferences, so the next start reads the latest value. Callers read
 * the flag with isPrecondition.
 */
package com.calrorex.speech;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PreconditionGetter {
    /**
     * volatile makes the double-checked creation in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile PreconditionGetter sPreconditionGetter = null;
    private static final String TAG = "PreconditionGetter";

    /**
     * Name of the SharedPreferences file that keeps the flag between runs.
     */
    private static final String USERCARDSPFILE = "preconditions";
    public static final String SETTING_URI = "content://com.velrerix.settings.provider/CruiserSettings";

    private Uri uri = Uri.parse(SETTING_URI);

    public static final String KEY_GOOGLE_ENG_STATE = "google_eng_state" ;

    private boolean precondition;

    /**
     * Notifications are posted to the main Looper, so onChange updates precondition on the main
     * thread.
     */
    private SettingContentObserver mContentObserver = new SettingContentObserver(new Handler(Looper.getMainLooper()));

    private Context context;

    private PreconditionGetter(Context context) {
        this.context = context;
        // Until an observer fires, the flag comes from preferences and is false when nothing has
        // been saved.
        precondition = readBoolean(KEY_GOOGLE_ENG_STATE);
        Log.i(TAG,"初始化读取 google_eng_state:"+precondition);
    }

    /**
     * Only the first call's context is kept, and later calls return the existing instance and
     * ignore their argument.
     */
    public static PreconditionGetter get(Context context) {
        if (null == sPreconditionGetter) {
            synchronized (PreconditionGetter.class) {
                if(null == sPreconditionGetter){
                    sPreconditionGetter = new PreconditionGetter(context);
                }
            }
        }
        return sPreconditionGetter;
    }

    /**
     * 使用时知道必须注册和销毁 ContentResolver
     */
    public void  initResolver(){
        // Unregistering first means repeated calls leave a single registration;
        // notifyForDescendants is true, so changes under child URIs also trigger onChange.
        if(context != null){
            releaseContentResolver();
            context.getContentResolver().registerContentObserver(uri, true, mContentObserver);
        }
    }
    public boolean isPrecondition() {
        return precondition;
    }

    /**
     * 释放资源
     */
    private void releaseContentResolver(){
        if(null != context){
            // Unregistering an observer that was never registered does nothing, which the first
            // initResolver call relies on.
            context.getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }

    public class SettingContentObserver extends ContentObserver {
        public SettingContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Uri uri = Uri.parse(SETTING_URI);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String key = cursor.getString(cursor.getColumnIndex("key"));
                        if (KEY_GOOGLE_ENG_STATE.equals(key)) {
                            String value = cursor.getString(cursor.getColumnIndex("value"));
                            // Boolean.valueOf is true only for "true" in any letter case; any
                            // other text, including null, gives false.
                            precondition = Boolean.valueOf(value);
                            // Saving here is what lets the constructor see the new value after a
                            // restart.
                            saveBoolean(key, Boolean.valueOf(value));
                            Log.i(TAG,"KEY_GOOGLE_ENG_STATE:"+value);
                        }

                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }


    }

    /**
     * commit writes synchronously and returns whether it succeeded, and onChange ignores that
     * result.
     */
    public boolean saveBoolean(String key,boolean val){
        SharedPreferences sp = context.getSharedPreferences(USERCARDSPFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
         editor.putBoolean(key, val);
         return editor.commit();
    }

    /**
     * Returns false when the key has never been saved.
     */
    public boolean readBoolean(String key){
        SharedPreferences sp = context.getSharedPreferences(USERCARDSPFILE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }
}
