// Stand-in for the game engine (libmqsog) under Robolectric: it takes the script and log lines that
// SUtility's native methods hand the engine, prints each and keeps them in order.
package com.pelredor.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.pelredor.lib.SUtility")
public class ShadowSUtility {
    public static final List<String> received = new ArrayList<String>();

    @Implementation
    protected static void excFromUIThread(String script) {
        System.out.println("engine script: " + script);
        received.add(script);
    }

    @Implementation
    protected static void nativeLog(String line) {
        System.out.println("engine log: " + line);
        received.add(line);
    }

    @Resetter
    public static void reset() {
        received.clear();
    }
}
