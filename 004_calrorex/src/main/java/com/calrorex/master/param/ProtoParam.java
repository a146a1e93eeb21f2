package com.calrorex.master.param;

import com.calrorex.master.transport.message.parcel.ParcelBytesParam;
import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.transport.message.Param;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

/**
 * A protobuf message as a param. Its type name is the message's full proto name, so a param is
 * read back only as the message type it was made from.
 */
public class ProtoParam<T extends Message> extends ParcelParam {

    private final T message;

    private ProtoParam(T message) {
        super(message.getDescriptorForType().getFullName(), message.toByteArray());
        this.message = message;
    }

    public static <T extends Message> ProtoParam<T> create(T message) {
        return new ProtoParam<>(message);
    }

    public static <T extends Message> ProtoParam<T> of(T message) {
        return new ProtoParam<>(message);
    }

    /**
     * Reads a param as a message of the given class.
     *
     * @throws InvalidProtoParamException when the param holds another type or unreadable bytes
     */
    @SuppressWarnings("unchecked")
    public static <T extends Message> ProtoParam<T> from(Param param, Class<T> clazz)
            throws InvalidProtoParamException {
        if (param instanceof ProtoParam && clazz.isInstance(((ProtoParam<?>) param).message)) {
            return (ProtoParam<T>) param;
        }
        T defaultInstance = Internal.getDefaultInstance(clazz);
        if (param == null || !(param instanceof ParcelBytesParam)
                || !defaultInstance.getDescriptorForType().getFullName().equals(param.getType())) {
            throw new InvalidProtoParamException("Param " + param + " is not a " + clazz.getName());
        }
        try {
            return new ProtoParam<>((T) defaultInstance.getParserForType()
                    .parseFrom(((ParcelBytesParam) param).getData()));
        } catch (InvalidProtocolBufferException e) {
            throw new InvalidProtoParamException("Param " + param + " is not a " + clazz.getName(), e);
        }
    }

    public static <T extends Message> ProtoParam<T> create(Param param, Class<T> clazz)
            throws InvalidProtoParamException {
        return from(param, clazz);
    }

    public T getProtoMessage() {
        return message;
    }

    public T getValue() {
        return message;
    }

    public T get() {
        return message;
    }

    public static class InvalidProtoParamException extends Exception {

        public InvalidProtoParamException(String message) {
            super(message);
        }

        public InvalidProtoParamException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
