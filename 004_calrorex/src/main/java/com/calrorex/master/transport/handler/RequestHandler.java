/*
 * Splits incoming requests by responder: those aimed at "sdk-handler" are served locally by
 * FromMasterRequestHandler, and all others go through CallRouter before continuing down the chain.
 */
package com.calrorex.master.transport.handler;

import com.calrorex.log.Logger;
import com.calrorex.master.call.CallRouter;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.transport.handler.MessageSplitter.ParcelRequestHandlerBase;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.transport.chain.ChainLink;
import com.calrorex.transport.chain.CompletionCallback;

public class RequestHandler extends ParcelRequestHandlerBase {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("RequestHandler");

    private final CallRouter router;
    private final FromMasterRequestHandler fromMasterHandler;

    public RequestHandler(CallRouter router, FromMasterRequestHandler fromMasterHandler) {
        this.router = router;
        this.fromMasterHandler = fromMasterHandler;
    }

    @Override
    public void handle(final ChainLink chainLink, final ParcelRequest request) {
        // Locally served requests return here and are not forwarded to later links.
        if ("sdk-handler".equals(request.getContext().getResponder())) {
            fromMasterHandler.handle(chainLink, request);
            return;
        }

        // Forwarding waits on the router: only after onSuccess does the request reach the next
        // link. On failure it is logged and dropped, with no response sent from this class.
        router.route(
                request,
                new CompletionCallback() {
                    @Override
                    public void onSuccess() {
                        chainLink.dispatch(request);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LOGGER.error(e, "Route call failed. request=%s", request);
                    }
                }
        );
    }
}
