// Part of the stand-in server (see StubServer): the requests of the app's dealer screens.
package com.alrotia.stub;

class DealerRoutes {
    static void register() {
    }
}
