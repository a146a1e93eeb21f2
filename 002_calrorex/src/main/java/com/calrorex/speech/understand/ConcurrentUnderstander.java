/*
 * Runs natural-language understanding of one text against every configured source at once, and
 * settles a single promise with the result a PriorityHelper picks. start wraps each source's
 * understander in an AsyncTask inside an AsyncTaskParallel. A progress callback feeds each
 * finished result or failure into the helper and two shared string builders. The promise is
 * settled either when a main-looper timer fires after the priority timeout or when every task has
 * finished. startTest drives the same helper with two fixed results on timers.
 */
package com.calrorex.speech.understand;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calrorex.async.AsyncTask;
import com.calrorex.async.AsyncTaskParallel;
import com.calrorex.async.DefaultPromise;
import com.calrorex.async.DoneCallback;
import com.calrorex.async.FailCallback;
import com.calrorex.async.ProgressCallback;
import com.calrorex.async.Promise;
import com.calrorex.speech.AbstractNLUParamGenerator;
import com.calrorex.speech.LegacyUnderstandResult;
import com.calrorex.speech.LegacyUnderstander;
import com.calrorex.speech.UnderstandException;
import com.calrorex.speech.UnderstandOption;
import com.calrorex.speech.UnderstandResult;
import com.calrorex.speech.understand.utils.StringUtils;
import com.calrorex.speech.understand.xml.MapManager;
import com.calrorex.speech.understand.xml.PriorityHelper;
import com.calrorex.speech.understand.xml.PriorityManager;
import com.calrorex.ulog.FwLoggerFactory;
import com.calrorex.ulog.Logger;

import java.util.List;
import java.util.Map;

public class ConcurrentUnderstander {

    private static final String TAG = "ConcurrentUnderstander";

    private Context mContext;//上下文
    private List<String> mSources;//并发源列表
    private PriorityManager mPriorityManager;//优先级
    private AbstractNLUParamGenerator mGenerator;//获取各源配置的格式化类
    private MapManager mMapManager;//连连中文本和意图映射
    private Logger LOGGER = FwLoggerFactory.getLogger(TAG);

    public ConcurrentUnderstander(Context context, List<String> sources, PriorityManager priorityManager, AbstractNLUParamGenerator generator, MapManager mapManager) {
        mContext = context;
        mSources = sources;
        mPriorityManager = priorityManager;
        mGenerator = generator;
        mMapManager = mapManager;
    }

