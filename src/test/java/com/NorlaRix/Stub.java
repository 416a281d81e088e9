/*
 * Each test's rule instance launches the Python server and reads its first output line to learn
 * the address. It then publishes that address through ApiPath.HOST_PROPERTY, and after() stops the
 * process and clears the property. holds reads a member's record from the server. waitFor is the
 * shared polling loop that lets background answers reach the main looper.
 */
package com.NorlaRix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.NorlaRix.evolution.api.ApiPath;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Runs the server stand-in (stubs/server.py) with fresh data for one test, and points the app at it.
 * Every run takes the port of the first, as the old XML addresses of ApiPath are fixed when it loads.
 */
public class Stub extends ExternalResource {

    /**
     * Starts at 0. It is then taken from the first server's printed address and passed to every
     * later run.
     */
    private static int port;

    private Process process;
    private String host;

    @Override
    public void before() throws Exception {
        process = new ProcessBuilder("python3", "stubs/server.py", "--port", String.valueOf(port)).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        host = line.substring(line.indexOf("http://"));
        port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        System.setProperty(ApiPath.HOST_PROPERTY, host);
    }

    @Override
    public void after() {
        if (process != null) {
            process.destroy();
            try {
                // Waiting for the process to exit frees the port before the next test's server
                // binds the same one.
                process.waitFor();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The property is cleared only when this rule started a process, so a host set from
            // outside survives.
            System.clearProperty(ApiPath.HOST_PROPERTY);
        }
    }

    /**
     * Whether the member's data on the server, written without spaces, holds the text.
     */
    public boolean holds(String account, String text) {
        try (InputStream in = new URL(host + "/stub/members/" + account).openStream()) {
            // Reads the whole body, because \A matches only at the start of input. Spaces are then
            // removed, so "industries": "03" matches the text "industries":"03".
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()
                    .replace(" ", "").contains(text);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (answers come on Volley's threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        // A 15 s deadline for the whole wait. Each pass drains the looper before testing the
        // condition, then sleeps 10 ms so background threads can post their answers.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
