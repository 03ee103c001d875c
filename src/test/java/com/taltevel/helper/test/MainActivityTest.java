/*
 * Tests the SDK's own test screen against the stub PluginInterface. Opening the screen initialises
 * the SDK, the login buttons sign in and report entering the game, the pay buttons start orders,
 * and each lifecycle step is passed on to the SDK. Results are checked through the PluginInterface
 * log tag and the stub's last-request fields.
 */
package com.taltevel.helper.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taltevel.helper.PluginInterface;
import com.taltevel.helper.modle.EnterGameParams;
import com.taltevel.helper.modle.LoginParams.LoginType;
import com.tencent.tmgp.szr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final PluginInterface sdk = PluginInterface.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity screen;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        screen = controller.get();
    }

    private static List<String> logs(String tag) {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void openingInitialisesSdk() {
        // setup runs create, start and resume, yet only init and onResume are logged, so this
        // screen passes on neither onCreate nor onStart.
        assertEquals(List.of("TALTEVELInit", "onResume"), logs(PluginInterface.TAG));
    }

    @Test
    public void loginButtonsSignInAndEnterGame() {
        screen.findViewById(R.id.weixin).performClick();
        assertEquals(LoginType.WX, sdk.lastLogin.loginType);
        EnterGameParams enter = (EnterGameParams) sdk.lastRoleReport;
        // The stub signs in with the login type's name as the account, so the user and channel ids
        // read "WX"; the server "998" comes from the screen.
        assertEquals(List.of("WX", "WX", "998"), List.of(enter.userId, enter.channelUserId, enter.serverId));

        screen.findViewById(R.id.qq).performClick();
        assertEquals(LoginType.QQ, sdk.lastLogin.loginType);
        enter = (EnterGameParams) sdk.lastRoleReport;
        assertEquals(List.of("QQ", "QQ"), List.of(enter.userId, enter.channelUserId));
    }

    @Test
    public void payButtonStartsTestOrder() {
        screen.findViewById(R.id.pay).performClick();
        assertEquals(List.of("1", "10", "item_2132123"),
                List.of(sdk.lastPay.amount, sdk.lastPay.goodsCount, sdk.lastPay.productId));
    }

    @Test
    public void paySelectPayOrderAndLifecycle() {
        screen.findViewById(R.id.paySelect).performClick();
        // paySelect fetches the channel state, and the stub logs each getInstance call once.
        assertEquals(List.of("getInstance"), logs("PlatformState"));
        screen.findViewById(R.id.payOder).performClick();

        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        screen.onActivityResult(3, 0, null);
        controller.pause().stop().destroy();
        // Unlike SNativeActivity, this screen logs no onStart after onRestart; onNewIntent comes
        // before onActivityResult because that is the order of the calls above.
        assertEquals(List.of("TALTEVELInit", "onResume", "onPause", "onStop", "onRestart", "onResume",
                "onNewIntent", "onActivityResult 3", "onPause", "onStop", "onDestroy"), logs(PluginInterface.TAG));
    }
}
