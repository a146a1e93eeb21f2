/*
 * Holds the settings for a call: a timeout in milliseconds, whether to retry on failure, and
 * whether the warning about synchronous calls on the main thread is suppressed. Instances come
 * only from the nested Builder, and they have no setters. The Builder starts either from defaults
 * (15000 ms, no retry, warning not suppressed) or from a copy of an existing configuration.
 * build() then copies the builder's fields into a fresh object.
 */
package com.calrorex.master.call;

public class CallConfiguration {

    /**
     * 15 * 1000 = 15000 ms, which is 15 seconds. Only the no-argument Builder uses it.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private int timeout;
    private boolean retryOnFailure;
    private boolean syncCallOnMainThreadWarningSuppressed;

    /**
     * Private, so build() is the only way to create an instance, and it assigns the fields
     * directly.
     */
    private CallConfiguration() {
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean getRetryOnFailure() {
        return retryOnFailure;
    }

    public boolean isSyncCallOnMainThreadWarningSuppressed() {
        return syncCallOnMainThreadWarningSuppressed;
    }

    @Override
    public String toString() {
        // Only the timeout is printed; the two flags do not appear.
        return "CallConfiguration{" +
                "timeout=" + timeout +
                '}';
    }

    public static class Builder {

        private int timeout;
        private boolean retryOnFailure;
        private boolean syncCallOnMainThreadWarningSuppressed;

        public Builder() {
            timeout = DEFAULT_TIMEOUT;
            retryOnFailure = false;
        }

        /**
         * Copies all three values, so the caller can change a few and keep the rest; a null base
         * throws NullPointerException.
         */
        public Builder(CallConfiguration base) {
            this.timeout = base.getTimeout();
            this.retryOnFailure = base.getRetryOnFailure();
            this.syncCallOnMainThreadWarningSuppressed = base.isSyncCallOnMainThreadWarningSuppressed();
        }

        /**
         * 设置超时时长。
         *
         * @param timeout 超时时长。单位：ms。
         * @return 此构造器
         */
        public Builder setTimeout(int timeout) {
            // Rejects zero as well as negative values. Every other route into the timeout is
            // either 15000 or a copied built value, so any built configuration has a positive
            // timeout.
            if (timeout <= 0) {
                throw new IllegalArgumentException("Argument timeout <= 0.");
            }

            this.timeout = timeout;
            return this;
        }

        /**
         * 设置失败时重试
         *
         * @param retryOnFailure boolean
         * @return 此构造器
         */
        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        /**
         * 不警告主线程中的同步调用
         *
         * @param suppressed boolean
         * @return 此构造器
         */
        public Builder suppressSyncCallOnMainThreadWarning(boolean suppressed) {
            this.syncCallOnMainThreadWarningSuppressed = suppressed;
            return this;
        }

        /**
         * 构建配置对象。
         *
         * @return 配置对象
         */
        public CallConfiguration build() {
            // Each call returns a new object, so later changes to the builder do not alter
            // configurations already built.
            CallConfiguration configuration = new CallConfiguration();

            configuration.timeout = timeout;
            configuration.retryOnFailure = retryOnFailure;
            configuration.syncCallOnMainThreadWarningSuppressed = syncCallOnMainThreadWarningSuppressed;

            return configuration;
        }
    }
}
