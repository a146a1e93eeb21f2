/*
 * Holds the language, session id and extra JSON parameters for one understanding request. Builder
 * starts from language "zh-CN", an empty session id and an empty JSON object, and build copies its
 * current values into a new option.
 */
package com.calrorex.speech;

import org.json.JSONObject;

/**
 * 理解参数：语言、会话标识和其他参数（如 "source" 指定单个理解源）。
 */
public class UnderstandOption {

    private String language;
    private String sessionId;
    private JSONObject params;

    public String getLanguage() {
        return language;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Never null; empty when no parameter was set.
     */
    public JSONObject getParams() {
        return params;
    }

    public static class Builder {

        private String language = "zh-CN";
        private String sessionId = "";
        private JSONObject params = new JSONObject();

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setParams(JSONObject params) {
            // Null is replaced with an empty object, which keeps getParams non-null. The object
            // given is kept, not copied, so later changes to it show in every option built from
            // this builder.
            this.params = params == null ? new JSONObject() : params;
            return this;
        }

        public UnderstandOption build() {
            UnderstandOption option = new UnderstandOption();
            option.language = language;
            option.sessionId = sessionId;
            option.params = params;
            return option;
        }
    }
}
