package com.belrimex.active_activestation;

import stubs.server.ApiServer;

/** Starts the API stand-in once for the test run and points the app's Cons.BASE_URL at it. */
public final class StandIn {
    private static ApiServer server;

    public static synchronized ApiServer api() {
        if (server == null) {
            try {
                server = new ApiServer();
                int port = server.start(0);
                System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/api/");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
