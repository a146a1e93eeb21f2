/*
 * Checks that each Preconditions check throws NullPointerException for null and
 * IllegalArgumentException for empty input, except checkStringNotEmpty, which the test expects to
 * throw IllegalArgumentException for null as well.
 */
package com.calrorex.validate;

import static org.junit.Assert.assertThrows;

import java.util.Collections;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void nullAndEmptyArgumentsAreRefused() {
        assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null, "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkStringNotEmpty("", "m"));
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkStringNotEmpty(null, "m"));
        assertThrows(NullPointerException.class, () -> Preconditions.checkCollectionNotEmpty(null, "m"));
        assertThrows(IllegalArgumentException.class,
                () -> Preconditions.checkCollectionNotEmpty(Collections.emptyList(), "m"));
    }
}
