/*
 * Key receiver for subclasses that handle only single clicks: double clicks and long presses are
 * always left unconsumed.
 */
package com.calrorex.mini.sysevent.receiver;

import com.calrorex.mini.sysevent.event.base.KeyEvent;

public abstract class SingleClickReceiver extends KeyEventReceiver {
    @Override
    public boolean onDoubleClick(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onLongClick(KeyEvent event) {
        return false;
    }
}
