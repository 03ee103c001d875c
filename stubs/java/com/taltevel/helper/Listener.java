// Stand-in for the sign-in and billing SDK's callbacks: the interfaces its callers implement.
package com.taltevel.helper;

import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.callback.PayInfo;

public interface Listener {
    interface InitListener {
        void onInitSuccess(InitInfo result);

        void onInitFailed(String reason);

        void onLogoutSuccess();

        void onSwitchAccountSuccess(AuthInfo authInfo);

        void onSwitchAccountFailed(String reason);
    }

    interface LoginListener {
        void onLoginSuccess(AuthInfo login);

        void onloginFailed(String error);

        void onLoginCancel();
    }

    interface LogoutListener {
        void onLogoutSuccess();
    }

    interface PayListener {
        void onPaySuccess(PayInfo result);

        void onPayFailed(String reason);

        void onPayCancel();
    }

    interface ExitListener {
        void onExitSuccess();

        void onExitCancel();
    }
}
