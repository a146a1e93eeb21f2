/*
 * Extends UnderstandResult with LegacyData, which holds a reply text. A result is filled only
 * through its Builder, which writes into one staging instance and copies all nine fields into a
 * fresh result on each build. LegacyData has its own Builder, whose reply defaults to the empty
 * string.
 */
package com.calrorex.speech;

import java.util.List;

/**
 * 旧版理解结果：在 UnderstandResult 之外带有旧接口的数据（应答文本）。
 */
public class LegacyUnderstandResult extends UnderstandResult {

    private LegacyData legacyData;

    private LegacyUnderstandResult() {
    }

    public LegacyData getLegacyData() {
        return legacyData;
    }

    public static class Builder {

        private final LegacyUnderstandResult result = new LegacyUnderstandResult();

        public Builder setIntent(Intent intent) {
            // Null becomes Intent.NULL, so a built result never holds a null intent.
            result.intent = intent == null ? Intent.NULL : intent;
            return this;
        }

        public Builder setSource(String source) {
            result.source = source;
            return this;
        }

        public Builder setInputText(String inputText) {
            result.inputText = inputText;
            return this;
        }

        public Builder setLanguage(String language) {
            result.language = language;
            return this;
        }

        public Builder setActionIncomplete(boolean actionIncomplete) {
            result.actionIncomplete = actionIncomplete;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            result.sessionId = sessionId;
            return this;
        }

        public Builder setFulfillment(Fulfillment fulfillment) {
            result.fulfillment = fulfillment;
            return this;
        }

        public Builder setContexts(List<Context> contexts) {
            // The list is stored as given, not copied, so every result built from this builder
            // shares it with the caller.
            result.contexts = contexts;
            return this;
        }

        /**
         * Without this call, getLegacyData on the built result returns null.
         */
        public Builder setLegacyData(LegacyData legacyData) {
            result.legacyData = legacyData;
            return this;
        }

        /**
         * Each call gives a new result holding the values set so far.
         */
        public LegacyUnderstandResult build() {
            // Copying out of the staging instance lets a builder be reused. Building, then calling
            // setSessionId, then building again gives two results with different session ids,
            // while shared objects such as the contexts list stay shared.
            LegacyUnderstandResult built = new LegacyUnderstandResult();
            built.source = result.source;
            built.inputText = result.inputText;
            built.language = result.language;
            built.sessionId = result.sessionId;
            built.actionIncomplete = result.actionIncomplete;
            built.intent = result.intent;
            built.fulfillment = result.fulfillment;
            built.contexts = result.contexts;
            built.legacyData = result.legacyData;
            return built;
        }
    }

    /**
     * 旧接口的数据。
     */
    public static class LegacyData {

        private String reply;

        public String getReply() {
            return reply;
        }

        public static class Builder {
            /**
             * A LegacyData built without setReply has reply "" rather than null; setReply(null)
             * still stores null.
             */
            private String reply = "";

            public Builder setReply(String reply) {
                this.reply = reply;
                return this;
            }

            public LegacyData build() {
                LegacyData data = new LegacyData();
                data.reply = reply;
                return data;
            }
        }
    }
}
