// Stand-in for the SDK's channel state, which can't be had here: a singleton that logs each use.
package com.taltevel.channel;

import android.util.Log;

public class PlatformState {
    private static PlatformState instance;

    public static PlatformState getInstance() {
        Log.d("PlatformState", "getInstance");
        if (instance == null) {
            instance = new PlatformState();
        }
        return instance;
    }
}
