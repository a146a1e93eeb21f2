/*
 * Describes the two ends of a request as ten optional strings, set through the Builder and sent in
 * a parcel. The Builder's constructors take the type, and optionally the name, up front; every
 * other field stays null unless its setter is called. writeToParcel and the Parcel constructor
 * walk the same ten fields in the same order. Only type, name, responder and responderPackage have
 * getters.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a request is for and who sends it. The type says what answers it: "service" (with the
 * service name), "master", "skills" (skill intents) or "skill" (a skill by name). A request
 * whose responder is "sdk-handler" is one the master sends to this SDK.
 */
public class ParcelRequestContext implements Parcelable {

    private String type;
    private String name;
    private String sourceId;
    private String targetId;
    private String contextName;
    private String ownerName;
    private String connectionId;
    private String requesterType;
    private String responderPackage;
    private String responder;

    /**
     * Private so instances come only from the Builder or from a Parcel.
     */
    private ParcelRequestContext() {
    }

    protected ParcelRequestContext(Parcel in) {
        // Ten reads in writeToParcel's order; null strings survive the round trip because
        // writeString and readString carry null.
        type = in.readString();
        name = in.readString();
        sourceId = in.readString();
        targetId = in.readString();
        contextName = in.readString();
        ownerName = in.readString();
        connectionId = in.readString();
        requesterType = in.readString();
        responderPackage = in.readString();
        responder = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getResponderPackage() {
        return responderPackage;
    }

    public String getResponder() {
        return responder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(sourceId);
        dest.writeString(targetId);
        dest.writeString(contextName);
        dest.writeString(ownerName);
        dest.writeString(connectionId);
        dest.writeString(requesterType);
        dest.writeString(responderPackage);
        dest.writeString(responder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows responder when it is set and otherwise falls back to responderPackage; for
        // example, with responder null and package "p" it prints "responder=p".
        return "Context{type=" + type + ", name=" + name + ", context=" + contextName
                + ", owner=" + ownerName + ", requester=" + requesterType + ", responder="
                + (responder != null ? responder : responderPackage) + '}';
    }

    public static final Creator<ParcelRequestContext> CREATOR = new Creator<ParcelRequestContext>() {
        @Override
        public ParcelRequestContext createFromParcel(Parcel in) {
            return new ParcelRequestContext(in);
        }

        @Override
        public ParcelRequestContext[] newArray(int size) {
            return new ParcelRequestContext[size];
        }
    };

    public static class Builder {

        /**
         * The one instance this builder fills in and build returns.
         */
        private final ParcelRequestContext context = new ParcelRequestContext();

        /**
         * Leaves name null; use the two-argument form for types that need a name.
         */
        public Builder(String type) {
            context.type = type;
        }

        /**
         * Sets type and name together, for example type "service" with the service's name.
         */
        public Builder(String type, String name) {
            context.type = type;
            context.name = name;
        }

        public Builder setSourceId(String sourceId) {
            context.sourceId = sourceId;
            return this;
        }

        public Builder setTargetId(String targetId) {
            context.targetId = targetId;
            return this;
        }

        public Builder setContextName(String contextName) {
            context.contextName = contextName;
            return this;
        }

        public Builder setOwnerName(String ownerName) {
            context.ownerName = ownerName;
            return this;
        }

        public Builder setConnectionId(String connectionId) {
            context.connectionId = connectionId;
            return this;
        }

        public Builder setRequesterType(String requesterType) {
            context.requesterType = requesterType;
            return this;
        }

        public Builder setResponderPackage(String responderPackage) {
            context.responderPackage = responderPackage;
            return this;
        }

        public Builder setResponder(String responder) {
            context.responder = responder;
            return this;
        }

        public ParcelRequestContext build() {
            // Returns the builder's own instance rather than a copy, so a setter called after
            // build also changes the context already built; use one builder per context.
            return context;
        }
    }
}
