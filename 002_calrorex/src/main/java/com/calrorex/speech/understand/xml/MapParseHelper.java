/*
 * Reads a mapper XML stream with a pull parser and fills its own MapManager with pairs that map a
 * platform's intent name to a shared name. The intended order is construct, setInputSource, parse,
 * then getMapManager. Entries count only inside a mapper element, and each child tag's name
 * becomes the platform key, so tags such as google or zhujian match the converters' PLATFORM
 * constants.
 */
package com.calrorex.speech.understand.xml;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 意图映射 xml 文件（mapper.xml）解析器。Inside a &lt;mapper&gt; element, each tag names a
 * platform and maps its intent src to the shared name dest, e.g.
 * &lt;baidu src="WEATHER" dest="weather"/&gt;.
 */
public class MapParseHelper {

    private static final String TAG = "MapParseHelper";

    private static final String MAPPER = "mapper";

    private final MapManager mMapManager = new MapManager();
    private XmlPullParser parser;

    public MapParseHelper() {
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            Log.e(TAG, "Create XmlPullParser instance exception.", e);
        }
    }

    public void setInputSource(InputStream inputStream) {
        try {
            // The stream is decoded as UTF-8; a failure is logged and leaves the parser without
            // input.
            parser.setInput(inputStream, "utf-8");
        } catch (XmlPullParserException e) {
            Log.e(TAG, "parser setInput exception.", e);
        }
    }

    public MapManager getMapManager() {
        return mMapManager;
    }

    /**
     * Parse and IO errors are logged; the pairs read before them stay in the manager.
     */
    public void parse() {
        try {
            // Holds the depth of the open mapper element, or -1 outside one. Tags outside mapper
            // are ignored, and a later mapper after one closes starts a new section.
            int depthOfMapper = -1;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    // Only a mapper at the outer level opens a section; a mapper tag nested inside
                    // one is treated as a platform tag like any other.
                    if (depthOfMapper < 0 && MAPPER.equals(parser.getName())) {
                        depthOfMapper = parser.getDepth();
                    } else if (depthOfMapper >= 0) {
                        // Any descendant of mapper counts, at any depth. For example, <google
                        // src="input.welcome" dest="welcome"/> maps google's input.welcome to
                        // welcome, and tags missing either attribute or with an empty one are
                        // skipped.
                        String src = parser.getAttributeValue(null, "src");
                        String dest = parser.getAttributeValue(null, "dest");
                        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(dest)) {
                            mMapManager.put(parser.getName(), src, dest);
                        }
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getDepth() == depthOfMapper) {
                    // Only the end tag at the recorded mapper's depth closes the section; end tags
                    // of deeper children leave it open.
                    depthOfMapper = -1;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse or IO error the loop stops, and the pairs already read remain in the
            // manager.
            Log.e(TAG, "parse xml error", e);
        }
    }
}
