// Stand-in for the sign-in and billing SDK's entry point, which can't be had here. It signs in at
// once, answers every payment unpaid, logs each call and keeps the last request of each kind.
package com.taltevel.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.modle.CreateRoleParams;
import com.taltevel.helper.modle.EnterGameParams;
import com.taltevel.helper.modle.InitParams;
import com.taltevel.helper.modle.LoginParams;
import com.taltevel.helper.modle.PayParams;
import com.taltevel.helper.modle.RoleUpdateParams;

import java.util.UUID;

public class PluginInterface {
    public static final String TAG = "PluginInterface";
    private static PluginInterface instance;

    private Listener.InitListener initListener;
    private String account;
    public LoginParams lastLogin;
    public PayParams lastPay;
    public Object lastRoleReport;

    public static PluginInterface getInstance() {
        if (instance == null) {
            instance = new PluginInterface();
        }
        return instance;
    }

    private static AuthInfo signIn(String account) {
        return new AuthInfo(account, UUID.randomUUID().toString());
    }

    public void TALTEVELInit(Activity activity, InitParams params, Listener.InitListener listener) {
        Log.d(TAG, "TALTEVELInit");
        initListener = listener;
        listener.onInitSuccess(new InitInfo());
    }

    public void TALTEVELLogin(Activity activity, LoginParams params, Listener.LoginListener listener) {
        Log.d(TAG, "TALTEVELLogin " + params.loginType);
        lastLogin = params;
        account = params.loginType.name();
        listener.onLoginSuccess(signIn(account));
    }

    public void TALTEVELLogout(Activity activity, String ext, Listener.LogoutListener listener) {
        Log.d(TAG, "TALTEVELLogout");
        account = null;
        listener.onLogoutSuccess();
        if (initListener != null) {
            initListener.onLogoutSuccess();
        }
    }

    public void TALTEVELUserCenter(Activity activity, String ext) {
        Log.d(TAG, "TALTEVELUserCenter");
        account = account + "-switched";
        if (initListener != null) {
            initListener.onSwitchAccountSuccess(signIn(account));
        }
    }

    public void TALTEVELPay(Activity activity, PayParams params, Listener.PayListener listener) {
        Log.d(TAG, "TALTEVELPay amount=" + params.amount + " goodsCount=" + params.goodsCount);
        lastPay = params;
        listener.onPayFailed("unpaid: no billing service here");
    }

    public void TALTEVELExit(Activity activity, Listener.ExitListener listener) {
        Log.d(TAG, "TALTEVELExit");
        listener.onExitSuccess();
    }

    public void TALTEVELEnterGame(EnterGameParams params) {
        Log.d(TAG, "TALTEVELEnterGame " + params.roleId);
        lastRoleReport = params;
    }

    public void TALTEVELCreateRole(CreateRoleParams params) {
        Log.d(TAG, "TALTEVELCreateRole " + params.roleId);
        lastRoleReport = params;
    }

    public void TALTEVELUpdateLevel(RoleUpdateParams params) {
        Log.d(TAG, "TALTEVELUpdateLevel " + params.roleId);
        lastRoleReport = params;
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }
}
