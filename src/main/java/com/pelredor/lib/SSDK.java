/*
 * Bridges the game to a plugin SDK through static methods only. SNativeActivity forwards its
 * lifecycle events here, and the other calls (feedback, init, login, logout, pay, userCenter,
 * deinit) take plain strings or JSON and build the SDK's parameter objects. SDK outcomes return to
 * the game as script text such as OnSdkEvent.Leave(), handed to SUtility.excFromUIThread. The
 * channel user id and token live in gUserId and gToken: a login success sets them, and a logout or
 * account switch clears them. Every call into mPluginInterface sits inside a try that catches
 * Exception and Error, so an SDK failure is printed rather than thrown.
 */
package com.pelredor.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.taltevel.helper.Listener;
import com.taltevel.helper.PluginInterface;
import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.callback.PayInfo;
import com.taltevel.helper.modle.CreateRoleParams;
import com.taltevel.helper.modle.EnterGameParams;
import com.taltevel.helper.modle.InitParams;
import com.taltevel.helper.modle.LoginParams;
import com.taltevel.helper.modle.PayParams;
import com.taltevel.helper.modle.RoleUpdateParams;

import org.json.JSONObject;

public class SSDK {

    public static String Language = "GBK";

    /**
     * Created when SSDK is first loaded, so it binds to the Looper of the thread that loads the
     * class; the Handler constructor throws on a thread that has none.
     */
    public static Handler gSDKHandler = new Handler();
    /**
     * Set true at the start of init, before the SDK call, so it stays true even if that call
     * throws; nothing here clears it.
     */
    public static boolean gSDKInited = false;
    /**
     * Channel user id and token from the last login success; null before login and again after a
     * logout or account switch.
     */
    public static String gUserId = null;
    public static String gToken = null;

    public static String TAG = "DBM";
    /**
     * One instance, taken when the class loads and used by every SDK call below.
     */
    private static PluginInterface mPluginInterface = PluginInterface.getInstance();
    /**
     * Parameters and activity of the last login request, kept after the request is sent.
     */
    public static LoginParams mTmpSParam = null;
    public static Activity mTmpAParam = null;

