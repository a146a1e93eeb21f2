/*
 * Opens the three NLP configuration XML files by name. It looks first for a file under the
 * external storage root's nlp directory and falls back to the app's assets entry with the same
 * name. Each getter opens a new stream per call, and the caller owns it and must close it; null
 * means neither location had the file.
 */
package com.calrorex.speech.understand.xml;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * xml 文件路径选择：优先外部存储，其次 assets
 */
public class PathChooser {

    private static final String TAG = "PathChooser";

    private static final String NLP_DIR ="/nlp/";
    private static final String MAPPER_FILE_NAME ="mapper.xml";
    private static final String MULTI_SOURCES_FILE_NAME ="multi-sources.xml";
    private static final String INTENT_TO_APPID_NAME ="intent_name_to_appid.xml";


    private Context mContext;


    private InputStream intentMapInputStream;
    private InputStream sourceMapInputStream;
    private InputStream appIdMapInputStream;


    public PathChooser(Context context) {
        mContext = context;
    }

    public InputStream getIntentMapInputStream() {
        return findInputStreamByName(MAPPER_FILE_NAME);
    }


    public InputStream getSourceMapInputStream() {
        return findInputStreamByName(MULTI_SOURCES_FILE_NAME);
    }

    public InputStream getAppIdMapInputStream() {
        return findInputStreamByName(INTENT_TO_APPID_NAME);
    }


    /**
     * For mapper.xml it first tries <external root>/nlp/mapper.xml. If that returns null it opens
     * mapper.xml from assets, and if that throws too it logs and returns null.
     */
    private InputStream findInputStreamByName(String name) {

        InputStream result;
        result = tryInputStreamFromExternalPath(name);
        if(null != result){
            Log.i(TAG,"find in external:"+name);
            return result;
        } else {
            try {
                Log.i(TAG,"find in assets:"+name);
                return mContext.getAssets().open(name);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG,"can't find:"+name);
            }
        }

        return null;
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, which is what lets
     * findInputStreamByName fall through to assets.
     */
    public InputStream tryInputStreamFromExternalPath(String fileName){

        String sdcard_root = Environment.getExternalStorageDirectory().toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(sdcard_root);
        stringBuilder.append(NLP_DIR);
        stringBuilder.append(fileName);

        File targetFile = new File(stringBuilder.toString());

        FileInputStream result = null;
        try {
            result = new FileInputStream(targetFile);
        } catch (FileNotFoundException e) {

            Log.i(TAG,"tryInputStreamFromExternalPath Exception, name:"
                    +targetFile.getAbsolutePath()
                    +"|message:"
                    +e.getMessage());
        }
        return result;
    }
}
