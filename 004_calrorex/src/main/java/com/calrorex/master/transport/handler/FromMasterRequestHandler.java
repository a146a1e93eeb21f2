/*
 * Dispatches requests meant for the SDK side by their exact path to one of six private handlers,
 * each wrapping one SkillManager or ServiceManager call. Each handler passes the chain link's
 * executor, the request and a fresh callback holding the chain link's context and the request.
 * That callback later builds a ResponseSender to answer the same request. Paths that are not
 * registered are logged and dropped with no response.
 */
package com.calrorex.master.transport.handler;

import android.os.Parcelable;

import com.calrorex.log.Logger;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.service.ServiceManager;
import com.calrorex.master.skill.SkillManager;
import com.calrorex.master.transport.handler.MessageSplitter.ParcelRequestHandlerBase;
import com.calrorex.master.transport.message.ResponseSender;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.chain.ChainLink;
import com.calrorex.transport.chain.Context2;
import com.calrorex.transport.message.CallException;

import java.util.HashMap;

public class FromMasterRequestHandler extends ParcelRequestHandlerBase {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("FromMasterRequestHandler");

    /**
     * Keyed by the full request path string, and lookup is an exact match, so a trailing slash or
     * a change of case finds no handler.
     */
    private final HashMap<String, ParcelRequestHandlerBase> handlersByPath;

    private final SkillManager skillManager;
    private final ServiceManager serviceManager;

    /**
     * The map is filled before the managers are stored, which is harmless: the inner handlers read
     * skillManager and serviceManager through the outer instance only when handle runs, not when
     * they are constructed.
     */
    public FromMasterRequestHandler(SkillManager skillManager, ServiceManager serviceManager) {
        this.handlersByPath = new HashMap<>();
        this.handlersByPath.put("/master/skill/start", new StartSkillHandler());
        this.handlersByPath.put("/master/skill/stop", new StopSkillHandler());
        this.handlersByPath.put("/master/component/lifecycle/sync", new ComponentLifecycleSyncHandler());
        this.handlersByPath.put("/master/service/competing-item/list", new ListCompetingItemsHandler());
        this.handlersByPath.put("/master/service/competing-session/activate", new ActivateCompetingSessionHandler());
        this.handlersByPath.put("/master/service/competing-session/deactivate", new DeactivateCompetingSessionHandler());

        this.skillManager = skillManager;
        this.serviceManager = serviceManager;
    }

    @Override
    public void handle(ChainLink chainLink, ParcelRequest request) {
        // A null result means the path was not registered; the request is logged and no response
        // is sent back.
        ParcelRequestHandlerBase handler = handlersByPath.get(request.getPath());
        if (handler == null) {
            LOGGER.error("Unexpected request from the master. requestPath=%s", request.getPath());
            return;
        }

        handler.handle(chainLink, request);
    }

    /**
     * Non-static so it can reach the outer skillManager; start and stop share SkillCallback, so
     * both answer the request the same way.
     */
    private class StartSkillHandler extends ParcelRequestHandlerBase {

        @Override
        public void handle(ChainLink chainLink, ParcelRequest parcelRequest) {
            skillManager.startSkill(
                    chainLink.getExecutor(),
                    parcelRequest,
                    new SkillCallback(chainLink.getContext(), parcelRequest)
            );
        }
    }

    private class StopSkillHandler extends ParcelRequestHandlerBase {

        @Override
        public void handle(ChainLink chainLink, ParcelRequest parcelRequest) {
            skillManager.stopSkill(
                    chainLink.getExecutor(),
                    parcelRequest,
                    new SkillCallback(chainLink.getContext(), parcelRequest)
            );
        }
    }

    /**
     * Bound to one request: it keeps the chain link's context as the reply channel along with the
     * request itself, so success and failure each answer that request through a new
     * ResponseSender.
     */
    private static class SkillCallback implements SkillManager.Callback {

        private final Context2 channel;
        private final ParcelRequest request;

        public SkillCallback(Context2 channel, ParcelRequest request) {
            this.channel = channel;
            this.request = request;
        }

        @Override
        public void onSuccess() {
            new ResponseSender(channel, request).sendSuccess();
        }

        @Override
        public void onBusy() {
            // 无需处理
        }

        @Override
        public void onFailure(CallException e) {
            // Only the CallException's code and message are forwarded in the reply.
            new ResponseSender(channel, request).sendFailure(e.getCode(), e.getMessage());
        }
    }

    /**
     * Because this path is in the map, matching requests are not logged as unexpected; they stop
     * here without a manager call or a reply.
     */
    private class ComponentLifecycleSyncHandler extends ParcelRequestHandlerBase {

        @Override
        public void handle(ChainLink chainLink, ParcelRequest parcelRequest) {
            // 不处理
        }
    }

    private class ListCompetingItemsHandler extends ParcelRequestHandlerBase {

        @Override
        public void handle(ChainLink chainLink, ParcelRequest parcelRequest) {
            serviceManager.listCompetingItems(
                    chainLink.getExecutor(),
                    parcelRequest,
                    new ServiceCallback(chainLink.getContext(), parcelRequest)
            );
        }
    }

    private class ActivateCompetingSessionHandler extends ParcelRequestHandlerBase {

        @Override
        public void handle(ChainLink chainLink, ParcelRequest parcelRequest) {
            serviceManager.activateCompetingSession(
                    chainLink.getExecutor(),
                    parcelRequest,
                    new ServiceCallback(chainLink.getContext(), parcelRequest)
            );
        }
    }

    private class DeactivateCompetingSessionHandler extends ParcelRequestHandlerBase {

        @Override
        public void handle(ChainLink chainLink, ParcelRequest parcelRequest) {
            serviceManager.deactivateCompetingSession(
                    chainLink.getExecutor(),
                    parcelRequest,
                    new ServiceCallback<>(chainLink.getContext(), parcelRequest)
            );
        }
    }

    /**
     * Shared by the three competing-item and competing-session handlers; T is whatever result type
     * the ServiceManager call yields.
     */
    private static class ServiceCallback<T> implements ServiceManager.Callback<T> {

        private final Context2 channel;
        private final ParcelRequest request;

        ServiceCallback(Context2 channel, ParcelRequest request) {
            this.channel = channel;
            this.request = request;
        }

        @Override
        public void onSuccess(T value) {
            // There are three cases. A null value gives a bare success, and a Parcelable is
            // wrapped with ParcelableParam and sent as the result. Any other type, such as a
            // String, throws IllegalStateException on whichever thread invoked the callback, and
            // no reply is sent.
            ResponseSender messageSender = new ResponseSender(channel, request);
            if (value == null) {
                messageSender.sendSuccess();
                return;
            }

            if (value instanceof Parcelable) {
                messageSender.sendResult(ParcelableParam.create((Parcelable) value));
                return;
            }

            throw new IllegalStateException("Should be onSuccess(<? extends Parcelable>)");
        }

        @Override
        public void onBusy() {
            // 无需处理
        }

        @Override
        public void onFailure(CallException e) {
            ResponseSender messageSender = new ResponseSender(channel, request);
            messageSender.sendFailure(e.getCode(), e.getMessage());
        }
    }
}
