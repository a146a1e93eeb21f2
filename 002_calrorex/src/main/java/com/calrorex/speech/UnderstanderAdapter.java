/*
 * Presents a LegacyUnderstander as an Understander, passing the legacy promise's done value
 * through unchanged.
 */
package com.calrorex.speech;

import com.calrorex.async.Function;
import com.calrorex.async.Promise;
import com.calrorex.async.PromiseOperators;

public class UnderstanderAdapter implements Understander {

    private final LegacyUnderstander mUnderstander;

    public UnderstanderAdapter(LegacyUnderstander understander) {
        mUnderstander = understander;
    }

    @Override
    public Promise<UnderstandResult, UnderstandException> understand(String text, UnderstandOption option) {
        return PromiseOperators.mapDone(
                mUnderstander.understand(text, option),
                new Function<LegacyUnderstandResult, UnderstandResult, UnderstandException>() {
                    @Override
                    public UnderstandResult apply(LegacyUnderstandResult result) throws UnderstandException {
                        // Returning the value as it is is enough because LegacyUnderstandResult is
                        // a subtype of UnderstandResult, so no cast or copy is needed.
                        return result;
                    }
                }
        );
    }
}
