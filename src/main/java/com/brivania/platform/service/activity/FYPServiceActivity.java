/*
 * Shows a full-screen web page for the customer-service feature, started by
 * FYPService.showService. onCreate finds the web view and navigation buttons, copies the role and
 * device fields from the intent extras, then sets up the web view and queues the base URL load.
 * When a page finishes loading, login_type and app_id are chosen from whether uuid and roleId are
 * empty. All the fields are then packed into JSON and passed to the page's callParam function. The
 * buttons go back, go forward, reload or close, and onDestroy releases the web view and clears the
 * cookies.
 */
package com.brivania.platform.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYLog;
import com.brivania.service.js.JSInterface;
import com.brivania.platform.service.manager.FYSUrlManager;
import com.brivania.service.widget.AdvancedWebView;
import com.brivania.platform.service.widget.FYKefuReSourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FYPServiceActivity extends Activity implements View.OnClickListener {
    /**
     * Both start empty and are set again on each onPageFinished, so every page load sends values
     * worked out from the current uuid and roleId.
     */
    private String login_type = "";
    private String app_id = "";
    private String serverId;
    private String uid;
    private String gameVersion;
    private String roleLevel;
    private String vipLevel;
    private String extra;

    private String uuid;
    private String roleName;
	private String roleId;
	private String os_version;
	private String device_model;
	private String domain;
	private AdvancedWebView adVancedWebView;
	private int currentApiVersion = 1;
	private ProgressBar advancewebview_progress_bar;
	private Button adbuttonhoutui;
	private Button adbuttonqianjin;
	private Button adbuttonshuaxin;
	private Button adbuttonclose;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the default handling, every result is passed to the web view so it can complete
		// requests it started itself.
		adVancedWebView.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The back key skips the close button's destroy, so the web view is released here.
		adVancedWebView.destroy();
		CookieManager cookieManager = CookieManager.getInstance();
		// From Lollipop on, cookies are flushed and cleared directly; older versions need a
		// CookieSyncManager instance before clearing and a sync afterwards, so no cookie carries
		// over to the next launch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
			CookieManager.getInstance().removeAllCookies(null);
		} else {
			CookieSyncManager.createInstance(this);
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the no-title and fullscreen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(FYKefuReSourceUtil.getLayoutId(this,
				"fyplatformservicewebview"));
		// The order matters: initWebView uses the views found in initView, and its page callbacks
		// read the fields filled in initData.
		initView();
		initData(getIntent());
		initWebView(adVancedWebView);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Close releases the web view and then finishes the activity.
		if (i == FYKefuReSourceUtil.getId(this, "adrelayoutClose")|| i == FYKefuReSourceUtil.getId(this, "adbuttonclose")) {
			adVancedWebView.destroy();
			finish();

		} else if (i == FYKefuReSourceUtil.getId(this, "adbuttonhoutui")) {
			adVancedWebView.goBack();

		} else if (i == FYKefuReSourceUtil.getId(this, "adbuttonqianjin")) {
			adVancedWebView.goForward();
		} else if (i == FYKefuReSourceUtil.getId(this, "adbuttonshuaxin")) {
			adVancedWebView.reload();

		}
	}

	private void initView() {
		adVancedWebView = findViewById(FYKefuReSourceUtil.getId(this,"fyadvancewebview"));
		advancewebview_progress_bar = findViewById(FYKefuReSourceUtil.getId(this,"advancewebview_progress_bar"));
		// The buttons are looked up through the application context and the web view through the
		// activity; either way ids are found by name.
		adbuttonhoutui = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(),"adbuttonhoutui"));
		adbuttonqianjin = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(),"adbuttonqianjin"));
		adbuttonshuaxin = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(),"adbuttonshuaxin"));
		adbuttonclose = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(),"adbuttonclose"));
		adbuttonhoutui.setOnClickListener(this);
		adbuttonqianjin.setOnClickListener(this);
		adbuttonshuaxin.setOnClickListener(this);
		adbuttonclose.setOnClickListener(this);

	}

	private void initData(Intent intent) {
		// Each read expects extras to be present, which showService supplies; a key that is
		// missing reads back as null.
		serverId = intent.getExtras().getString("serverId");
		uid = intent.getExtras().getString("uid");
		uuid=intent.getExtras().getString("uuid");
		roleName=intent.getExtras().getString("roleName");
		roleId=intent.getExtras().getString("roleId");
		gameVersion = intent.getExtras().getString("gameVersion");
		roleLevel = intent.getExtras().getString("roleLevel");
		vipLevel = intent.getExtras().getString("vipLevel");
		extra = intent.getExtras().getString("extra");
		// domain, OS version and device model come from configuration and the device, not from the
		// caller.
		domain = FYSUrlManager.getInstance().domainUrl();
		os_version = FYDeviceInfo.getOSVersion();
		device_model = FYDeviceInfo.getDeviceModel();

	}

	private void initWebView(final AdvancedWebView adVancedWebView) {
		// JavaScript must be on for JSInterface2 and for the javascript: call in onPageFinished,
		// and caching is off so every load fetches the page again.
		adVancedWebView.getSettings().setJavaScriptEnabled(true);
		adVancedWebView.getSettings().setAppCacheEnabled(false);
		adVancedWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		adVancedWebView.addJavascriptInterface(new JSInterface(), "JSInterface2");
		final Handler handler=new Handler();
		// Posting to this thread's queue defers the first load until onCreate has returned, by
		// which time the listener below is in place.
		handler.post(new Runnable() {
			@Override
			public void run() {
				adVancedWebView.loadUrl(FYSUrlManager.getInstance().baseUrl());
			}
		});

		adVancedWebView.setListener(this, new AdvancedWebView.Listener() {
			@Override
			public void onPageStarted(String url, Bitmap favicon) {
				// At each page start the back and forward buttons swap between a normal and an
				// end-of-history drawable, depending on the web view's history at that moment.
				if (adVancedWebView.canGoBack()) {
					adbuttonhoutui.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(),"fypservicelefticon"));
				} else if (!adVancedWebView.canGoBack()) {
					adbuttonhoutui.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(),"fypservicelefticonnoend"));
				}
				if (adVancedWebView.canGoForward()) {
					adbuttonqianjin.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(),"fypservicerighticon"));
				} else if (!adVancedWebView.canGoForward()) {
					adbuttonqianjin.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(),"fypservicerighticonnoend"));
				}
				advancewebview_progress_bar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(String url) {
				// Hides the progress bar that onPageStarted showed.
				advancewebview_progress_bar.setVisibility(View.GONE);
				// For example, uuid "u1" with roleId "r1" gives login_type "4" and the game app
				// id; "u1" with an empty roleId gives "2" and the app id; an empty uuid gives "1"
				// and an empty app_id whatever roleId is.
				if (!uuid.equals("") && uuid.length() != 0) {
					if (!roleId.equals("") && roleId.length() != 0){
						login_type = "4";
						app_id = FYCoreConfigManager.getInstance().FY_GAME_APPID;
					}else {
						login_type = "2";
						app_id = FYCoreConfigManager.getInstance().FY_GAME_APPID;
					}

				} else {
					login_type = "1";
					app_id = "";

				}
				// uuid fills both uuid and uid, and roleName fills both p_name and p_nickname,
				// while company_id and platform are fixed values.
				JSONObject json = new JSONObject();
				try {
					json.put("app_id", app_id);// 游戏APPID
					json.put("company_id","1");
					json.put("sid", serverId);// 服务器编号
					json.put("channel_id",FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
					json.put("pid", roleId);// 角色ID
					json.put("uuid", uuid); // 登录的user id
					json.put("uid", uuid);
					json.put("p_name", roleName); // 角色名字
					json.put("p_nickname", roleName); // 角色昵称
					json.put("platform","android");// 设备
					json.put("player_level", roleLevel); // 角色等级
					json.put("p_vip_level", vipLevel); // VIP
					json.put("login_type", login_type); // 登录类型
					json.put("domain", domain);// 是哪个地区的
					json.put("os_version", os_version);// 操作系统版本
					json.put("game_version", gameVersion); // 游戏版本
					json.put("device_model", device_model);// 设备型号
					json.put("orientation",FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION);   /* 游戏横竖屏 */

				} catch (JSONException e) {

					e.printStackTrace();
				}
				FYLog.d(json);
				// pass the JSON text as a quoted JS string literal so values cannot break out of the call
				adVancedWebView.loadUrl("javascript:callParam(" + JSONObject.quote(json.toString()) + ")");
			}

			@Override
			public void onPageError(int errorCode, String description, String failingUrl) {
			}

			@Override
			public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
			}

			@Override
			public void onExternalPageRequest(String url) {

			}

		});
	}
}
