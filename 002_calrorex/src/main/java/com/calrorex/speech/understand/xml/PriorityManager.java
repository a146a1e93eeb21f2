/*
 * Holds the source-selection settings read from the multi-sources file: a language string, a
 * timeout, an ordered list of global sources, and a map from intent name to its priority entry.
 * SourceParseHelper fills it and PriorityHelper reads it.
 */
package com.calrorex.speech.understand.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  理解结果选择结果映射表
 */
public class PriorityManager {

    /**
     * Ties one intent to the single source preferred for it and to the intent's position in the
     * file, which serves as its rank.
     */
    public static class IntentItem {
        private String prioritySource;
        private int priorityPosition;
        public IntentItem(){
            // Starts as an empty string so that getPrioritySource().equals(...) gives false rather
            // than a NullPointerException for an unset item.
            prioritySource = "";
        }

        public String getPrioritySource() {
            return prioritySource;
        }

        public void setPrioritySource(String prioritySource) {
            this.prioritySource = prioritySource;
        }

        public int getPriorityPosition() {
            return priorityPosition;
        }

        public void setPriorityPosition(int priorityPosition) {
            this.priorityPosition = priorityPosition;
        }
    }

    private String mLang;
    private int mTimeout;
    private List<String> mGlobal;
    private Map<String, IntentItem> mPriorityIntents;

    public PriorityManager() {
        // Default kept when the file has no timeout element.
        mTimeout = 1000;
        mLang = "";
        mGlobal = new ArrayList<>();
        mPriorityIntents = new HashMap<>();
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public List<String> getGlobal() {
        // Read-only view over the stored list; setGlobal keeps the caller's list itself, so later
        // changes to that list show through here.
        return Collections.unmodifiableList(mGlobal);
    }

    public void setGlobal(List<String> global) {
        mGlobal = global;
    }

    public Map<String, IntentItem>  getPriorityIntents() {
        // Returns the live map; the parser adds entries into it directly.
        return mPriorityIntents;
    }

    public void setPriorityIntents(Map<String, IntentItem> priorityIntents) {
        mPriorityIntents = priorityIntents;
    }

}
