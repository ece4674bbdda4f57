// Part of the stand-in for the app's backend (see BackendStandIn): one api.do method, registered
// under "<a>/<m>". Throw Reply.Refusal to answer with a failure from deep inside a handler.
package com.hk.galraria.server;

public interface Handler {
    Reply handle(Request r);
}
