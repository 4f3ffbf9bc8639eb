// Part of the stand-in server (see StubServer): the requests of the app's recharge screens.
package com.alrotia.stub;

class RechargeRoutes {
    static void register() {
    }
}
