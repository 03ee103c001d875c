/*
 * Starts WXEntryActivity with an intent carrying a WeChat command-type extra and checks that, by
 * the end of onCreate, it has already called finish.
 */
package com.tencent.tmgp.szr.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void startedByWeChatHandsOverAndFinishes() {
        Intent fromWeChat = new Intent().putExtra("_wxapi_command_type", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create().get();
        assertTrue(entry.isFinishing());
    }
}
