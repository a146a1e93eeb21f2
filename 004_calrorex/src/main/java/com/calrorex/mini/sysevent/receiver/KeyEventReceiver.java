/*
 * Splits key events by touch type into three abstract handlers, so subclasses implement
 * onSingleClick, onDoubleClick and onLongClick rather than onReceive.
 */
package com.calrorex.mini.sysevent.receiver;

import android.support.annotation.Keep;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

@Keep
public abstract class KeyEventReceiver extends BaseReceiver<KeyEvent> {

    @Override
    public boolean onReceive(KeyEvent event) {
        if (event.type() == SysMasterEvent.TouchEventType.SINGLE_CLICK) {
            return onSingleClick(event);
        } else if (event.type() == SysMasterEvent.TouchEventType.DOUBLE_CLICK) {
            return onDoubleClick(event);
        } else if (event.type() == SysMasterEvent.TouchEventType.LONG_PRESS) {
            return onLongClick(event);
        }

        // Any other touch type, including a null one, is reported as not handled.
        return false;
    }

    public abstract boolean onSingleClick(KeyEvent mKeyEvent);

    public abstract boolean onDoubleClick(KeyEvent mKeyEvent);

    public abstract boolean onLongClick(KeyEvent mKeyEvent);
}
