/*
 * Base class for the UI tests. Before any test class runs, it makes sure a catalog server is
 * listening on local port 443. It also gives tests helpers to create the image library's provider
 * and to pump the main looper while network threads answer.
 */
package com.zalriza.mapsforminecraft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import catalog.CatalogServer;

/** Starts the catalog stand-in and plays the device's part for what Robolectric leaves out. */
public abstract class AppTestSupport {
    @BeforeClass
    public static void startCatalog() throws Exception {
        if (catalogUp()) {
            return;
        }
        // A separate JVM runs CatalogServer from target/classes, with the catalog root and key
        // store passed on as system properties. Its output is inherited, so server errors appear
        // in the test log.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "-Dcatalog.root=" + System.getProperty("catalog.root"),
                "-Dcatalog.keyStore=" + System.getProperty("catalog.keyStore"), CatalogServer.class.getName())
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        // Polls up to 100 times at 100 ms, about 10 s in all, and returns whether or not the
        // server came up.
        for (int i = 0; i < 100 && !catalogUp(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean catalogUp() {
        // A successful connect counts as the server being up; try-with-resources closes the probe
        // socket at once.
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Picasso's content provider, which a device creates from the manifest. */
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds (answers come from network threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling advances the main looper by 50 ms of scheduled time, while the real sleep
            // gives network threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, 300 ms more of idling lets work posted by the answer run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
