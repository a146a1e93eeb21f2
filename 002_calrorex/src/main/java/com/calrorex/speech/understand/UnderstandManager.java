/*
 * Chooses single-source or concurrent understanding for each request. The constructor requires a
 * non-empty source list. execute routes to ConcurrentUnderstander when the request names no source
 * and more than one source is configured; otherwise it uses one legacy understander for the named
 * source or the first configured one. The generator passed to execute is the one used, while the
 * generator field is only stored and returned.
 */
package com.calrorex.speech.understand;

import android.content.Context;
import android.text.TextUtils;

import com.calrorex.async.Promise;
import com.calrorex.speech.AbstractNLUParamGenerator;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.LegacyUnderstander;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.speech.understand.xml.PriorityManager;
import com.calrorex.validate.Preconditions;

import java.util.List;

import org.json.JSONObject;

public class UnderstandManager {
    private Context mContext;//上下文
    private List<String> mSources;//并发源列表
    private PriorityManager mPriorityManager;//优先级
    private AbstractNLUParamGenerator mGenerator;//获取各源配置的格式化类
    private MapManager mMapManager;//连连中文本和意图映射

    public UnderstandManager(Context context, List<String> sources, PriorityManager priorityManager, MapManager mapManager) {
        mContext = context;
        // Needed because singleUnderstand falls back to mSources.get(0), which requires at least
        // one entry.
        Preconditions.checkCollectionNotEmpty(sources, "sourcesList must not be  empty");
        mSources = sources;
        mPriorityManager = priorityManager;
        mMapManager = mapManager;
    }

    public AbstractNLUParamGenerator getGenerator() {
        return mGenerator;
    }

    /**
     * call me to set source Generator
     */
    public void setGenerator(AbstractNLUParamGenerator generator) {
        mGenerator = generator;
    }

    /**
     * 解析用户语音
     */
    public Promise<LegacyUnderstandResult, UnderstandException> execute(final String text, final UnderstandOption option, AbstractNLUParamGenerator generator) {
        // Example: sources [baidu, zhujian] with no source param go concurrent. A source param of
        // google goes single with google. A single configured source always goes single.
        if (isMutilSources(option) && mSources.size() > 1) {
            return concurrentUnderstand(text, option, generator);
        } else {
            return singleUnderstand(text, option, generator);
        }
    }

    private boolean isMutilSources(UnderstandOption option) {
        JSONObject params = option.getParams();
        String source = params.optString("source", "");
        // True when params lack a source key or hold an empty one.
        return TextUtils.isEmpty(source) ? true : false;
    }

    /**
     * 并发理解
     */
    private Promise<LegacyUnderstandResult, UnderstandException> concurrentUnderstand(String text, UnderstandOption option, AbstractNLUParamGenerator generator) {
        CruzrConcurrentUnderstandFactory cruzrConcurrentUnderstandFactory = new CruzrConcurrentUnderstandFactory();
        ConcurrentUnderstander concurrentUnderstander = cruzrConcurrentUnderstandFactory.createUnderstander(mContext, mSources, mPriorityManager, generator, mMapManager);
        return concurrentUnderstander.start(text, option);
    }

    /**
     * 单源理解
     */
    private Promise<LegacyUnderstandResult, UnderstandException> singleUnderstand(String text, UnderstandOption option, AbstractNLUParamGenerator generator) {
        String language = option.getLanguage();
        String source = option.getParams().optString("source", "");
        if (TextUtils.isEmpty(source)) {
            source = mSources.get(0);
        }
        LegacyUnderstander understander = new CruzrLegacyUnderstanderFactory(mContext).createUnderstander(source, language, generator, mMapManager);
        return understander.understand(text, option);
    }
}
