package com.fy.sxdh5.wxapi;

import com.brivania.platform.wxlogin.WXLoginActivity;

/**
 * 微信登录返回页
 */
public class WXEntryActivity extends WXLoginActivity {

}
