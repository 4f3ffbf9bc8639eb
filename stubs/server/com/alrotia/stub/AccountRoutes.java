// Part of the stand-in server (see StubServer): the requests of the app's account screens.
package com.alrotia.stub;

class AccountRoutes {
    static void register() {
    }
}
