/*
 * Connects the game's platform calls to the WGPlatform login SDK and the Unipay payment plugin,
 * and reports results through the on-callbacks inherited from BasePlatformState. init must run
 * first: it stores the Activity, then on the UI thread reads the app ids, registers
 * WGPlatformCallback as observer and creates unipayAPI. WGPlatformCallback fills openId, pf, pfKey
 * and the token fields on each successful login, and pay and openBlueDiamonds read them later, so
 * both need a prior successful login to send real credentials. A WeChat login starts a 15-second
 * handler timer that reports a cancel unless a successful WeChat-path login result has set
 * isReceiveMsg back to true by then.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayPlugTools;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance per process, obtained through getInstance; the session fields are
 * overwritten by each successful login.
 */
public class PlatformState extends BasePlatformState {
	
	public static final String TAG = "LK_Platform";
	private static PlatformState _instance;
	/**
	 * Holds the platform value from the most recent login or wakeup notification, starting as
	 * ePlatform_None.
	 */
	private static int platform = EPlatform.ePlatform_None.val();
	private Activity mActivity;
	private String qqId = "";
	private String qqKey = "";
	private String wxId = "";
	private String msdkKey;
	/**
	 * openId, pf and pfKey are written by OnLoginNotify on success and read by pay and
	 * openBlueDiamonds.
	 */
	private String openId = "";
	private String pf = "";
	private String pfKey = "";
	private UnipayPlugAPI unipayAPI = null;
	/**
	 * Holds the value of token type 1 or type 3, so after a WeChat-path login it carries that
	 * token despite its name.
	 */
	private String qqAccessToken = "";
	private String qqPayToken = "";
	/**
	 * Chooses the payment request form in pay; the last recognised token type in a login result
	 * decides its value.
	 */
	private boolean isQQAccess = true;
	// 微信登录后是否已收到登录结果，超时仍未收到则视为取消登录
	private static boolean isReceiveMsg = true;
	/**
	 * Milliseconds to wait after starting a WeChat login before the handler may report it as
	 * cancelled.
	 */
	private static final long WX_LoginOutTime = 15000;
	private static final int FLAG_NetworkErr = 1;
    private static final int FLAG_WX_NotInstall = 2;    
    private static final int FLAG_WX_LoginOutTime = 3;

