// Part of the stand-in server (see StubServer): the requests of the app's dmr screens.
package com.alrotia.stub;

class DmrRoutes {
    static void register() {
    }
}
