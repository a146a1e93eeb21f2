/*
 * Receives key events and routes each one to a single-click, double-click or long-press handler
 * according to its touch type. The handler's boolean answer becomes the consumed flag returned to
 * the caller.
 */
package com.calrorex.mini.sysevent.receiver;

import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.mini.sysevent.receiver.base.BaseReceiver;

public abstract class KeyEventReceiver extends BaseReceiver<KeyEvent> {

    @Override
    public boolean onReceive(KeyEvent event) {
        // The type is the one unWrap copied from the TouchEvent, or whatever setType assigned
        // last.
        if (event.type() == SysMasterEvent.TouchEventType.SINGLE_CLICK) {
            return onSingleClick(event);
        } else if (event.type() == SysMasterEvent.TouchEventType.DOUBLE_CLICK) {
            return onDoubleClick(event);
        } else if (event.type() == SysMasterEvent.TouchEventType.LONG_PRESS) {
            return onLongClick(event);
        }
        // Any other type, including a null type that was never set, is reported as not consumed.
        return false;
    }

    /**
     * 单击事件
     *
     * @param event
     * @return 是否消费此事件
     */
    public abstract boolean onSingleClick(KeyEvent event);

    public abstract boolean onDoubleClick(KeyEvent event);

    /**
     * 长按事件
     *
     * @param event
     * @return 参考onSingleClick
     */
    public abstract boolean onLongClick(KeyEvent event);
}
