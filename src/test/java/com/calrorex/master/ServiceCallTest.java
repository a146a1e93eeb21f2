/*
 * Registers an "echo" service on the robot stub and reaches it through a ServiceProxy from the
 * global context. The first test checks three things: a plain call's answer, a failure surfacing
 * as a CallException with its code and subcode, and a sticky call whose update comes before its
 * final answer. The second test subscribes an EventReceiver to one action, pushes events through
 * the stub, and checks three more things: only matching events arrive, unsubscribing stops
 * delivery, and a sticky event reaches a subscriber added after the push. Both tests collect
 * strings in a list, wait on its size, then assert order.
 */
package com.calrorex.master;

import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.StickyResponseCallback;
import com.google.protobuf.StringValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Calls, sticky calls, failures and events between an app and the robot's services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class ServiceCallTest {

    /**
     * Wraps a string as a protobuf StringValue param, the one param type these services and events
     * exchange.
     */
    private static ProtoParam<StringValue> text(String value) {
        return ProtoParam.create(StringValue.of(value));
    }

    @Test
    public void callsAreAnsweredAndFailuresThrown() throws Exception {
        // The handler branches on path: "/fail" replies with failure and returns at once so no
        // success follows, while any other path decodes a StringValue and sends a sticky update
        // then the final answer; an undecodable param becomes a 400.
        RobotMaster.get().addService("echo", (request, reply) -> {
            if ("/fail".equals(request.getPath())) {
                reply.failure(409, "refused", 7, null);
                return;
            }
            try {
                String said = ProtoParam.from(request.getParam(), StringValue.class).get().getValue();
                // The sticky update must precede success: a plain call sees only the final "hi!",
                // while callStickily below sees "ho..." then "ho!".
                reply.stickily(text(said + "..."));
                reply.success(text(said + "!"));
            } catch (ProtoParam.InvalidProtoParamException e) {
                reply.failure(400, e.getMessage());
            }
        });
        ServiceProxy echo = Master.get().getGlobalContext().createSystemServiceProxy("echo");

        Response response = echo.call("/say", text("hi"));
        assertEquals("hi!", ProtoParam.from(response.getParam(), StringValue.class).get().getValue());
        try {
            // The 409 and subcode 7 from the "/fail" branch are thrown here as a CallException, so
            // reaching fail() means the failure was swallowed.
            echo.call("/fail");
            fail();
        } catch (CallException e) {
            assertEquals(409, e.getCode());
            assertEquals(7, e.getSubCode());
        }

        // Callbacks arrive off the test thread, so the test waits for exactly two entries; an
        // onFailure entry would change the asserted string.
        List<String> got = new ArrayList<>();
        echo.callStickily("/say", text("ho"), new StickyResponseCallback() {
            @Override
            public void onResponseStickily(Request request, Response response) {
                got.add("update " + value(response));
            }

            @Override
            public void onResponseCompletely(Request request, Response response) {
                got.add("done " + value(response));
            }

            @Override
            public void onFailure(Request request, CallException e) {
                got.add("failed " + e.getCode());
            }
        });
        Await.until(() -> got.size() == 2);
        assertEquals("[update ho..., done ho!]", got.toString());
    }

    @Test
    public void eventsReachSubscribersUntilTheyUnsubscribe() {
        List<String> got = new ArrayList<>();
        // Records the action and the decoded param, e.g. "/news first".
        EventReceiver receiver = (context, event) -> got.add(event.getAction() + " " + value(event.getParam()));
        Master.get().getGlobalContext().subscribe(receiver, "/news");
        // Pushed on an action nobody subscribed to, so it must not reach the receiver; if it did,
        // the first wait would end on the wrong entry.
        RobotMaster.get().pushEvent("/other", text("x"), false);
        RobotMaster.get().pushEvent("/news", text("first"), false);
        Await.until(() -> got.size() == 1);
        Master.get().getGlobalContext().unsubscribe(receiver);
        // Pushed after unsubscribing and marked sticky by the last argument; the removed receiver
        // must not record it, but the later subscriber should.
        RobotMaster.get().pushEvent("/news", text("second"), true);

        // A sticky event reaches a later subscriber at once.
        EventReceiver late = (context, event) -> got.add("late " + value(event.getParam()));
        Master.get().getGlobalContext().subscribe(late, "/news");
        // The second entry can only come from the late receiver getting "second" when it
        // subscribes.
        Await.until(() -> got.size() == 2);
        assertEquals("[/news first, late second]", got.toString());
    }

    private static String value(Response response) {
        return value(response.getParam());
    }

    /**
     * Returns "?" for a param that is not a StringValue, so a wrong param shows up in the asserted
     * strings instead of throwing inside a callback.
     */
    private static String value(com.calrorex.transport.message.Param param) {
        try {
            return ProtoParam.from(param, StringValue.class).get().getValue();
        } catch (ProtoParam.InvalidProtoParamException e) {
            return "?";
        }
    }
}
