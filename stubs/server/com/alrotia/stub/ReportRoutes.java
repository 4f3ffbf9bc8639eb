// Part of the stand-in server (see StubServer): the requests of the app's report screens.
package com.alrotia.stub;

class ReportRoutes {
    static void register() {
    }
}
