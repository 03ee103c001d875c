// Stand-in for the WeChat entry base of the sign-in SDK, which can't be had here: it logs the
// intent that WeChat hands over and finishes.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class YSDKWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handOver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handOver(intent);
    }

    private void handOver(Intent intent) {
        Log.d("YSDKWXEntryActivity", "WeChat intent: " + intent);
        finish();
    }
}
