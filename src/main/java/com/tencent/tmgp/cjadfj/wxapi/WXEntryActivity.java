/*
 * Empty subclass that exposes YSDK's WeChat entry activity in this package.
 */
package com.tencent.tmgp.cjadfj.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity
{

}
