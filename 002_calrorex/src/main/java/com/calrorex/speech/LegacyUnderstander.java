package com.calrorex.speech;

import com.calrorex.async.Promise;

/**
 * 语义理解。
 */
public interface LegacyUnderstander {

    /**
     * 语义理解。
     *
     * @param text      待理解的文本
     * @param option    理解参数
     * @return 理解操作的Promise，该对象支持状态监听、取消
     */
    Promise<LegacyUnderstandResult, UnderstandException> understand(String text, UnderstandOption option);
}
