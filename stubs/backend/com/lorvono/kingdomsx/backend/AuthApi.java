package com.lorvono.kingdomsx.backend;

/** The backend stand-in's calls of one part of the app (see BackendServer). */
final class AuthApi {

    private AuthApi() {
    }

    static void register(BackendServer server) {
    }
}
