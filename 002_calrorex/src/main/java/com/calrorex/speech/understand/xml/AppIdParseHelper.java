/*
 * Reads an XML document with a pull parser and builds a two-level map: for each child element
 * inside a mapper element, the element name keys an inner map from its src attribute to its dest
 * attribute. Input is set through a constructor or setInputSource, and then parse walks the
 * document. Results build up in one map that getApppIdMap returns live and that later parses keep
 * adding to. A stream opened from a path is owned here and is closed by the next input change or
 * at the end of parse.
 */
package com.calrorex.speech.understand.xml;

import android.text.TextUtils;
import android.util.Log;

import com.calrorex.validate.Preconditions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * App Id 映射 xml 文件解析器
 */
public class AppIdParseHelper {
    private final static String TAG = "AppIdParseHelper";

    private static final String MAPPER = "mapper";

    /**
     * The outer key is the child element name under mapper, and the inner map goes from src to
     * dest. This map is never cleared, so entries from earlier parses stay.
     */
    private Map<String, Map<String, String>> mApppIdMap;
    private XmlPullParserFactory factory = null;
    private XmlPullParser parser;
    /**
     * Set only for streams this class opened from a path; streams passed in by callers are never
     * closed here.
     */
    private InputStream mOwnedStream;

    public AppIdParseHelper() {
        this(null);
    }

    /**
     * A null stream skips setInput, which leaves the parser without input until setInputSource is
     * called.
     */
    public AppIdParseHelper(InputStream inputStream) {
        mApppIdMap = new HashMap<>();
        try {
            factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
        } catch (XmlPullParserException e) {
            Log.e(TAG, "Create XmlPullParserFactory or XmlPullParser instance exception.");
            e.printStackTrace();
        }

        if(null != inputStream){
            setInput(inputStream);
        }

    }

    public void setInputSource(InputStream inputStream) {
        setInput(inputStream);
    }

    /**
     * A missing file is only printed, so the parser keeps whatever input it had before.
     */
    public void setInputSource(String path) {
        try {
            InputStream stream = new FileInputStream(path);
            setInput(stream);
            // Ownership is recorded after setInput because setInput closes the previously owned
            // stream first; assigning it earlier would close this new stream.
            mOwnedStream = stream;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setInput(InputStream inputStream) {
        closeOwnedStream();

        try {
            parser.setInput(inputStream, "utf-8");

        } catch (XmlPullParserException e) {
            Log.e(TAG, "parser setInput exception.");
            e.printStackTrace();
        }

    }

    public Map<String, Map<String, String>> getApppIdMap() {
        return mApppIdMap;
    }

    /**
     * Only mapper elements are parsed; other start tags and all other events are skipped while
     * scanning to the end of the document. A parse error stops the walk but keeps whatever was
     * already added to the map.
     */
    public void parse() {

        try {
            int event_type = parser.getEventType();
            String tagName = null;
            Log.i(TAG, "parase :" + event_type);
            while (event_type != XmlPullParser.END_DOCUMENT) {
                switch (event_type) {

                    case XmlPullParser.START_TAG:
                        Log.i(TAG, "start tagName:" + parser.getName());
                        tagName = parser.getName();
                        if (MAPPER.equals(tagName)) {
                            parseSource(parser, tagName);

                        }
                        break;
                }
                event_type = parser.next();

            }
            Log.i(TAG, "parse success!!!");
        } catch (XmlPullParserException e) {
            Log.i(TAG, "parse xml error");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeOwnedStream();
        }
    }

    private void closeOwnedStream() {
        if (null != mOwnedStream) {
            try {
                mOwnedStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOwnedStream = null;
        }
    }

    /**
     * Consumes events until the end tag named endTag, so nested elements with other names do not
     * stop the loop. Each start tag inside becomes a source key; for example <mapper><music
     * src="a" dest="b"/></mapper> yields {music={a=b}}. An element missing src or dest still
     * creates an empty inner map.
     */
    private void parseSource(XmlPullParser parser, String endTag) throws IOException, XmlPullParserException {
        String tagName = null;
        int type = -1;
        while ((type = parser.next()) != XmlPullParser.END_TAG || !endTag.equals(parser.getName())) {
            tagName = parser.getName();
            switch (type) {
                case XmlPullParser.START_TAG:

                    Log.i(TAG, "" + type + ": parseSource tagName:" + tagName);
                    Map<String, String> map = getOrCreateMapBySource(tagName);
                    String src = parser.getAttributeValue(null, "src");
                    String dest = parser.getAttributeValue(null, "dest");
                    if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(dest)) {
                        map.put(src, dest);
                    }
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Repeated elements with the same name share one inner map, so a later duplicate src replaces
     * the earlier dest.
     */
    private Map<String, String> getOrCreateMapBySource(String source) {
        Preconditions.checkStringNotEmpty(source, "getOrCreateMapBySource refuse null source");
        if (mApppIdMap.containsKey(source) && null != mApppIdMap.get(source)) {
            return mApppIdMap.get(source);
        } else {
            HashMap<String, String> result = new HashMap<String, String>();
            mApppIdMap.put(source, result);
            return result;
        }

    }


}
