/*
 * Carries the outcome of one understanding request, with the intent, fulfillment and contexts held
 * as nested types that each have a Builder. The fields are package-private and have getters only,
 * so code in this package, such as LegacyUnderstandResult.Builder, fills them. The Intent, Message
 * and Context builders turn null parameters into an empty JSONObject. Intent.NULL and Status.NULL
 * mark an intent or status that was not given.
 */
package com.calrorex.speech;

import org.json.JSONObject;

import java.util.List;

/**
 * 语义理解结果：意图、应答（话术、消息、状态）和上下文，以及它来自哪个源。
 */
public class UnderstandResult {

    String source;
    String inputText;
    String language;
    String sessionId;
    boolean actionIncomplete;
    /**
     * Starts as Intent.NULL rather than null, so a result whose intent is never set still returns
     * a usable object from getIntent.
     */
    Intent intent = Intent.NULL;
    Fulfillment fulfillment;
    List<Context> contexts;

    /**
     * Package-private, so only code in this package can create a result.
     */
    UnderstandResult() {
    }

    public String getSource() {
        return source;
    }

    public String getInputText() {
        return inputText;
    }

    public String getLanguage() {
        return language;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isActionIncomplete() {
        return actionIncomplete;
    }

    public Intent getIntent() {
        return intent;
    }

    public Fulfillment getFulfillment() {
        return fulfillment;
    }

    public List<Context> getContexts() {
        return contexts;
    }

    @Override
    public String toString() {
        // Prefixes the runtime class's simple name to the JSON that GsonConverter makes of this
        // object, so a LegacyUnderstandResult prints under its own name.
        return getClass().getSimpleName() + new GsonConverter().toJson(this);
    }

    /**
     * 意图。NULL 表示没有理解出意图。
     */
    public static class Intent {

        /**
         * Has name "", score 0 and an empty parameters object. It is one shared instance, and
         * Intent does not override equals, so compare against it with ==; an intent built with the
         * same values is a different object.
         */
        public static final Intent NULL = new Builder().setName("").build();

        private String name;
        private float score;
        private JSONObject parameters;

        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }

        /**
         * 意图参数（槽位），没有时为空对象。
         */
        public JSONObject getParameters() {
            return parameters;
        }

        public static class Builder {
            private String name;
            private float score;
            private JSONObject parameters;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setScore(float score) {
                this.score = score;
                return this;
            }

            public Builder setParameters(JSONObject parameters) {
                this.parameters = parameters;
                return this;
            }

            public Intent build() {
                Intent intent = new Intent();
                intent.name = name;
                intent.score = score;
                // Null parameters become a new empty JSONObject, so getParameters never returns
                // null for an intent made by this builder. The score stays 0 unless it is set.
                intent.parameters = parameters == null ? new JSONObject() : parameters;
                return intent;
            }
        }
    }

    /**
     * 应答消息，如 type 为 "text" 的一条话术。
     */
    public static class Message {

        private String type;
        private JSONObject parameters;

        public String getType() {
            return type;
        }

        public JSONObject getParameters() {
            // Never null for a message built by Message.Builder.
            return parameters;
        }

        public static class Builder {
            private String type;
            private JSONObject parameters;

            public Builder setType(String type) {
                this.type = type;
                return this;
            }

            public Builder setParameters(JSONObject parameters) {
                this.parameters = parameters;
                return this;
            }

            public Message build() {
                Message message = new Message();
                message.type = type;
                // Follows the same rule as Intent.Builder: null parameters become an empty object.
                message.parameters = parameters == null ? new JSONObject() : parameters;
                return message;
            }
        }
    }

    /**
     * 应答：话术、消息和状态。
     */
    public static class Fulfillment {

        private String speech;
        private List<Message> messages;
        private Status status;

        public String getSpeech() {
            return speech;
        }

        public List<Message> getMessages() {
            return messages;
        }

        public Status getStatus() {
            return status;
        }

        public static class Builder {
            private String speech = "";
            private List<Message> messages;
            /**
             * Speech defaults to "", but messages and status have no default. A fulfillment built
             * without them returns null from getMessages and getStatus, not an empty list or
             * Status.NULL.
             */
            private Status status;

            public Builder setSpeech(String speech) {
                this.speech = speech;
                return this;
            }

            public Builder setMessages(List<Message> messages) {
                this.messages = messages;
                return this;
            }

            public Builder setStatus(Status status) {
                this.status = status;
                return this;
            }

            public Fulfillment build() {
                Fulfillment fulfillment = new Fulfillment();
                fulfillment.speech = speech;
                // The messages list is kept as given, not copied.
                fulfillment.messages = messages;
                fulfillment.status = status;
                return fulfillment;
            }
        }
    }

    /**
     * 平台给出的处理状态。NULL 表示平台没有给出。
     */
    public static class Status {

        /**
         * Has code 0 and error type "". Status does not override equals, so a status built with
         * the same values is still not NULL, under either == or equals.
         */
        public static final Status NULL = new Builder().build();

        private int code;
        private String errorType;

        public int getCode() {
            return code;
        }

        public String getErrorType() {
            return errorType;
        }

        public static class Builder {
            private int code;
            private String errorType = "";

            public Builder setCode(int code) {
                this.code = code;
                return this;
            }

            public Builder setErrorType(String errorType) {
                // errorType defaults to "", but a null passed here is stored as null.
                this.errorType = errorType;
                return this;
            }

            public Status build() {
                Status status = new Status();
                status.code = code;
                status.errorType = errorType;
                return status;
            }
        }
    }

    /**
     * 对话上下文，如一个候选意图及其参数。
     */
    public static class Context {

        private String name;
        private JSONObject parameters;

        public String getName() {
            return name;
        }

        public JSONObject getParameters() {
            return parameters;
        }

        public static class Builder {
            private String name;
            private JSONObject parameters;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setParameters(JSONObject parameters) {
                this.parameters = parameters;
                return this;
            }

            public Context build() {
                Context context = new Context();
                context.name = name;
                // Follows the same rule as Intent.Builder: null parameters become an empty object.
                context.parameters = parameters == null ? new JSONObject() : parameters;
                return context;
            }
        }
    }
}
