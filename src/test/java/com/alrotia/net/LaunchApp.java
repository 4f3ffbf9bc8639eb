package com.alrotia.net;

import android.app.Activity;

import com.alrotia.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the stand-in server, then launches the app from its manifest's launcher activity, follows the
 * screens it opens by itself, prints the texts of each and writes a screenshot of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StubServer.start();
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getName());
            driver.idle(500);
            for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            Activity next = driver.awaitNext(3000);
            if (next == null) {
                break;
            }
            screen = next;
        }
        String path = System.getProperty("screenshot", "target/screenshot.png");
        AppDriver.screenshot(driver.current, path);
        System.out.println("screenshot: " + path);
    }
}
