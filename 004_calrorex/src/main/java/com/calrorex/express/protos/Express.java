/*
 * Defines three protobuf messages (a list response, an info record and a request) and one enum,
 * along with the static setup that ties each message class to its descriptor. Bytes become a
 * message through the class's PARSER, which calls the private stream constructor. writeTo turns a
 * message back into bytes and getSerializedSize predicts how many bytes that takes. Each Builder
 * collects values and produces an immutable instance through buildPartial or build. The descriptor
 * and accessor-table fields of the outer class are filled by its static block, so any reflection
 * accessor depends on that block having run, and touching those static fields triggers it.
 */
package com.calrorex.express.protos;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the message classes, the enum and the shared descriptor state; the private
 * constructor below means it is only used statically.
 */
public final class Express {
    /**
     * Each descriptor and accessor-table pair is assigned once in the static block at the bottom
     * and read by the matching nested class's getDescriptor and internalGetFieldAccessorTable
     * methods.
     */
    private static Descriptors.Descriptor expressListResDescriptor;
    private static GeneratedMessageV3.FieldAccessorTable expressListResFieldAccessorTable;
    private static Descriptors.Descriptor expressInfoDescriptor;
    private static GeneratedMessageV3.FieldAccessorTable expressInfoFieldAccessorTable;
    private static Descriptors.Descriptor doExpressReqDescriptor;
    private static GeneratedMessageV3.FieldAccessorTable doExpressReqFieldAccessorTable;

    /**
     * Set from inside the assigner callback during the static block rather than by a direct
     * assignment, because the library hands the built descriptor back only through that callback.
     */
    private static Descriptors.FileDescriptor fileDescriptor;

    private Express() {
    }

    /**
     * Immutable message whose one field, number 1, is a repeated list of ExpressInfo records. It
     * is read from bytes by the stream constructor and built through its Builder.
     */
    public static final class ExpressListRes extends GeneratedMessageV3
        implements ExpressListResOrBuilder {
        public static final int EXPRESS_FIELD_NUMBER = 1;
        /**
         * Shared empty instance. newBuilder, toBuilder and Builder.mergeFrom compare against it by
         * identity to skip work when nothing would change.
         */
        private static final ExpressListRes DEFAULT_INSTANCE;
        /**
         * Every static parseFrom and parseDelimitedFrom overload goes through this parser, which
         * simply runs the stream constructor.
         */
        private static final Parser<ExpressListRes> PARSER = new AbstractParser() {
            public ExpressListRes parsePartialFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ExpressListRes(
                        input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        static {
            DEFAULT_INSTANCE = new ExpressListRes();
        }

        /**
         * After construction this holds either the shared empty list or an unmodifiable wrapper,
         * so the list exposed by the getters cannot be changed by callers.
         */
        private List<ExpressInfo> express_;
        /**
         * Cache for isInitialized: -1 means not yet computed and 1 means initialized.
         */
        private byte memoizedIsInitialized;

        /**
         * Used only by Builder.buildPartial, which assigns express_ right after this returns.
         */
        private ExpressListRes(GeneratedMessageV3.Builder<?> builder) {
            super((GeneratedMessageV3.Builder) builder);
            this.memoizedIsInitialized = -1;
        }

        private ExpressListRes() {
            this.memoizedIsInitialized = -1;
            this.express_ = Collections.emptyList();
        }

        /**
         * Reads tag/value pairs until the end of input. Elements of the repeated field are added
         * in the order they appear, and any other field is kept as unknown data.
         */
        private ExpressListRes(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Bit 1 records that express_ has been swapped from the immutable empty list to a
            // fresh ArrayList. Without it the first add would hit the empty list, and the finally
            // block could not tell whether there is a list to freeze.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    // readTag returns 0 at the end of the input, which the case below turns into
                    // the end of the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A tag packs the field number and wire type as (number << 3) | type, so
                        // 10 = (1 << 3) | 2, meaning field 1 with a length-delimited payload,
                        // which is how each embedded ExpressInfo arrives.
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.express_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }

                            // Each occurrence adds one element. Repeated and duplicate entries are
                            // all kept, in wire order.
                            this.express_.add(
                                    (ExpressInfo) input.readMessage(ExpressInfo.parser(),
                                            extensionRegistry));
                            break;
                        default:
                            // Unrecognized fields go into the unknown set, so writing the message
                            // again reproduces them. A false return, which the library gives for
                            // an end-group tag, stops the loop.
                            if (!this.parseUnknownFieldProto3(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached so that Builder.mergeFrom can still merge
                // whatever was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // A plain I/O failure is wrapped so that callers of the parser see a single
                // exception type, again carrying the partial message.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // This runs on success and on failure alike, so even a partial message ends up
                // with an unmodifiable list and a built unknown-field set.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.express_ = Collections.unmodifiableList(this.express_);
                }

                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Express.expressListResDescriptor;
        }

        /**
         * The ByteBuffer, ByteString and byte[] overloads parse a whole buffer in one call and
         * report malformed data as InvalidProtocolBufferException; each has a variant that takes
         * an extension registry.
         */
        public static ExpressListRes parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return (ExpressListRes) PARSER.parseFrom(data);
        }

        public static ExpressListRes parseFrom(ByteBuffer data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ExpressListRes) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExpressListRes parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (ExpressListRes) PARSER.parseFrom(data);
        }

        public static ExpressListRes parseFrom(ByteString data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ExpressListRes) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExpressListRes parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (ExpressListRes) PARSER.parseFrom(data);
        }

