package com.calrorex.validate;

import java.util.Collection;

/**
 * Argument checks that throw with the caller's message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @throws NullPointerException if reference is null
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * @throws IllegalArgumentException if string is null or empty
     */
    public static String checkStringNotEmpty(String string, String message) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return string;
    }

    /**
     * @throws NullPointerException     if collection is null
     * @throws IllegalArgumentException if collection is empty
     */
    public static <C extends Collection<?>> C checkCollectionNotEmpty(C collection, String message) {
        checkNotNull(collection, message);
        if (collection.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return collection;
    }
}
