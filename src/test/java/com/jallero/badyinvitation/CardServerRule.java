package com.jallero.badyinvitation;

import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.sun.net.httpserver.HttpServer;

import cardserver.CardServer;

import org.junit.rules.ExternalResource;

/** Serves the card-server stand-in on a free port for each test and points ApiClient at it. */
public class CardServerRule extends ExternalResource {
    HttpServer server;
    /**
     * Captured when the rule is built, before before() overwrites it, so after() restores the
     * earlier URL.
     */
    String address = ApiClient.BASE_URL;

    @Override
    protected void before() throws Exception {
        // Port 0 asks the OS for any free port.
        server = CardServer.start(0);
        ApiClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Override
    protected void after() {
        ApiClient.BASE_URL = address;
        server.stop(0);
    }
}
