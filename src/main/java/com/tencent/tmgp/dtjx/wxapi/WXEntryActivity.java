/*
 * Empty subclass that exposes YSDK's WeChat entry activity in this package.
 */
package com.tencent.tmgp.dtjx.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity
{

}
