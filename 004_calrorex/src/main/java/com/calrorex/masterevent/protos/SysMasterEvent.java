/*
 * Defines five protocol buffer message types (battery figures, a pair of old and new activity
 * states, a touch event with an optional nested key code, that key code, and an event-handler
 * message with priority, action, uuid and pid) plus three enums, all bound to one file descriptor
 * built in the static block at the end. Each message is immutable and is made either by its nested
 * Builder (set fields, then build or buildPartial) or by its PARSER, which runs a private
 * constructor that reads tags until the input ends. Writers skip any scalar field that holds zero
 * or the empty string, so such values cost no bytes and read back as the default. The descriptors
 * and field accessor tables are static fields of the outer class, filled once by that static
 * block, and every getDescriptor and reflective accessor reads them.
 */
package com.calrorex.masterevent.protos;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder class with a private constructor that nothing in this class calls; it only groups the
 * message classes, enums and shared descriptor fields.
 */
public final class SysMasterEvent {
    private SysMasterEvent() {
    }

    /**
     * The body is empty, so calling this adds no extensions to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // Upcasts and forwards to the lite overload, so both overloads end in the same empty body.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view implemented by both EventHandlerMessage and its Builder, so code can read a
     * built message or one still being assembled through the same type. Priority is offered raw
     * and as an enum, and the two strings as String or as UTF-8 bytes.
     */
    public interface EventHandlerMessageOrBuilder extends MessageOrBuilder {

        /**
         * Raw wire number, kept even when no Priority constant matches it.
         */
        int getPriorityValue();

        /**
         * Maps numbers with no constant to UNRECOGNIZED instead of returning null.
         */
        Priority getPriority();

        String getAction();

        ByteString getActionBytes();

        String getUuid();

        ByteString getUuidBytes();

        int getPid();
    }

    /**
     * Read-only view shared by TouchEvent and its Builder; hasKeycode is needed because getKeycode
     * returns the default KeyCode both when the field is absent and when it is set to an all-zero
     * key code.
     */
    public interface TouchEventOrBuilder extends MessageOrBuilder {

        int getTypeValue();

        TouchEventType getType();

        boolean hasKeycode();

        KeyCode getKeycode();

        KeyCodeOrBuilder getKeycodeOrBuilder();
    }

    /**
     * Single int32 accessor shared by KeyCode and its Builder.
     */
    public interface KeyCodeOrBuilder extends MessageOrBuilder {

        int getKeycode();
    }

    /**
     * Both statuses are available as the raw number and as ActivieStatusType; only the raw form
     * keeps numbers that have no constant.
     */
    public interface ActiveStatusDataOrBuilder extends MessageOrBuilder {

        int getOldStatusValue();

        ActivieStatusType getOldStatus();

        int getNewStatusValue();

        ActivieStatusType getNewStatus();
    }

    /**
     * Three plain int32 values with no enum mapping; zero is both their default and the value left
     * off the wire.
     */
    public interface BatteryStatusDataOrBuilder extends MessageOrBuilder {

        int getStatus();

        int getLevel();

        int getLevelStatus();
    }

