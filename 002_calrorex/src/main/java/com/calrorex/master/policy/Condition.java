package com.calrorex.master.policy;

/**
 * A policy condition: a simple condition by name, or "and", "or" and "not" of other conditions.
 * ConditionParcelable writes and reads a condition by its type string.
 */
public interface Condition {

    /**
     * "simple", "and", "or" or "not".
     */
    String getType();
}