    /**
     * Shared by every login call; each outcome becomes a script call run through
     * SUtility.excFromUIThread.
     */
    public static Listener.LoginListener mLoginCallback = new Listener.LoginListener() {
        //登录失败
        @Override
        public void onloginFailed(String szErrorMsg) {
            Log.i("LK_Platform","onloginFailed:"+szErrorMsg);
            // The message goes inside the [[ ]] unchanged, so a failure message of timeout gives
            // OnSdkEvent.NewLoginFailedResult([[timeout]]).
            final String szScript = String.format("OnSdkEvent.NewLoginFailedResult([[%s]])", szErrorMsg);
            SUtility.excFromUIThread(szScript);
        }

        //登录取消
        @Override
        public void onLoginCancel() {
            Log.i(TAG,"onLoginCancel:");
            SUtility.excFromUIThread("OnSdkEvent.LoginCancel()");
        }

        //登录成功
        @Override
        public void onLoginSuccess(AuthInfo login) {
            Log.d(TAG, "Login sucess");
            SUtility.nativeLog("SDKLog: LoginFinish");

            try
            {
                // The id and token are stored before the script is queued; user u1 with token t9
                // gives OnSdkEvent.Notify('u1=t9'), and a null login throws here, is printed, and
                // sends no script.
                gUserId = login.getChannelUserId();
                gToken = login.getToken();
                final String szScript = String.format("OnSdkEvent.Notify('%s=%s')", gUserId, gToken);
                SUtility.excFromUIThread(szScript);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    public static void setAuth(String token, String userName) {
    }

    /**
     * Returns true only when the SDK's onCreate returned without throwing.
     */
    public static boolean onCreate() {
        try {
            Log.d(TAG, "SDK onCreate...");
            mPluginInterface.onCreate(SUtility.gCurActivity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Has no body, so configuration changes forwarded by SNativeActivity stop here.
     */
    public static void onConfigChged(Configuration config) {
    }

    public static void onResume() {
        try {
            Log.d(TAG, "SDK onResume...");
            // This and the other lifecycle forwards hand the SDK SUtility.gCurActivity rather than
            // an argument; onActivityResult and onNewIntent pass no activity at all.
            mPluginInterface.onResume(SUtility.gCurActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            Log.d(TAG, "SDK onPause...");
            mPluginInterface.onPause(SUtility.gCurActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onStop() {
        try {
            Log.d(TAG, "SDK onStop...");
            mPluginInterface.onStop(SUtility.gCurActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onStart() {
        try {
            Log.d(TAG, "SDK onStart...");
            mPluginInterface.onStart(SUtility.gCurActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.d(TAG, "SDK onActivityResult...");

            mPluginInterface.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onNewIntent(Intent intent) {
        try {
            Log.d(TAG, "SDK onNewIntent...");
            mPluginInterface.onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        try {
            Log.d(TAG, "SDK onDestroy...");
            mPluginInterface.onDestroy(SUtility.gCurActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onRestart() {
        try {
            Log.d(TAG, "SDK onRestart...");
            mPluginInterface.onRestart(SUtility.gCurActivity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing key gives optString's empty default, and a null json throws
     * inside the try, which also yields an empty string.
     */
    public static String safeOptString(JSONObject json, String szKey) {
        String sResult = "";
        try
        {
            sResult = json.optString(szKey);
            if (sResult == null)
            {
                sResult = "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            sResult = "";
        }
        return sResult;
    }

    public static int safeOptInteger(JSONObject json, String szKey) {
        int nResult = 0;
        try
        {
            // optInt gives 0 for a missing or non-numeric value and coerces numeric strings, so
            // {"roleLevel":"12"} gives 12; a null json is caught and also gives 0.
            nResult = json.optInt(szKey);
        }
        catch (Exception e)
        {
        }
        return nResult;
    }

    public static long safeOptLong(JSONObject json, String szKey) {
        long nResult = 0;
        try
        {
            // Follows the same rule for long values, and is used here for createRoleTime.
            nResult = json.optLong(szKey);
        }
        catch (Exception e)
        {
        }
        return nResult;
    }


    /**
     * Expects a JSON object whose Cmd field picks one of three SDK reports; every other field is
     * read through the safeOpt helpers, so a missing one becomes an empty string or 0 rather than
     * an error.
     */
    public static void feedback(String message) {
        try {
            // Text that is not a JSON object throws JSONException here, and the whole call is
            // dropped after printing.
            JSONObject jsonMessage = new JSONObject(message);

            String sCmd = jsonMessage.optString("Cmd");
            Log.d(TAG, sCmd);

            // An absent Cmd reads as the empty string and an unknown one matches no branch, so in
            // either case nothing is sent.
            if (sCmd.equals("EnterGame")) {
                Log.d(TAG, "EnterGame");
                // The arguments are positional, so their order has to match the params
                // constructor.
                EnterGameParams p = new EnterGameParams(
                        SSDK.safeOptString(jsonMessage, "userId"),
                        SSDK.safeOptString(jsonMessage, "channelUserId"),
                        SSDK.safeOptString(jsonMessage, "serverId"),
                        SSDK.safeOptString(jsonMessage, "serverName"),
                        SSDK.safeOptString(jsonMessage, "roleId"),
                        SSDK.safeOptString(jsonMessage, "roleName"),
                        SSDK.safeOptInteger(jsonMessage, "roleLevel"),
                        SSDK.safeOptLong(jsonMessage, "createRoleTime"),
                        SSDK.safeOptInteger(jsonMessage, "vipLevel"),
                        SSDK.safeOptString(jsonMessage, "roleUnion"),
                        SSDK.safeOptString(jsonMessage, "roleBalance"),
                        SSDK.safeOptString(jsonMessage, "roleCareer"),
                        SSDK.safeOptString(jsonMessage, "roleGender"),
                        SSDK.safeOptString(jsonMessage, "roleFaction"));

                mPluginInterface.TALTEVELEnterGame(p);
            } else if (sCmd.equals("CreateRole")) {
                Log.d(TAG, "CreateRole");
                CreateRoleParams p = new CreateRoleParams(
                        SSDK.safeOptString(jsonMessage, "userId"),
                        SSDK.safeOptString(jsonMessage, "channelUserId"),
                        SSDK.safeOptString(jsonMessage, "serverId"),
                        SSDK.safeOptString(jsonMessage, "serverName"),
                        SSDK.safeOptString(jsonMessage, "roleId"),
                        SSDK.safeOptString(jsonMessage, "roleName"),
                        SSDK.safeOptLong(jsonMessage, "createRoleTime"),
                        SSDK.safeOptString(jsonMessage, "roleCareer"));
                mPluginInterface.TALTEVELCreateRole(p);
            } else if (sCmd.equals("UpdateLevel")) {
                Log.d(TAG, "UpdateLevel");
                // For {"Cmd":"UpdateLevel","roleId":"7","roleLevel":30} this builds
                // RoleUpdateParams("7", "", 30, 0, "", "").
                RoleUpdateParams p = new RoleUpdateParams(
                        SSDK.safeOptString(jsonMessage, "roleId"),
                        SSDK.safeOptString(jsonMessage, "roleName"),
                        SSDK.safeOptInteger(jsonMessage, "roleLevel"),
                        SSDK.safeOptInteger(jsonMessage, "vipLevel"),
                        SSDK.safeOptString(jsonMessage, "roleUnion"),
                        SSDK.safeOptString(jsonMessage, "roleBalance"));
                mPluginInterface.TALTEVELUpdateLevel(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity and gameId arguments are not passed on; the SDK gets SUtility.gCurActivity and
     * a default InitParams.
     */
    public static void init(Activity activity, String gameId)
    {
        try
        {
            gSDKInited = true;

            Log.d(TAG, "SDK TALTEVELInit...");

            // The SDK keeps this listener, and it is the path by which logout and account
            // switching reach the game.
            mPluginInterface.TALTEVELInit(SUtility.gCurActivity, new InitParams(), new Listener.InitListener() {
                @Override
                public void onSwitchAccountSuccess(AuthInfo authInfo) {
                    Log.i(TAG,"onSwitchAccountSuccess:"+authInfo.toString());

                    // An account switch and a logout both drop the stored credentials and then
                    // queue OnSdkEvent.Leave(), so the game handles both events the same way.
                    gUserId = null;
                    gToken = null;

                    SUtility.excFromUIThread("OnSdkEvent.Leave()");

                }

                @Override
                public void onSwitchAccountFailed(String reason) {
                    Log.i(TAG,"onSwitchAccountFailed:"+reason);
                }

                @Override
                public void onLogoutSuccess() {
                    Log.i(TAG,"onLogoutSuccess");
                    gUserId = null;
                    gToken = null;

                    SUtility.excFromUIThread("OnSdkEvent.Leave()");

                }

                //初始化成功
                @Override
                public void onInitSuccess(InitInfo result) {
                    // Init results are only logged; no script call reaches the game for either
                    // outcome.
                    Log.i(TAG,"onInitSuccess:"+result.toString());
                }

                //初始化失败
                @Override
                public void onInitFailed(String reason) {
                    Log.i(TAG,"onInitFailed:"+reason);
                }
            });
            Log.d(TAG, "SDK Initing...");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null ext throws inside the try, so the SDK login is never requested.
     */
    public static void login(Activity activity, String ext) {
        try
        {
            Log.d(TAG, "SDK TALTEVELLogin...");
            SUtility.nativeLog("SDKLog: Request login");
            mTmpAParam = activity;
            // COMMON is the default; the two checks below replace it only on an exact,
            // case-sensitive match, so any other ext, including a different letter case of a
            // recognized one, logs in with COMMON.
            mTmpSParam = new LoginParams(LoginParams.LoginType.COMMON);

            if (ext.equals("QQ")) {
                mTmpSParam = new LoginParams(LoginParams.LoginType.QQ);
                Log.d(TAG, "QQ login....");
            } else if(ext.equals("WX"))
            {
                mTmpSParam = new LoginParams(LoginParams.LoginType.WX);
                Log.d(TAG, "WX login....");
            }

            // The outcome arrives later through mLoginCallback.
            mPluginInterface.TALTEVELLogin(activity, mTmpSParam, mLoginCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    public static void logout(String useless) {
        try
        {
            Log.d(TAG, "SDK TALTEVELLogout...");
            // The string argument goes to the SDK unchanged; this listener only logs, and the
            // stored credentials are cleared only by the logout and switch handlers registered in
            // init.
            mPluginInterface.TALTEVELLogout(SUtility.gCurActivity,useless ,new Listener.LogoutListener() {
                @Override
                public void onLogoutSuccess() {
                    Log.d(TAG,"onLogoutSuccess:");
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    public static void pay(String orderId,String amount,String customInfo,
                           String productName,String productDesc,String productId,
                           String rate,String notifyURL,String ext) {

        try
        {
            // Both strings must parse as int; otherwise NumberFormatException is caught and the
            // SDK is never called.
            int nAmount = Integer.parseInt(amount);
            int nRate = Integer.parseInt(rate);
            // The goods count is amount times rate, so amount 6 and rate 10 give 60, sent as the
            // string 60; int multiplication wraps past Integer.MAX_VALUE.
            int nGoodCount = nAmount*nRate;
            // The amount is passed on as the original string, and orderId, notifyURL and ext are
            // not passed to the SDK.
            PayParams params = new PayParams(amount,customInfo,
                    productName,productId,productDesc,String.format("%d",nGoodCount));

            Log.d(TAG,"SDK TALTEVELPay...");

            // Pay results are only logged, and no script reaches the game from here.
            mPluginInterface.TALTEVELPay(SUtility.gCurActivity,params, new Listener.PayListener(){
                @Override
                public void onPaySuccess(PayInfo result){
                    Log.i(TAG,"onPaySuccess:"+result.toString());
                }

                @Override
                public void onPayFailed(String reason){
                    Log.i(TAG,"onPayFailed:"+reason);
                }

                @Override
                public void onPayCancel(){
                    Log.i(TAG,"onPayCancel:");
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    public static void userCenter(String useless) {
        try
        {
            Log.d(TAG, "SDK TALTEVELUserCenter...");
            // The argument is passed through unchanged, together with the current activity.
            mPluginInterface.TALTEVELUserCenter(SUtility.gCurActivity, useless);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
    }

    public static void enterBBS(String useless) {
    }

    // Returns 1 once the exit request was handed to the SDK, 0 on failure
    public static int deinit()
    {
        try
        {
            // The user's choice arrives later through the listener, and only onExitSuccess reaches
            // the game, as OnSdkEvent.UserExit().
            mPluginInterface.TALTEVELExit(SUtility.gCurActivity,new Listener.ExitListener() {

                @Override
                public void onExitSuccess() {
                    Log.i(TAG,"onExitSuccess:");

                    //游戏退出和SDK的退出
                    SUtility.excFromUIThread("OnSdkEvent.UserExit()");
                }

                @Override
                public void onExitCancel() {
                    Log.i("LK_Platform","onExitCancel:");
                }

            });

            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
        return 0;
    }

}