    // 处理handler消息
    Handler mHandler = new Handler(Looper.getMainLooper())  
    {  
        @Override  
        public void handleMessage(Message msg)  
        {  
            switch (msg.what)  
            {  
                case FLAG_NetworkErr:  
                	Toast.makeText(mActivity, "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
                 break;  
                case FLAG_WX_NotInstall:
                	Toast.makeText(mActivity, "您尚未安装手机 微信 !", Toast.LENGTH_SHORT).show();
                 break;
                case FLAG_WX_LoginOutTime:
                	// Only a successful WeChat-path login sets isReceiveMsg to true, so a timeout
                	// that fires before that result ends the attempt as a cancel.
                	if (!isReceiveMsg) {
                		getInstance().onLoginCancel();
					}
                 break;
                default:  

                 break;  
            }  
        }  
    }; 

	public static PlatformState getInstance() {
		if (_instance == null) {
			_instance = new PlatformState();
		}
		return _instance;
	}

	/**
	 * mActivity is set at once, but unipayAPI and the app ids are set only when the posted
	 * Runnable runs, so pay must not run before that.
	 */
	public void init(Activity activity) {
		mActivity = activity;
		Log.i(TAG, "---init");
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				qqId = getMeteDataByKey(mActivity, "QQAPPID");
				qqKey = getMeteDataByKey(mActivity, "QQAPPKEY");
				wxId = getMeteDataByKey(mActivity, "WXAPPID");
				msdkKey = getMeteDataByKey(mActivity, "MSDKKEY");
				Log.d(TAG, "qqId=" + qqId);
				Log.d(TAG, "wxId=" + wxId);
				MsdkBaseInfo baseInfo = new MsdkBaseInfo();
				baseInfo.qqAppId = qqId;
				baseInfo.qqAppKey = qqKey;
				baseInfo.wxAppId = wxId;
				baseInfo.msdkKey = msdkKey;
				// The QQ app id also serves as the payment offerId, here and in pay.
				baseInfo.offerId = qqId;
				baseInfo.appVersionName = "";
				baseInfo.appVersionCode = -1;

				WGPlatform.Initialized(mActivity, baseInfo);
				// 开启全部权限
				WGPlatform.WGSetPermission(16777215);
				WGPlatform.WGSetObserver(new WGPlatformCallback());
				// Processes the Intent that started the Activity; Intents that arrive later come
				// through onNewIntent.
				WGPlatform.handleCallback(mActivity.getIntent());

				unipayAPI = new UnipayPlugAPI(mActivity);
				WGPlatform.WGGetVersion();
				// Called only after the SDK, the observer and unipayAPI are all set up.
				onInitFinish();
			}
		});
	}

	/**
	 * Empty ext starts a QQ login; otherwise ext must be a JSON object whose loginType is QQ or WX
	 * in any case. Any other loginType starts no login and reports nothing, and malformed JSON or
	 * a missing key is only logged.
	 */
	public void login(final String ext) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (TextUtils.isEmpty(ext)) {
					Log.d(TAG, "ext is null, use default login. default is QQ");
					WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				} else {
					try {
						JSONObject jsobj = new JSONObject(ext);
						String loginType = jsobj.getString("loginType");
						Log.d(TAG, "loginType=" + loginType);
						if (loginType.equalsIgnoreCase("QQ")) {
							WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
						}else if(loginType.equalsIgnoreCase("WX")){
							WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
							// Cleared before the timer is scheduled; for example, if no successful
							// result arrives within 15000 ms, the handler calls onLoginCancel.
							isReceiveMsg = false;
							Message msg = new Message();
							msg.what = FLAG_WX_LoginOutTime;  
							mHandler.sendMessageDelayed(msg, WX_LoginOutTime);
						}
					} catch (JSONException e) {
						Log.d(TAG, "Please refer to document !");
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * amount and rate must be integer strings, and their product is the quantity shown: amount "6"
	 * and rate "10" give saveValue "60". The text before the first colon of customInfo becomes the
	 * zone id, so "101:abc" gives "101", and with no colon the whole string is used. The outcome
	 * arrives later in unipayStubCallBack.
	 */
	public void pay(final String customInfo, final String amount,
			final String rate) {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				// PAY_ENV is read from assets/lk_config.properties on every payment.
				String PAY_ENV = getProperty(mActivity, "PAY_ENV");
				Log.d(TAG, "env=" + PAY_ENV);
				unipayAPI.setEnv(PAY_ENV);
				unipayAPI.setLogEnable(true);
				int num = Integer.valueOf(amount) * Integer.valueOf(rate);
				String goodsNum = String.valueOf(num);
				String serverId = customInfo.split(":")[0];
				Log.d(TAG, "serverId=" + serverId);
				Log.d(TAG, "goodsNum=" + goodsNum);
				// getIdentifier yields 0 if no drawable named lk_currency is packaged.
				final int resId = getResourceId("lk_currency", "drawable");
				try {
					// The QQ form sends the pay token with kp_actoken, and the other form sends
					// the access token with wc_actoken.
					if (isQQAccess) {
						Log.d(TAG, "openId=" +openId+ "   pf=" +pf);
						UnipayPlugTools unipayPlugTools = new UnipayPlugTools(mActivity);
						unipayPlugTools.setUrlForTest();
						UnipayGameRequest unipayRequest = new UnipayGameRequest();
						unipayRequest.offerId = qqId;
						unipayRequest.openId = openId;
						unipayRequest.openKey = qqPayToken;
						unipayRequest.sessionId = "openid";
						unipayRequest.sessionType = "kp_actoken";
						unipayRequest.zoneId = serverId;
						unipayRequest.pf = pf;
						unipayRequest.pfKey = pfKey;
						unipayRequest.acctType = "common";
						unipayRequest.resId = resId;// required，需要开发者自行在res/drawable/下存放一个图片来显示代币图标
						unipayRequest.isCanChange = true; // 该参数设为true时，用户可在支付界面修改购买数量；false-不能修改
						unipayRequest.saveValue = goodsNum;// 界面上显示的现价，如10就标识10元，30元宝就标识30
						unipayAPI.LaunchPay(unipayRequest, unipayStubCallBack);

					} else {
						Log.d(TAG, "openId=" +openId+ "   pf=" +pf);

						UnipayGameRequest unipayGameRequest = new UnipayGameRequest();
						// 第一步 必须设置
						unipayGameRequest.offerId = qqId;// 平台为应用分配的offerid，必须是字符串类型
						// 第二步 必须设置
						unipayGameRequest.openId = openId;// openId
						// 第三步 必须设置
						unipayGameRequest.openKey = qqAccessToken;// session值，对应平台login获得的值  openkey
						// 第四步 必须设置
						unipayGameRequest.sessionId = "hy_gameid";// 必须字符串，应用在平台，串login时候获得的值
						// 第五步 必须设置
						unipayGameRequest.sessionType = "wc_actoken";// 必须字符串，用户login类型，值为kp_actoken(手Q),值为wc_actoken(微信)
						// 第六步 必须设置
						unipayGameRequest.zoneId = serverId;// 服务器，如果没有传0
						// 第七步 必须设置
						unipayGameRequest.pf = pf;// login是获得的值
						// 第八步 必须设置
						unipayGameRequest.pfKey = pfKey;// login是获得的值
						// 第九步 必须设置
						unipayGameRequest.acctType = "common";
						unipayGameRequest.resId = resId;// required，需要开发者自行在res/drawable/下存放一个图片来显示代币图标
						unipayGameRequest.isCanChange = true; // 该参数设为true时，用户可在支付界面修改购买数量；false-不能修改
						unipayGameRequest.saveValue = goodsNum;// 界面上显示的现价，如10就标识10元，30元宝就标识30
						unipayAPI.LaunchPay(unipayGameRequest, unipayStubCallBack);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void shareWeixinWithPhoto() {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
		         int resId = getResourceId("app_icon", "drawable");
		         Bitmap icon_bitmap = BitmapFactory.decodeResource(mActivity.getResources(),resId);
		         CommonUtil.bitmap2Bytes(icon_bitmap);
			}
		});
	}

	/**
	 * Only ends the SDK session; openId, pf and the token fields keep their values until the next
	 * successful login overwrites them.
	 */
	public void logout() {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				WGPlatform.WGLogout();
			}
		});
	}

	/**
	 * Builds the page address from the stored QQ session (offer id, openId, pay token, pf, pfKey)
	 * and hands it to whichever app handles ACTION_VIEW.
	 */
	public void openBlueDiamonds() {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				String openDiamondsUrl = "https://pay.qq.com/h5/index.shtml?m=buy&c=xxqgame&n=1&aid="+qqId+"&dc=hfpay&sessionid=openid&sessiontype=kp_actoken&openid="+openId+"&openkey="+qqPayToken+"&pf="+pf+"&pfkey="+pfKey+"&appid="+qqId;
				Log.d(TAG, "openBlueDiamonds");
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(openDiamondsUrl);
				intent.setData(content_url);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Reads BBS_URL from assets/lk_config.properties on each call and opens it with an ACTION_VIEW
	 * Intent.
	 */
	public void enterBBS() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				 String BBS_URL = getProperty(mActivity, "BBS_URL");
				 Log.d(TAG, "BBS_URL="+BBS_URL);
				 Intent intent = new Intent();
				 intent.setAction("android.intent.action.VIEW");
				 Uri content_url = Uri.parse(BBS_URL);
				 intent.setData(content_url);
				 mActivity.startActivity(intent);
			}
		});
	}
	
	/**
	 * find property in assets/lk_config.properties
	 */
	public static String getProperty(Activity activity, String name) {
		// The whole file is opened and parsed on each lookup; the result is "" when the file
		// cannot be read and null when the file is read but lacks the key.
		String value = "";
		try (InputStream in = activity.getAssets().open("lk_config.properties")) {
			Properties p = new Properties();
			p.load(in);
			value = p.getProperty(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Looks the name up in the app's own package and returns 0 when no such resource exists.
	 */
	public int getResourceId(String name, String type) {
		Resources localResources = mActivity.getResources();
		String packageName = mActivity.getPackageName();
		return localResources.getIdentifier(name, type, packageName);
	}

	/**
	 * This and the following lifecycle methods pass each Activity event to WGPlatform unchanged,
	 * so the host must call them from the matching Activity callbacks.
	 */
	public void onNewIntent(Intent intent) {
		WGPlatform.handleCallback(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	public void onRestart() {
		WGPlatform.onRestart();
	}

	public void onPause() {
		WGPlatform.onPause();
	}

	public void onDestroy() {
		WGPlatform.onDestory(mActivity);
	}

	public void onStop() {
		WGPlatform.onStop();
	}

	/**
	 * Registered as the SDK observer in init; it writes the session fields that pay and
	 * openBlueDiamonds read.
	 */
	class WGPlatformCallback implements WGPlatformObserver {
		@Override
		public void OnLoginNotify(LoginRet ret) {
			// flag 0 is handled as success, the listed nonzero flags end in onLoginFailed or
			// onLoginCancel, and any other flag produces no callback.
			switch (ret.flag) {
			case 0: {
				openId = ret.open_id;
				pf = ret.pf;
				pfKey = ret.pf_key;
				platform = ret.platform;
				Log.d(TAG, "platform=" + platform);
				long qqAccessTokenExpire;
				long qqPayTokenExpire;
				long wxAccessTokenExpire;
				// Types 1 and 2 store the two QQ tokens, type 3 stores its value in qqAccessToken,
				// and type 5 only clears isQQAccess. The expiry locals are only logged.
				for (TokenRet tr : ret.token) {
					switch (tr.type) {
					case 1:
						isQQAccess = true;
						qqAccessToken = tr.value;
						qqAccessTokenExpire = tr.expiration;
						Log.d(TAG, "openId=" +openId+ "   qqAccessTokenExpire=" +qqAccessTokenExpire);
						break;
					case 2:
						isQQAccess = true;
						qqPayToken = tr.value;
						qqPayTokenExpire = tr.expiration;
						Log.d(TAG, "openId=" +openId+ "   qqPayTokenExpire=" +qqPayTokenExpire);
						break;
					case 3:
						isQQAccess = false;
						qqAccessToken = tr.value;
						wxAccessTokenExpire = tr.expiration;
						Log.d(TAG, "openId=" +openId+ "   wxAccessTokenExpire=" +wxAccessTokenExpire);
						break;
					case 5:
						isQQAccess = false;
						break;
					default:
						break;
					}

				}
				
				// The token string packs tagged fields, for example "A<paytoken>P<pf>F<pfkey>K";
				// the WeChat form leaves paytoken empty and appends "<authtype>wx".
				if (isQQAccess) {
					onLoginFinish(openId, qqAccessToken
							+ "<paytoken>" + qqPayToken + "<pf>" + pf
							+ "<pfkey>" + pfKey);
				}else{
					// Marks the result as received so that a pending timeout does not also report
					// a cancel.
					isReceiveMsg = true;
					onLoginFinish(openId, qqAccessToken
							+ "<paytoken>" + "" + "<pf>" + pf
							+ "<pfkey>" + pfKey + "<authtype>" + "wx");
				}

				break;
			}

			case 1004:
			case 2000:
				// Shows the not-installed toast, then falls through so these flags also log and
				// report a failure.
				mHandler.obtainMessage(FLAG_WX_NotInstall).sendToTarget();
				// falls through
			case 1000:
			case 1002:
			case 1005:
			case 2001:
				Log.d(TAG, ret.desc);
				onLoginFailed();
				break;

			case 1001:
				onLoginCancel();
				break;

			case 2002:
				onLoginCancel();
				break;

			case 2004:
				Log.d(TAG, ret.desc);
				onLoginFailed();
				break;
				
			default:
				break;
			}
		}

		@Override
		public String OnCrashExtMessageNotify() {
			// 不附加crash信息
			return null;
		}

		/**
		 * Success is ignored and other flags are only logged; nothing is reported back to the
		 * game.
		 */
		public void OnShareNotify(ShareRet ret) {
			switch (ret.flag) {
			case 0:
				break;
			default:
				Logger.d(ret.desc);
				break;
			}
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			Log.d(TAG, "OnWakeupNotify called");
			Log.d(TAG, "ret=" + ret.toString());
			// Records only the platform; no session field changes and no login is reported.
			platform = ret.platform;
			
		}

		@Override
		public void OnRelationNotify(RelationRet relationRet) {
		}
	}
	
	/**
	 * Passed to both LaunchPay calls; payState 0, 1 and 2 map to SUCCESS, CANCEL and FAILED, and
	 * any other value sends no onPayFinish.
	 */
	IUnipayServiceCallBackPro.Stub unipayStubCallBack = new  IUnipayServiceCallBackPro.Stub() {

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			// Only logged; the game is not asked to log in again.
			Log.i("UnipayPlugAPI", "UnipayNeedLogin");
			
		}

		@Override
		public void UnipayCallBack(UnipayResponse response) throws RemoteException {
			Log.i(TAG, "UnipayCallBack \n\nresultCode = " + response.resultCode
					+ "\npayChannel = " + response.payChannel + "\npayState = "
					+ response.payState + "\nproviderState = "
					+ response.provideState + "\nsavetype = "
					+ response.extendInfo);
			
			Log.d(TAG, "pay success !");
			
			switch (response.payState) {
			case 0:
				Log.d(TAG, "pay success !");
				onPayFinish(PAY_STATUS.SUCCESS);
				break;
			case 1:
				Log.d(TAG, "pay cancel !");
				onPayFinish(PAY_STATUS.CANCEL);
				break;
			case 2:
				Log.d(TAG, "pay failed !");
				onPayFinish(PAY_STATUS.FAILED);
				break;
			default:
				break;
			}
			
		}
		
	};
}
