package com.calrorex.master.context;

public interface ContextCallback<T extends MasterContext> {

    /**
     * T lets callers receive a specific MasterContext subtype without casting.
     */
    void accept(T context);
}
