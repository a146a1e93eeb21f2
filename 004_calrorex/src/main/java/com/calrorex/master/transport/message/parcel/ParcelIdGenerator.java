/*
 * Makes ids from a random five-character prefix plus a counter, e.g. "3f2a1-1" then "3f2a1-2";
 * AtomicLong keeps concurrent calls distinct.
 */
package com.calrorex.master.transport.message.parcel;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class ParcelIdGenerator {

    private static final AtomicLong counter = new AtomicLong(0);
    private static final String prefix = UUID.randomUUID().toString().substring(0, 5) + "-";

    private ParcelIdGenerator() { }

    static String nextId() {
        return prefix + counter.incrementAndGet();
    }
}
