/*
 * Forwards execute and schedule to whatever loop the subclass's getLoop returns, so a subclass
 * only has to choose the loop and implement quit.
 */
package com.calrorex.executor;

import java.util.concurrent.TimeUnit;

public abstract class DelegatingExecutor implements Executor {

    @Override
    public void execute(Runnable runnable) {
        getLoop().execute(runnable);
    }

    @Override
    public Cancellable schedule(
            Runnable runnable,
            long delay,
            TimeUnit unit
    ) {
        return getLoop().schedule(runnable, delay, unit);
    }
}
