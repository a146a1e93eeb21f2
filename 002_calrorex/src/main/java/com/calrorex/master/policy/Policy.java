/*
 * Holds one condition paired with a read-only list of fulfillments and carries both across process
 * boundaries as an Android Parcelable. The public constructor rejects a null condition and wraps
 * the list as unmodifiable, substituting an empty list for null. The Parcel constructor and
 * writeToParcel must handle the fields in the same order: the condition first, through
 * ConditionParcelable, then the typed fulfillment list. equals and hashCode compare both fields.
 */
package com.calrorex.master.policy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class Policy implements Parcelable {

    private Condition condition;
    private List<Fulfillment> fulfillmentList;

    public Policy(Condition condition, List<Fulfillment> fulfillmentList) {
        if (condition == null) {
            throw new IllegalArgumentException("Argument condition is null.");
        }

        this.condition = condition;
        this.fulfillmentList = Collections.unmodifiableList(
                fulfillmentList != null ? fulfillmentList : Collections.<Fulfillment>emptyList());
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A null typed list leaves
     * fulfillmentList null, unlike the public constructor, so getFulfillmentList can return null
     * on instances read from a parcel.
     */
    protected Policy(Parcel in) {
        condition = new ConditionParcelable(in).getCondition();
        List<Fulfillment> readList = in.createTypedArrayList(Fulfillment.CREATOR);
        fulfillmentList = readList != null ? Collections.unmodifiableList(readList) : null;
    }

    public Condition getCondition() {
        return condition;
    }

    /**
     * Returns the unmodifiable wrapper, so calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<Fulfillment> getFulfillmentList() {
        return fulfillmentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Condition is an interface, so it is written through the ConditionParcelable wrapper,
        // which the Parcel constructor also uses to read it back.
        new ConditionParcelable(condition).writeToParcel(dest, flags);
        dest.writeTypedList(fulfillmentList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Policy policy = (Policy) o;

        if (condition != null ? !condition.equals(policy.condition) : policy.condition != null)
            return false;
        return fulfillmentList != null ? fulfillmentList.equals(policy.fulfillmentList) : policy.fulfillmentList == null;

    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 * conditionHash + listHash, covering the same fields
        // equals compares. For example, hashes 2 and 5 give 67.
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (fulfillmentList != null ? fulfillmentList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Policy{"
                + "condition=" + condition
                + ", fulfillmentList=" + fulfillmentList
                + '}';
    }

    public static final Creator<Policy> CREATOR = new Creator<Policy>() {
        @Override
        public Policy createFromParcel(Parcel in) {
            return new Policy(in);
        }

        @Override
        public Policy[] newArray(int size) {
            return new Policy[size];
        }
    };
}
