package com.pelredor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SNativeActivityTest {

    @Test
    public void startShowsWaitLoadsVoiceAndHandsOnToSdk() {
        SNativeActivity activity = Robolectric.setupActivity(SNativeActivity.class);

        assertSame(activity, SUtility.gCurActivity);
        assertTrue(activity.vWait.isShowing());
        assertSame(activity.vWait, ShadowDialog.getLatestDialog());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getWindow().getAttributes().screenOrientation);
        assertEquals("init", ShadowLog.getLogsForTag("VoiceManager").get(0).msg);
        assertEquals("onCreate", ShadowLog.getLogsForTag("PluginInterface").get(0).msg);
    }
}
