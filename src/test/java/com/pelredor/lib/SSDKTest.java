/*
 * Tests SSDK, the bridge between the game engine and the sign-in and billing SDK, against the stub
 * PluginInterface and a shadow of SUtility. The stub records the last login, payment and role
 * report, and the shadow keeps every script the engine would be asked to run. Each test starts a
 * fresh activity and calls SSDK.init. The stub is a singleton that lives across tests, so its
 * recorded requests are cleared before each one.
 */
package com.pelredor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelredor.engine.ShadowSUtility;
import com.taltevel.helper.PluginInterface;
import com.taltevel.helper.modle.CreateRoleParams;
import com.taltevel.helper.modle.EnterGameParams;
import com.taltevel.helper.modle.LoginParams.LoginType;
import com.taltevel.helper.modle.RoleUpdateParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSDKTest {
    /**
     * getInstance returns one shared object, the same one SSDK calls.
     */
    private final PluginInterface sdk = PluginInterface.getInstance();
    private SNativeActivity game;

    @Before
    public void startAndInit() {
        game = Robolectric.setupActivity(SNativeActivity.class);
        SSDK.init(game, "szr");
        sdk.lastLogin = null;
        sdk.lastPay = null;
        sdk.lastRoleReport = null;
    }

    /**
     * received keeps scripts in call order, so the last entry is the most recent one sent to the
     * engine.
     */
    private String lastScript() {
        return ShadowSUtility.received.get(ShadowSUtility.received.size() - 1);
    }

    @Test
    public void initInitialisesSdk() {
        assertTrue(SSDK.gSDKInited);
        List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag(PluginInterface.TAG);
        assertEquals("TALTEVELInit", calls.get(calls.size() - 1).msg);
    }

    @Test
    public void loginPicksTypeAndSendsUserAndToken() {
        SSDK.login(game, "QQ");
        assertEquals(LoginType.QQ, sdk.lastLogin.loginType);
        // A successful login sends the user id and token, joined by '=', inside a quoted Notify
        // call.
        assertEquals("OnSdkEvent.Notify('" + SSDK.gUserId + "=" + SSDK.gToken + "')", lastScript());
        assertNotNull(SSDK.gToken);

        SSDK.login(game, "WX");
        assertEquals(LoginType.WX, sdk.lastLogin.loginType);
        // Only the exact strings "QQ" and "WX" pick those types; lowercase "qq" falls back to
        // COMMON.
        SSDK.login(game, "qq");
        assertEquals(LoginType.COMMON, sdk.lastLogin.loginType);
    }

    @Test
    public void loginFailureCancelAndNullExt() {
        SSDK.mLoginCallback.onloginFailed("it's 'wrong'");
        // The reason is placed between [[ and ]], with its single quotes left as they are.
        assertEquals("OnSdkEvent.NewLoginFailedResult([[it's 'wrong']])", lastScript());
        SSDK.mLoginCallback.onLoginCancel();
        assertEquals("OnSdkEvent.LoginCancel()", lastScript());

        // A null login type sends no login request at all, so lastLogin stays null.
        SSDK.login(game, null);
        assertNull(sdk.lastLogin);
    }

    @Test
    public void logoutClearsUserAndLeaves() {
        SSDK.login(game, "QQ");
        // The stub's logout reports success to both its listeners, and the test expects the user
        // and token to be cleared and Leave to be sent.
        SSDK.logout("");
        assertNull(SSDK.gUserId);
        assertNull(SSDK.gToken);
        assertEquals("OnSdkEvent.Leave()", lastScript());
    }

    @Test
    public void userCenterSwitchClearsUserAndLeaves() {
        SSDK.login(game, "WX");
        // The stub answers the user center with a switched account, and SSDK is expected to treat
        // that like a logout.
        SSDK.userCenter("");
        assertNull(SSDK.gUserId);
        assertNull(SSDK.gToken);
        assertEquals("OnSdkEvent.Leave()", lastScript());
    }

    @Test
    public void payRequestsAmountTimesRateGoods() {
        // goodsCount is the amount times the rate: 6 times 10 gives "60", while the amount itself
        // passes through unchanged.
        SSDK.pay("o1", "6", "custom", "gold", "desc", "p1", "10", "", "");
        assertEquals("6", sdk.lastPay.amount);
        assertEquals("60", sdk.lastPay.goodsCount);
        assertEquals("p1", sdk.lastPay.productId);
        assertEquals("desc", sdk.lastPay.productDesc);
    }

    @Test
    public void payWithNonNumericAmountOrRateRequestsNothing() {
        // "6.5" and an empty rate are both rejected, so neither call reaches the SDK.
        SSDK.pay("o1", "6.5", "custom", "gold", "desc", "p1", "10", "", "");
        SSDK.pay("o1", "6", "custom", "gold", "desc", "p1", "", "", "");
        assertNull(sdk.lastPay);
    }

    @Test
    public void deinitReturnsOneAndUserExits() {
        // The stub's exit succeeds at once, so the engine is told UserExit and deinit returns 1.
        assertEquals(1, SSDK.deinit());
        assertEquals("OnSdkEvent.UserExit()", lastScript());
    }

    @Test
    public void feedbackSendsEachReportFromItsJson() {
        // Missing string fields become "" and missing numbers become 0; createRoleTime must be a
        // long, because 1700000000000 is beyond the int range.
        SSDK.feedback("{\"Cmd\":\"EnterGame\",\"userId\":\"u1\",\"roleId\":\"r1\",\"roleLevel\":5,"
                + "\"createRoleTime\":1700000000000,\"roleFaction\":\"north\"}");
        EnterGameParams enter = (EnterGameParams) sdk.lastRoleReport;
        assertEquals(List.of("u1", "", "r1", "north", ""),
                List.of(enter.userId, enter.serverId, enter.roleId, enter.roleFaction, enter.roleGender));
        assertEquals(5, enter.roleLevel);
        assertEquals(1700000000000L, enter.createRoleTime);
        assertEquals(0, enter.vipLevel);

        SSDK.feedback("{\"Cmd\":\"CreateRole\",\"roleName\":\"hero\",\"roleCareer\":\"mage\"}");
        CreateRoleParams create = (CreateRoleParams) sdk.lastRoleReport;
        assertEquals(List.of("hero", "mage", ""), List.of(create.roleName, create.roleCareer, create.userId));
        assertEquals(0, create.createRoleTime);

        // roleLevel is accepted as the numeric string "9" as well as a plain number.
        SSDK.feedback("{\"Cmd\":\"UpdateLevel\",\"roleId\":\"r1\",\"roleLevel\":\"9\",\"vipLevel\":2}");
        RoleUpdateParams update = (RoleUpdateParams) sdk.lastRoleReport;
        assertEquals(List.of("r1", ""), List.of(update.roleId, update.roleUnion));
        assertEquals(9, update.roleLevel);
        assertEquals(2, update.vipLevel);
    }

    @Test
    public void feedbackWithUnknownCmdOrBadJsonSendsNothing() {
        // An unknown Cmd, a missing Cmd, and text that is not JSON each produce no report.
        SSDK.feedback("{\"Cmd\":\"LevelUp\",\"roleId\":\"r1\"}");
        SSDK.feedback("{\"roleId\":\"r1\"}");
        SSDK.feedback("Cmd=EnterGame");
        assertNull(sdk.lastRoleReport);
    }
}
