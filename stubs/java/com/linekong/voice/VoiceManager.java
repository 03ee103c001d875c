// Stand-in for the voice SDK, which can't be had here: it logs its start and shutdown.
package com.linekong.voice;

import android.app.Activity;
import android.util.Log;

public class VoiceManager {
    public static final String TAG = "VoiceManager";

    public static void init(Activity activity) {
        Log.d(TAG, "init");
    }

    public static void deinit() {
        Log.d(TAG, "deinit");
    }
}
