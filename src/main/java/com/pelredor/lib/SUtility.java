package com.pelredor.lib;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Static helpers shared by the activity and SSDK. excFromUIThread and nativeLog are the game
 * engine's own entry points, implemented in libmqsog.
 */
public class SUtility {

    public static SNativeActivity gCurActivity = null;

    /**
     * Runs a script line in the game engine.
     */
    public static native void excFromUIThread(String script);

    /**
     * Writes a line to the game engine's log.
     */
    public static native void nativeLog(String line);

    public static void setup(SNativeActivity activity) {
        gCurActivity = activity;
    }

    public static void showWait(final boolean show) {
        gCurActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gCurActivity.showWait(show);
            }
        });
    }

    /**
     * The app's own folder for updated native modules; preRun loads a module from here by
     * absolute path when its file is present.
     */
    public static String getLibPath() {
        File dir = new File(gCurActivity.getFilesDir(), "lib");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Appends the line to sog.log in the app's files dir. Failures are only printed.
     */
    public static void appendLog(String line) {
        try {
            FileWriter writer = new FileWriter(new File(gCurActivity.getFilesDir(), "sog.log"), true);
            writer.write(line + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A crash is appended to the log, then handed on to the handler that was there before.
     */
    public static void setupUnhandledException() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                appendLog("crash in " + thread.getName() + ": " + Log.getStackTraceString(e));
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
