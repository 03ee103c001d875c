/*
 * Test screen for the TALTEVEL plugin. It initializes the plugin on creation and runs WeChat or QQ
 * login, then reports entering the game with the returned channel user ID; another button starts a
 * fixed payment. Every lifecycle callback, new intent and activity result is passed to the same
 * plugin instance after the superclass call.
 */
package com.taltevel.helper.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltevel.channel.PlatformState;
import com.taltevel.helper.Listener;
import com.taltevel.helper.PluginInterface;
import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.callback.PayInfo;
import com.taltevel.helper.modle.EnterGameParams;
import com.taltevel.helper.modle.InitParams;
import com.taltevel.helper.modle.LoginParams;
import com.taltevel.helper.modle.PayParams;
import com.tencent.tmgp.szr.R;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Fetched once when the activity is constructed; every handler and lifecycle forward below
	 * uses this same instance.
	 */
	PluginInterface mPluginInterface = PluginInterface.getInstance();

	private Button weixinButton;
	private Button qqButton;
	private Button payButton;
	private Button payOrderButton;
	private Button paySelectButton;
	/**
	 * Null until a login succeeds; each successful WeChat or QQ login overwrites it.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_tencent_ysdk_real_name_main);

		weixinButton = findViewById(R.id.weixin);
		qqButton = findViewById(R.id.qq);
		payButton = findViewById(R.id.pay);
		payOrderButton = findViewById(R.id.payOder);
		paySelectButton = findViewById(R.id.paySelect);

		// All five buttons share this activity as their listener, so onClick picks the action by
		// view ID.
		weixinButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		payOrderButton.setOnClickListener(this);
		paySelectButton.setOnClickListener(this);

		// Init starts as soon as the views are bound. Every callback body is empty, so init,
		// logout and account-switch outcomes are ignored here.
		mPluginInterface.TALTEVELInit(MainActivity.this, new InitParams(), new Listener.InitListener() {

			@Override
			public void onInitSuccess(InitInfo initInfo) {

			}

			@Override
			public void onInitFailed(String error) {
			}

			@Override
			public void onLogoutSuccess() {
			}

			@Override
			public void onSwitchAccountFailed(String error) {
			}

			@Override
			public void onSwitchAccountSuccess(AuthInfo authInfo) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin:

			mPluginInterface.TALTEVELLogin(MainActivity.this, new LoginParams(LoginParams.LoginType.WX), new Listener.LoginListener() {

				@Override
				public void onloginFailed(String error) {

				}

				@Override
				public void onLoginSuccess(AuthInfo authInfo) {
					// The channel user ID fills both leading EnterGameParams arguments; the
					// remaining values are fixed literals.
					userId = authInfo.getChannelUserId();
					EnterGameParams enterGameParams = new EnterGameParams(userId, userId,
							"998", "测试服", "1234556", "daxia",
							1, 1L, 1);
					// Entering the game is reported only from the success callback, so it follows
					// a completed login.
					mPluginInterface.TALTEVELEnterGame(enterGameParams);
				}

				@Override
				public void onLoginCancel() {
				}
			});

			break;
		case R.id.qq:

			mPluginInterface.TALTEVELLogin(MainActivity.this, new LoginParams(LoginParams.LoginType.QQ), new Listener.LoginListener() {

				@Override
				public void onloginFailed(String error) {

				}

				@Override
				public void onLoginSuccess(AuthInfo authInfo) {

					userId = authInfo.getChannelUserId();
					EnterGameParams enterGameParams = new EnterGameParams(userId, userId,
							"998", "测试服", "1234556", "daxia",
							1, 1L, 1);
					mPluginInterface.TALTEVELEnterGame(enterGameParams);
				}

				@Override
				public void onLoginCancel() {
				}
			});

			break;
		case R.id.pay:
			// Every tap sends the same hard-coded PayParams, and the result callbacks are empty.
			PayParams payParams = new PayParams("1", "customInfo", "元宝", "item_2132123", "虚拟币", "10");

			mPluginInterface.TALTEVELPay(MainActivity.this, payParams, new Listener.PayListener() {

				@Override
				public void onPaySuccess(PayInfo payInfo) {
				}

				@Override
				public void onPayFailed(String error) {
				}

				@Override
				public void onPayCancel() {
				}
			});
			break;
		case R.id.paySelect:

			PlatformState.getInstance();

			break;

		// The payOder button has a listener but no case, so its clicks end here with no action.
		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Each lifecycle forward runs after the superclass call, keeping the plugin in step with
		// the activity.
		mPluginInterface.onRestart(MainActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPluginInterface.onPause(MainActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPluginInterface.onResume(MainActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		mPluginInterface.onStop(MainActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPluginInterface.onDestroy(MainActivity.this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mPluginInterface.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started from this activity are handed to the plugin unchanged.
		mPluginInterface.onActivityResult(requestCode, resultCode, data);
	}

}
