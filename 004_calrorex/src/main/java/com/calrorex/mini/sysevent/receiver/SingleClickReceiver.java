/*
 * Leaves only onSingleClick abstract: double clicks and long presses return false, which
 * KeyEventReceiver passes back as not handled.
 */
package com.calrorex.mini.sysevent.receiver;

import android.support.annotation.Keep;

import com.calrorex.mini.sysevent.event.base.KeyEvent;

@Keep
public abstract class SingleClickReceiver extends KeyEventReceiver {

    @Override
    public boolean onDoubleClick(KeyEvent mKeyEvent) {
        return false;
    }

    @Override
    public boolean onLongClick(KeyEvent mKeyEvent) {
        return false;
    }
}
