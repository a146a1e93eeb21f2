/*
 * Callback with separate success and failure notifications for an execution, carrying no data.
 */
package com.calrorex.mini.sysevent.listener;

public interface ExecuteListener {

    void onExecuteSuccess();

    void onExecuteFailure();
}
