/*
 * Singleton entry point through which the host reaches this SDK via the BasePluginInterface
 * methods; each method logs and hands the work to the PlatformState singleton. init must be called
 * before the others, because PlatformState needs the Activity it receives there. The overridden
 * lifecycle methods run the base implementation first and then forward the event; onNewIntent and
 * onRestart only forward.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PluginInterface extends  BasePluginInterface<PlatformState>{

	private static PluginInterface mInterface = null;
	
	public static PluginInterface getInstance() {
        if (null == mInterface) {
        	mInterface = new PluginInterface();
        }
        return mInterface;
	}

	/**
	 * Only customInfo, amount and rate reach PlatformState.pay; the payment result comes back
	 * later through the payment callback, not from this method.
	 */
	@Override
	public void pay(String orderID, String amount, String customInfo, String productName, String productDesc,
			String productID, String rate, String notifyURL, String ext) {
		Log.d(PlatformState.TAG, "-----pay");
		Log.d(PlatformState.TAG, "customInfo="+customInfo);
		Log.d(PlatformState.TAG, "amount="+amount);
		Log.d(PlatformState.TAG, "rate : " + rate);
		PlatformState.getInstance().pay(customInfo, amount, rate);
	}

	@Override
	public void logout(String useless) {
		Log.d(PlatformState.TAG, "-----logout");
		PlatformState.getInstance().logout();
	}

	@Override
	public void userCenter( String useless) {
		Log.d(PlatformState.TAG, "-----userCenter");
		// PlatformState defines no onUserCenter of its own here, so the BasePlatformState version
		// runs; the same holds for onLeavePlatform in deinit.
		PlatformState.getInstance().onUserCenter();
	}

	@Override
	public void enterBBS(String useless) {
		Log.d(PlatformState.TAG, "-----enterBBS");
		PlatformState.getInstance().enterBBS();
	}

	@Override
	public void deinit() {
		Log.d(PlatformState.TAG, "-----deinit");
		PlatformState.getInstance().onLeavePlatform();
	}

    /**
     * Not an override; extJson is not passed on.
     */
    public void openDiamonds(String extJson){
    	Log.d(PlatformState.TAG, "-----openDiamonds");
    	PlatformState.getInstance().openBlueDiamonds();
    }

	@Override
	public void onNewIntent(Intent intent) {
		PlatformState.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class handles the result before WGPlatform sees it.
		super.onActivityResult(requestCode, resultCode, data);
		PlatformState.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void onRestart() {
		PlatformState.getInstance().onRestart();
	}

	@Override
	public void onPause() {
		super.onPause();
		PlatformState.getInstance().onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PlatformState.getInstance().onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		PlatformState.getInstance().onStop();
	}

	@Override
	public void init(Activity context) {
		// Stores the Activity and starts the asynchronous SDK setup; later calls rely on both.
		PlatformState.getInstance().init(context);
	}

	@Override
	public void login(Activity activity, String ext) {
		Log.d(PlatformState.TAG, "json="+ext);
		// ext is the JSON login request, for example {"loginType":"WX"}, and an empty value
		// selects QQ.
		PlatformState.getInstance().login(ext);
	}

}