        public static ExpressListRes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ExpressListRes) PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream overloads use parseWithIOException, which reports a failure of the underlying
         * stream as IOException rather than as a protocol error.
         */
        public static ExpressListRes parseFrom(InputStream input) throws IOException {
            return (ExpressListRes) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExpressListRes parseFrom(InputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ExpressListRes) GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Delimited parsing first reads a varint length and then exactly that many bytes, so
         * several messages can be read one after another from a single stream.
         */
        public static ExpressListRes parseDelimitedFrom(InputStream input)
                throws IOException {
            return (ExpressListRes) GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ExpressListRes parseDelimitedFrom(InputStream input,
                                                        ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ExpressListRes) GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExpressListRes parseFrom(CodedInputStream input) throws IOException {
            return (ExpressListRes) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExpressListRes parseFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ExpressListRes) GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<ExpressListRes> parser() {
            return PARSER;
        }

        public static ExpressListRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * A builder taken from the default instance starts empty, because toBuilder skips merging
         * in that case.
         */
        public static ExpressListRes.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The prototype is merged into a fresh empty builder, so the builder starts with the
         * prototype's elements and unknown fields.
         */
        public static ExpressListRes.Builder newBuilder(ExpressListRes prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Binds the reflective accessors on first use, pairing the descriptor's fields with the
         * getters and setters named in the static block, using the two classes given here.
         */
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Express.expressListResFieldAccessorTable
                    .ensureFieldAccessorsInitialized(ExpressListRes.class,
                            ExpressListRes.Builder.class);
        }

        /**
         * Returns the internal list itself without a copy; it is unmodifiable, as the constructors
         * ensure.
         */
        public List<ExpressInfo> getExpressList() {
            return this.express_;
        }

        /**
         * The same list typed as read-only views, since every element is a finished ExpressInfo.
         */
        public List<? extends ExpressInfoOrBuilder> getExpressOrBuilderList() {
            return this.express_;
        }

        public int getExpressCount() {
            return this.express_.size();
        }

        public ExpressInfo getExpress(int index) {
            return this.express_.get(index);
        }

        /**
         * Every ExpressInfo implements ExpressInfoOrBuilder, so the element is returned as it is.
         */
        public ExpressInfoOrBuilder getExpressOrBuilder(int index) {
            return (ExpressInfoOrBuilder) this.express_.get(index);
        }

        /**
         * This message has no required fields, so the first call stores 1 and every later call
         * returns true from the cache.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes each element as field 1 in list order, then any unknown fields last; an empty
         * list writes only the unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.express_.size(); ++i) {
                output.writeMessage(1, this.express_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * memoizedSize starts at -1 and the result is cached, because the message cannot change
         * after construction. Each element adds its tag, its length prefix and its own serialized
         * size.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for (int i = 0; i < this.express_.size(); ++i) {
                    size += CodedOutputStream
                            .computeMessageSize(1, this.express_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * An argument of another class is compared by the superclass. Two list responses are equal
         * when their lists match element by element and their unknown fields match.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ExpressListRes)) {
                return super.equals(obj);
            } else {
                Express.ExpressListRes other = (Express.ExpressListRes) obj;
                boolean result = true;
                result = result && this.getExpressList().equals(other.getExpressList());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        /**
         * A cached value of 0 means not yet computed. For an empty list the field step is skipped,
         * giving 29 * (19 * 41 + descriptor hash) + unknown-field hash.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                // The field number and the list are mixed in only when the list is non-empty, so
                // an empty list hashes the same as an absent field, in line with equals.
                if (this.getExpressCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getExpressList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        /**
         * Creates a builder attached to a parent builder, so changes made in this child are
         * reported upward.
         */
        protected ExpressListRes.Builder newBuilderForType(BuilderParent parent) {
            ExpressListRes.Builder builder = new ExpressListRes.Builder(parent);
            return builder;
        }

        public ExpressListRes.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The default instance gets a fresh builder with no merge; any other instance has its list
         * and unknown fields merged into a new builder.
         */
        public ExpressListRes.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Express.ExpressListRes.Builder() :
                    (new Express.ExpressListRes.Builder()).mergeFrom(this);
        }

        public Parser<ExpressListRes> getParserForType() {
            return PARSER;
        }

        public ExpressListRes getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of ExpressListRes. The list lives either in express_ (plain mode) or
         * in expressBuilder_ (nested-builder mode), never both, and every accessor checks
         * expressBuilder_ to pick the mode.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ExpressListRes.Builder>
                implements ExpressListResOrBuilder {
            /**
             * Bit 1 set means express_ is an ArrayList owned by this builder that may be changed
             * in place. When it is clear, the list may be shared with a message or be the
             * immutable empty list and must be copied before any change.
             */
            private int bitField0_;
            private List<ExpressInfo> express_;
            private RepeatedFieldBuilderV3<ExpressInfo, ExpressInfo.Builder, ExpressInfoOrBuilder>
                    expressBuilder_;

            /**
             * A fresh builder starts with the shared empty list and the ownership bit clear, so
             * the first add copies it.
             */
            private Builder() {
                this.express_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.express_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Express.expressListResDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Express.expressListResFieldAccessorTable
                        .ensureFieldAccessorsInitialized(ExpressListRes.class,
                                ExpressListRes.Builder.class);
            }

            /**
             * alwaysUseFieldBuilders is a library switch. When it is set, the builder enters
             * nested-builder mode right away instead of on the first sub-builder request.
             */
            private void maybeForceBuilderInitialization() {
                if (ExpressListRes.alwaysUseFieldBuilders) {
                    this.getExpressFieldBuilder();
                }

            }

            /**
             * In plain mode the list goes back to the shared empty list and bit 1 is cleared,
             * since -2 is all bits except the lowest. In builder mode the nested builder empties
             * itself.
             */
            public ExpressListRes.Builder clear() {
                super.clear();
                if (this.expressBuilder_ == null) {
                    this.express_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.expressBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Express.expressListResDescriptor;
            }

            public ExpressListRes getDefaultInstanceForType() {
                return ExpressListRes.getDefaultInstance();
            }

            /**
             * The isInitialized shown for this message has no required fields to check, so the
             * result of buildPartial is returned as it is.
             */
            public ExpressListRes build() {
                ExpressListRes result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * In plain mode the list is frozen and the ownership bit cleared, so the new message
             * and this builder share one unmodifiable list. A later change in the builder copies
             * the list first through ensureExpressIsMutable and leaves the message as it was.
             */
            public ExpressListRes buildPartial() {
                ExpressListRes result = new ExpressListRes(this);
                int from_bitField0_ = this.bitField0_;
                if (this.expressBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.express_ = Collections.unmodifiableList(this.express_);
                        this.bitField0_ &= -2;
                    }

                    result.express_ = this.express_;
                } else {
                    // In nested-builder mode the field builder builds every child and returns the
                    // finished list.
                    result.express_ = this.expressBuilder_.build();
                }

                // onBuilt tells the library that a message was produced from this builder's
                // current state.
                this.onBuilt();
                return result;
            }

            public ExpressListRes.Builder clone() {
                return (ExpressListRes.Builder) super.clone();
            }

            public ExpressListRes.Builder setField(Descriptors.FieldDescriptor field,
                    Object value) {
                return (ExpressListRes.Builder) super.setField(field, value);
            }

            public ExpressListRes.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ExpressListRes.Builder) super.clearField(field);
            }

            public ExpressListRes.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ExpressListRes.Builder) super.clearOneof(oneof);
            }

            public ExpressListRes.Builder setRepeatedField(Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ExpressListRes.Builder) super.setRepeatedField(field, index, value);
            }

            public ExpressListRes.Builder addRepeatedField(Descriptors.FieldDescriptor field,
                    Object value) {
                return (ExpressListRes.Builder) super.addRepeatedField(field, value);
            }

            /**
             * A message of the same type takes the typed merge below; any other message goes
             * through the superclass's descriptor-based merge.
             */
            public ExpressListRes.Builder mergeFrom(Message other) {
                return other instanceof ExpressListRes ?
                        this.mergeFrom((ExpressListRes) other) :
                        (ExpressListRes.Builder) super.mergeFrom(other);
            }

            /**
             * Repeated values are appended rather than replaced: with [a] here and [b, c] in
             * other, the result is [a, b, c]. When this list is empty, other's list is adopted by
             * reference and bit 1 cleared, so the next change copies it instead of altering other.
             */
            public ExpressListRes.Builder mergeFrom(ExpressListRes other) {
                if (other == ExpressListRes.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.expressBuilder_ == null) {
                        if (!other.express_.isEmpty()) {
                            if (this.express_.isEmpty()) {
                                this.express_ = other.express_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureExpressIsMutable();
                                this.express_.addAll(other.express_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.express_.isEmpty()) {
                        // An empty nested builder is discarded and other's list is adopted
                        // directly, avoiding a builder per element. A new nested builder is made
                        // only when the library switch forces one.
                        if (this.expressBuilder_.isEmpty()) {
                            this.expressBuilder_.dispose();
                            this.expressBuilder_ = null;
                            this.express_ = other.express_;
                            this.bitField0_ &= -2;
                            this.expressBuilder_ = ExpressListRes.alwaysUseFieldBuilders ?
                                    this.getExpressFieldBuilder() :
                                    null;
                        } else {
                            // A non-empty nested builder gets other's elements appended after its
                            // own.
                            this.expressBuilder_.addAllMessages(other.express_);
                        }
                    }

                    // Unknown fields from other are merged as well, so data this message does not
                    // know about survives a merge.
                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * The finally block merges whatever was parsed, even a partial message recovered from
             * the exception, before the error propagates. unwrapIOException gives back the
             * original IOException when the parse error was wrapping one.
             */
            public ExpressListRes.Builder mergeFrom(CodedInputStream input,
                                                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Express.ExpressListRes parsedMessage = null;

                try {
                    parsedMessage = (Express.ExpressListRes) ExpressListRes.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Express.ExpressListRes) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Copy-on-write: the first change after the list was shared or emptied replaces it
             * with a private ArrayList and sets the ownership bit. Later changes reuse that list.
             */
            private void ensureExpressIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.express_ = new ArrayList(this.express_);
                    this.bitField0_ |= 1;
                }

            }

            /**
             * In plain mode the list is wrapped so that callers cannot change the builder's state
             * without going through its methods.
             */
            public List<ExpressInfo> getExpressList() {
                return this.expressBuilder_ == null ?
                        Collections.unmodifiableList(this.express_) :
                        this.expressBuilder_.getMessageList();
            }

            public int getExpressCount() {
                return this.expressBuilder_ == null ?
                        this.express_.size() :
                        this.expressBuilder_.getCount();
            }

            public ExpressInfo getExpress(int index) {
                return this.expressBuilder_ == null ?
                        (ExpressInfo) this.express_.get(index) :
                        (ExpressInfo) this.expressBuilder_.getMessage(index);
            }

            /**
             * Replaces the element at index; the index must already exist in the list. In plain
             * mode a null value is rejected here before the list is copied for changing.
             */
            public ExpressListRes.Builder setExpress(int index, ExpressInfo value) {
                if (this.expressBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureExpressIsMutable();
                    this.express_.set(index, value);
                    this.onChanged();
                } else {
                    this.expressBuilder_.setMessage(index, value);
                }

                return this;
            }

            /**
             * The given builder is built at once, so later edits to it do not reach this list.
             */
            public ExpressListRes.Builder setExpress(int index, ExpressInfo.Builder builderForValue) {
                if (this.expressBuilder_ == null) {
                    this.ensureExpressIsMutable();
                    this.express_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.expressBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            /**
             * Appends one element; in plain mode a null value is rejected before the list is
             * copied for changing.
             */
            public ExpressListRes.Builder addExpress(ExpressInfo value) {
                if (this.expressBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureExpressIsMutable();
                    this.express_.add(value);
                    this.onChanged();
                } else {
                    this.expressBuilder_.addMessage(value);
                }

                return this;
            }

            /**
             * Inserts at index, shifting later elements; index may range from 0 to the current
             * size.
             */
            public ExpressListRes.Builder addExpress(int index, ExpressInfo value) {
                if (this.expressBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureExpressIsMutable();
                    this.express_.add(index, value);
                    this.onChanged();
                } else {
                    this.expressBuilder_.addMessage(index, value);
                }

                return this;
            }

            public ExpressListRes.Builder addExpress(ExpressInfo.Builder builderForValue) {
                if (this.expressBuilder_ == null) {
                    this.ensureExpressIsMutable();
                    this.express_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.expressBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public ExpressListRes.Builder addExpress(int index,
                                                     ExpressInfo.Builder builderForValue) {
                if (this.expressBuilder_ == null) {
                    this.ensureExpressIsMutable();
                    this.express_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.expressBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            /**
             * Appends every value in iteration order, going through the library's addAll helper in
             * plain mode and the field builder otherwise.
             */
            public ExpressListRes.Builder addAllExpress(Iterable<? extends ExpressInfo> values) {
                if (this.expressBuilder_ == null) {
                    this.ensureExpressIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.express_);
                    this.onChanged();
                } else {
                    this.expressBuilder_.addAllMessages(values);
                }

                return this;
            }

            /**
             * In plain mode this drops the list for the shared empty one instead of clearing it,
             * because the current list may be shared with a built message.
             */
            public ExpressListRes.Builder clearExpress() {
                if (this.expressBuilder_ == null) {
                    this.express_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.expressBuilder_.clear();
                }

                return this;
            }

            /**
             * Removes and shifts later elements, first copying the list in plain mode so that a
             * shared list is never changed.
             */
            public ExpressListRes.Builder removeExpress(int index) {
                if (this.expressBuilder_ == null) {
                    this.ensureExpressIsMutable();
                    this.express_.remove(index);
                    this.onChanged();
                } else {
                    this.expressBuilder_.remove(index);
                }

                return this;
            }

            /**
             * Switches this builder into nested-builder mode for good and returns the live child
             * builder, so edits made through it appear in the next build.
             */
            public ExpressInfo.Builder getExpressBuilder(int index) {
                return (ExpressInfo.Builder) this.getExpressFieldBuilder().getBuilder(index);
            }

            public ExpressInfoOrBuilder getExpressOrBuilder(int index) {
                return this.expressBuilder_ == null ?
                        (ExpressInfoOrBuilder) this.express_.get(index) :
                        (ExpressInfoOrBuilder) this.expressBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ExpressInfoOrBuilder> getExpressOrBuilderList() {
                return this.expressBuilder_ != null ?
                        this.expressBuilder_.getMessageOrBuilderList() :
                        Collections.unmodifiableList(this.express_);
            }

            /**
             * Appends an empty ExpressInfo child and returns its builder so that it can be filled
             * in place.
             */
            public ExpressInfo.Builder addExpressBuilder() {
                return (ExpressInfo.Builder) this.getExpressFieldBuilder().addBuilder(
                        ExpressInfo.getDefaultInstance());
            }

            public ExpressInfo.Builder addExpressBuilder(int index) {
                return (ExpressInfo.Builder) this.getExpressFieldBuilder().addBuilder(index,
                        ExpressInfo.getDefaultInstance());
            }

            public List<ExpressInfo.Builder> getExpressBuilderList() {
                return this.getExpressFieldBuilder().getBuilderList();
            }

            /**
             * Moves the list and its ownership flag into a new field builder, passing the parent
             * and the clean state so that child changes are reported. express_ is then nulled so
             * no code path reads the stale plain list.
             */
            private RepeatedFieldBuilderV3<ExpressInfo, ExpressInfo.Builder,
                    ExpressInfoOrBuilder> getExpressFieldBuilder() {
                if (this.expressBuilder_ == null) {
                    this.expressBuilder_ =
                            new RepeatedFieldBuilderV3(this.express_,
                                    (this.bitField0_ & 1) == 1,
                                    this.getParentForChildren(),
                                    this.isClean());
                    this.express_ = null;
                }

                return this.expressBuilder_;
            }

            /**
             * Replaces the unknown fields using the proto3 rules of the superclass.
             */
            public final ExpressListRes.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (ExpressListRes.Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final ExpressListRes.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (ExpressListRes.Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Immutable record of six scalar fields. Field numbers do not follow declaration order: format
     * is field 4 and frames is field 5.
     */
    public static final class ExpressInfo extends GeneratedMessageV3
        implements ExpressInfoOrBuilder {
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int DURATION_FIELD_NUMBER = 3;
        public static final int FRAMES_FIELD_NUMBER = 5;
        public static final int FORMAT_FIELD_NUMBER = 4;
        public static final int INTRINSICWIDTH_FIELD_NUMBER = 6;
        private static final ExpressInfo DEFAULT_INSTANCE;
        private static final Parser<ExpressInfo> PARSER = new AbstractParser() {
            public ExpressInfo parsePartialFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ExpressInfo(input,
                        extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        static {
            DEFAULT_INSTANCE = new ExpressInfo();
        }

        private int id_;
        /**
         * Holds either a String or a UTF-8 ByteString. Each getter converts on demand and stores
         * the converted form, which is why the field is volatile and not final.
         */
        private volatile Object name_;
        private int duration_;
        private int frames_;
        /**
         * Keeps the raw enum number, so numbers ExpressFormat does not list still round-trip
         * through parsing and writing.
         */
        private int format_;
        private int intrinsicWidth_;
        private byte memoizedIsInitialized;

        private ExpressInfo(GeneratedMessageV3.Builder<?> builder) {
            super((GeneratedMessageV3.Builder) builder);
            this.memoizedIsInitialized = -1;
        }

        private ExpressInfo() {
            this.memoizedIsInitialized = -1;
            this.id_ = 0;
            this.name_ = "";
            this.duration_ = 0;
            this.frames_ = 0;
            this.format_ = 0;
            this.intrinsicWidth_ = 0;
        }

        /**
         * Tags follow (number << 3) | type: 8, 24, 32, 40 and 48 are fields 1, 3, 4, 5 and 6 as
         * varints, and 18 is field 2 length-delimited. If a field appears more than once, the last
         * value wins.
         */
        private ExpressInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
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
                        case 8:
                            this.id_ = input.readInt32();
                            break;
                        case 18:
                            // Input that is not valid UTF-8 is rejected with
                            // InvalidProtocolBufferException instead of being stored.
                            String s = input.readStringRequireUtf8();
                            this.name_ = s;
                            break;
                        case 24:
                            this.duration_ = input.readInt32();
                            break;
                        case 32:
                            // Any number is stored, including ones that ExpressFormat.forNumber
                            // does not know.
                            this.format_ = input.readEnum();
                            break;
                        case 40:
                            this.frames_ = input.readInt32();
                            break;
                        case 48:
                            this.intrinsicWidth_ = input.readInt32();
                            break;
                        default:
                            if (!this.parseUnknownFieldProto3(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Express.expressInfoDescriptor;
        }

        public static ExpressInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return (ExpressInfo) PARSER.parseFrom(data);
        }

        public static ExpressInfo parseFrom(ByteBuffer data,
                                            ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ExpressInfo) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExpressInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (ExpressInfo) PARSER.parseFrom(data);
        }

        public static ExpressInfo parseFrom(ByteString data,
                                            ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ExpressInfo) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExpressInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (ExpressInfo) PARSER.parseFrom(data);
        }

        public static ExpressInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (ExpressInfo) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExpressInfo parseFrom(InputStream input) throws IOException {
            return (ExpressInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExpressInfo parseFrom(InputStream input,
                                            ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ExpressInfo) GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExpressInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return (ExpressInfo) GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ExpressInfo parseDelimitedFrom(InputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ExpressInfo) GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExpressInfo parseFrom(CodedInputStream input) throws IOException {
            return (ExpressInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExpressInfo parseFrom(CodedInputStream input,
                                            ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (ExpressInfo) GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<ExpressInfo> parser() {
            return PARSER;
        }

        public static ExpressInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ExpressInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ExpressInfo.Builder newBuilder(ExpressInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Express.expressInfoFieldAccessorTable
                    .ensureFieldAccessorsInitialized(ExpressInfo.class, ExpressInfo.Builder.class);
        }

        public int getId() {
            return this.id_;
        }

        /**
         * A ByteString value is decoded once and the String replaces it, so later calls return the
         * cached String.
         */
        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }

        /**
         * The reverse of getName: a String is encoded to UTF-8 once and the bytes are cached for
         * writeTo and getSerializedSize.
         */
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getDuration() {
            return this.duration_;
        }

        public int getFrames() {
            return this.frames_;
        }

        public int getFormatValue() {
            return this.format_;
        }

        /**
         * A number with no constant maps to UNRECOGNIZED. For example, format_ = 7 gives
         * UNRECOGNIZED, while getFormatValue still returns 7.
         */
        public Express.ExpressFormat getFormat() {
            Express.ExpressFormat result = Express.ExpressFormat.valueOf(this.format_);
            return result == null ?
                    Express.ExpressFormat.UNRECOGNIZED :
                    result;
        }

        public int getIntrinsicWidth() {
            return this.intrinsicWidth_;
        }

        /**
         * With no required fields, the first call caches 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Fields holding the default value (0, empty string) are skipped. The rest are written in
         * field-number order 1 to 6, then the unknown fields, and this must stay in step with
         * getSerializedSize.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.id_ != 0) {
                output.writeInt32(1, this.id_);
            }

            // Testing through getNameBytes also caches the encoded form that writeString then
            // uses.
            if (!this.getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.name_);
            }

            if (this.duration_ != 0) {
                output.writeInt32(3, this.duration_);
            }

            // GIF is number 0, so the format is written only when it is non-zero, matching the
            // default-skipping rule of the other fields.
            if (this.format_ != Express.ExpressFormat.GIF.getNumber()) {
                output.writeEnum(4, this.format_);
            }

            if (this.frames_ != 0) {
                output.writeInt32(5, this.frames_);
            }

            if (this.intrinsicWidth_ != 0) {
                output.writeInt32(6, this.intrinsicWidth_);
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * Uses the same skip conditions as writeTo. ExpressListRes relies on this size for the
         * length prefix of each embedded record, so the two must agree.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.id_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.id_);
                }

                if (!this.getNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.name_);
                }

                if (this.duration_ != 0) {
                    size += CodedOutputStream.computeInt32Size(3, this.duration_);
                }

                if (this.format_ != Express.ExpressFormat.GIF.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(4, this.format_);
                }

                if (this.frames_ != 0) {
                    size += CodedOutputStream.computeInt32Size(5, this.frames_);
                }

                if (this.intrinsicWidth_ != 0) {
                    size += CodedOutputStream.computeInt32Size(6, this.intrinsicWidth_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Format is compared by raw number, so two unknown formats are equal only when their
         * numbers match.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ExpressInfo)) {
                return super.equals(obj);
            } else {
                Express.ExpressInfo other = (Express.ExpressInfo) obj;
                boolean result = true;
                result = result && this.getId() == other.getId();
                result = result && this.getName().equals(other.getName());
                result = result && this.getDuration() == other.getDuration();
                result = result && this.getFrames() == other.getFrames();
                result = result && this.format_ == other.format_;
                result = result && this.getIntrinsicWidth() == other.getIntrinsicWidth();
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        /**
         * Each value is preceded by its field number. The order used is 1, 2, 3, 5, 4, 6, and the
         * result is cached unless it comes out as 0.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getId();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getName().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getDuration();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getFrames();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.format_;
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getIntrinsicWidth();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        protected ExpressInfo.Builder newBuilderForType(BuilderParent parent) {
            ExpressInfo.Builder builder = new ExpressInfo.Builder(parent);
            return builder;
        }

        public ExpressInfo.Builder newBuilderForType() {
            return newBuilder();
        }

        public ExpressInfo.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ExpressInfo.Builder() :
                    (new ExpressInfo.Builder()).mergeFrom(this);
        }

        public Parser<ExpressInfo> getParserForType() {
            return PARSER;
        }

        public ExpressInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of ExpressInfo with plain fields only; no nested builders are needed
         * because every field is a scalar or a string.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ExpressInfo.Builder>
                implements ExpressInfoOrBuilder {
            private int id_;
            private Object name_;
            private int duration_;
            private int frames_;
            private int format_;
            private int intrinsicWidth_;

            private Builder() {
                this.name_ = "";
                this.format_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.name_ = "";
                this.format_ = 0;
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Express.expressInfoDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Express.expressInfoFieldAccessorTable
                        .ensureFieldAccessorsInitialized(ExpressInfo.class, ExpressInfo.Builder.class);
            }

            /**
             * There are no message-typed fields, so nothing is created even when the library
             * switch is on.
             */
            private void maybeForceBuilderInitialization() {
                if (ExpressInfo.alwaysUseFieldBuilders) {
                    ;
                }

            }

            /**
             * Resets every field to its proto3 default, including format 0, which is GIF.
             */
            public ExpressInfo.Builder clear() {
                super.clear();
                this.id_ = 0;
                this.name_ = "";
                this.duration_ = 0;
                this.frames_ = 0;
                this.format_ = 0;
                this.intrinsicWidth_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Express.expressInfoDescriptor;
            }

            public ExpressInfo getDefaultInstanceForType() {
                return ExpressInfo.getDefaultInstance();
            }

            public ExpressInfo build() {
                ExpressInfo result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies each field into the new message. name_ is passed on in whichever form it
             * holds, String or ByteString, and both are immutable.
             */
            public ExpressInfo buildPartial() {
                ExpressInfo result = new ExpressInfo(this);
                result.id_ = this.id_;
                result.name_ = this.name_;
                result.duration_ = this.duration_;
                result.frames_ = this.frames_;
                result.format_ = this.format_;
                result.intrinsicWidth_ = this.intrinsicWidth_;
                this.onBuilt();
                return result;
            }

            public ExpressInfo.Builder clone() {
                return (ExpressInfo.Builder) super.clone();
            }

            public ExpressInfo.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ExpressInfo.Builder) super.setField(field, value);
            }

            public ExpressInfo.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ExpressInfo.Builder) super.clearField(field);
            }

            public ExpressInfo.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ExpressInfo.Builder) super.clearOneof(oneof);
            }

            public ExpressInfo.Builder setRepeatedField(Descriptors.FieldDescriptor field,
                                                        int index, Object value) {
                return (ExpressInfo.Builder) super.setRepeatedField(field, index, value);
            }

            public ExpressInfo.Builder addRepeatedField(Descriptors.FieldDescriptor field,
                                                        Object value) {
                return (ExpressInfo.Builder) super.addRepeatedField(field, value);
            }

            public ExpressInfo.Builder mergeFrom(Message other) {
                return other instanceof ExpressInfo ?
                        this.mergeFrom((ExpressInfo) other) :
                        (ExpressInfo.Builder) super.mergeFrom(other);
            }

            /**
             * Only non-default values in other overwrite this builder, so a merge can never reset
             * a field. With id 5 here, merging id 0 keeps 5 and merging id 7 gives 7.
             */
            public ExpressInfo.Builder mergeFrom(ExpressInfo other) {
                if (other == ExpressInfo.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getId() != 0) {
                        this.setId(other.getId());
                    }

                    if (!other.getName().isEmpty()) {
                        // The raw name_ is copied to keep its current form and avoid a conversion.
                        this.name_ = other.name_;
                        this.onChanged();
                    }

                    if (other.getDuration() != 0) {
                        this.setDuration(other.getDuration());
                    }

                    if (other.getFrames() != 0) {
                        this.setFrames(other.getFrames());
                    }

                    // The raw number is tested and copied, so an unknown format number is merged
                    // too.
                    if (other.format_ != 0) {
                        this.setFormatValue(other.getFormatValue());
                    }

                    if (other.getIntrinsicWidth() != 0) {
                        this.setIntrinsicWidth(other.getIntrinsicWidth());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * The finally block merges even a partial record recovered from a parse error before
             * the exception reaches the caller.
             */
            public ExpressInfo.Builder mergeFrom(CodedInputStream input,
                                                 ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Express.ExpressInfo parsedMessage = null;

                try {
                    parsedMessage = (Express.ExpressInfo) ExpressInfo.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Express.ExpressInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getId() {
                return this.id_;
            }

            public ExpressInfo.Builder setId(int value) {
                this.id_ = value;
                this.onChanged();
                return this;
            }

            public ExpressInfo.Builder clearId() {
                this.id_ = 0;
                this.onChanged();
                return this;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; the String is stored as given and encoded only when bytes are
             * needed.
             */
            public ExpressInfo.Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Resets to the default instance's name, the empty string.
             */
            public ExpressInfo.Builder clearName() {
                this.name_ = ExpressInfo.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            /**
             * Null and bytes that are not valid UTF-8 are rejected before storing, so getName can
             * later decode them.
             */
            public ExpressInfo.Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getDuration() {
                return this.duration_;
            }

            public ExpressInfo.Builder setDuration(int value) {
                this.duration_ = value;
                this.onChanged();
                return this;
            }

            public ExpressInfo.Builder clearDuration() {
                this.duration_ = 0;
                this.onChanged();
                return this;
            }

            public int getFrames() {
                return this.frames_;
            }

            public ExpressInfo.Builder setFrames(int value) {
                this.frames_ = value;
                this.onChanged();
                return this;
            }

            public ExpressInfo.Builder clearFrames() {
                this.frames_ = 0;
                this.onChanged();
                return this;
            }

            public int getFormatValue() {
                return this.format_;
            }

            /**
             * Any int is accepted without checking, which is how unknown numbers can be set;
             * getFormat then reports UNRECOGNIZED.
             */
            public ExpressInfo.Builder setFormatValue(int value) {
                this.format_ = value;
                this.onChanged();
                return this;
            }

            public Express.ExpressFormat getFormat() {
                Express.ExpressFormat result = Express.ExpressFormat.valueOf(this.format_);
                return result == null ?
                        Express.ExpressFormat.UNRECOGNIZED :
                        result;
            }

            /**
             * getNumber throws for UNRECOGNIZED, so that constant cannot be stored this way.
             */
            public ExpressInfo.Builder setFormat(Express.ExpressFormat value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.format_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public ExpressInfo.Builder clearFormat() {
                this.format_ = 0;
                this.onChanged();
                return this;
            }

            public int getIntrinsicWidth() {
                return this.intrinsicWidth_;
            }

            public ExpressInfo.Builder setIntrinsicWidth(int value) {
                this.intrinsicWidth_ = value;
                this.onChanged();
                return this;
            }

            public ExpressInfo.Builder clearIntrinsicWidth() {
                this.intrinsicWidth_ = 0;
                this.onChanged();
                return this;
            }

            public final ExpressInfo.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (ExpressInfo.Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final ExpressInfo.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (ExpressInfo.Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Immutable request carrying a name string, a float speed, an int repeat count and two boolean
     * flags as fields 1 to 5.
     */
    public static final class DoExpressReq extends GeneratedMessageV3 implements DoExpressReqOrBuilder {
        public static final int NAME_FIELD_NUMBER = 1;
        public static final int SPEED_FIELD_NUMBER = 2;
        public static final int REPEAT_FIELD_NUMBER = 3;
        public static final int TWEENABLE_FIELD_NUMBER = 4;
        public static final int CUSTOMIZE_FIELD_NUMBER = 5;
        private static final DoExpressReq DEFAULT_INSTANCE;
        private static final long serialVersionUID = 0L;

        private static final Parser<DoExpressReq> PARSER = new AbstractParser<DoExpressReq>() {
            public DoExpressReq parsePartialFrom(CodedInputStream input,
                                                 ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new DoExpressReq(input, extensionRegistry);
            }
        };

        static {
            DEFAULT_INSTANCE = new DoExpressReq();
        }

        /**
         * Holds a String or a UTF-8 ByteString, converted lazily by the getters just as in
         * ExpressInfo.
         */
        private volatile Object name_;
        private float speed_;
        private int repeat_;
        private boolean tweenable_;
        private boolean customize_;
        private byte memoizedIsInitialized;

        private DoExpressReq(GeneratedMessageV3.Builder<?> builder) {
            super((GeneratedMessageV3.Builder) builder);
            this.memoizedIsInitialized = -1;
        }

        private DoExpressReq() {
            this.memoizedIsInitialized = -1;
            this.name_ = "";
            this.speed_ = 0.0F;
            this.repeat_ = 0;
            this.tweenable_ = false;
            this.customize_ = false;
        }

        /**
         * Tag 10 is field 1 length-delimited, and 21 = (2 << 3) | 5 is field 2 as a fixed 32-bit
         * float. Tags 24, 32 and 40 are fields 3 to 5 as varints; a repeated field keeps its last
         * value.
         */
        private DoExpressReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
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
                        case 10:
                            String s = input.readStringRequireUtf8();
                            this.name_ = s;
                            break;
                        case 21:
                            this.speed_ = input.readFloat();
                            break;
                        case 24:
                            this.repeat_ = input.readInt32();
                            break;
                        case 32:
                            this.tweenable_ = input.readBool();
                            break;
                        case 40:
                            this.customize_ = input.readBool();
                            break;
                        default:
                            if (!this.parseUnknownFieldProto3(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Express.doExpressReqDescriptor;
        }

        public static DoExpressReq parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return (DoExpressReq) PARSER.parseFrom(data);
        }

        public static DoExpressReq parseFrom(ByteBuffer data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (DoExpressReq) PARSER.parseFrom(data, extensionRegistry);
        }

        public static DoExpressReq parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (DoExpressReq) PARSER.parseFrom(data);
        }

        public static DoExpressReq parseFrom(ByteString data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (DoExpressReq) PARSER.parseFrom(data, extensionRegistry);
        }

        public static DoExpressReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (DoExpressReq) PARSER.parseFrom(data);
        }

        public static DoExpressReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (DoExpressReq) PARSER.parseFrom(data, extensionRegistry);
        }

        public static DoExpressReq parseFrom(InputStream input) throws IOException {
            return (DoExpressReq) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        /**
         * Uses the same stream rule as the other parseFrom overloads, giving IOException for
         * stream failures and an extension registry for lookups.
         */
        public static DoExpressReq parseFrom(InputStream input,
                                             ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static DoExpressReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static DoExpressReq parseDelimitedFrom(InputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static DoExpressReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static DoExpressReq parseFrom(CodedInputStream input,
                                             ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (DoExpressReq) GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<DoExpressReq> parser() {
            return PARSER;
        }

        public static DoExpressReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static DoExpressReq.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static DoExpressReq.Builder newBuilder(DoExpressReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Express.doExpressReqFieldAccessorTable
                    .ensureFieldAccessorsInitialized(DoExpressReq.class,
                            DoExpressReq.Builder.class);
        }

        /**
         * A ByteString value is decoded to a String once and cached in name_.
         */
        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }

        /**
         * A String value is encoded once and the bytes are cached for serialization.
         */
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public float getSpeed() {
            return this.speed_;
        }

        public int getRepeat() {
            return this.repeat_;
        }

        public boolean getTweenable() {
            return this.tweenable_;
        }

        public boolean getCustomize() {
            return this.customize_;
        }

        /**
         * No required fields exist, so after the first call this returns true from the cache.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Default values are skipped. For speed, -0.0F == 0.0F in Java, so negative zero is not
         * written either, while NaN compares unequal and is written.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.name_);
            }

            if (this.speed_ != 0.0F) {
                output.writeFloat(2, this.speed_);
            }

            if (this.repeat_ != 0) {
                output.writeInt32(3, this.repeat_);
            }

            // A boolean is written only when true, since false is its default.
            if (this.tweenable_) {
                output.writeBool(4, this.tweenable_);
            }

            if (this.customize_) {
                output.writeBool(5, this.customize_);
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * Applies the same skip rules as writeTo: a float always takes 4 bytes plus its tag and a
         * true boolean takes 1 byte plus its tag.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.name_);
                }

                if (this.speed_ != 0.0F) {
                    size += CodedOutputStream.computeFloatSize(2, this.speed_);
                }

                if (this.repeat_ != 0) {
                    size += CodedOutputStream.computeInt32Size(3, this.repeat_);
                }

                if (this.tweenable_) {
                    size += CodedOutputStream.computeBoolSize(4, this.tweenable_);
                }

                if (this.customize_) {
                    size += CodedOutputStream.computeBoolSize(5, this.customize_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Speed is compared by bit pattern, so NaN equals NaN but 0.0F and -0.0F differ.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof DoExpressReq)) {
                return super.equals(obj);
            } else {
                Express.DoExpressReq other = (Express.DoExpressReq) obj;
                boolean result = true;
                result = result && this.getName().equals(other.getName());
                result = result && Float.floatToIntBits(this.getSpeed()) ==
                        Float.floatToIntBits(other.getSpeed());
                result = result && this.getRepeat() == other.getRepeat();
                result = result && this.getTweenable() == other.getTweenable();
                result = result && this.getCustomize() == other.getCustomize();
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        /**
         * Each field number is mixed in before its value; the float is hashed by its bit pattern
         * and the booleans through the library helper. The result is cached unless it is 0.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getName().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + Float.floatToIntBits(this.getSpeed());
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getRepeat();
                hash = 37 * hash + 4;
                hash = 53 * hash + Internal.hashBoolean(this.getTweenable());
                hash = 37 * hash + 5;
                hash = 53 * hash + Internal.hashBoolean(this.getCustomize());
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        protected DoExpressReq.Builder newBuilderForType(BuilderParent parent) {
            DoExpressReq.Builder builder = new DoExpressReq.Builder(parent);
            return builder;
        }

        public DoExpressReq.Builder newBuilderForType() {
            return newBuilder();
        }

        public DoExpressReq.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new DoExpressReq.Builder() :
                    (new DoExpressReq.Builder()).mergeFrom(this);
        }

        public Parser<DoExpressReq> getParserForType() {
            return PARSER;
        }

        public DoExpressReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of DoExpressReq. Its fields start at the Java defaults, and the
         * constructors set only the name to the empty string.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<DoExpressReq.Builder>
                implements DoExpressReqOrBuilder {
            private Object name_;
            private float speed_;
            private int repeat_;
            private boolean tweenable_;
            private boolean customize_;

            private Builder() {
                this.name_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.name_ = "";
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Express.doExpressReqDescriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Express.doExpressReqFieldAccessorTable
                        .ensureFieldAccessorsInitialized(DoExpressReq.class,
                                DoExpressReq.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (DoExpressReq.alwaysUseFieldBuilders) {
                    ;
                }

            }

            /**
             * Resets every field to its default, including name back to the empty string.
             */
            public DoExpressReq.Builder clear() {
                super.clear();
                this.name_ = "";
                this.speed_ = 0.0F;
                this.repeat_ = 0;
                this.tweenable_ = false;
                this.customize_ = false;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Express.doExpressReqDescriptor;
            }

            public DoExpressReq getDefaultInstanceForType() {
                return DoExpressReq.getDefaultInstance();
            }

            public DoExpressReq build() {
                DoExpressReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies all five fields into a new message, passing name_ on in its current form.
             */
            public DoExpressReq buildPartial() {
                DoExpressReq result = new DoExpressReq(this);
                result.name_ = this.name_;
                result.speed_ = this.speed_;
                result.repeat_ = this.repeat_;
                result.tweenable_ = this.tweenable_;
                result.customize_ = this.customize_;
                this.onBuilt();
                return result;
            }

            public DoExpressReq.Builder clone() {
                return (DoExpressReq.Builder) super.clone();
            }

            public DoExpressReq.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (DoExpressReq.Builder) super.setField(field, value);
            }

            public DoExpressReq.Builder clearField(Descriptors.FieldDescriptor field) {
                return (DoExpressReq.Builder) super.clearField(field);
            }

            public DoExpressReq.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (DoExpressReq.Builder) super.clearOneof(oneof);
            }

            public DoExpressReq.Builder setRepeatedField(Descriptors.FieldDescriptor field,
                                                         int index, Object value) {
                return (DoExpressReq.Builder) super.setRepeatedField(field, index, value);
            }

            public DoExpressReq.Builder addRepeatedField(Descriptors.FieldDescriptor field,
                                                         Object value) {
                return (DoExpressReq.Builder) super.addRepeatedField(field, value);
            }

            public DoExpressReq.Builder mergeFrom(Message other) {
                return other instanceof DoExpressReq ?
                        this.mergeFrom((DoExpressReq) other) :
                        (DoExpressReq.Builder) super.mergeFrom(other);
            }

            /**
             * Only non-default values in other are copied. A false flag or a 0.0F speed in other
             * never overwrites this builder, so merging cannot turn a true flag back to false.
             */
            public DoExpressReq.Builder mergeFrom(DoExpressReq other) {
                if (other == DoExpressReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getName().isEmpty()) {
                        this.name_ = other.name_;
                        this.onChanged();
                    }

                    if (other.getSpeed() != 0.0F) {
                        this.setSpeed(other.getSpeed());
                    }

                    if (other.getRepeat() != 0) {
                        this.setRepeat(other.getRepeat());
                    }

                    if (other.getTweenable()) {
                        this.setTweenable(other.getTweenable());
                    }

                    if (other.getCustomize()) {
                        this.setCustomize(other.getCustomize());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parsed content, including a partial result recovered from a parse error, is merged
             * in before any exception escapes.
             */
            public DoExpressReq.Builder mergeFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Express.DoExpressReq parsedMessage = null;

                try {
                    parsedMessage = (Express.DoExpressReq) DoExpressReq.PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Express.DoExpressReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; the String is kept as given.
             */
            public DoExpressReq.Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Resets to the default instance's name, the empty string.
             */
            public DoExpressReq.Builder clearName() {
                this.name_ = DoExpressReq.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            /**
             * Null and bytes that are not valid UTF-8 are rejected before storing.
             */
            public DoExpressReq.Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public float getSpeed() {
                return this.speed_;
            }

            /**
             * Any float is stored, including NaN. A value of 0.0F or -0.0F is later left out of
             * the serialized form.
             */
            public DoExpressReq.Builder setSpeed(float value) {
                this.speed_ = value;
                this.onChanged();
                return this;
            }

            public DoExpressReq.Builder clearSpeed() {
                this.speed_ = 0.0F;
                this.onChanged();
                return this;
            }

            public int getRepeat() {
                return this.repeat_;
            }

            public DoExpressReq.Builder setRepeat(int value) {
                this.repeat_ = value;
                this.onChanged();
                return this;
            }

            public DoExpressReq.Builder clearRepeat() {
                this.repeat_ = 0;
                this.onChanged();
                return this;
            }

            public boolean getTweenable() {
                return this.tweenable_;
            }

            public DoExpressReq.Builder setTweenable(boolean value) {
                this.tweenable_ = value;
                this.onChanged();
                return this;
            }

            public DoExpressReq.Builder clearTweenable() {
                this.tweenable_ = false;
                this.onChanged();
                return this;
            }

            public boolean getCustomize() {
                return this.customize_;
            }

            public DoExpressReq.Builder setCustomize(boolean value) {
                this.customize_ = value;
                this.onChanged();
                return this;
            }

            public DoExpressReq.Builder clearCustomize() {
                this.customize_ = false;
                this.onChanged();
                return this;
            }

            public final DoExpressReq.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (DoExpressReq.Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final DoExpressReq.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (DoExpressReq.Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Maps the format numbers 0 to 3 to constants. UNRECOGNIZED (-1) is what getFormat returns for
     * any stored number outside that set.
     */
    public static enum ExpressFormat implements ProtocolMessageEnum {
        GIF(0),
        PNG(1),
        JSON(2),
        CODE_DRAW(3),
        UNRECOGNIZED(-1);

        public static final int GIF_VALUE = 0;
        public static final int PNG_VALUE = 1;
        public static final int JSON_VALUE = 2;
        public static final int CODE_DRAW_VALUE = 3;
        /**
         * Lookup object the library uses to turn a wire number into a constant; it defers to
         * forNumber.
         */
        private static final Internal.EnumLiteMap<ExpressFormat> internalValueMap =
                new Internal.EnumLiteMap<Express.ExpressFormat>() {
                    public Express.ExpressFormat findValueByNumber(int number) {
                        return ExpressFormat.forNumber(number);
                    }
                };
        /**
         * values() is cached once so that valueOf(EnumValueDescriptor) can index it without
         * building a new array on each call.
         */
        private static final Express.ExpressFormat[] VALUES = values();
        private final int value;

        private ExpressFormat(int value) {
            this.value = value;
        }

        /**
         * Deprecated alias that defers to forNumber, including its null result for unknown
         * numbers.
         */
        @Deprecated
        public static Express.ExpressFormat valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null instead of throwing for an unknown number; the getFormat methods turn that
         * null into UNRECOGNIZED.
         */
        public static Express.ExpressFormat forNumber(int value) {
            switch (value) {
                case 0:
                    return GIF;
                case 1:
                    return PNG;
                case 2:
                    return JSON;
                case 3:
                    return CODE_DRAW;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Express.ExpressFormat> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * This enum is the first enum type in the file descriptor, so this depends on the static
         * block having set fileDescriptor.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Express.getFileDescriptor().getEnumTypes().get(0);
        }

        /**
         * The descriptor's index is used straight as a position in VALUES, so the declaration
         * order of the constants must match the value order of the descriptor. For example, the
         * descriptor for PNG at index 1 gives VALUES[1], PNG.
         */
        public static Express.ExpressFormat valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ?
                        UNRECOGNIZED :
                        VALUES[desc.getIndex()];
            }
        }

        /**
         * Looks the value descriptor up by ordinal, relying on the same order match as
         * valueOf(EnumValueDescriptor).
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * UNRECOGNIZED has no wire number, so asking for one throws. Every other constant returns
         * the number given in its declaration.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can\'t get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }
    }

    /**
     * Read-only view shared by DoExpressReq and its Builder, so code can read the fields from
     * either.
     */
    public interface DoExpressReqOrBuilder extends MessageOrBuilder {
        String getName();

        ByteString getNameBytes();

        float getSpeed();

        int getRepeat();

        boolean getTweenable();

        boolean getCustomize();
    }

    /**
     * Read-only view shared by ExpressInfo and its Builder; getFormatValue gives the raw number
     * and getFormat gives the mapped constant.
     */
    public interface ExpressInfoOrBuilder extends MessageOrBuilder {
        int getId();

        String getName();

        ByteString getNameBytes();

        int getDuration();

        int getFrames();

        int getFormatValue();

        Express.ExpressFormat getFormat();

        int getIntrinsicWidth();
    }

    /**
     * Read-only view of the repeated field shared by ExpressListRes and its Builder, used by the
     * nested-builder lists.
     */
    public interface ExpressListResOrBuilder extends MessageOrBuilder {
        List<Express.ExpressInfo> getExpressList();

        Express.ExpressInfo getExpress(int index);

        int getExpressCount();

        List<? extends Express.ExpressInfoOrBuilder> getExpressOrBuilderList();

        Express.ExpressInfoOrBuilder getExpressOrBuilder(int index);
    }

    static {
        // Serialized descriptor of Express.proto
        String[] descriptorData = new String[]{
                "\n\rExpress.proto\"/\n\016ExpressListRes\022\035\n\007express\030\001 \003(\0132\f" +
                        ".ExpressInfo\"\201\001\n\013ExpressInfo\022\n\n\002id" +
                        "\030\001 \001(\005\022\014\n\004name\030\002 \001(\t\022\020\n\010duration\030\003" +
                        " \001(\005\022\016\n\006frames\030\005 \001(\005\022\036\n\006format\030\004 \001(\0162\016.E" +
                        "xpressFormat\022\026\n\016intrinsicWidth\030\006 \001(\005\"a" +
                        "\n\014DoExpressReq\022\014\n\004name\030\001 \001(\t\022\r\n\005speed\030\002" +
                        " \001(\002\022\016\n\006repeat\030\003 \001(\005\022\021\n\ttweenable\030\004 \001(" +
                        "\010\022\021\n\tcustomize\030\005 \001(\010*:\n\rExpressFormat\022\007" +
                        "\n\003GIF\020\000\022\007\n\003PNG\020\001\022\010\n\004JSON\020\002\022\r\n\tCODE_DRAW" +
                        "\020\003B\035\n\033com.calrorex.express.protosb\006proto3"
        };
        // The library calls this once the descriptor is built; storing it is the only work, and
        // returning null means no extensions need registering.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        Express.fileDescriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from the serialized data. The empty array declares that it
        // depends on no other descriptor files, and the assigner above runs during this call.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[0], assigner);
        // Message types are picked by position in the descriptor: 0 for the list response, 1 for
        // the info record and 2 for the request. Reordering them there would bind these classes to
        // the wrong descriptors.
        expressListResDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes()
                .get(0);
        // The library pairs each name with a descriptor field by position and derives accessor
        // names from it, such as getExpressList for "Express".
        expressListResFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                expressListResDescriptor, new String[]{"Express"});
        expressInfoDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes()
                .get(1);
        // Names must follow the descriptor's field order, because pairing is by position and not
        // by field number.
        expressInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                expressInfoDescriptor, new String[]{"Id", "Name", "Duration", "Frames", "Format",
                "IntrinsicWidth"});
        doExpressReqDescriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes()
                .get(2);
        // Same positional pairing for the request's five fields, leading to getters and setters
        // such as getSpeed and setSpeed.
        doExpressReqFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                doExpressReqDescriptor, new String[]{"Name", "Speed", "Repeat", "Tweenable",
                "Customize"});
    }

    /**
     * Returns the descriptor stored by the assigner; nested getDescriptor methods index into it.
     */
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * No extensions are declared for these messages, so there is nothing to register.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Passes the full registry to the lite overload, which adds nothing.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }
}
