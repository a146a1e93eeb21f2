/*
 * Keeps, per cache id, one SkillIntent plus a first-in first-out queue of SkillIntentResult
 * objects. A caller registers the intent with addSkillIntent; results are then appended with
 * addSkillIntentResult and taken oldest-first with popSkillIntentResult, until removeParamCache
 * drops the whole entry.
 */
package com.calrorex.master;

import android.text.TextUtils;

import com.calrorex.master.skill.SkillIntent;
import com.calrorex.master.skill.SkillIntentResult;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class SkillParamCache {

    /**
     * One SkillParam per cache id; the initial capacity of 1 only sizes the table, which grows as
     * ids are added.
     */
    private ConcurrentHashMap<String, SkillParam> mSkillParamCache = new ConcurrentHashMap<>(1);

    public SkillParam removeParamCache(String cacheId) {
        if (TextUtils.isEmpty(cacheId)) {
            throw new IllegalArgumentException("Argument cacheId is null.");
        }
        return mSkillParamCache.remove(cacheId);
    }

    /**
     * A second call with the same id throws instead of replacing the entry, so queued results are
     * never lost this way.
     */
    public void addSkillIntent(String cacheId, SkillIntent skillIntent) {
        if (TextUtils.isEmpty(cacheId) || null == skillIntent) {
            throw new IllegalArgumentException("Argument cacheId or skillIntent is null.");
        }

        SkillParam skillParam = mSkillParamCache.get(cacheId);
        if (null != skillParam) {
            throw new IllegalArgumentException("Argument cacheId has already added.");
        }
        skillParam = new SkillParam(skillIntent);
        mSkillParamCache.put(cacheId, skillParam);
    }

    public SkillIntent getSkillIntent(String cacheId) {
        if (TextUtils.isEmpty(cacheId)) {
            throw new IllegalArgumentException("Argument cacheId or skillIntent is null.");
        }

        SkillParam skillParam = mSkillParamCache.get(cacheId);
        return null != skillParam ? skillParam.skillIntent : null;
    }

    /**
     * Returns null both for an unknown id and for an id whose queue is empty.
     */
    public SkillIntentResult popSkillIntentResult(String cacheId) {
        if (TextUtils.isEmpty(cacheId)) {
            throw new IllegalArgumentException("Argument cacheId is null.");
        }

        SkillParam skillParam = mSkillParamCache.get(cacheId);
        return null != skillParam ? skillParam.popSkillIntentResult() : null;
    }

    /**
     * A result for an id with no registered entry is dropped without error.
     */
    public void addSkillIntentResult(String cacheId, SkillIntentResult skillIntentResult) {
        if (TextUtils.isEmpty(cacheId) || null == skillIntentResult) {
            throw new IllegalArgumentException("Argument cacheId or skillIntent is null.");
        }

        SkillParam skillParam = mSkillParamCache.get(cacheId);
        if (null != skillParam) {
            skillParam.addSkillIntentResult(skillIntentResult);
        }
    }

    public static class SkillParam {

        public SkillIntent skillIntent;
        /**
         * Reached only through the two synchronized methods below, since LinkedList is not
         * thread-safe on its own.
         */
        private LinkedList<SkillIntentResult> skillIntentResults;

        public SkillParam(SkillIntent skillIntent) {
            this.skillIntent = skillIntent;
            this.skillIntentResults = new LinkedList<>();
        }

        /**
         * pollFirst gives null on an empty list; after adding A then B, calls return A, B, then
         * null.
         */
        public synchronized SkillIntentResult popSkillIntentResult() {
            return skillIntentResults.pollFirst();
        }

        public synchronized void addSkillIntentResult(SkillIntentResult skillIntentResult) {
            skillIntentResults.add(skillIntentResult);
        }
    }
}