    /**
     * Immutable message of three int32 fields numbered 1 to 3. Instances come from the Builder,
     * from PARSER, or from DEFAULT_INSTANCE, whose fields are all zero.
     */
    public static final class BatteryStatusData extends GeneratedMessageV3 implements BatteryStatusDataOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial; the superclass constructor takes the builder's unknown
         * fields, and buildPartial then copies the three ints in.
         */
        private BatteryStatusData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets every field to zero; serves DEFAULT_INSTANCE and runs first in the parsing
         * constructor, so fields absent from the input stay zero.
         */
        private BatteryStatusData() {
            status_ = 0;
            level_ = 0;
            levelStatus_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads tags until readTag returns 0 at the end of the input. A tag is the field number
         * shifted left three bits plus the wire type, so 8, 16 and 24 are fields 1, 2 and 3
         * encoded as varints. If a field repeats, the later value overwrites the earlier one.
         */
        private BatteryStatusData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed below, including a known field number sent with
                        // another wire type, goes to parseUnknownFieldProto3; its false result,
                        // given for an end-group tag, ends the loop.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            status_ = input.readInt32();
                            break;
                        }
                        case 16: {

                            level_ = input.readInt32();
                            break;
                        }
                        case 24: {

                            levelStatus_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so Builder.mergeFrom can
                // still keep the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are wrapped so this constructor only throws
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message holds a finished
                // unknown-field set rather than a builder.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Reading this outer static field triggers the outer class's static initialization if
            // it has not run yet, so the descriptor exists by the time it is returned.
            return SysMasterEvent.batteryStatusDataDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Reflection reaches fields through this table; ensureFieldAccessorsInitialized binds
            // the names listed in the outer static block (Status, Level, LevelStatus) to this
            // class's and the Builder's methods on first use.
            return SysMasterEvent.batteryStatusDataFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SysMasterEvent.BatteryStatusData.class, SysMasterEvent.BatteryStatusData.Builder.class);
        }

        /**
         * Field numbers line up with the parser's case labels: 1 shifted left three bits with
         * varint wire type 0 gives tag 8.
         */
        public static final int STATUS_FIELD_NUMBER = 1;
        private int status_;

        @Override
        public int getStatus() {
            return status_;
        }

        public static final int LEVEL_FIELD_NUMBER = 2;
        private int level_;

        @Override
        public int getLevel() {
            return level_;
        }

        public static final int LEVELSTATUS_FIELD_NUMBER = 3;
        private int levelStatus_;

        @Override
        public int getLevelStatus() {
            return levelStatus_;
        }

        /**
         * Cache for isInitialized: -1 means not yet checked, 1 true, 0 false; nothing in this
         * class stores 0.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Returns true on every call; the memo only records that the check has been made.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in number order, skipping each one that is zero, then writes back the
         * unknown fields kept from parsing so they survive a read-write round trip.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (status_ != 0) {
                output.writeInt32(1, status_);
            }
            if (level_ != 0) {
                output.writeInt32(2, level_);
            }
            if (levelStatus_ != 0) {
                output.writeInt32(3, levelStatus_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1; once computed the size is cached, which holds because the
            // message cannot change after construction.
            int size = memoizedSize;
            if (size != -1) return size;

            // Uses the same zero tests as writeTo so the size matches the bytes written. Example:
            // status 1, level 50, levelStatus 0 and no unknown fields gives 2 bytes for field 1
            // (tag plus one varint byte), 2 for field 2, nothing for field 3, total 4. A negative
            // int32 takes a tag plus ten varint bytes.
            size = 0;
            if (status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, status_);
            }
            if (level_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, level_);
            }
            if (levelStatus_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, levelStatus_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares the three ints and the unknown fields, so two messages with equal values but
         * different unknown fields are unequal. Objects of any other type are handed to the
         * superclass comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SysMasterEvent.BatteryStatusData)) {
                return super.equals(obj);
            }
            SysMasterEvent.BatteryStatusData other = (SysMasterEvent.BatteryStatusData) obj;

            boolean result = true;
            result = result && (getStatus()
                    == other.getStatus());
            result = result && (getLevel()
                    == other.getLevel());
            result = result && (getLevelStatus()
                    == other.getLevelStatus());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Mixes the descriptor, each field number and each value with fixed multipliers, then the
         * unknown fields. Zero in memoizedHashCode means not yet computed, so a hash that comes
         * out as zero is simply recomputed on each call with the same result.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getStatus();
            hash = (37 * hash) + LEVEL_FIELD_NUMBER;
            hash = (53 * hash) + getLevel();
            hash = (37 * hash) + LEVELSTATUS_FIELD_NUMBER;
            hash = (53 * hash) + getLevelStatus();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads go through parseWithIOException, so an IOException from the stream
         * reaches the caller as itself rather than wrapped in InvalidProtocolBufferException.
         */
        public static SysMasterEvent.BatteryStatusData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from one stream; it returns null when the stream is already at
         * its end.
         */
        public static SysMasterEvent.BatteryStatusData parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static SysMasterEvent.BatteryStatusData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Parses from an already open CodedInputStream, reading until it reports the end of input.
         */
        public static SysMasterEvent.BatteryStatusData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.BatteryStatusData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public SysMasterEvent.BatteryStatusData.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * toBuilder checks for DEFAULT_INSTANCE, so this returns a fresh empty Builder without any
         * merge.
         */
        public static SysMasterEvent.BatteryStatusData.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysMasterEvent.BatteryStatusData.Builder newBuilder(SysMasterEvent.BatteryStatusData prototype) {
            // Copies the prototype's non-zero fields and unknown fields into a fresh Builder
            // through the typed mergeFrom.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public SysMasterEvent.BatteryStatusData.Builder toBuilder() {
            // Any other instance is copied through mergeFrom, which only transfers non-zero
            // fields; since the skipped fields are zero in both places the builder still matches
            // this message.
            return this == DEFAULT_INSTANCE
                    ? new SysMasterEvent.BatteryStatusData.Builder() : new SysMasterEvent.BatteryStatusData.Builder().mergeFrom(this);
        }

        @Override
        protected SysMasterEvent.BatteryStatusData.Builder newBuilderForType(
                BuilderParent parent) {
            // Builder tied to a parent builder, so changes here notify the parent through
            // onChanged; the protobuf runtime uses it when this type is edited inside an enclosing
            // builder.
            SysMasterEvent.BatteryStatusData.Builder builder = new SysMasterEvent.BatteryStatusData.Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart holding its own copies of the three ints; buildPartial copies them
         * into a new message, so later edits to the builder do not reach messages already built.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<SysMasterEvent.BatteryStatusData.Builder> implements SysMasterEvent.BatteryStatusDataOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return SysMasterEvent.batteryStatusDataDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SysMasterEvent.batteryStatusDataFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                SysMasterEvent.BatteryStatusData.class, SysMasterEvent.BatteryStatusData.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (SysMasterEvent.BatteryStatusData.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder clear() {
                // Resets the superclass state, including unknown fields, and then each field to
                // zero, leaving the builder equal to a fresh one.
                super.clear();
                status_ = 0;

                level_ = 0;

                levelStatus_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return SysMasterEvent.batteryStatusDataDescriptor;
            }

            @Override
            public SysMasterEvent.BatteryStatusData getDefaultInstanceForType() {
                return SysMasterEvent.BatteryStatusData.getDefaultInstance();
            }

            @Override
            public SysMasterEvent.BatteryStatusData build() {
                // isInitialized always returns true for this type, so the exception branch below
                // is not reached.
                SysMasterEvent.BatteryStatusData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SysMasterEvent.BatteryStatusData buildPartial() {
                // Copies the current values into a new message; onBuilt marks the builder clean so
                // the next change notifies a parent again.
                SysMasterEvent.BatteryStatusData result = new SysMasterEvent.BatteryStatusData(this);
                result.status_ = status_;
                result.level_ = level_;
                result.levelStatus_ = levelStatus_;
                onBuilt();
                return result;
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder clone() {
                return (SysMasterEvent.BatteryStatusData.Builder) super.clone();
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // The reflective setters and clearers here defer to the superclass, which routes
                // through the accessor table; the casts only narrow the return type for chaining.
                return (SysMasterEvent.BatteryStatusData.Builder) super.setField(field, value);
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (SysMasterEvent.BatteryStatusData.Builder) super.clearField(field);
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (SysMasterEvent.BatteryStatusData.Builder) super.clearOneof(oneof);
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (SysMasterEvent.BatteryStatusData.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SysMasterEvent.BatteryStatusData.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder mergeFrom(Message other) {
                // Same-type messages take the typed path; any other Message goes through the
                // superclass's reflective merge, which matches fields by descriptor.
                if (other instanceof SysMasterEvent.BatteryStatusData) {
                    return mergeFrom((SysMasterEvent.BatteryStatusData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only fields that are non-zero in other, because proto3 cannot tell an
             * explicit zero from an absent field. Example: builder level 40, other level 0 and
             * status 2 ends with level 40 and status 2. Merging the default instance returns at
             * once without calling onChanged.
             */
            public SysMasterEvent.BatteryStatusData.Builder mergeFrom(SysMasterEvent.BatteryStatusData other) {
                if (other == SysMasterEvent.BatteryStatusData.getDefaultInstance()) return this;
                if (other.getStatus() != 0) {
                    setStatus(other.getStatus());
                }
                if (other.getLevel() != 0) {
                    setLevel(other.getLevel());
                }
                if (other.getLevelStatus() != 0) {
                    setLevelStatus(other.getLevelStatus());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // No field is required, so the builder is always complete.
                return true;
            }

            @Override
            public SysMasterEvent.BatteryStatusData.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses into a temporary message and merges it in. On a parse error the partial
                // message carried by the exception is still merged in the finally block before the
                // error is rethrown, so the builder keeps the fields read before the failure;
                // unwrapIOException rethrows an underlying I/O error as that IOException.
                SysMasterEvent.BatteryStatusData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SysMasterEvent.BatteryStatusData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int status_;

            @Override
            public int getStatus() {
                return status_;
            }

            /**
             * Accepts any int, including zero and negatives; onChanged tells a parent builder, if
             * there is one, that this builder has changed.
             */
            public SysMasterEvent.BatteryStatusData.Builder setStatus(int value) {

                status_ = value;
                onChanged();
                return this;
            }

            /**
             * Zero is the default, so a cleared status is left off the wire.
             */
            public SysMasterEvent.BatteryStatusData.Builder clearStatus() {

                status_ = 0;
                onChanged();
                return this;
            }

            private int level_;

            @Override
            public int getLevel() {
                return level_;
            }

            /**
             * Same rules as setStatus: any int is stored and onChanged notifies a parent.
             */
            public SysMasterEvent.BatteryStatusData.Builder setLevel(int value) {

                level_ = value;
                onChanged();
                return this;
            }

            public SysMasterEvent.BatteryStatusData.Builder clearLevel() {

                level_ = 0;
                onChanged();
                return this;
            }

            private int levelStatus_;

            @Override
            public int getLevelStatus() {
                return levelStatus_;
            }

            /**
             * Same rules as setStatus; zero leaves the field off the wire.
             */
            public SysMasterEvent.BatteryStatusData.Builder setLevelStatus(int value) {

                levelStatus_ = value;
                onChanged();
                return this;
            }

            public SysMasterEvent.BatteryStatusData.Builder clearLevelStatus() {

                levelStatus_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final SysMasterEvent.BatteryStatusData.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields using the superclass's proto3 variant;
                // mergeUnknownFields below merges into the existing set instead.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final SysMasterEvent.BatteryStatusData.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared all-zero instance from the no-argument constructor; newBuilder, toBuilder and
         * mergeFrom compare against it by identity to skip needless work.
         */
        private static final SysMasterEvent.BatteryStatusData DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new SysMasterEvent.BatteryStatusData();
        }

        public static SysMasterEvent.BatteryStatusData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Every parse path for this type ends here: parsePartialFrom runs the parsing constructor,
         * and the AbstractParser parseFrom methods add an initialization check that always passes
         * for this type.
         */
        private static final Parser<BatteryStatusData>
                PARSER = new AbstractParser<BatteryStatusData>() {
            @Override
            public SysMasterEvent.BatteryStatusData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SysMasterEvent.BatteryStatusData(input, extensionRegistry);
            }
        };

        /**
         * Public access to the same parser, for code that reads this type as part of other data.
         */
        public static Parser<BatteryStatusData> parser() {
            return PARSER;
        }

        @Override
        public Parser<BatteryStatusData> getParserForType() {
            return PARSER;
        }

        @Override
        public SysMasterEvent.BatteryStatusData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Immutable pair of activity states, each held as its raw enum number, so a number with no
     * ActivieStatusType constant survives parsing and writing unchanged.
     */
    public static final class ActiveStatusData extends GeneratedMessageV3 implements ActiveStatusDataOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial, which copies both raw status numbers in after this
         * constructor returns.
         */
        private ActiveStatusData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Zero is ACTIVE's number, so a new or default instance reports ACTIVE for both statuses.
         */
        private ActiveStatusData() {
            oldStatus_ = 0;
            newStatus_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints. readEnum returns the raw number and it is
         * stored without checking, so an unlisted value such as 9 stays 9 in the field rather than
         * being moved to the unknown fields.
         */
        private ActiveStatusData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Tags other than 8 and 16 are handed to parseUnknownFieldProto3; a
                            // false result, given for an end-group tag, stops the loop.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();

                            oldStatus_ = rawValue;
                            break;
                        }
                        case 16: {
                            int rawValue = input.readEnum();

                            newStatus_ = rawValue;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom keep a status read
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing succeeded or not, so a partial message still holds a
                // finished unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return SysMasterEvent.activeStatusDataDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the names OldStatus and NewStatus from the outer static block to the getters
            // and setters of this class and its Builder for reflective access.
            return SysMasterEvent.activeStatusDataFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SysMasterEvent.ActiveStatusData.class, SysMasterEvent.ActiveStatusData.Builder.class);
        }

        public static final int OLDSTATUS_FIELD_NUMBER = 1;
        private int oldStatus_;

        /**
         * Returns the exact stored number, including numbers that getOldStatus reports as
         * UNRECOGNIZED.
         */
        @Override
        public int getOldStatusValue() {
            return oldStatus_;
        }

        @Override
        public ActivieStatusType getOldStatus() {
            // valueOf returns null for a number with no constant; the null is turned into
            // UNRECOGNIZED here so callers never receive null.
            ActivieStatusType result = ActivieStatusType.valueOf(oldStatus_);
            return result == null ? ActivieStatusType.UNRECOGNIZED : result;
        }

        public static final int NEWSTATUS_FIELD_NUMBER = 2;
        private int newStatus_;

        @Override
        public int getNewStatusValue() {
            return newStatus_;
        }

        @Override
        public ActivieStatusType getNewStatus() {
            // Same mapping as getOldStatus: an unknown number reads as UNRECOGNIZED, while
            // getNewStatusValue keeps the number itself.
            ActivieStatusType result = ActivieStatusType.valueOf(newStatus_);
            return result == null ? ActivieStatusType.UNRECOGNIZED : result;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // Returns true after the first check; the message has no required fields.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // ACTIVE's number is 0, so ACTIVE is the state left off the wire, and a reader that
            // finds no field 1 or 2 reports ACTIVE. Any other number, including an unrecognized
            // one, is written as is.
            if (oldStatus_ != ActivieStatusType.ACTIVE.getNumber()) {
                output.writeEnum(1, oldStatus_);
            }
            if (newStatus_ != ActivieStatusType.ACTIVE.getNumber()) {
                output.writeEnum(2, newStatus_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            // Example: oldStatus STANDBY (3) and newStatus ACTIVE give 2 bytes for field 1 (tag
            // plus one varint byte) and none for field 2, total 2 plus the unknown fields.
            size = 0;
            if (oldStatus_ != ActivieStatusType.ACTIVE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, oldStatus_);
            }
            if (newStatus_ != ActivieStatusType.ACTIVE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, newStatus_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares raw numbers rather than enum constants, so two different unrecognized numbers
         * make the messages unequal even though both getters would return UNRECOGNIZED.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SysMasterEvent.ActiveStatusData)) {
                return super.equals(obj);
            }
            SysMasterEvent.ActiveStatusData other = (SysMasterEvent.ActiveStatusData) obj;

            boolean result = true;
            result = result && oldStatus_ == other.oldStatus_;
            result = result && newStatus_ == other.newStatus_;
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Hashes the raw numbers, matching equals, so equal messages always produce equal hashes.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + OLDSTATUS_FIELD_NUMBER;
            hash = (53 * hash) + oldStatus_;
            hash = (37 * hash) + NEWSTATUS_FIELD_NUMBER;
            hash = (53 * hash) + newStatus_;
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * In-memory overloads parse the whole input as one message; missing statuses read as
         * ACTIVE.
         */
        public static SysMasterEvent.ActiveStatusData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads let an IOException from the stream reach the caller unwrapped.
         */
        public static SysMasterEvent.ActiveStatusData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message, allowing several to be stored back to back in a
         * stream; returns null at the end of the stream.
         */
        public static SysMasterEvent.ActiveStatusData parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static SysMasterEvent.ActiveStatusData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.ActiveStatusData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public SysMasterEvent.ActiveStatusData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static SysMasterEvent.ActiveStatusData.Builder newBuilder() {
            // Returns a fresh empty Builder, since toBuilder on DEFAULT_INSTANCE skips the merge.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysMasterEvent.ActiveStatusData.Builder newBuilder(SysMasterEvent.ActiveStatusData prototype) {
            // Copies the prototype's non-ACTIVE statuses and its unknown fields into a new
            // Builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public SysMasterEvent.ActiveStatusData.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new SysMasterEvent.ActiveStatusData.Builder() : new SysMasterEvent.ActiveStatusData.Builder().mergeFrom(this);
        }

        @Override
        protected SysMasterEvent.ActiveStatusData.Builder newBuilderForType(
                BuilderParent parent) {
            SysMasterEvent.ActiveStatusData.Builder builder = new SysMasterEvent.ActiveStatusData.Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart that also stores raw numbers, so setOldStatusValue and
         * setNewStatusValue can hold numbers outside the enum.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<SysMasterEvent.ActiveStatusData.Builder> implements SysMasterEvent.ActiveStatusDataOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return SysMasterEvent.activeStatusDataDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SysMasterEvent.activeStatusDataFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                SysMasterEvent.ActiveStatusData.class, SysMasterEvent.ActiveStatusData.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (SysMasterEvent.ActiveStatusData.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder clear() {
                // Clears the superclass state and sets both statuses back to 0, which is ACTIVE.
                super.clear();
                oldStatus_ = 0;

                newStatus_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return SysMasterEvent.activeStatusDataDescriptor;
            }

            @Override
            public SysMasterEvent.ActiveStatusData getDefaultInstanceForType() {
                return SysMasterEvent.ActiveStatusData.getDefaultInstance();
            }

            @Override
            public SysMasterEvent.ActiveStatusData build() {
                // Cannot fail the initialization check, because isInitialized always returns true
                // for this type.
                SysMasterEvent.ActiveStatusData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SysMasterEvent.ActiveStatusData buildPartial() {
                // Copies both raw numbers into a new message; onBuilt marks the builder clean so a
                // later change notifies a parent again.
                SysMasterEvent.ActiveStatusData result = new SysMasterEvent.ActiveStatusData(this);
                result.oldStatus_ = oldStatus_;
                result.newStatus_ = newStatus_;
                onBuilt();
                return result;
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder clone() {
                return (SysMasterEvent.ActiveStatusData.Builder) super.clone();
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // Reflective access goes through the accessor table in the superclass; the cast
                // narrows the return type for chaining.
                return (SysMasterEvent.ActiveStatusData.Builder) super.setField(field, value);
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (SysMasterEvent.ActiveStatusData.Builder) super.clearField(field);
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (SysMasterEvent.ActiveStatusData.Builder) super.clearOneof(oneof);
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (SysMasterEvent.ActiveStatusData.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SysMasterEvent.ActiveStatusData.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder mergeFrom(Message other) {
                // Typed path for the same message type; other message types fall back to the
                // superclass's descriptor-based merge.
                if (other instanceof SysMasterEvent.ActiveStatusData) {
                    return mergeFrom((SysMasterEvent.ActiveStatusData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies a status only when its raw number is non-zero, so ACTIVE in other never
             * overwrites the builder. Example: builder newStatus STANDBY, other oldStatus
             * SITDOWN_STANDBY and newStatus ACTIVE ends with oldStatus SITDOWN_STANDBY and
             * newStatus STANDBY.
             */
            public SysMasterEvent.ActiveStatusData.Builder mergeFrom(SysMasterEvent.ActiveStatusData other) {
                if (other == SysMasterEvent.ActiveStatusData.getDefaultInstance()) return this;
                if (other.oldStatus_ != 0) {
                    setOldStatusValue(other.getOldStatusValue());
                }
                if (other.newStatus_ != 0) {
                    setNewStatusValue(other.getNewStatusValue());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public SysMasterEvent.ActiveStatusData.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A parse error still merges the statuses read so far, in the finally block,
                // before the exception reaches the caller.
                SysMasterEvent.ActiveStatusData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SysMasterEvent.ActiveStatusData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int oldStatus_ = 0;

            @Override
            public int getOldStatusValue() {
                return oldStatus_;
            }

            /**
             * Stores any int without checking, which is the only way to set a number that has no
             * constant.
             */
            public SysMasterEvent.ActiveStatusData.Builder setOldStatusValue(int value) {

                oldStatus_ = value;
                onChanged();
                return this;
            }

            @Override
            public ActivieStatusType getOldStatus() {
                ActivieStatusType result = ActivieStatusType.valueOf(oldStatus_);
                return result == null ? ActivieStatusType.UNRECOGNIZED : result;
            }

            /**
             * Rejects null with the explicit check and UNRECOGNIZED through its getNumber, which
             * throws IllegalArgumentException.
             */
            public SysMasterEvent.ActiveStatusData.Builder setOldStatus(ActivieStatusType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                oldStatus_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Zero is ACTIVE's number, so clearing and setting ACTIVE leave the builder in the
             * same state.
             */
            public SysMasterEvent.ActiveStatusData.Builder clearOldStatus() {

                oldStatus_ = 0;
                onChanged();
                return this;
            }

            private int newStatus_ = 0;

            @Override
            public int getNewStatusValue() {
                return newStatus_;
            }

            /**
             * Stores any int without checking, like setOldStatusValue.
             */
            public SysMasterEvent.ActiveStatusData.Builder setNewStatusValue(int value) {

                newStatus_ = value;
                onChanged();
                return this;
            }

            @Override
            public ActivieStatusType getNewStatus() {
                ActivieStatusType result = ActivieStatusType.valueOf(newStatus_);
                return result == null ? ActivieStatusType.UNRECOGNIZED : result;
            }

            /**
             * Same rules as setOldStatus: null and UNRECOGNIZED are both rejected by exceptions.
             */
            public SysMasterEvent.ActiveStatusData.Builder setNewStatus(ActivieStatusType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                newStatus_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Resets to 0, which reads back as ACTIVE.
             */
            public SysMasterEvent.ActiveStatusData.Builder clearNewStatus() {

                newStatus_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final SysMasterEvent.ActiveStatusData.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields using the proto3 variant of the superclass setter.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final SysMasterEvent.ActiveStatusData.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * All-ACTIVE instance used for identity checks in newBuilder, toBuilder and mergeFrom.
         */
        private static final SysMasterEvent.ActiveStatusData DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new SysMasterEvent.ActiveStatusData();
        }

        public static SysMasterEvent.ActiveStatusData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * parsePartialFrom builds through the parsing constructor; AbstractParser's parseFrom
         * methods wrap it with an initialization check that always passes here.
         */
        private static final Parser<ActiveStatusData>
                PARSER = new AbstractParser<ActiveStatusData>() {
            @Override
            public SysMasterEvent.ActiveStatusData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SysMasterEvent.ActiveStatusData(input, extensionRegistry);
            }
        };

        public static Parser<ActiveStatusData> parser() {
            return PARSER;
        }

        @Override
        public Parser<ActiveStatusData> getParserForType() {
            return PARSER;
        }

        @Override
        public SysMasterEvent.ActiveStatusData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Touch type plus an optional nested KeyCode. Unlike the scalar fields, the nested field has
     * presence: keycode_ is null when absent, and that null, not the key code's value, decides
     * whether field 2 is written.
     */
    public static final class TouchEvent extends GeneratedMessageV3 implements TouchEventOrBuilder {
        private static final long serialVersionUID = 0L;

        private TouchEvent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Type 0 is SINGLE_CLICK; keycode_ stays null, so a new instance has no key code.
         */
        private TouchEvent() {
            type_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tag 8 is field 1 as a varint; tag 18 is field 2 with the length-delimited wire type used
         * for nested messages.
         */
        private TouchEvent(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Other tags go to parseUnknownFieldProto3, and a false result for an
                            // end-group tag ends the loop.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();

                            type_ = rawValue;
                            break;
                        }
                        // If field 2 occurs more than once, each later copy is merged into the one
                        // already read rather than replacing it. Example: KeyCode 5 then KeyCode 0
                        // leaves 5, because KeyCode's merge skips zero; KeyCode 5 then KeyCode 7
                        // gives 7.
                        case 18: {
                            SysMasterEvent.KeyCode.Builder subBuilder = null;
                            if (keycode_ != null) {
                                subBuilder = keycode_.toBuilder();
                            }
                            // readMessage reads the length prefix and parses exactly that many
                            // bytes with KeyCode's parser.
                            keycode_ = input.readMessage(SysMasterEvent.KeyCode.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(keycode_);
                                keycode_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Finishes the unknown-field set on success and on failure, so a partial message
                // is still well formed.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return SysMasterEvent.touchEventDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds Type and Keycode from the outer static block to the accessor methods for
            // reflection.
            return SysMasterEvent.touchEventFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SysMasterEvent.TouchEvent.class, SysMasterEvent.TouchEvent.Builder.class);
        }

        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        @Override
        public int getTypeValue() {
            return type_;
        }

        @Override
        public TouchEventType getType() {
            // An unknown type number reads as UNRECOGNIZED, while getTypeValue returns the number
            // itself.
            TouchEventType result = TouchEventType.valueOf(type_);
            return result == null ? TouchEventType.UNRECOGNIZED : result;
        }

        public static final int KEYCODE_FIELD_NUMBER = 2;
        private SysMasterEvent.KeyCode keycode_;

        @Override
        public boolean hasKeycode() {
            // Presence is the null check alone, so a key code whose value is 0 still counts as
            // present.
            return keycode_ != null;
        }

        @Override
        public SysMasterEvent.KeyCode getKeycode() {
            // Never returns null: an absent key code reads as KeyCode's default instance, so
            // hasKeycode is the only way to tell absent from zero.
            return keycode_ == null ? SysMasterEvent.KeyCode.getDefaultInstance() : keycode_;
        }

        @Override
        public SysMasterEvent.KeyCodeOrBuilder getKeycodeOrBuilder() {
            // A built message has no nested builder, so the message itself serves as the read-only
            // view.
            return getKeycode();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // Always true after the first call; neither this message nor KeyCode has required
            // fields.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // SINGLE_CLICK's number is 0, so it is the type left off the wire. The key code is
            // written whenever present, even when it is all zeros, which costs two bytes: a tag
            // and a zero length.
            if (type_ != TouchEventType.SINGLE_CLICK.getNumber()) {
                output.writeEnum(1, type_);
            }
            if (keycode_ != null) {
                output.writeMessage(2, getKeycode());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            // Example: type DOUBLE_CLICK and key code 4. Field 1 is 2 bytes; the nested KeyCode is
            // 2 bytes (tag and value), wrapped as tag, length and body for 4 bytes; the total is 6
            // plus unknown fields.
            size = 0;
            if (type_ != TouchEventType.SINGLE_CLICK.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (keycode_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getKeycode());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SysMasterEvent.TouchEvent)) {
                return super.equals(obj);
            }
            SysMasterEvent.TouchEvent other = (SysMasterEvent.TouchEvent) obj;

            // Presence is compared before the values, so an absent key code and a present all-zero
            // key code make the messages unequal even though getKeycode returns equal values for
            // both.
            boolean result = true;
            result = result && type_ == other.type_;
            result = result && (hasKeycode() == other.hasKeycode());
            if (hasKeycode()) {
                result = result && getKeycode()
                        .equals(other.getKeycode());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // The key code contributes to the hash only when present, matching the presence test
            // in equals.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + type_;
            if (hasKeycode()) {
                hash = (37 * hash) + KEYCODE_FIELD_NUMBER;
                hash = (53 * hash) + getKeycode().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * In-memory overloads parse the whole input as one message; a missing field 2 leaves
         * hasKeycode false.
         */
        public static SysMasterEvent.TouchEvent parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.TouchEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads report stream failures as the original IOException.
         */
        public static SysMasterEvent.TouchEvent parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message from a stream that may hold several; returns null at
         * the end of the stream.
         */
        public static SysMasterEvent.TouchEvent parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static SysMasterEvent.TouchEvent parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.TouchEvent parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public SysMasterEvent.TouchEvent.Builder newBuilderForType() {
            return newBuilder();
        }

        public static SysMasterEvent.TouchEvent.Builder newBuilder() {
            // Returns a fresh empty Builder because toBuilder special-cases DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysMasterEvent.TouchEvent.Builder newBuilder(SysMasterEvent.TouchEvent prototype) {
            // Copies the prototype's non-zero type and merges its key code, if present, into a new
            // Builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public SysMasterEvent.TouchEvent.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new SysMasterEvent.TouchEvent.Builder() : new SysMasterEvent.TouchEvent.Builder().mergeFrom(this);
        }

        @Override
        protected SysMasterEvent.TouchEvent.Builder newBuilderForType(
                BuilderParent parent) {
            SysMasterEvent.TouchEvent.Builder builder = new SysMasterEvent.TouchEvent.Builder(parent);
            return builder;
        }

        /**
         * Holds the key code in one of two forms: a plain message in keycode_, or, once
         * getKeycodeBuilder has been called, a SingleFieldBuilderV3 in keycodeBuilder_.
         * getKeycodeFieldBuilder moves the value into the field builder and nulls keycode_, so
         * each method checks keycodeBuilder_ first to find the current value.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<SysMasterEvent.TouchEvent.Builder> implements SysMasterEvent.TouchEventOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return SysMasterEvent.touchEventDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SysMasterEvent.touchEventFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                SysMasterEvent.TouchEvent.class, SysMasterEvent.TouchEvent.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (SysMasterEvent.TouchEvent.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder clear() {
                // Clears the superclass state, then the type, then the key code in whichever form
                // it is held.
                super.clear();
                type_ = 0;

                // Both branches drop the plain value; the second also discards the field builder,
                // so nested builders handed out earlier are no longer linked to this one.
                if (keycodeBuilder_ == null) {
                    keycode_ = null;
                } else {
                    keycode_ = null;
                    keycodeBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return SysMasterEvent.touchEventDescriptor;
            }

            @Override
            public SysMasterEvent.TouchEvent getDefaultInstanceForType() {
                return SysMasterEvent.TouchEvent.getDefaultInstance();
            }

            @Override
            public SysMasterEvent.TouchEvent build() {
                // Cannot fail the check, since isInitialized always returns true for this type.
                SysMasterEvent.TouchEvent result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SysMasterEvent.TouchEvent buildPartial() {
                // In field-builder mode the nested value is built at this point, so edits made
                // through getKeycodeBuilder are captured; in plain mode the stored message,
                // possibly null, is shared as is because it is immutable.
                SysMasterEvent.TouchEvent result = new SysMasterEvent.TouchEvent(this);
                result.type_ = type_;
                if (keycodeBuilder_ == null) {
                    result.keycode_ = keycode_;
                } else {
                    result.keycode_ = keycodeBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder clone() {
                return (SysMasterEvent.TouchEvent.Builder) super.clone();
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // Reflective setters defer to the superclass through the accessor table; the cast
                // is for chaining.
                return (SysMasterEvent.TouchEvent.Builder) super.setField(field, value);
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (SysMasterEvent.TouchEvent.Builder) super.clearField(field);
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (SysMasterEvent.TouchEvent.Builder) super.clearOneof(oneof);
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (SysMasterEvent.TouchEvent.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SysMasterEvent.TouchEvent.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder mergeFrom(Message other) {
                // Same-type messages use the typed merge below; others go through the superclass's
                // descriptor-based merge.
                if (other instanceof SysMasterEvent.TouchEvent) {
                    return mergeFrom((SysMasterEvent.TouchEvent) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies the type only when non-zero and merges a present key code field by field
             * through mergeKeycode, so other's key code does not simply replace the builder's own.
             */
            public SysMasterEvent.TouchEvent.Builder mergeFrom(SysMasterEvent.TouchEvent other) {
                if (other == SysMasterEvent.TouchEvent.getDefaultInstance()) return this;
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
                }
                if (other.hasKeycode()) {
                    mergeKeycode(other.getKeycode());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public SysMasterEvent.TouchEvent.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A parse error still merges the fields read so far before the exception is
                // rethrown.
                SysMasterEvent.TouchEvent parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SysMasterEvent.TouchEvent) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int type_ = 0;

            @Override
            public int getTypeValue() {
                return type_;
            }

            /**
             * Stores any int without checking, the only way to set a type number that has no
             * constant.
             */
            public SysMasterEvent.TouchEvent.Builder setTypeValue(int value) {

                type_ = value;
                onChanged();
                return this;
            }

            @Override
            public TouchEventType getType() {
                TouchEventType result = TouchEventType.valueOf(type_);
                return result == null ? TouchEventType.UNRECOGNIZED : result;
            }

            /**
             * UNRECOGNIZED cannot be stored this way, since its getNumber throws
             * IllegalArgumentException; null is rejected explicitly.
             */
            public SysMasterEvent.TouchEvent.Builder setType(TouchEventType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Resets to 0, which reads back as SINGLE_CLICK.
             */
            public SysMasterEvent.TouchEvent.Builder clearType() {

                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holds the key code while no field builder exists; it is set to null as soon as
             * getKeycodeFieldBuilder creates one.
             */
            private SysMasterEvent.KeyCode keycode_ = null;
            private SingleFieldBuilderV3<
                    SysMasterEvent.KeyCode, SysMasterEvent.KeyCode.Builder, SysMasterEvent.KeyCodeOrBuilder> keycodeBuilder_;

            @Override
            public boolean hasKeycode() {
                // True in field-builder mode even if no key code was ever set, because creating
                // the field builder with the default instance counts as presence.
                return keycodeBuilder_ != null || keycode_ != null;
            }

            @Override
            public SysMasterEvent.KeyCode getKeycode() {
                // Plain mode falls back to the default instance for an absent value; field-builder
                // mode asks the field builder for its current message.
                if (keycodeBuilder_ == null) {
                    return keycode_ == null ? SysMasterEvent.KeyCode.getDefaultInstance() : keycode_;
                } else {
                    return keycodeBuilder_.getMessage();
                }
            }

            /**
             * Replaces the whole key code. Only the plain branch checks for null itself and calls
             * onChanged; in field-builder mode both are left to setMessage.
             */
            public SysMasterEvent.TouchEvent.Builder setKeycode(SysMasterEvent.KeyCode value) {
                if (keycodeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    keycode_ = value;
                    onChanged();
                } else {
                    keycodeBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * Builds builderForValue immediately, so later edits to that builder do not reach this
             * one.
             */
            public SysMasterEvent.TouchEvent.Builder setKeycode(
                    SysMasterEvent.KeyCode.Builder builderForValue) {
                if (keycodeBuilder_ == null) {
                    keycode_ = builderForValue.build();
                    onChanged();
                } else {
                    keycodeBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * With no key code yet, value is stored as is; otherwise its non-zero key code
             * overwrites the current one through a temporary builder. Example: current 5 and value
             * 0 keeps 5; current 5 and value 9 gives 9.
             */
            public SysMasterEvent.TouchEvent.Builder mergeKeycode(SysMasterEvent.KeyCode value) {
                if (keycodeBuilder_ == null) {
                    if (keycode_ != null) {
                        keycode_ =
                                SysMasterEvent.KeyCode.newBuilder(keycode_).mergeFrom(value).buildPartial();
                    } else {
                        keycode_ = value;
                    }
                    onChanged();
                } else {
                    keycodeBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * Both branches remove the key code; the second also detaches the field builder,
             * returning the builder to plain mode.
             */
            public SysMasterEvent.TouchEvent.Builder clearKeycode() {
                if (keycodeBuilder_ == null) {
                    keycode_ = null;
                    onChanged();
                } else {
                    keycode_ = null;
                    keycodeBuilder_ = null;
                }

                return this;
            }

            /**
             * Switches to field-builder mode and returns a live nested builder; edits through it
             * show up in this builder's getKeycode and in the next build. onChanged is called
             * first because handing out the builder counts as a change.
             */
            public SysMasterEvent.KeyCode.Builder getKeycodeBuilder() {

                onChanged();
                return getKeycodeFieldBuilder().getBuilder();
            }

            /**
             * Read-only view that, unlike getKeycodeBuilder, does not switch to field-builder
             * mode.
             */
            @Override
            public SysMasterEvent.KeyCodeOrBuilder getKeycodeOrBuilder() {
                if (keycodeBuilder_ != null) {
                    return keycodeBuilder_.getMessageOrBuilder();
                } else {
                    return keycode_ == null ?
                            SysMasterEvent.KeyCode.getDefaultInstance() : keycode_;
                }
            }

            /**
             * <code>.KeyCode keycode = 2;</code>
             */
            private SingleFieldBuilderV3<
                    SysMasterEvent.KeyCode, SysMasterEvent.KeyCode.Builder, SysMasterEvent.KeyCodeOrBuilder>
            getKeycodeFieldBuilder() {
                // Created on first use from the current value (the default instance if none) with
                // this builder as parent and its current clean flag; keycode_ is then nulled so
                // the field builder alone owns the value.
                if (keycodeBuilder_ == null) {
                    keycodeBuilder_ = new SingleFieldBuilderV3<
                            SysMasterEvent.KeyCode, SysMasterEvent.KeyCode.Builder, SysMasterEvent.KeyCodeOrBuilder>(
                            getKeycode(),
                            getParentForChildren(),
                            isClean());
                    keycode_ = null;
                }
                return keycodeBuilder_;
            }

            @Override
            public final SysMasterEvent.TouchEvent.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields using the proto3 variant of the superclass setter.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final SysMasterEvent.TouchEvent.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Instance with type SINGLE_CLICK and no key code, used for identity checks that skip
         * work.
         */
        private static final SysMasterEvent.TouchEvent DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new SysMasterEvent.TouchEvent();
        }

        public static SysMasterEvent.TouchEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * parsePartialFrom runs the parsing constructor; the parseFrom methods of AbstractParser
         * add an initialization check that always passes.
         */
        private static final Parser<TouchEvent>
                PARSER = new AbstractParser<TouchEvent>() {
            @Override
            public SysMasterEvent.TouchEvent parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SysMasterEvent.TouchEvent(input, extensionRegistry);
            }
        };

        public static Parser<TouchEvent> parser() {
            return PARSER;
        }

        @Override
        public Parser<TouchEvent> getParserForType() {
            return PARSER;
        }

        @Override
        public SysMasterEvent.TouchEvent getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Single int32 wrapper, used as the nested field 2 of TouchEvent.
     */
    public static final class KeyCode extends GeneratedMessageV3 implements KeyCodeOrBuilder {
        private static final long serialVersionUID = 0L;

        private KeyCode(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Key code 0, which is also what an absent field 1 reads as.
         */
        private KeyCode() {
            keycode_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tag 8 is field 1 as a varint; every other tag goes to the unknown-field handling, and a
         * repeated field 1 overwrites the earlier value.
         */
        private KeyCode(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            keycode_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Carries the partial message so a builder merge can keep a key code read before
                // the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Finishes the unknown-field set even when parsing fails, so the partial message
                // is usable.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return SysMasterEvent.keyCodeDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the name Keycode from the outer static block to the accessor methods for
            // reflection.
            return SysMasterEvent.keyCodeFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SysMasterEvent.KeyCode.class, SysMasterEvent.KeyCode.Builder.class);
        }

        public static final int KEYCODE_FIELD_NUMBER = 1;
        private int keycode_;

        @Override
        public int getKeycode() {
            return keycode_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A zero key code writes nothing, so a default KeyCode has an empty body; TouchEvent
            // still writes its tag and zero length when the field is present.
            if (keycode_ != 0) {
                output.writeInt32(1, keycode_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            // Example: key code 4 costs a tag byte and one varint byte, 2 in all; 300 needs a
            // two-byte varint, 3 in all; a negative value costs 11.
            size = 0;
            if (keycode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, keycode_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SysMasterEvent.KeyCode)) {
                return super.equals(obj);
            }
            // Compares the key code and unknown fields; two values whose unknown fields differ are
            // unequal.
            SysMasterEvent.KeyCode other = (SysMasterEvent.KeyCode) obj;

            boolean result = true;
            result = result && (getKeycode()
                    == other.getKeycode());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Mixes the descriptor, field number and key code with fixed multipliers; zero in
            // memoizedHashCode means not yet computed.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + KEYCODE_FIELD_NUMBER;
            hash = (53 * hash) + getKeycode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * In-memory overloads parse the whole input as one KeyCode; an empty input yields key code
         * 0.
         */
        public static SysMasterEvent.KeyCode parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.KeyCode parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads surface stream failures as the original IOException.
         */
        public static SysMasterEvent.KeyCode parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed KeyCode; returns null at the end of the stream.
         */
        public static SysMasterEvent.KeyCode parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static SysMasterEvent.KeyCode parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.KeyCode parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public SysMasterEvent.KeyCode.Builder newBuilderForType() {
            return newBuilder();
        }

        public static SysMasterEvent.KeyCode.Builder newBuilder() {
            // Returns a fresh empty Builder, since toBuilder skips the merge for DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysMasterEvent.KeyCode.Builder newBuilder(SysMasterEvent.KeyCode prototype) {
            // Used by TouchEvent.Builder.mergeKeycode: copies the prototype's non-zero key code
            // and unknown fields into a new Builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public SysMasterEvent.KeyCode.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new SysMasterEvent.KeyCode.Builder() : new SysMasterEvent.KeyCode.Builder().mergeFrom(this);
        }

        @Override
        protected SysMasterEvent.KeyCode.Builder newBuilderForType(
                BuilderParent parent) {
            SysMasterEvent.KeyCode.Builder builder = new SysMasterEvent.KeyCode.Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart holding one int; buildPartial copies it into a new message.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<SysMasterEvent.KeyCode.Builder> implements SysMasterEvent.KeyCodeOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return SysMasterEvent.keyCodeDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SysMasterEvent.keyCodeFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                SysMasterEvent.KeyCode.class, SysMasterEvent.KeyCode.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (SysMasterEvent.KeyCode.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public SysMasterEvent.KeyCode.Builder clear() {
                // Clears the superclass state and resets the key code to 0.
                super.clear();
                keycode_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return SysMasterEvent.keyCodeDescriptor;
            }

            @Override
            public SysMasterEvent.KeyCode getDefaultInstanceForType() {
                return SysMasterEvent.KeyCode.getDefaultInstance();
            }

            @Override
            public SysMasterEvent.KeyCode build() {
                // Cannot fail the check, since isInitialized always returns true for this type.
                SysMasterEvent.KeyCode result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SysMasterEvent.KeyCode buildPartial() {
                // Copies the value into a new message; onBuilt marks the builder clean so the next
                // change notifies a parent, such as a TouchEvent builder, again.
                SysMasterEvent.KeyCode result = new SysMasterEvent.KeyCode(this);
                result.keycode_ = keycode_;
                onBuilt();
                return result;
            }

            @Override
            public SysMasterEvent.KeyCode.Builder clone() {
                return (SysMasterEvent.KeyCode.Builder) super.clone();
            }

            @Override
            public SysMasterEvent.KeyCode.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // Reflective setters defer to the superclass; the cast only narrows the return
                // type.
                return (SysMasterEvent.KeyCode.Builder) super.setField(field, value);
            }

            @Override
            public SysMasterEvent.KeyCode.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (SysMasterEvent.KeyCode.Builder) super.clearField(field);
            }

            @Override
            public SysMasterEvent.KeyCode.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (SysMasterEvent.KeyCode.Builder) super.clearOneof(oneof);
            }

            @Override
            public SysMasterEvent.KeyCode.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (SysMasterEvent.KeyCode.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysMasterEvent.KeyCode.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SysMasterEvent.KeyCode.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public SysMasterEvent.KeyCode.Builder mergeFrom(Message other) {
                // Same-type messages take the typed merge; others the descriptor-based merge in
                // the superclass.
                if (other instanceof SysMasterEvent.KeyCode) {
                    return mergeFrom((SysMasterEvent.KeyCode) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Zero in other is treated as absent. Example: builder 12 and other 0 keeps 12;
             * builder 12 and other 3 gives 3.
             */
            public SysMasterEvent.KeyCode.Builder mergeFrom(SysMasterEvent.KeyCode other) {
                if (other == SysMasterEvent.KeyCode.getDefaultInstance()) return this;
                if (other.getKeycode() != 0) {
                    setKeycode(other.getKeycode());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public SysMasterEvent.KeyCode.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A parse error still merges a key code read before the failure, then rethrows.
                SysMasterEvent.KeyCode parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SysMasterEvent.KeyCode) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int keycode_;

            @Override
            public int getKeycode() {
                return keycode_;
            }

            /**
             * Any int is accepted; onChanged also lets a parent TouchEvent builder see the change.
             */
            public SysMasterEvent.KeyCode.Builder setKeycode(int value) {

                keycode_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to 0, the value left off the wire.
             */
            public SysMasterEvent.KeyCode.Builder clearKeycode() {

                keycode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final SysMasterEvent.KeyCode.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields using the proto3 variant of the superclass setter.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final SysMasterEvent.KeyCode.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * All-zero instance; TouchEvent returns it for an absent key code and compares against it
         * by identity to skip merges.
         */
        private static final SysMasterEvent.KeyCode DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new SysMasterEvent.KeyCode();
        }

        public static SysMasterEvent.KeyCode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * parsePartialFrom runs the parsing constructor; the parseFrom methods add an
         * initialization check that always passes.
         */
        private static final Parser<KeyCode>
                PARSER = new AbstractParser<KeyCode>() {
            @Override
            public SysMasterEvent.KeyCode parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SysMasterEvent.KeyCode(input, extensionRegistry);
            }
        };

        /**
         * TouchEvent's parsing constructor reads nested key codes through this parser.
         */
        public static Parser<KeyCode> parser() {
            return PARSER;
        }

        @Override
        public Parser<KeyCode> getParserForType() {
            return PARSER;
        }

        @Override
        public SysMasterEvent.KeyCode getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Priority, action string, uuid string and pid. The two strings are held as Object so each can
     * be a String or a ByteString, converted lazily in whichever direction a caller asks for.
     */
    public static final class EventHandlerMessage extends GeneratedMessageV3
            implements EventHandlerMessageOrBuilder {
        private static final long serialVersionUID = 0L;

        private EventHandlerMessage(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Priority 0 is LOW and both strings start empty, so a default instance writes no fields.
         */
        private EventHandlerMessage() {
            priority_ = 0;
            action_ = "";
            uuid_ = "";
            pid_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Tag 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 with the length-delimited
         * wire type, and 32 is field 4 as a varint.
         */
        private EventHandlerMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();

                            priority_ = rawValue;
                            break;
                        }
                        case 18: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // invalid UTF-8, so bad text stops the parse instead of being stored.
                            String s = input.readStringRequireUtf8();

                            action_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            uuid_ = s;
                            break;
                        }
                        case 32: {

                            // A negative pid arrives as a ten-byte varint and is read back as the
                            // same negative int.
                            pid_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partial message lets Builder.mergeFrom keep the fields read before
                // the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Finishes the unknown-field set on success and failure alike.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return SysMasterEvent.eventHandlerMessageDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds Priority, Action, Uuid and Pid from the outer static block to the accessor
            // methods for reflection.
            return SysMasterEvent.eventHandlerMessageFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SysMasterEvent.EventHandlerMessage.class, SysMasterEvent.EventHandlerMessage.Builder.class);
        }

        public static final int PRIORITY_FIELD_NUMBER = 1;
        private int priority_;

        @Override
        public int getPriorityValue() {
            return priority_;
        }

        @Override
        public Priority getPriority() {
            // An unknown priority number reads as UNRECOGNIZED, while getPriorityValue keeps the
            // number itself.
            Priority result = Priority.valueOf(priority_);
            return result == null ? Priority.UNRECOGNIZED : result;
        }

        public static final int ACTION_FIELD_NUMBER = 2;
        /**
         * volatile because the getters replace the stored form after the message may already be
         * shared; each replacement holds the same text, so a thread that sees either form reads
         * the same value.
         */
        private volatile Object action_;

        /**
         * The first String read of a parsed value decodes the bytes as UTF-8 and caches the String
         * in action_; later reads return it directly.
         */
        @Override
        public String getAction() {
            Object ref = action_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                action_ = s;
                return s;
            }
        }

        /**
         * Encodes a String to UTF-8 and caches the ByteString in action_, replacing the String; a
         * later getAction decodes again, so alternating calls switch the stored form back and
         * forth.
         */
        @Override
        public ByteString
        getActionBytes() {
            Object ref = action_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                action_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int UUID_FIELD_NUMBER = 3;
        private volatile Object uuid_;

        /**
         * Same lazy conversion as getAction, caching the decoded String in uuid_.
         */
        @Override
        public String getUuid() {
            Object ref = uuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                uuid_ = s;
                return s;
            }
        }

        /**
         * Same caching as getActionBytes: the String is replaced by its UTF-8 bytes.
         */
        @Override
        public ByteString
        getUuidBytes() {
            Object ref = uuid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uuid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PID_FIELD_NUMBER = 4;
        private int pid_;

        @Override
        public int getPid() {
            return pid_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // Always true after the first call; no field is required.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // LOW's number is 0, so LOW is the priority left off the wire.
            if (priority_ != Priority.LOW.getNumber()) {
                output.writeEnum(1, priority_);
            }
            // The emptiness tests call getActionBytes and getUuidBytes, which leave the fields in
            // ByteString form; writeString then writes whichever form is stored.
            if (!getActionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, action_);
            }
            if (!getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, uuid_);
            }
            if (pid_ != 0) {
                output.writeInt32(4, pid_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            // Example: priority NORMAL, action 'open', empty uuid, pid 1200. Field 1 is 2 bytes;
            // field 2 is tag, length and 4 bytes, 6 in all; the uuid is skipped; field 4 is a tag
            // plus a two-byte varint for 1200, 3 in all; total 11 plus unknown fields.
            size = 0;
            if (priority_ != Priority.LOW.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, priority_);
            }
            if (!getActionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, action_);
            }
            if (!getUuidBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, uuid_);
            }
            if (pid_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, pid_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SysMasterEvent.EventHandlerMessage)) {
                return super.equals(obj);
            }
            // Strings are compared as decoded text through the getters, so a String and a
            // ByteString holding the same characters compare equal.
            SysMasterEvent.EventHandlerMessage other = (SysMasterEvent.EventHandlerMessage) obj;

            boolean result = true;
            result = result && priority_ == other.priority_;
            result = result && getAction()
                    .equals(other.getAction());
            result = result && getUuid()
                    .equals(other.getUuid());
            result = result && (getPid()
                    == other.getPid());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Uses the decoded strings, matching equals, so the stored form does not change the
            // hash.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + PRIORITY_FIELD_NUMBER;
            hash = (53 * hash) + priority_;
            hash = (37 * hash) + ACTION_FIELD_NUMBER;
            hash = (53 * hash) + getAction().hashCode();
            hash = (37 * hash) + UUID_FIELD_NUMBER;
            hash = (53 * hash) + getUuid().hashCode();
            hash = (37 * hash) + PID_FIELD_NUMBER;
            hash = (53 * hash) + getPid();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * In-memory overloads parse the whole input as one message; missing strings read as empty
         * and a missing priority as LOW.
         */
        public static SysMasterEvent.EventHandlerMessage parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads surface stream failures as the original IOException.
         */
        public static SysMasterEvent.EventHandlerMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message from a stream that may hold several; returns null at
         * the end of the stream.
         */
        public static SysMasterEvent.EventHandlerMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static SysMasterEvent.EventHandlerMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static SysMasterEvent.EventHandlerMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public SysMasterEvent.EventHandlerMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        public static SysMasterEvent.EventHandlerMessage.Builder newBuilder() {
            // Returns a fresh empty Builder because toBuilder skips the merge for
            // DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysMasterEvent.EventHandlerMessage.Builder newBuilder(SysMasterEvent.EventHandlerMessage prototype) {
            // Copies the prototype's non-default fields and unknown fields into a new Builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public SysMasterEvent.EventHandlerMessage.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new SysMasterEvent.EventHandlerMessage.Builder() : new SysMasterEvent.EventHandlerMessage.Builder().mergeFrom(this);
        }

        @Override
        protected SysMasterEvent.EventHandlerMessage.Builder newBuilderForType(
                BuilderParent parent) {
            SysMasterEvent.EventHandlerMessage.Builder builder = new SysMasterEvent.EventHandlerMessage.Builder(parent);
            return builder;
        }

        /**
         * Keeps action and uuid in the same String-or-ByteString form as the message, and
         * buildPartial hands over whichever form is stored without converting.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<SysMasterEvent.EventHandlerMessage.Builder> implements SysMasterEvent.EventHandlerMessageOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return SysMasterEvent.eventHandlerMessageDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SysMasterEvent.eventHandlerMessageFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                SysMasterEvent.EventHandlerMessage.class, SysMasterEvent.EventHandlerMessage.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (SysMasterEvent.EventHandlerMessage.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder clear() {
                // Clears the superclass state and resets priority to LOW, both strings to empty
                // and pid to 0.
                super.clear();
                priority_ = 0;

                action_ = "";

                uuid_ = "";

                pid_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return SysMasterEvent.eventHandlerMessageDescriptor;
            }

            @Override
            public SysMasterEvent.EventHandlerMessage getDefaultInstanceForType() {
                return SysMasterEvent.EventHandlerMessage.getDefaultInstance();
            }

            @Override
            public SysMasterEvent.EventHandlerMessage build() {
                // Cannot fail the check, since isInitialized always returns true for this type.
                SysMasterEvent.EventHandlerMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SysMasterEvent.EventHandlerMessage buildPartial() {
                // Copies all four fields, strings in their stored form, into a new message;
                // onBuilt marks the builder clean.
                SysMasterEvent.EventHandlerMessage result = new SysMasterEvent.EventHandlerMessage(this);
                result.priority_ = priority_;
                result.action_ = action_;
                result.uuid_ = uuid_;
                result.pid_ = pid_;
                onBuilt();
                return result;
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder clone() {
                return (SysMasterEvent.EventHandlerMessage.Builder) super.clone();
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // Reflective setters defer to the superclass; the cast only narrows the return
                // type.
                return (SysMasterEvent.EventHandlerMessage.Builder) super.setField(field, value);
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (SysMasterEvent.EventHandlerMessage.Builder) super.clearField(field);
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (SysMasterEvent.EventHandlerMessage.Builder) super.clearOneof(oneof);
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (SysMasterEvent.EventHandlerMessage.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SysMasterEvent.EventHandlerMessage.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder mergeFrom(Message other) {
                // Same-type messages use the typed merge; others go through the superclass's
                // descriptor-based merge.
                if (other instanceof SysMasterEvent.EventHandlerMessage) {
                    return mergeFrom((SysMasterEvent.EventHandlerMessage) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Empty strings and zero numbers in other count as absent. Strings are copied in their
             * stored form, skipping a conversion. Example: builder action 'stop', other action
             * empty and pid 7 ends with action 'stop' and pid 7.
             */
            public SysMasterEvent.EventHandlerMessage.Builder mergeFrom(SysMasterEvent.EventHandlerMessage other) {
                if (other == SysMasterEvent.EventHandlerMessage.getDefaultInstance()) return this;
                if (other.priority_ != 0) {
                    setPriorityValue(other.getPriorityValue());
                }
                if (!other.getAction().isEmpty()) {
                    action_ = other.action_;
                    onChanged();
                }
                if (!other.getUuid().isEmpty()) {
                    uuid_ = other.uuid_;
                    onChanged();
                }
                if (other.getPid() != 0) {
                    setPid(other.getPid());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public SysMasterEvent.EventHandlerMessage.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // A parse error still merges the fields read so far, in the finally block, before
                // the exception is rethrown.
                SysMasterEvent.EventHandlerMessage parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SysMasterEvent.EventHandlerMessage) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int priority_ = 0;

            @Override
            public int getPriorityValue() {
                return priority_;
            }

            /**
             * Stores any int without checking, the only way to set a priority number that has no
             * constant.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setPriorityValue(int value) {

                priority_ = value;
                onChanged();
                return this;
            }

            @Override
            public Priority getPriority() {
                Priority result = Priority.valueOf(priority_);
                return result == null ? Priority.UNRECOGNIZED : result;
            }

            /**
             * UNRECOGNIZED is rejected because its getNumber throws IllegalArgumentException; null
             * by the explicit check.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setPriority(Priority value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                priority_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * Resets to 0, which reads back as LOW.
             */
            public SysMasterEvent.EventHandlerMessage.Builder clearPriority() {

                priority_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the empty string and may later hold a ByteString after getActionBytes or
             * setActionBytes.
             */
            private Object action_ = "";

            /**
             * Decodes a stored ByteString once and caches the String, as the message getter does.
             */
            @Override
            public String getAction() {
                Object ref = action_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    action_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String once and caches the ByteString in its place.
             */
            @Override
            public ByteString getActionBytes() {
                Object ref = action_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    action_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; the empty string is accepted and then counts as unset when written
             * or merged.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setAction(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                action_ = value;
                onChanged();
                return this;
            }

            public SysMasterEvent.EventHandlerMessage.Builder clearAction() {

                // The default instance's action is the empty string set by its constructor.
                action_ = getDefaultInstance().getAction();
                onChanged();
                return this;
            }

            /**
             * checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, keeping the same rule
             * the parser enforces with readStringRequireUtf8.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setActionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                action_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts as the empty string; may later hold a ByteString after getUuidBytes or
             * setUuidBytes.
             */
            private Object uuid_ = "";

            @Override
            public String getUuid() {
                Object ref = uuid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    uuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUuidBytes() {
                Object ref = uuid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    uuid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Same rules as setAction: null throws, and an empty string counts as unset.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setUuid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                uuid_ = value;
                onChanged();
                return this;
            }

            public SysMasterEvent.EventHandlerMessage.Builder clearUuid() {

                // Resets to the default instance's uuid, the empty string.
                uuid_ = getDefaultInstance().getUuid();
                onChanged();
                return this;
            }

            /**
             * Checks the bytes are valid UTF-8 before storing them, matching the parser's rule.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setUuidBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                uuid_ = value;
                onChanged();
                return this;
            }

            private int pid_;

            @Override
            public int getPid() {
                return pid_;
            }

            /**
             * Any int is accepted; a negative pid costs ten varint bytes on the wire and zero is
             * left off.
             */
            public SysMasterEvent.EventHandlerMessage.Builder setPid(int value) {

                pid_ = value;
                onChanged();
                return this;
            }

            public SysMasterEvent.EventHandlerMessage.Builder clearPid() {

                // Resets to 0, which is not written.
                pid_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final SysMasterEvent.EventHandlerMessage.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields using the proto3 variant of the superclass setter.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final SysMasterEvent.EventHandlerMessage.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Instance with LOW priority, empty strings and pid 0, used for identity checks that skip
         * merges.
         */
        private static final SysMasterEvent.EventHandlerMessage DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new SysMasterEvent.EventHandlerMessage();
        }

        public static SysMasterEvent.EventHandlerMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * parsePartialFrom runs the parsing constructor; the parseFrom methods add an
         * initialization check that always passes.
         */
        private static final Parser<EventHandlerMessage>
                PARSER = new AbstractParser<EventHandlerMessage>() {
            @Override
            public SysMasterEvent.EventHandlerMessage parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SysMasterEvent.EventHandlerMessage(input, extensionRegistry);
            }
        };

        public static Parser<EventHandlerMessage> parser() {
            return PARSER;
        }

        @Override
        public Parser<EventHandlerMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public SysMasterEvent.EventHandlerMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Protobuf enum {@code ActivieStatusType}
     */
    public enum ActivieStatusType
            implements ProtocolMessageEnum {
        /**
         * <code>ACTIVE = 0;</code>
         */
        ACTIVE(0),
        /**
         * <code>STANDUP_STANDBY = 1;</code>
         */
        STANDUP_STANDBY(1),
        /**
         * <code>SITDOWN_STANDBY = 2;</code>
         */
        SITDOWN_STANDBY(2),
        /**
         * <code>STANDBY = 3;</code>
         */
        STANDBY(3),
        /**
         * Stands for any number with no constant; it has no wire number of its own, and getNumber
         * throws for it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>ACTIVE = 0;</code>
         */
        public static final int ACTIVE_VALUE = 0;
        /**
         * <code>STANDUP_STANDBY = 1;</code>
         */
        public static final int STANDUP_STANDBY_VALUE = 1;
        /**
         * <code>SITDOWN_STANDBY = 2;</code>
         */
        public static final int SITDOWN_STANDBY_VALUE = 2;
        /**
         * <code>STANDBY = 3;</code>
         */
        public static final int STANDBY_VALUE = 3;


        /**
         * Rejects UNRECOGNIZED so that an unknown status can never be written back under a made-up
         * number; raw numbers are kept in the message fields instead.
         */
        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ActivieStatusType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 3 to constants and everything else, including -1, to null; the message getters
         * turn that null into UNRECOGNIZED.
         */
        public static ActivieStatusType forNumber(int value) {
            switch (value) {
                case 0:
                    return ACTIVE;
                case 1:
                    return STANDUP_STANDBY;
                case 2:
                    return SITDOWN_STANDBY;
                case 3:
                    return STANDBY;
                default:
                    return null;
            }
        }

        /**
         * Number-to-constant lookup for the protobuf runtime; it answers through forNumber, so an
         * unknown number gives null.
         */
        public static Internal.EnumLiteMap<ActivieStatusType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                ActivieStatusType> internalValueMap =
                new Internal.EnumLiteMap<ActivieStatusType>() {
                    @Override
                    public ActivieStatusType findValueByNumber(int number) {
                        return ActivieStatusType.forNumber(number);
                    }
                };

        @Override
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // Looks up the value descriptor by ordinal, which relies on the constants being
            // declared in the same order as the values in the file descriptor.
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // ActivieStatusType is enum 0 in the file descriptor; the index has to follow the
            // enum's position there.
            return SysMasterEvent.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached copy of values(), indexed by descriptor index in valueOf below.
         */
        private static final ActivieStatusType[] VALUES = values();

        /**
         * Throws for a descriptor of another enum; index -1 marks a value with no constant and
         * gives UNRECOGNIZED; any other index picks the constant in that position.
         */
        public static ActivieStatusType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int value;

        private ActivieStatusType(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code Priority}
     */
    public enum Priority
            implements ProtocolMessageEnum {
        /**
         * <code>LOW = 0;</code>
         */
        LOW(0),
        /**
         * <code>NORMAL = 1;</code>
         */
        NORMAL(1),
        /**
         * <code>URGENT = 2;</code>
         */
        URGENT(2),
        /**
         * <code>MORE_URGENT = 3;</code>
         */
        MORE_URGENT(3),
        /**
         * <code>HIGH = 4;</code>
         */
        HIGH(4),
        /**
         * <code>INVINCIBLE = 5;</code>
         */
        INVINCIBLE(5),
        /**
         * Stands for any priority number outside 0 to 5; getNumber throws for it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>LOW = 0;</code>
         */
        public static final int LOW_VALUE = 0;
        /**
         * <code>NORMAL = 1;</code>
         */
        public static final int NORMAL_VALUE = 1;
        /**
         * <code>URGENT = 2;</code>
         */
        public static final int URGENT_VALUE = 2;
        /**
         * <code>MORE_URGENT = 3;</code>
         */
        public static final int MORE_URGENT_VALUE = 3;
        /**
         * <code>HIGH = 4;</code>
         */
        public static final int HIGH_VALUE = 4;
        /**
         * <code>INVINCIBLE = 5;</code>
         */
        public static final int INVINCIBLE_VALUE = 5;


        /**
         * Throws for UNRECOGNIZED, so setPriority cannot store it.
         */
        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Priority valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 5 to constants and everything else to null, which getPriority turns into
         * UNRECOGNIZED.
         */
        public static Priority forNumber(int value) {
            switch (value) {
                case 0:
                    return LOW;
                case 1:
                    return NORMAL;
                case 2:
                    return URGENT;
                case 3:
                    return MORE_URGENT;
                case 4:
                    return HIGH;
                case 5:
                    return INVINCIBLE;
                default:
                    return null;
            }
        }

        /**
         * Runtime lookup by number, answered through forNumber.
         */
        public static Internal.EnumLiteMap<Priority>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                Priority> internalValueMap =
                new Internal.EnumLiteMap<Priority>() {
                    @Override
                    public Priority findValueByNumber(int number) {
                        return Priority.forNumber(number);
                    }
                };

        @Override
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // Ordinal lookup that depends on declaration order matching the file descriptor's
            // value order.
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // Priority is enum 1 in the file descriptor.
            return SysMasterEvent.getDescriptor().getEnumTypes().get(1);
        }

        /**
         * Cached values(), indexed by descriptor index in valueOf below.
         */
        private static final Priority[] VALUES = values();

        /**
         * Throws for a foreign descriptor, returns UNRECOGNIZED for index -1, otherwise the
         * constant at that index.
         */
        public static Priority valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int value;

        private Priority(int value) {
            this.value = value;
        }
    }

    /**
     * <pre>
     * TOUCH EVENT TYPE
     * </pre>
     * <p>
     * Protobuf enum {@code TouchEventType}
     */
    public enum TouchEventType
            implements ProtocolMessageEnum {
        /**
         * <code>SINGLE_CLICK = 0;</code>
         */
        SINGLE_CLICK(0),
        /**
         * <code>DOUBLE_CLICK = 1;</code>
         */
        DOUBLE_CLICK(1),
        /**
         * <code>LONG_PRESS = 2;</code>
         */
        LONG_PRESS(2),
        /**
         * Stands for any touch type number outside 0 to 2; getNumber throws for it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>SINGLE_CLICK = 0;</code>
         */
        public static final int SINGLE_CLICK_VALUE = 0;
        /**
         * <code>DOUBLE_CLICK = 1;</code>
         */
        public static final int DOUBLE_CLICK_VALUE = 1;
        /**
         * <code>LONG_PRESS = 2;</code>
         */
        public static final int LONG_PRESS_VALUE = 2;


        /**
         * Throws for UNRECOGNIZED, so setType cannot store it.
         */
        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TouchEventType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps 0 to 2 to constants and everything else to null, which getType turns into
         * UNRECOGNIZED.
         */
        public static TouchEventType forNumber(int value) {
            switch (value) {
                case 0:
                    return SINGLE_CLICK;
                case 1:
                    return DOUBLE_CLICK;
                case 2:
                    return LONG_PRESS;
                default:
                    return null;
            }
        }

        /**
         * Runtime lookup by number, answered through forNumber.
         */
        public static Internal.EnumLiteMap<TouchEventType>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                TouchEventType> internalValueMap =
                new Internal.EnumLiteMap<TouchEventType>() {
                    @Override
                    public TouchEventType findValueByNumber(int number) {
                        return TouchEventType.forNumber(number);
                    }
                };

        @Override
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // Ordinal lookup that depends on declaration order matching the file descriptor's
            // value order.
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // TouchEventType is enum 2 in the file descriptor.
            return SysMasterEvent.getDescriptor().getEnumTypes().get(2);
        }

        /**
         * Cached values(), indexed by descriptor index in valueOf below.
         */
        private static final TouchEventType[] VALUES = values();

        /**
         * Throws for a foreign descriptor, returns UNRECOGNIZED for index -1, otherwise the
         * constant at that index.
         */
        public static TouchEventType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int value;

        private TouchEventType(int value) {
            this.value = value;
        }
    }

    /**
     * Returns the file descriptor that the assigner in the static block below stores; every
     * message and enum descriptor lookup starts here.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    /**
     * One descriptor and one accessor table per message, filled in the static block and read by
     * each class's getDescriptor and internalGetFieldAccessorTable.
     */
    private static final Descriptors.Descriptor
            batteryStatusDataDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            batteryStatusDataFieldAccessorTable;
    private static final Descriptors.Descriptor
            activeStatusDataDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            activeStatusDataFieldAccessorTable;
    private static final Descriptors.Descriptor
            touchEventDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            touchEventFieldAccessorTable;
    private static final Descriptors.Descriptor
            keyCodeDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            keyCodeFieldAccessorTable;
    private static final Descriptors.Descriptor
            eventHandlerMessageDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            eventHandlerMessageFieldAccessorTable;

    /**
     * Not final because it is assigned from inside the assigner callback rather than directly by
     * the static block.
     */
    private static Descriptors.FileDescriptor
            fileDescriptor;

    static {
        // Serialized description of the messages and enums, split into string pieces; it is passed
        // unchanged to the library and has to stay consistent with the classes above.
        String[] descriptorData = {
                "\n\024SysMasterEvent.proto\"G\n\021BatteryStatusD" +
                        "ata\022\016\n\006status\030\001 \001(\005\022\r\n\005level\030\002 \001(\005\022\023\n\013lev" +
                        "elStatus\030\003 \001(\005\"`\n\020ActiveStatusData\022%\n\toldS" +
                        "tatus\030\001 \001(\0162\022.ActivieStatusType\022%\n\tnewSta" +
                        "tus\030\002 \001(\0162\022.ActivieStatusType\"F\n\nTouchEv" +
                        "ent\022\035\n\004type\030\001 \001(\0162\017.TouchEventType\022\031\n\007ke" +
                        "ycode\030\002 \001(\0132\010.KeyCode\"\032\n\007KeyCode\022\017\n\007keyc" +
                        "ode\030\001 \001(\005\"]\n\023EventHandlerMessage\022\033\n\010prio" +
                        "rity\030\001 \001(\0162\t.Priority\022\016\n\006action\030\002 \001(\t\022\014\n" +
                        "\004uuid\030\003 \001(\t\022\013\n\003pid\030\004 \001(\005*V\n\021ActivieStatu" +
                        "sType\022\n\n\006ACTIVE\020\000\022\023\n\017STANDUP_STANDBY\020\001\022\023" +
                        "\n\017SITDOWN_STANDBY\020\002\022\013\n\007STANDBY\020\003*V\n\010Prio" +
                        "rity\022\007\n\003LOW\020\000\022\n\n\006NORMAL\020\001\022\n\n\006URGENT\020\002\022\017\n" +
                        "\013MORE_URGENT\020\003\022\010\n\004HIGH\020\004\022\016\n\nINVINCIBLE\020\005" +
                        "*D\n\016TouchEventType\022\020\n\014SINGLE_CLICK\020\000\022\020\n\014D" +
                        "OUBLE_CLICK\020\001\022\016\n\nLONG_PRESS\020\002B!\n\037com.ubt" +
                        "robot.masterevent.protosb\006proto3"
        };
        // The library calls this with the built root descriptor; storing it in fileDescriptor is
        // what lets getDescriptor serve the lookups that follow. Returning null means no extension
        // registry is supplied.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from descriptorData; the empty array means it depends on no
        // other descriptor files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Message descriptors are fetched by position, 0 to 4, in the order BatteryStatusData,
        // ActiveStatusData, TouchEvent, KeyCode, EventHandlerMessage, so these indexes must follow
        // the message order in descriptorData.
        batteryStatusDataDescriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names list field names in field order; the accessor table derives getter and setter
        // names such as getStatus and setStatus from them, so renaming a method without updating
        // this list breaks reflection.
        batteryStatusDataFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                batteryStatusDataDescriptor,
                new String[]{"Status", "Level", "LevelStatus",});
        activeStatusDataDescriptor =
                getDescriptor().getMessageTypes().get(1);
        // OldStatus and NewStatus map to the enum-typed accessors of ActiveStatusData and its
        // Builder.
        activeStatusDataFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                activeStatusDataDescriptor,
                new String[]{"OldStatus", "NewStatus",});
        touchEventDescriptor =
                getDescriptor().getMessageTypes().get(2);
        // Type and Keycode map to the TouchEvent accessors, including hasKeycode for the
        // message-typed field.
        touchEventFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                touchEventDescriptor,
                new String[]{"Type", "Keycode",});
        keyCodeDescriptor =
                getDescriptor().getMessageTypes().get(3);
        // Keycode maps to the single accessor pair of KeyCode.
        keyCodeFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                keyCodeDescriptor,
                new String[]{"Keycode",});
        eventHandlerMessageDescriptor =
                getDescriptor().getMessageTypes().get(4);
        // Four names for EventHandlerMessage in field-number order, 1 to 4.
        eventHandlerMessageFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                eventHandlerMessageDescriptor,
                new String[]{"Priority", "Action", "Uuid", "Pid",});
    }
}
