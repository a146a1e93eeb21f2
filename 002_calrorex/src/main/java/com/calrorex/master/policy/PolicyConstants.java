/*
 * Gathers the strings and integers that policy clients and the provider side share. These are the
 * provider URI and call version, the policy-list method path, result Bundle keys and status codes,
 * condition and parameter names, and fulfillment names. It also holds the broadcast action that
 * PolicyManager subscribes to for fulfillment changes.
 */
package com.calrorex.master.policy;

public class PolicyConstants {

    public static final String POLICY_PROVIDER_AUTHORITY = "content://com.calrorex.provider.master.policy";
    public static final String PRVDR_CALL_VERSION = "v1";

    public static final String METHOD_GET_POLICY_LIST = "/policy/list";

    public static final String BUNDLE_KEY_CODE = "key.code";
    public static final String BUNDLE_KEY_MESSAGE = "key.message";
    public static final String BUNDLE_KEY_POLICY_LIST = "key.policy-list";

    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNSUPPORTED_METHOD = 1;

    public static final String CONDITION_SKILL_WILL_START = "skill-will-start";
    public static final String CONDITION_SKILL_RUNNING = "skill-running";

    public static final String PARAM_NAME_SKILL = "skill";
    public static final String PARAM_NAME_PACKAGE = "package";

    public static final String FULFILLMENT_PROHIBIT_SKILL = "prohibit-skill";
    public static final String FULFILLMENT_PROHIBIT_SKILL_EXCEPT = "prohibit-skill-except";

    public static final String FULFILLMENT_PAUSE_SKILL = "pause-skill";
    public static final String FULFILLMENT_PAUSE_SKILL_EXCEPT = "pause-skill-except";

    public static final String ACTION_FULFILLMENT_CHANGED = "calrorex.event.action.FULFILLMENT_CHANGED";

    /**
     * The private constructor keeps the class a pure constant holder that cannot be instantiated.
     */
    private PolicyConstants() {
    }
}
