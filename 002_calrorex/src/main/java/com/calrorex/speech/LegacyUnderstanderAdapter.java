/*
 * Presents an Understander as a LegacyUnderstander by mapping the done value of the wrapped
 * understander's promise to LegacyUnderstandResult through a cast.
 */
package com.calrorex.speech;

import com.calrorex.async.Function;
import com.calrorex.async.Promise;
import com.calrorex.async.PromiseOperators;

public class LegacyUnderstanderAdapter implements LegacyUnderstander {

    private final Understander mUnderstander;

    public LegacyUnderstanderAdapter(Understander understander) {
        mUnderstander = understander;
    }

    @Override
    public Promise<LegacyUnderstandResult, UnderstandException> understand(String text, UnderstandOption option) {
        return PromiseOperators.mapDone(
                mUnderstander.understand(text, option),
                new Function<UnderstandResult, LegacyUnderstandResult, UnderstandException>() {
                    @Override
                    public LegacyUnderstandResult apply(UnderstandResult understandResult) throws UnderstandException {
                        // This works only when the wrapped understander returns a
                        // LegacyUnderstandResult; any other UnderstandResult subtype makes the
                        // cast throw ClassCastException.
                        return (LegacyUnderstandResult) understandResult;
                    }
                }
        );
    }
}
