/*
 * Hosts a full-screen customer service web page. onCreate builds the toolbar views, copies player
 * and role details from the launching intent, then configures the web view and loads the base
 * address. After each page finishes loading, the activity packs those details with device and game
 * config into a JSON object and passes it to the page's callParam function. The back, forward,
 * refresh and close buttons drive the web view's history, and each page start updates the back and
 * forward icons. On destroy the web view is released and all cookies are removed.
 */
package com.brivania.service.activity;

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
import com.brivania.service.R;
import com.brivania.service.js.JSInterface;
import com.brivania.service.manager.FYSUrlManager;
import com.brivania.service.widget.AdvancedWebView;
import com.brivania.service.widget.FYKefuReSourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FYServiceActivity extends Activity implements View.OnClickListener {

	private String serverId; // 游戏区服id
	private String uid; // 平台uid
	private String uuid; // 平台uuid
	private String roleName; // 角色名称
	private String roleId; // 角色id
	private String gameVersion; // 游戏版本
	private String roleLevel; // 角色等级
	private String vipLevel; // 角色vip等级
	private String extra; // 透传参数
	// 请求参数
	private String os_version; // android操作系统版本	4.3.2
	private String device_model; // 设备型号
	private String domain; // 用户域名
	private String login_type = ""; // 登录类型, int 1游客,2原始分区,3合服,4非原始分服
	private String app_id = ""; // 游戏id

	private AdvancedWebView adVancedWebView;
	private ProgressBar advancewebview_progress_bar;
	private Button adbuttonhoutui;
	private Button adbuttonqianjin;
	private Button adbuttonshuaxin;
	private Button adbuttonclose;
	
	private int currentApiVersion = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the web view so it can handle results that come back
		// to this activity.
		adVancedWebView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The back key skips the close button's destroy, so the web view is released here.
		adVancedWebView.destroy();
		// Cookies are cleared each time the screen closes, so the next opening of the page starts
		// with no stored session.
		CookieManager cookieManager = CookieManager.getInstance();
		// On API 21 and later the cookie store is flushed and then cleared without a completion
		// callback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
			CookieManager.getInstance().removeAllCookies(null);
		} else {
			// Older releases need a CookieSyncManager instance before clearing and an explicit
			// sync afterwards to persist the removal.
			CookieSyncManager.createInstance(this);
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fyservicewebview);
		// The order matters: initWebView uses the views found by initView, and its page callbacks
		// read the fields filled by initData.
		initView();
		initData(getIntent());
		initWebView(adVancedWebView);
	}

	@Override
	public void onClick(View view) {
		// Either of two ids closes the screen. The web view is destroyed before finish, and
		// onDestroy destroys it again.
		if (view.getId() == FYKefuReSourceUtil.getId(this, "adrelayoutClose")
				|| view.getId() == FYKefuReSourceUtil.getId(this, "adbuttonclose")) {
			adVancedWebView.destroy();
			finish();
		}else if (view.getId() == FYKefuReSourceUtil.getId(this, "adbuttonhoutui")) {
			adVancedWebView.goBack();
		}else if (view.getId() == FYKefuReSourceUtil.getId(this, "adbuttonqianjin")) {
			adVancedWebView.goForward();
		}else if (view.getId() == FYKefuReSourceUtil.getId(this, "adbuttonshuaxin")) {
			adVancedWebView.reload();
		}
	}
	
	//初始化所有控件
	private void initView(){
		// Ids are looked up by resource name at run time instead of through generated R fields.
		adVancedWebView = findViewById(FYKefuReSourceUtil.getId(this, "fyadvancewebview"));
		advancewebview_progress_bar = findViewById(FYKefuReSourceUtil.getId(this, "advancewebview_progress_bar"));
		adbuttonhoutui = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(), "adbuttonhoutui"));
		adbuttonqianjin = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(), "adbuttonqianjin"));
		adbuttonshuaxin = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(), "adbuttonshuaxin"));
		adbuttonclose = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(), "adbuttonclose"));

		// 为按钮添加监听事件
		adbuttonhoutui.setOnClickListener(this);
		adbuttonqianjin.setOnClickListener(this);
		adbuttonshuaxin.setOnClickListener(this);
		adbuttonclose.setOnClickListener(this);
	}
	
	/**
	 * 初始化设置数据
	 * @param intent
	 */
	private void initData(Intent intent){
		// getExtras() must be non-null, so the activity has to be started with extras; a missing
		// key leaves its field null.
		serverId = intent.getExtras().getString("serverId");
		uid = intent.getExtras().getString("uid");
		uuid = intent.getExtras().getString("uuid");
		roleName = intent.getExtras().getString("roleName");
		roleId = intent.getExtras().getString("roleId");
		gameVersion = intent.getExtras().getString("gameVersion");
		roleLevel = intent.getExtras().getString("roleLevel");
		vipLevel = intent.getExtras().getString("vipLevel");
		extra = intent.getExtras().getString("extra");
		//域名,os版本 ,设备型号
		domain = FYSUrlManager.getInstance().domainUrl();
		os_version = FYDeviceInfo.getOSVersion();
		device_model = FYDeviceInfo.getDeviceModel();
	}
	
	private void initWebView(final AdvancedWebView adVancedWebView){
		// 加载网页
		adVancedWebView.getSettings().setJavaScriptEnabled(true);
		adVancedWebView.getSettings().setAppCacheEnabled(false);
		adVancedWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		adVancedWebView.addJavascriptInterface(new JSInterface(), "JSInterface2");
		// The load is posted to the main looper, so it runs after onCreate returns and after
		// setListener below has attached the page callbacks.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				adVancedWebView.loadUrl(FYSUrlManager.getInstance().baseUrl());
			}
		});
		adVancedWebView.setListener(this, new AdvancedWebView.Listener() {
			@Override
			public void onPageStarted(String url, Bitmap favicon) {
				// The icons show whether history is available in each direction; the else branches
				// are simply the complement.
				if(adVancedWebView.canGoBack()){
					adbuttonhoutui.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(), "fyservicelefticon"));
				}else if(!adVancedWebView.canGoBack()){
					adbuttonhoutui.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(), "fyservicelefticonnoend"));
				}
				
				if(adVancedWebView.canGoForward()){
					adbuttonqianjin.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(), "fyservicerighticon"));
				}else if(!adVancedWebView.canGoForward()){
					adbuttonqianjin.setBackgroundResource(FYKefuReSourceUtil.getDrawableId(getApplicationContext(), "fyservicerighticonnoend"));
				}
				advancewebview_progress_bar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPageFinished(String url) {
				advancewebview_progress_bar.setVisibility(View.GONE);
				
				// A login type is chosen from the identifiers. An empty uuid gives "1" with an
				// empty app_id. A uuid "u1" with roleId "r9" gives "4", and "u1" with an empty
				// roleId gives "2"; both of those send the configured game app id.
				if (uuid.equals("") || uuid.length() == 0) {
					login_type = "1";// 游客登陆
					app_id = "";
				} else if (!roleId.equals("") && roleId.length() != 0) {
					login_type = "4";
					app_id = FYCoreConfigManager.getInstance().FY_GAME_APPID;// 游戏id
				} else {
					login_type = "2";
					app_id = FYCoreConfigManager.getInstance().FY_GAME_APPID;// 游戏id
				}
				JSONObject params = new JSONObject();
				try {
					params.put("app_id", app_id);
					// The company id and the platform are fixed values, not taken from the intent.
					params.put("company_id", "1");// 公司id
					params.put("sid", serverId);
					params.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);// 渠道id
					params.put("pid", roleId);// 角色id;
					params.put("uuid", uuid);// 平台id
					params.put("uid", uuid);// 游戏uid
					params.put("p_name", roleName);// 角色昵称
					params.put("p_nickname", roleName);// 角色昵称
					params.put("platform", "android");
					params.put("player_level", roleLevel);
					params.put("p_vip_level", vipLevel);// 角色vip等级
					params.put("login_type",login_type);
					params.put("domain", domain);
					params.put("os_version", os_version);
					params.put("game_version", gameVersion);
					params.put("device_model", device_model);
					params.put("orientation", FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				FYLog.d(params);
				// 转义后放入单引号的JS字符串中
				String json = params.toString().replace("\\", "\\\\").replace("'", "\\'");
				// Calls the page's global callParam with the whole JSON as one string argument,
				// which the page has to parse itself.
				adVancedWebView.loadUrl("javascript:callParam('"+json+"')");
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
