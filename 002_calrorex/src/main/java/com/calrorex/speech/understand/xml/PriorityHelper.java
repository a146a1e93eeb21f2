/*
 * Picks one understanding result out of several that arrive over time, using the priority tables
 * held by a PriorityManager. Each addNewCome compares the newcomer against the current pick and
 * keeps the better one. closeInCome stops further additions and hands back the pick. All entry
 * points are synchronized on the helper, so results may be offered from different threads.
 */
package com.calrorex.speech.understand.xml;

import android.util.Log;

import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.ulog.FwLoggerFactory;
import com.calrorex.ulog.Logger;

import java.util.List;

/**
 * 优先级管理器
 */
public class PriorityHelper {

    private Logger LOGGER = FwLoggerFactory.getLogger("PriorityHelper");

    private final static String TAG = "PriorityHelper";

    private PriorityManager mPriorityManager;
    /**
     * The current winner. It is null until the first non-null result arrives, and closeInCome
     * still returns null if none did.
     */
    private LegacyUnderstandResult mCurrent = null;
    /**
     * Once set it is never reset, so an instance serves one selection round.
     */
    private boolean closed = false;

    public PriorityHelper(PriorityManager priorityManager) {

        mPriorityManager = priorityManager;
    }


    /**
     * 关闭输入并返回当前选中的理解结果
     */
    public synchronized LegacyUnderstandResult closeInCome() {
        closed = true;
        return mCurrent;
    }


    /**
     * 加入一个新的理解结果，并与当前结果比较
     */
    public synchronized void addNewCome(LegacyUnderstandResult result) {
        if (closed) {

            Log.w(TAG, "choose has been closed");
            return;
        }

        if(null == result){
            Log.w(TAG, "offer an null result,drop");
            return;
        }

        if (mCurrent == null) {
            mCurrent = result;
        } else {
            chooseBetter(mCurrent, result);
        }
    }

    /**
     * A result counts as special only when its intent is listed and it came from that intent's
     * priority source. A special result beats a normal one regardless of arrival order, and two
     * normal ones fall back to the global source ranking.
     */
    private synchronized void chooseBetter(LegacyUnderstandResult result1, LegacyUnderstandResult result2) {


        PriorityManager.IntentItem intentItem1 = getIntentItem(result1);
        PriorityManager.IntentItem intentItem2 = getIntentItem(result2);

        if (intentItem1 == null && intentItem2 == null) {

            Log.i(TAG, "both results normal");
            chooseBetterInCommon(result1, result2);
        } else if (intentItem1 == null) {
            mCurrent = result2;

        } else if (intentItem2 == null) {
            mCurrent = result1;

        } else {

            Log.i(TAG, "chooseBetterInSpecial");
            chooseBetterInSpecial(result1, intentItem1, result2, intentItem2);
        }
    }

    /**
     * Returns the item only when the result's source equals the configured priority source; the
     * same intent from any other source is treated as normal.
     */
    private synchronized PriorityManager.IntentItem getIntentItem(LegacyUnderstandResult result) {
        String intentName = result.getIntent().getName();
        String source = result.getSource();
        PriorityManager.IntentItem intentItem = mPriorityManager.getPriorityIntents().get(intentName);
        if (intentItem == null) {
            return null;
        } else {
            if (intentItem.getPrioritySource().equals(source)) {
                return intentItem;

            } else {
                return null;
            }
        }
    }

    /**
     * Walks the global list in order and takes the first result whose source appears; with globals
     * [a, b] and sources b then a, the a result wins. If both share a source, result1 (the current
     * pick) stays, and if neither source is listed, mCurrent is left unchanged.
     */
    private synchronized void chooseBetterInCommon(LegacyUnderstandResult result1, LegacyUnderstandResult result2) {
        String sourceName1 = result1.getSource();
        String sourceName2 = result2.getSource();
        List<String> globals = mPriorityManager.getGlobal();
        for (String s : globals) {
            if (s.equals(sourceName1)) {
                mCurrent = result1;
                break;
            }
            if (s.equals(sourceName2)) {
                mCurrent = result2;
                break;
            }

        }

    }

    /**
     * The higher position wins. Positions come from the order of intent elements in the file, so
     * an intent listed later outranks earlier ones. Equal positions pick result2, the newcomer.
     */
    private synchronized void chooseBetterInSpecial(LegacyUnderstandResult result1, PriorityManager.IntentItem intentItem1, LegacyUnderstandResult result2, PriorityManager.IntentItem intentItem2) {
        if (intentItem1.getPriorityPosition() > intentItem2.getPriorityPosition()) {
            mCurrent = result1;
        } else {
            mCurrent = result2;
        }

    }
}
