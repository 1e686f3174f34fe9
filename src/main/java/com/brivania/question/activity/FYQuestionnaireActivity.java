/*
 * Shows the questionnaire page in a full-screen web view. onCreate inflates the layout, finds
 * views by name through FYKefuReSourceUtil, copies the player fields from the launching intent's
 * extras, then configures the web view and posts the load of the base URL. Each time a page
 * finishes loading, those fields and the app config are packed into JSON and passed to the page's
 * getSDKParam function. Closing the screen, by button or by destroying the activity, releases the
 * web view and clears cookies.
 */
package com.brivania.question.activity;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYMetaDataUtils;
import com.brivania.question.R;
import com.brivania.service.js.JSInterface;
import com.brivania.question.manager.FYQUrlManager;
import com.brivania.service.widget.AdvancedWebView;
import com.brivania.service.widget.FYKefuReSourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FYQuestionnaireActivity extends Activity implements View.OnClickListener {
    /**
     * Only adVancedWebView is bound, to the view named "fyquestionwebview"; every web view call
     * goes through it.
     */
    private AdvancedWebView adVancedWebView, fyquestionwebview;
    private Button qsbuttonshuaxin, qsbuttonclose;
    private ProgressBar questionprogress_bar;
    private RelativeLayout qsbuttonshuaxinrelayout, qsrelayoutClose;

    /**
     * These fields are filled once in initData and read in onPageFinished each time a page loads.
     */
    private String serverId, extra;//服务ID
    private String uid;//玩家用户id
    private String roleId;//角色id
    private String roleLevel;//角色等级
    private String roleName;//角色名称
    private String vipLevel;//角色vip等级
    private String gameVersion;//游戏版本
    private String domain;//主域名

    private int currentApiVersion = 1;

    private String uuid;
    private String os_version;//操作系统版本

    /**
     * Forwarded so that results of activities started by the web view reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        adVancedWebView.onActivityResult(requestCode, resultCode, intent);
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
        // CookieManager is shared by every WebView in the app process, so this clears cookies for
        // all of them. Before API 21, CookieSyncManager has to be created before removeAllCookie,
        // and sync writes the removal out.
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieSyncManager.createInstance(FYQuestionnaireActivity.this);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        super.onCreate(savedInstanceState);
        //------------隐藏程序的标题栏--------------------
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //------------ 去掉Activity上面的状态栏-------------
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fyquestionnaire);
        // initView must run before the other two calls, which use the views it finds. initData
        // fills the fields before any page can finish loading.
        initView();
        initData(this.getIntent());
        initWebView(adVancedWebView);
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name on each click. The close ids destroy the web view before
        // finish().
        int id = view.getId();
        if (id == FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "qsrelayoutClose")
                || id == FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "qsbuttonclose")) {
            adVancedWebView.destroy();
            finish();

        } else if (id == FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "adbuttonhoutui")) {
            adVancedWebView.goBack();
        } else if (id == FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "adbuttonqianjin")) {
            adVancedWebView.goForward();
        } else if (id == FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "qsbuttonshuaxin")) {
            adVancedWebView.reload();
        }

    }


    private void initView() {
        // Ids are resolved by resource name rather than through R.id constants.
        adVancedWebView = findViewById(FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "fyquestionwebview"));
        questionprogress_bar = findViewById(FYKefuReSourceUtil.getId(FYQuestionnaireActivity.this, "questionprogress_bar"));
        qsbuttonshuaxin = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(), "qsbuttonshuaxin"));
        qsbuttonclose = findViewById(FYKefuReSourceUtil.getId(getApplicationContext(), "qsbuttonclose"));
        //刷新
        qsbuttonshuaxin.setOnClickListener(this);
        //关闭
        qsbuttonclose.setOnClickListener(this);
    }

    private void initData(Intent intent) {
        // Requires an extras bundle, as FYQuestion.showQuestion supplies. A missing key leaves its
        // field null.
        serverId = intent.getExtras().getString("serverId");
        uid = intent.getExtras().getString("uid");
        uuid = intent.getExtras().getString("uuid");
        roleName = intent.getExtras().getString("roleName");
        roleId = intent.getExtras().getString("roleId");
        gameVersion = intent.getExtras().getString("gameVersion");
        roleLevel = intent.getExtras().getString("roleLevel");
        vipLevel = intent.getExtras().getString("vipLevel");
        extra = intent.getExtras().getString("extra");
        // The domain is read when the activity is created, so it follows the dev flag as set at
        // that moment.
        domain = FYQUrlManager.getInstance().domainUrl();
        os_version = FYDeviceInfo.getOSVersion();

    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(final AdvancedWebView adVancedWebView) {
        // JavaScript is on and caching is off, so each load fetches the page fresh from the
        // network.
        adVancedWebView.getSettings().setJavaScriptEnabled(true);
        adVancedWebView.getSettings().setAppCacheEnabled(false);
        adVancedWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page's JavaScript can reach this object as the global "JSInterface2".
        adVancedWebView.addJavascriptInterface(new JSInterface(), "JSInterface2");
        // The load is posted to the main-thread queue, so it runs after onCreate returns and after
        // setListener below is in place.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adVancedWebView.loadUrl(FYQUrlManager.getInstance().baseUrl());
            }
        });
        adVancedWebView.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                questionprogress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                // Example payload:
                // {"app_id":...,"sid":serverId,"pid":roleId,"pname":roleName,"uid":uid,"player_level":roleLevel,"p_vip_level":vipLevel,"os":"android",...}.
                // It is sent again after every finished page, reload included.
                questionprogress_bar.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
                    jsonObject.put("sid", serverId);
                    jsonObject.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
                    jsonObject.put("pid", roleId);
                    jsonObject.put("pname", roleName);
                    jsonObject.put("uid", uid);
                    jsonObject.put("platform", FYMetaDataUtils.getStringMetaData(FYAPP.getInstance().getApplication(), "FY_PLATFORM_NAME"));
                    jsonObject.put("player_level", roleLevel);
                    jsonObject.put("p_vip_level", vipLevel);
                    jsonObject.put("from_channel", "android");
                    jsonObject.put("domain", domain);
                    jsonObject.put("os", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FYLog.d(jsonObject);
                // quote the payload as a JS string literal so values cannot break out of it
                adVancedWebView.loadUrl("javascript:getSDKParam(" + JSONObject.quote(jsonObject.toString()) + ")");
            }

            // Page errors, download requests and external page requests are all ignored.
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
