/*
 * Converts a condition tree to and from a Parcel as a flat node list. Writing walks the tree depth
 * first, adding each node before its children; a simple node carries its SimpleCondition and the
 * others carry a child count. Reading consumes the list in the same order, rebuilding each
 * composite after its children have been read. The one rule shared by both directions is that
 * every non-simple node is followed directly by exactly childrenCount complete subtrees.
 */
package com.calrorex.master.policy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConditionParcelable {

    private Condition condition;

    public ConditionParcelable(Condition condition) {
        // A null condition is rejected so writeToParcel always has a tree to flatten.
        if (condition == null) {
            throw new IllegalArgumentException("Argument condition is null.");
        }

        this.condition = condition;
    }

    public ConditionParcelable(Parcel in) {
        // Reads the node list written by writeToParcel; an absent or empty list cannot hold a
        // root.
        List<Node> nodeList = in.createTypedArrayList(Node.CREATOR);
        if (nodeList == null || nodeList.isEmpty()) {
            throw new IllegalArgumentException("Illegal parcel which not contain the condition node list.");
        }

        List<Condition> rootCondition = new LinkedList<>();
        Iterator<Node> iterator = nodeList.iterator();
        try {
            // One root is expected; for example the nodes [and:2, A, not:1, B] rebuild and(A,
            // not(B)).
            fillSubConditionList(rootCondition, 1, iterator);

        } catch (NodeInParcelFormatException e) {
            throw new IllegalArgumentException("Illegal parcel. " + e.getMessage());
        }

        // Nodes left over after the root is complete mean the counts do not match the list, so the
        // parcel is rejected.
        if (iterator.hasNext()) {
            throw new IllegalArgumentException("Condition node is redundant in the condition node list which in the parcel.");
        }

        this.condition = rootCondition.get(0);
    }

    /**
     * Reads nodes until subConditionCount conditions are built, recursing for each composite node
     * so the iterator is shared and advances through the whole list.
     */
    private void fillSubConditionList(List<Condition> subConditionList, int subConditionCount, Iterator<Node> iterator)
            throws NodeInParcelFormatException {

        if (!subConditionList.isEmpty()) {
            throw new AssertionError("subConditionList should be empty.");
        }

        if (!(subConditionCount > 0)) {
            throw new AssertionError("subConditionCount should be < 0.");
        }

        // Stops once enough siblings are built so the remaining nodes stay for the caller's later
        // siblings.
        while (iterator.hasNext() && subConditionList.size() < subConditionCount) {
            Node node = iterator.next();
            // isLegal enforces the per-type rules, so a not node with two children or an and node
            // with zero children fails here.
            if (!node.isLegal()) {
                throw new NodeInParcelFormatException("Condition node in parcel is illegal.");
            }

            if ("simple".equals(node.type)) {
                subConditionList.add(node.simpleCondition);
                continue;
            }

            List<Condition> subConditionListOfSubCondition = new LinkedList<>();
            // The composite's children are read before the composite itself is created, consuming
            // exactly childrenCount subtrees.
            fillSubConditionList(subConditionListOfSubCondition, node.childrenCount, iterator);

            if ("and".equals(node.type)) {
                subConditionList.add(new AndCondition(subConditionListOfSubCondition));
                continue;
            }

            if ("or".equals(node.type)) {
                subConditionList.add(new OrCondition(subConditionListOfSubCondition));
                continue;
            }

            if ("not".equals(node.type)) {
                // A legal not node has one child, so the list holds exactly that one condition.
                subConditionList.add(new NotCondition(subConditionListOfSubCondition.get(0)));
                continue;
            }

            throw new AssertionError("Impossible here.");
        }

        // Running out of nodes before the count is met means the list was cut short.
        if (subConditionList.size() < subConditionCount) {
            throw new NodeInParcelFormatException("Condition node is missing in the condition node list which in the parcel.");
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Flattens the tree and writes it as a single typed list, the form the Parcel constructor
        // reads back.
        dest.writeTypedList(conditionToNodeList());
    }

    private List<Node> conditionToNodeList() {
        List<Node> nodeList = new LinkedList<>();
        fillNodeList(condition, nodeList);

        return nodeList;
    }

    /**
     * Adds the node for condition and then its subtrees in order, so and(A, not(B)) becomes
     * [and:2, A, not:1, B].
     */
    private void fillNodeList(Condition condition, List<Node> nodeList) {
        if ("simple".equals(condition.getType())) {
            nodeList.add(new Node((SimpleCondition) condition));
            return;
        }

        if ("not".equals(condition.getType())) {
            nodeList.add(new Node("not", 1));
            fillNodeList(((NotCondition) condition).getSubCondition(), nodeList);
            return;
        }

        if ("and".equals(condition.getType())) {
            AndCondition andCondition = (AndCondition) condition;

            nodeList.add(new Node("and", andCondition.getSubConditionList().size()));
            for (Condition subCondition : andCondition.getSubConditionList()) {
                fillNodeList(subCondition, nodeList);
            }

            return;
        }

        if ("or".equals(condition.getType())) {
            OrCondition orCondition = (OrCondition) condition;

            nodeList.add(new Node("or", orCondition.getSubConditionList().size()));
            for (Condition subCondition : orCondition.getSubConditionList()) {
                fillNodeList(subCondition, nodeList);
            }

            return;
        }

        // Only the four known type tags can be flattened; any other type stops the write.
        throw new IllegalStateException("Unknown type condition. condition's type=" + condition.getType());
    }

    public Condition getCondition() {
        return condition;
    }

    private static final class NodeInParcelFormatException extends Exception {
        NodeInParcelFormatException(String message) {
            super(message);
        }
    }

    /**
     * One flattened tree entry; every field is always written, so a composite node writes a null
     * SimpleCondition and a simple node writes a zero count.
     */
    private static class Node implements Parcelable {

        String type;
        int childrenCount;
        SimpleCondition simpleCondition;

        Node(String type, int childrenCount) {
            this.type = type;
            this.childrenCount = childrenCount;
        }

        Node(SimpleCondition simpleCondition) {
            this.type = "simple";
            this.simpleCondition = simpleCondition;
        }

        Node(Parcel in) {
            type = in.readString();
            childrenCount = in.readInt();
            // The field order here must match writeToParcel: type, count, then the condition.
            simpleCondition = in.readParcelable(SimpleCondition.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeInt(childrenCount);
            dest.writeParcelable(simpleCondition, flags);
        }

        public static final Creator<Node> CREATOR = new Creator<Node>() {
            @Override
            public Node createFromParcel(Parcel in) {
                return new Node(in);
            }

            @Override
            public Node[] newArray(int size) {
                return new Node[size];
            }
        };

        /**
         * Holds when a simple node has its condition, a not node has exactly one child, or an and
         * or or node has at least one.
         */
        boolean isLegal() {
            return ("simple".equals(type) && simpleCondition != null)
                    || ("not".equals(type) && childrenCount == 1)
                    || ("and".equals(type) && childrenCount > 0)
                    || ("or".equals(type) && childrenCount > 0);
        }

        @Override
        public String toString() {
            return "Node{" +
                    "type='" + type + '\'' +
                    ", childrenCount=" + childrenCount +
                    ", simpleCondition=" + simpleCondition +
                    '}';
        }
    }
}
