/*
 * Adapts an EventHandler and an EventCallback to the master's EventReceiver interface. type()
 * builds an anonymous receiver whose onReceive logs the event, looks up the proto class that
 * ActionRegistry maps to the handler's action, decodes the event parameter into that class and
 * passes the message to the callback. Only TouchEvent, BatteryStatusData and ActiveStatusData are
 * decoded; an action mapped to any other class, or to none, produces no callback call.
 */
package com.calrorex.mini.sysevent.receiver;

import android.support.annotation.Keep;

import com.calrorex.log.ULog;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.actions.ActionRegistry;
import com.calrorex.mini.sysevent.handler.EventHandler;
import com.calrorex.mini.sysevent.receiver.base.EventCallback;
import com.calrorex.transport.message.Event;

@Keep
public abstract class ActionEventReceiver implements EventReceiver {

    /**
     * The arguments are ignored here; the anonymous subclass in type() captures them directly.
     */
    protected ActionEventReceiver(final EventHandler handler, final EventCallback callback) {
    }

    public static ActionEventReceiver type(final EventHandler handler, final EventCallback callback) {
        return new ActionEventReceiver(handler, callback) {
            @Override
            public void onReceive(MasterContext masterContext, Event event) {
                ULog.info("event onReceived " + handler.action() + "uuid:" + handler.uuid() + "event:" + event);

                try {
                    // Decode the event parameter into the proto type registered for this action
                    if (ActionRegistry.getMessageClass(handler.action()) == SysMasterEvent.TouchEvent.class) {
                        // The callback's boolean result is discarded.
                        callback.onReceive(ProtoParam.create(event.getParam(), SysMasterEvent.TouchEvent.class).getProtoMessage());
                    } else if (ActionRegistry.getMessageClass(handler.action()) == SysMasterEvent.BatteryStatusData.class) {
                        callback.onReceive(ProtoParam.create(event.getParam(), SysMasterEvent.BatteryStatusData.class).getProtoMessage());
                    } else if (ActionRegistry.getMessageClass(handler.action()) == SysMasterEvent.ActiveStatusData.class) {
                        callback.onReceive(ProtoParam.create(event.getParam(), SysMasterEvent.ActiveStatusData.class).getProtoMessage());
                    }

                } catch (ProtoParam.InvalidProtoParamException e) {
                    // A parameter that fails to decode is only printed; the callback is not called
                    // and nothing reaches the caller.
                    e.printStackTrace();
                }

            }
        };
    }
}
