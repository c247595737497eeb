package com.lorvono.kingdomsx.backend;

/** The backend stand-in's calls of one part of the app (see BackendServer). */
final class BidApi {

    private BidApi() {
    }

    static void register(BackendServer server) {
    }
}
