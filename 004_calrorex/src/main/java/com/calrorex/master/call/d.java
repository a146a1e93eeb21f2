package com.calrorex.master.call;

/**
 * 调用配置
 */
public class d {

    private final CallConfiguration configuration;

    private d(CallConfiguration configuration) {
        this.configuration = configuration;
    }

    public CallConfiguration getConfiguration() {
        return configuration;
    }

    public static class a {

        private final CallConfiguration.Builder builder = new CallConfiguration.Builder();

        public a a(boolean retryOnFailure) {
            builder.setRetryOnFailure(retryOnFailure);
            return this;
        }

        public a a(int timeout) {
            builder.setTimeout(timeout);
            return this;
        }

        public d a() {
            return new d(builder.build());
        }
    }
}
