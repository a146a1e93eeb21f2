/*
 * Negates exactly one non-null sub-condition under the type tag "not". It never changes after
 * construction and compares by its sub-condition.
 */
package com.calrorex.master.policy;

public class NotCondition implements Condition {

    private final Condition subCondition;

    public NotCondition(Condition subCondition) {
        // Rejecting null keeps every not node with one child, the rule ConditionParcelable checks
        // on reading.
        if (subCondition == null) {
            throw new IllegalArgumentException("Argument subCondition is null.");
        }

        this.subCondition = subCondition;
    }

    @Override
    public String getType() {
        return "not";
    }

    public Condition getSubCondition() {
        return subCondition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotCondition that = (NotCondition) o;

        return subCondition != null ? subCondition.equals(that.subCondition) : that.subCondition == null;

    }

    @Override
    public int hashCode() {
        // The hash equals the sub-condition's hash, so not(x) and x hash alike while still
        // comparing unequal.
        return subCondition != null ? subCondition.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NotCondition{" +
                "subCondition=" + subCondition +
                '}';
    }
}
