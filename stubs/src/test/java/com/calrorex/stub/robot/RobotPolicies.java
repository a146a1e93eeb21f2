package com.calrorex.stub.robot;

import android.os.Bundle;

import com.calrorex.master.policy.AndCondition;
import com.calrorex.master.policy.Condition;
import com.calrorex.master.policy.Fulfillment;
import com.calrorex.master.policy.NotCondition;
import com.calrorex.master.policy.OrCondition;
import com.calrorex.master.policy.Policy;
import com.calrorex.master.policy.SimpleCondition;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of the robot's Master: its policies. Each policy ties fulfillments to a condition; the
 * conditions met are those notified met and not missed since. A fulfillment is in force while its
 * policy's condition holds.
 * <ul>
 * <li>"/master/policy/condition/notify-met" / "notify-missed" (param: the SimpleCondition).</li>
 * <li>"/master/policy/fulfillment" (Bundle "fulfillment-names"): the fulfillments of these names
 * in force (Bundle "fulfillment-list").</li>
 * <li>"/master/policy/fulfillment/condition-met" / "condition-missed" (Bundle also "condition"):
 * notify, then resolve; "if-condition-meet" / "if-condition-miss": resolve when the condition is
 * met / missed, else none.</li>
 * <li>When fulfillments come into or go out of force, FULFILLMENT_CHANGED (Bundle
 * "fulfillment-names") is pushed.</li>
 * </ul>
 */
public class RobotPolicies {

    private final RobotMaster master;
    private final List<Policy> policies = new CopyOnWriteArrayList<>();
    private final Set<SimpleCondition> met = new HashSet<>();

    RobotPolicies(RobotMaster master) {
        this.master = master;
    }

    synchronized void reset() {
        policies.clear();
        met.clear();
    }

    public void addPolicy(Policy policy) {
        policies.add(policy);
    }

    public synchronized boolean isMet(SimpleCondition condition) {
        return met.contains(condition);
    }

    void handle(ParcelRequest request, Reply reply) {
        try {
            String path = request.getPath();
            if (path.startsWith("/master/policy/condition/")) {
                change(ParcelableParam.from(request.getParam(), SimpleCondition.class).getParcelable(),
                        path.endsWith("/notify-met"));
                reply.success(null);
                return;
            }
            Bundle data = ParcelableParam.from(request.getParam(), Bundle.class).getParcelable();
            data.setClassLoader(SimpleCondition.class.getClassLoader());
            List<String> names = data.getStringArrayList("fulfillment-names");
            SimpleCondition condition = data.getParcelable("condition");
            switch (path) {
                case "/master/policy/fulfillment":
                    break;
                case "/master/policy/fulfillment/condition-met":
                case "/master/policy/fulfillment/condition-missed":
                    change(condition, path.endsWith("-met"));
                    break;
                case "/master/policy/fulfillment/if-condition-meet":
                case "/master/policy/fulfillment/if-condition-miss":
                    if (isMet(condition) != path.endsWith("-meet")) {
                        names = new ArrayList<>();
                    }
                    break;
                default:
                    reply.failure(404, "No such master path: " + path);
                    return;
            }
            Bundle result = new Bundle();
            result.putParcelableArrayList("fulfillment-list", resolve(names));
            reply.success(ParcelableParam.create(result));
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            reply.failure(400, "Illegal argument.");
        }
    }

    private void change(SimpleCondition condition, boolean meet) {
        Set<String> changed;
        synchronized (this) {
            Set<String> before = inForce();
            if (meet) {
                met.add(condition);
            } else {
                met.remove(condition);
            }
            Set<String> after = inForce();
            changed = new HashSet<>(before);
            changed.addAll(after);
            before.retainAll(after);
            changed.removeAll(before);
        }
        if (!changed.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("fulfillment-names", new ArrayList<>(changed));
            master.pushEvent("calrorex.event.action.FULFILLMENT_CHANGED", ParcelableParam.create(bundle), false);
        }
    }

    private synchronized Set<String> inForce() {
        Set<String> names = new HashSet<>();
        for (Policy policy : policies) {
            if (holds(policy.getCondition())) {
                for (Fulfillment fulfillment : policy.getFulfillmentList()) {
                    names.add(fulfillment.getName());
                }
            }
        }
        return names;
    }

    private synchronized ArrayList<Fulfillment> resolve(Collection<String> names) {
        ArrayList<Fulfillment> result = new ArrayList<>();
        for (Policy policy : policies) {
            if (holds(policy.getCondition())) {
                for (Fulfillment fulfillment : policy.getFulfillmentList()) {
                    if (names.contains(fulfillment.getName())) {
                        result.add(fulfillment);
                    }
                }
            }
        }
        return result;
    }

    private boolean holds(Condition condition) {
        switch (condition.getType()) {
            case "simple":
                return met.contains(condition);
            case "not":
                return !holds(((NotCondition) condition).getSubCondition());
            case "and":
                for (Condition sub : ((AndCondition) condition).getSubConditionList()) {
                    if (!holds(sub)) {
                        return false;
                    }
                }
                return true;
            default:
                for (Condition sub : ((OrCondition) condition).getSubConditionList()) {
                    if (holds(sub)) {
                        return true;
                    }
                }
                return false;
        }
    }
}
