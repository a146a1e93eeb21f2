/*
 * Process-wide holder for the three parsed configuration tables: the intent map, the source
 * priority settings and the app id map. get lazily creates the single instance, whose constructor
 * builds one parser helper per table and caches their result objects, so the getters return empty
 * tables before parse runs. parse loads the three files through a PathChooser in a fixed order and
 * refreshes the cached references.
 */
package com.calrorex.speech.understand.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class XmlHelper {

    private MapParseHelper mMapParseHelper;
    private SourceParseHelper mSourceParseHelper;
    private AppIdParseHelper mAppIdParseHelper;

    private String intentMapPath;
    private String sourceMapPath;
    private String appIdMapPath;

    private MapManager intentMapManager;
    private PriorityManager priorityManager;
    private Map<String, Map<String, String>> appIdMap;

    /**
     * volatile makes the fully built instance visible to threads that pass the unsynchronized
     * first check in get.
     */
    private static volatile XmlHelper mInstance = null;

    /**
     * Double-checked locking: only the first callers take the lock, and the second check stops two
     * racing callers from building separate instances.
     */
    public static  XmlHelper get(){

        if(null == mInstance){
            synchronized (XmlHelper.class) {
                if(null == mInstance) {
                    mInstance = new XmlHelper();
                }
            }
        }
        return mInstance;
    }
    private XmlHelper() {
        mMapParseHelper = new MapParseHelper();
        mSourceParseHelper = new SourceParseHelper();
        mAppIdParseHelper = new AppIdParseHelper();

        intentMapManager = mMapParseHelper.getMapManager();
        priorityManager = mSourceParseHelper.getPriorityManager();
        appIdMap = mAppIdParseHelper.getApppIdMap();
    }



    public void setIntentMapPath(String intentMapPath) {
        this.intentMapPath = intentMapPath;
    }

    public void setSourceMapPath(String sourceMapPath) {
        this.sourceMapPath = sourceMapPath;
    }

    public void setAppIdMapPath(String appIdMapPath) {
        this.appIdMapPath = appIdMapPath;
    }

    public String getIntentMapPath() {
        return intentMapPath;
    }

    public String getSourceMapPath() {
        return sourceMapPath;
    }

    public String getAppIdMapPath() {
        return appIdMapPath;
    }

    public MapManager getIntentMapManager() {
        return intentMapManager;
    }

    public PriorityManager getPriorityManager() {
        return priorityManager;
    }

    public Map<String, Map<String, String>> getAppIdMap() {
        return appIdMap;
    }

    /**
     * A file that PathChooser cannot find is skipped, and that table is not re-parsed. Each stream
     * is closed here after parsing, because the helpers close only the streams they opened from a
     * path themselves.
     */
    public void parse(PathChooser pathChooser) {
        InputStream intentMapInputStream = pathChooser.getIntentMapInputStream();
        if(null != intentMapInputStream) {
            mMapParseHelper.setInputSource(intentMapInputStream);
            mMapParseHelper.parse();
            close(intentMapInputStream);
        }
        intentMapManager = mMapParseHelper.getMapManager();

        InputStream sourceMapInputStream = pathChooser.getSourceMapInputStream();
        if(null != sourceMapInputStream) {
            mSourceParseHelper.setInputSource(sourceMapInputStream);
            mSourceParseHelper.parse();
            close(sourceMapInputStream);
        }
        priorityManager = mSourceParseHelper.getPriorityManager();

        InputStream appIdMapInputStream = pathChooser.getAppIdMapInputStream();
        if(null != appIdMapInputStream) {
            mAppIdParseHelper.setInputSource(appIdMapInputStream);
            mAppIdParseHelper.parse();
            close(appIdMapInputStream);
        }
        appIdMap = mAppIdParseHelper.getApppIdMap();

    }

    /**
     * Close failures are only printed, so one bad stream does not stop the remaining files from
     * loading.
     */
    private static void close(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
