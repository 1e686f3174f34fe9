/*
 * Shows a given URL in a WebView and relays the page's payment and navigation signals to the
 * platform listener. The launching intent supplies a url and an optional title. initView sets up
 * the title bar, the WebView settings and clients, and the "fy" JavaScript bridge, and initData
 * then checks the url and loads it. Pages call fy.call with a parameter string, which call() turns
 * into a map and loadMethod dispatches on its method entry, recording payment outcomes in
 * payStatus. The back key, payCloseAction and onDestroy clear all cookies, while the back key and
 * the left title button read payStatus to decide whether to report a cancel.
 */
package com.brivania.platform.web;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.app.PlatActivity;
import com.brivania.platform.util.RegexUtils;
import com.brivania.platform.widget.XTitleBar;

import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends PlatActivity<WebContract.Presenter> implements WebContract.View{

    private XTitleBar  mTb;
    private WebView mWb;
    /**
     * Starting page. It is also what errorBackAction and errorRefreshAction reload after an error
     * page has replaced it.
     */
    private String url;
    private String title;
    /**
     * Last payment outcome the page reported: -1 means none yet, 0 failure, 1 cancel and 2
     * success. Only 1 makes leaving the screen call payCancel again.
     */
    private int payStatus = -1;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("activity_web");
    }

    @Override
    public void initData() {
        // Reads mTb and mWb, so this needs initView to have assigned them first.
        Intent i = getIntent();
        url = i.getStringExtra("url");
        // A missing, empty or non-matching url closes the screen before anything is shown or
        // loaded.
        if (url == null || "".equals(url) || !RegexUtils.isURL(url)) {
            finish();
            return;
        }
        title = i.getStringExtra("title");
        // With no title the bar is hidden, but its text is still set below, so showing the bar
        // later displays an empty or stale title.
        if (FYStringUtils.isEmpty(title)) {
            mTb.setVisibility(View.GONE);
        } else {
            mTb.setVisibility(View.VISIBLE);
        }

        mTb.getCenterTextView().setText(title);
        FYLog.d(url);
        mWb.loadUrl(url);
    }

    @Override
    public void initView(View root) {
        mTb = findViewById(FYResUtils.getId("tb"));
        mWb = findViewById(FYResUtils.getId("wb_content"));

        mTb.setListener(new XTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Other title bar actions are ignored. Any exception from the listener is
                // swallowed so that finish() still runs.
                if(action == XTitleBar.ACTION_LEFT_BUTTON) {
                    try {
                        if (payStatus == -1) {

                        } else if (payStatus == 1) {
                            FYPlatform.getInstance().getFYPlatformListener().payCancel();
                        }
                    } catch (Exception e) {

                    }
                    WebActivity.this.finish();
                }
            }
        });


        WebSettings settings = mWb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Pages are always fetched from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);    //是否启用缓存
        settings.setDomStorageEnabled(true);    //设置开启 DOM storage API 功能
        settings.setAllowFileAccess(true);  //设置允许访问文件数据
        settings.setDefaultTextEncodingName("UTF-8");                             //设置编码格式;

        mWb.setWebChromeClient(new FYWebChromeClient());
        mWb.setWebViewClient(new FYWebViewClient());
        // API 11 to 18 WebViews register a default bridge object under this name, so it is removed
        // before the page's own bridge is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWb.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Exposes this activity's @JavascriptInterface methods, here only call(String), to page
        // scripts as window.fy.
        mWb.addJavascriptInterface(this, "fy");

        mWb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Matches the back key for both its down and up events, so this block can run
                // twice per press. Returning false leaves normal back handling in place.
                if (i == KeyEvent.KEYCODE_BACK) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // On API 21 and up the cookie store is flushed and then cleared asynchronously
                    // with no callback. Older versions need CookieSyncManager created before the
                    // clear can be synced.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.flush();
                        CookieManager.getInstance().removeAllCookies(null);
                    } else {
                        CookieSyncManager.createInstance(WebActivity.this);
                        cookieManager.removeAllCookie();
                        CookieSyncManager.getInstance().sync();
                    }
                    try {
                        if (payStatus == -1) {

                        } else if (payStatus == 1) {
                            FYPlatform.getInstance().getFYPlatformListener().payCancel();
                        }
                    } catch (Exception e) {
                        
                    }

                }
                return false;
            }
        });
    }

    /**
     * Runs on the WebView's bridge thread, not the UI thread. This is why the reload branches in
     * loadMethod post their loadUrl to mWb.
     */
    @JavascriptInterface
    public void call(String str) {
        // The "method" entry chooses the action and is removed, so loadMethod receives only the
        // remaining parameters.
        Map<String, String> pmap = FYURLUtils.urlParamsToMap(str);
        String method = pmap.get("method");
        pmap.remove("method");

        loadMethod(method, pmap);
    }

    /**
     * Compares method by string equality, so a null or unknown name matches no branch and does
     * nothing.
     */
    public void  loadMethod(String method, Map prarm) {

        if ("errorBackAction".equals(method)) {
            FragmentManager fm =  this.getFragmentManager();
            // With no fragment back stack the starting url is reloaded. Otherwise only the top
            // fragment is popped.
            if (fm.getBackStackEntryCount() == 0) {
                mWb.post(new Runnable() {
                    @Override
                    public void run() {
                        mWb.loadUrl(url);
                    }
                });
            } else {
                fm.popBackStack();
            }
        } else if("errorRefreshAction".equals(method)) {
            mWb.post(new Runnable() {
                @Override
                public void run() {
                    mWb.loadUrl(url);
                }
            });
        } else if("close_notice_layer".equals(method)) {
            finish();
        } else if("close_welfare_layer".equals(method)) {
            finish();
        } else if("paySuccessAction".equals(method)) {
            // payStatus is set before the listener is notified, so a later back press already sees
            // the new outcome.
            payStatus = 2;
            FYPlatform.getInstance().getFYPlatformListener().paySuccess();

        } else if("payCancelAction".equals(method)) {
            payStatus = 1;
            FYPlatform.getInstance().getFYPlatformListener().payCancel();

        } else if("payFailureAction".equals(method)) {
            payStatus = 0;
            FYPlatform.getInstance().getFYPlatformListener().payFailure();

        } else if("payCloseAction".equals(method)) {
            // Clears cookies the same way as the back key and onDestroy, then closes the screen.
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieSyncManager.createInstance(WebActivity.this);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            finish();

        } else if("getOrderIdAction".equals(method)) {
            String orderId = (String) prarm.get("orderId");
        } else if("call_may_welfare".equals(method)) {
            Boolean isMy = false;
            if (prarm.get("isMy") != null) {
                if (prarm.get("isMy").toString().equals("false")) {
                    isMy = false;
                } else if (prarm.get("isMy").toString().equals("true")) {
                    isMy = true;
                }
            }

        }
    }
    @Override
    public WebContract.Presenter bindPresenter() {
        return new WebPresenter();
    }


    /**
     * Sends alipay and weixin links to whichever external app handles them, and replaces failed
     * loads with a bundled error page.
     */
    class FYWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            stopLoading();
            // Returning true stops the WebView from loading these schemes itself. Returning false
            // below lets it load ordinary URLs.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    // A failure to start the activity, such as no app handling the scheme, is only
                    // printed, and the URL still counts as handled.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url != null && url.startsWith("weixin://")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            stopLoading();
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also launches the external app when such a URL starts loading. This path does not
            // cancel the load.
            if (url != null && url.startsWith("weixin://")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {

                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Since welfareStr is "null", the page's conmmenJs.set_welfare_value is called with
            // the text null.
            stopLoading();
            String welfareStr = "null";

            if (!welfareStr.equals("null")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject = FYJSONUtils.jsonToJSONObject(welfareStr);
                mWb.loadUrl("javascript:conmmenJs.set_welfare_value('" + jsonObject + "')");
            } else if (welfareStr.equals("null")) {
                String defaultData = "null";
                mWb.loadUrl("javascript:conmmenJs.set_welfare_value('" + defaultData + "')");
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            stopLoading();
            view.loadUrl("file:///android_asset/fy_error.html");
        }
    }

    class FYWebChromeClient extends  WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieSyncManager.createInstance(WebActivity.this);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
