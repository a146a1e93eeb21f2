/*
 * Parses the source-selection XML into a PriorityManager created once per helper. parse scans for
 * a source-select element, reads its lang attribute, then handles its timeout, global and intents
 * children. Each nested reader consumes events up to its own end tag, so the outer loop resumes
 * after it. Input comes from a path, whose stream is owned and closed here, or from a caller's
 * stream, which the caller closes. Repeated parses reuse the same manager: they overwrite lang,
 * timeout and the global list and add to the intent map.
 */
package com.calrorex.speech.understand.xml;

import android.text.TextUtils;

import com.calrorex.ulog.FwLoggerFactory;
import com.calrorex.ulog.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 优先级管理解析器
 */
public class SourceParseHelper {

    private Logger LOGGER = FwLoggerFactory.getLogger("SourceParseHelper");

    private static final String SOURCE_SELECT = "source-select";
    private static final String TIME_OUT = "timeout";
    private static final String GLOBAL = "global";
    private static final String SOURCE = "source";
    private static final String INTENTS = "intents";
    private static final String INTENT = "intent";


    private PriorityManager mPriorityManager;

    private XmlPullParserFactory factory = null;
    private XmlPullParser parser;
    /**
     * Holds only path-opened streams; it is closed before a new path is opened and after every
     * parse.
     */
    private InputStream mFileStream;

    public SourceParseHelper() {
        mPriorityManager = new PriorityManager();

        try {
            factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
        } catch (XmlPullParserException e) {
            LOGGER.e( "Create XmlPullParserFactory or XmlPullParser instance exception.");
            e.printStackTrace();
        }
    }

    public void setInputSource(String path) {
        try {
            closeFileStream();
            mFileStream = new FileInputStream(path);
            setInput(mFileStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void setInputSource(InputStream inputStream) {
        setInput(inputStream);
    }

    private void closeFileStream() {
        if (mFileStream != null) {
            try {
                mFileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileStream = null;
        }
    }

    private void setInput(InputStream inputStream) {
        try {
            parser.setInput(inputStream, "utf-8");

        } catch (XmlPullParserException e) {
            LOGGER.e("parser setInput exception.");
            e.printStackTrace();
        }
    }

    public PriorityManager getPriorityManager() {
        return mPriorityManager;
    }

    /**
     * Expected layout: <source-select
     * lang="..."><timeout>N</timeout><global><source>...</source></global><intents><intent
     * name="..."><source>...</source></intent></intents></source-select>. A parse error is printed
     * and ends the walk, keeping whatever was set so far.
     */
    public void parse() {
        try {
            int event_type = parser.getEventType();
            String tagName = null;
            LOGGER.i("parase :" + event_type);
            while (event_type != XmlPullParser.END_DOCUMENT) {
                switch (event_type) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (SOURCE_SELECT.equals(tagName)) {
                            parseBegin(parser, tagName);

                        }
                        break;
                }
                event_type = parser.next();

            }
            LOGGER.i("parse success!!!");
        } catch (XmlPullParserException e) {
            LOGGER.i("parse xml error");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeFileStream();
        }
    }

    /**
     * The loop ends only on an end tag named endTag; the end tags of children do not stop it.
     */
    private void parseBegin(XmlPullParser parser, String endTag) throws IOException, XmlPullParserException {
        int type = -1;

        String lang = parser.getAttributeValue("", "lang");
        mPriorityManager.setLang(lang);


        String tagName = null;
        while ((type = parser.next()) != XmlPullParser.END_TAG || !endTag.equals(parser.getName())) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    if (TIME_OUT.equals(tagName)) {
                        // nextText moves the parser onto the timeout end tag, so the loop does not
                        // see it. The text must parse as a decimal integer.
                        String timeString = parser.nextText();
                        mPriorityManager.setTimeout(Integer.valueOf(timeString));
                    } else if (GLOBAL.equals(tagName)) {
                        parseGlobalSource(parser, tagName);
                    } else if (INTENTS.equals(tagName)) {
                        parseIntents(parser, tagName);
                    }
                    break;

            }
        }
    }

    /**
     * Collects each source element's text in document order, which becomes the ranking used for
     * normal results. The new list replaces any previous global list.
     */
    private void parseGlobalSource(XmlPullParser parser, String endTag) throws IOException, XmlPullParserException {
        int type = -1;
        List<String> result = new ArrayList<>();
        String tagName = null;
        while ((type = parser.next()) != XmlPullParser.END_TAG || !endTag.equals(parser.getName())) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    if (SOURCE.equals(tagName)) {
                        String string = parser.nextText();
                        result.add(string);
                    }
                    break;
            }
        }
        mPriorityManager.setGlobal(result);
    }

    /**
     * Counts intent elements from 0 in document order and passes the count as each intent's
     * position, so the third intent gets position 2.
     */
    private void parseIntents(XmlPullParser parser, String endTag) throws IOException, XmlPullParserException {

        int type = -1;
        List<PriorityManager.IntentItem> result = new ArrayList<>();
        String tagName = null;
        int position = 0;
        while ((type = parser.next()) != XmlPullParser.END_TAG || !endTag.equals(parser.getName())) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    if (INTENT.equals(tagName)) {
                        String name = parser.getAttributeValue("", "name");

                        parseIntent(parser, tagName, position, name);
                        position++;
                    }
                    break;

            }
        }
    }

    /**
     * Each child start tag writes a fresh item under the intent name, so when there are several
     * children the last one wins. A child that is not source, or a source with empty text, takes
     * the first global source. That requires global to appear earlier in the file with at least
     * one entry.
     */
    private void parseIntent(XmlPullParser parser, String endTag, int position, String name) throws IOException, XmlPullParserException {
        int type = -1;

        Map<String, PriorityManager.IntentItem> map = mPriorityManager.getPriorityIntents();

        String tagName = null;
        while ((type = parser.next()) != XmlPullParser.END_TAG || !endTag.equals(parser.getName())) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    PriorityManager.IntentItem item = new PriorityManager.IntentItem();
                    String sourceValueString = "";
                    if (SOURCE.equals(tagName)) {
                        sourceValueString = parser.nextText();
                    }
                    if (TextUtils.isEmpty(sourceValueString)) {
                        sourceValueString = mPriorityManager.getGlobal().get(0);
                    }

                    item.setPrioritySource(sourceValueString);
                    item.setPriorityPosition(position);

                    // Keyed by intent name, so a later intent element with the same name replaces
                    // the earlier item, including its position.
                    map.put(name, item);
                    break;

            }
        }
    }
}