    /**
     * 各源并发理解
     */
    public Promise<LegacyUnderstandResult, UnderstandException> start(final String text, final UnderstandOption option) {
        String language = option.getLanguage();
        DefaultPromise<LegacyUnderstandResult, UnderstandException> promise = new DefaultPromise<>();
        AsyncTaskParallel<UnderstandException> parallel = new AsyncTaskParallel<>();
        // One task per source, keyed by the source name; a new factory and a fresh understander
        // are built for each source on every call.
        for (String source : mSources) {
            LegacyUnderstander temp = new CruzrLegacyUnderstanderFactory(mContext).createUnderstander(source, language, mGenerator, mMapManager);
            // Copied into a final local so the anonymous task below can capture it.
            final LegacyUnderstander understander = temp;
            parallel.put(source, new AsyncTask<LegacyUnderstandResult, UnderstandException>() {
                @Override
                protected void onStart() {
                    // Bridges the understander's own promise into the task: its done value
                    // resolves the task and its failure rejects it, and that outcome later reaches
                    // the progress callback as a done or fail entry.
                    Promise<LegacyUnderstandResult, UnderstandException> understand = understander.understand(text, option);
                    understand.done(new DoneCallback<LegacyUnderstandResult>() {
                        @Override
                        public void onDone(LegacyUnderstandResult legacyUnderstandResult) {
                            resolve(legacyUnderstandResult);
                        }
                    }).fail(new FailCallback<UnderstandException>() {
                        @Override
                        public void onFail(UnderstandException e) {
                            reject(e);
                        }
                    });
                }
            });
        }

        // Milliseconds, as passed to postDelayed below; it bounds how long start waits before
        // settling with whatever the helper holds.
        int timeout = mPriorityManager.getTimeout();
        // Started only after every task has been put, so all sources take part in the same
        // parallel run.
        parallel.start();
        // One helper per call. The progress callback fills it, and both the timer and the
        // all-finished callback read it through closeInCome.
        final PriorityHelper helper = new PriorityHelper(mPriorityManager);
        Handler handler = new Handler(Looper.getMainLooper());


        // Deadline path: a null pick from closeInCome is treated as failure and rejects with code
        // 11 and message timeout; otherwise the pick resolves the promise. The done callback below
        // settles the same promise too, and the boolean from resolve only decides whether the
        // choice is logged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "post delay shutdown");
                LegacyUnderstandResult result = helper.closeInCome();
                if (result == null) {
                    Log.i(TAG, "countdown and failed");
                    promise.reject(new UnderstandException.Factory().from(11, "timeout"));
                } else {
                    boolean resolve = promise.resolve(result);
                    if (resolve) {
                        Log.i(TAG, "countdown and finally choose:" + result.toString());
                    }
                }
            }
        }, timeout);

        // Shared with the progress callback. The first builder gathers every failure's text, one
        // per line. The second keeps only the first failure's code, which becomes the rejection
        // code if nothing is chosen.
        final StringBuilder exceptionStringBuilder = new StringBuilder();
        final StringBuilder failSourceStringBuilder = new StringBuilder();

        parallel.promise().done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void aVoid) {
                parallel.getDoneOrFailMap();
                LegacyUnderstandResult result = helper.closeInCome();
                // No pick after all tasks ended, so reject with the first recorded failure code.
                // Example: sources fail with codes 3 then 7, the code string is "3", code becomes
                // 3, and the message holds both exceptions' text on separate lines. A non-numeric
                // code string leaves code at -1.
                if (result == null) {
                    Log.i(TAG, "done and late");
                    String failString = failSourceStringBuilder.toString();
                    int code = -1;
                    boolean numeric = StringUtils.isNumeric(failString);
                    if (numeric) {
                        code = Integer.valueOf(failString);
                    } else {
                        Log.e(TAG, "why there is failString Code not number?");
                    }
                    promise.reject(new UnderstandException.Factory().from(code, exceptionStringBuilder.toString()));
                } else {
                    boolean resolve = promise.resolve(result);
                    if (resolve) {
                        Log.i(TAG, "done and finally choose:" + result.toString());
                    }
                }
            }
        }).progress(new ProgressCallback<Map.Entry<String, AsyncTaskParallel.DoneOrFail<Object, UnderstandException>>>() {
            @Override
            public void onProgress(Map.Entry<String, AsyncTaskParallel.DoneOrFail<Object, UnderstandException>> entry) {
                // Called once per finished task. Done values are cast to LegacyUnderstandResult
                // because every task resolves with one, and are handed to the helper for ranking.
                if (entry.getValue().isDone()) {
                    Log.i(TAG, "onProgress:" + entry.getValue().getDone());
                    LegacyUnderstandResult result = (LegacyUnderstandResult) entry.getValue().getDone();
                    helper.addNewCome(result);
                } else if (entry.getValue().isFail()) {
                    Log.i(TAG, "onProgress:" + entry.getValue().getFail());
                    UnderstandException fail = entry.getValue().getFail();
                    exceptionStringBuilder.append(fail.toString());
                    exceptionStringBuilder.append("\n");
                    int failCode = fail.getCode();
                    // Only the first failure's code is kept, so the string stays a single number
                    // for the parse in the done callback.
                    if (failSourceStringBuilder.length() == 0) {
                        failSourceStringBuilder.append(failCode);
                    }
                }
            }
        });
        return promise;
    }

    /**
     * 测试代码
     */
    public Promise<LegacyUnderstandResult, UnderstandException> startTest(final String text) {
        DefaultPromise<LegacyUnderstandResult, UnderstandException> promise = new DefaultPromise<>();

        LegacyUnderstandResult.Builder builder = new LegacyUnderstandResult.Builder();
        UnderstandResult.Intent.Builder intentBuilder1 = new UnderstandResult.Intent.Builder();
        intentBuilder1.setName("xxx/D");
        builder.setIntent(intentBuilder1.build());
        builder.setSource("baidu");


        final LegacyUnderstandResult.Builder builder2 = new LegacyUnderstandResult.Builder();
        UnderstandResult.Intent.Builder intentBuilder2 = new UnderstandResult.Intent.Builder();
        intentBuilder2.setName("xxx/C");
        builder2.setIntent(intentBuilder2.build());
        builder2.setSource("zhujian");

        // Feeds a result with intent xxx/D from baidu at 500 ms and one with xxx/C from zhujian at
        // 600 ms. At 600 ms it also closes the helper and settles the promise with its pick. The
        // 1000 ms timer calls closeInCome again and only logs; all three run on the main looper in
        // delay order.
        final PriorityHelper helper = new PriorityHelper(mPriorityManager);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LegacyUnderstandResult result = helper.closeInCome();
                if (result == null) {
                    Log.i(TAG, "1000 ms there is null");
                } else {
                    Log.i(TAG, "result:" + result);
                }
            }
        }, 1000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                helper.addNewCome(builder.build());
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                helper.addNewCome(builder2.build());
                LegacyUnderstandResult result = helper.closeInCome();
                if (result == null) {
                    Log.i(TAG, "result == null");
                    promise.reject(new UnderstandException.Factory().from(11, "timeout"));
                } else {
                    Log.i(TAG, "1000 ms there is null");
                    promise.resolve(result);
                }
            }
        }, 600);

        return promise;

    }

}
