package com.lorvono.kingdomsx.backend;

/** The backend stand-in's calls of one part of the app (see BackendServer). */
final class PlayerApi {

    private PlayerApi() {
    }

    static void register(BackendServer server) {
    }
}
