package com.lorvono.kingdomsx.backend;

/** The backend stand-in's calls of one part of the app (see BackendServer). */
final class ReportApi {

    private ReportApi() {
    }

    static void register(BackendServer server) {
    }
}
