package com.lorvono.kingdomsx.backend;

/** The backend stand-in's calls of one part of the app (see BackendServer). */
final class MarketAdminApi {

    private MarketAdminApi() {
    }

    static void register(BackendServer server) {
    }
}
