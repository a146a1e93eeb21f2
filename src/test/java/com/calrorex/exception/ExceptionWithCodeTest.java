/*
 * Checks that RecognitionException keeps its code and extended code, and that it throws
 * IllegalArgumentException for codes it does not accept, here 0 and -59.
 */
package com.calrorex.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.calrorex.speech.RecognitionException;

import org.junit.Test;

public class ExceptionWithCodeTest {

    @Test
    public void onlyTheCodesOfTheTypeAreAccepted() {
        // CODE_TIMEOUT is -51 and is accepted. The extended code 3 is kept apart from the code.
        RecognitionException e = new RecognitionException(NetworkComnCodes.CODE_TIMEOUT, 3, "slow");
        assertEquals(-51, e.getCode());
        assertEquals(3, e.getExtCode());

        assertThrows(IllegalArgumentException.class, () -> new RecognitionException(0));
        assertThrows(IllegalArgumentException.class, () -> new RecognitionException(-59, "no result"));
    }
}
