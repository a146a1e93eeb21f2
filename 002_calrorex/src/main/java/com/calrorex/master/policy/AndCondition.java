/*
 * Groups a non-empty list of sub-conditions under the type tag "and", which ConditionParcelable
 * uses to write and rebuild the tree. Instances never change once built and compare by their
 * sub-conditions in order.
 */
package com.calrorex.master.policy;

import java.util.Collections;
import java.util.List;

public class AndCondition implements Condition {

    private final List<Condition> subConditionList;

    public AndCondition(List<? extends Condition> subConditionList) {
        // A null or empty list is rejected, so every instance has at least one child, matching the
        // parcel rule that an "and" node has more than zero children.
        if (subConditionList == null || subConditionList.isEmpty()) {
            throw new IllegalArgumentException("Argument subConditionList is an empty list.");
        }

        // The stored list is a read-only view over the caller's list rather than a copy.
        this.subConditionList = Collections.unmodifiableList(subConditionList);
    }

    @Override
    public String getType() {
        // ConditionParcelable matches on this exact string when flattening and rebuilding.
        return "and";
    }

    public List<Condition> getSubConditionList() {
        return subConditionList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AndCondition that = (AndCondition) o;

        // List equality is order-sensitive, so and(A, B) does not equal and(B, A).
        return subConditionList != null ? subConditionList.equals(that.subConditionList) : that.subConditionList == null;

    }

    @Override
    public int hashCode() {
        return subConditionList != null ? subConditionList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AndCondition{" +
                "subConditionList=" + subConditionList +
                '}';
    }
}
