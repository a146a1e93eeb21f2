/*
 * Makes cancel take effect at most once: under the instance lock it runs the subclass hook
 * doCancel, then sets the flag so later calls return false.
 */
package com.calrorex.async;

public abstract class AbstractCancelable implements Cancelable {

    private boolean mCanceled;

    @Override
    public boolean cancel() {
        synchronized (this) {
            if (mCanceled) {
                return false;
            }

            doCancel();
            mCanceled = true;

            return true;
        }
    }

    protected abstract void doCancel();

    @Override
    public boolean isCanceled() {
        synchronized (this) {
            return mCanceled;
        }
    }
}
