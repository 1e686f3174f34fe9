/*
 * Builds Volley string requests from a URL and a parameter map, using a method, headers, timeout
 * and cache flag set on the instance before request is called. request can rewrite the URL to a
 * configured server, appends parameters for GET or sends them as the body for POST, applies a
 * single-attempt timeout policy and queues the request. The result is logged and then passed to
 * the caller's FYVolleyResponse.
 */
package com.brivania.core.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.core.volley.toolbox.FYStringRequest;

import java.util.Map;

/**
 * Volley 请求类;
 * 只需要调用 request 接口即可
 */
public class FYVolley {

    public static final int GET = 0;
    public static final int POST = 1;

    /**
     * Any value other than GET is sent as POST by request.
     */
    private int httpMethod;      //GET = 0;POST = 1;
    /**
     * Null until setHeaders is called, and passed to every request as is.
     */
    private Map<String, String> headers;
    private int timeout;         //超时
    private boolean isCache;     //是否缓存

    private RequestQueue requestQueue;

    /**
     * 构造函数：
     * 需要传递 GET 或者 POST
     *
     * @param httpMethod
     */
    public FYVolley(int httpMethod) {
        this.httpMethod = httpMethod;
        // Timeout is in seconds; request multiplies it by 1000.
        this.timeout = 10;
        this.isCache = false;
    }

    public interface FYVolleyResponse {
        /**
         * Receives FYStringRequest's connected flag, body and httpInfo unchanged.
         */
        public void onResponse(boolean connected, String resp, Map httpInfo);
    }

    /**
     * 请求数据
     *
     * @param url      请求地址
     * @param params   请求参数 GET方式拼接到地址后，POST方式作为请求体
     * @param response 请求结束后的回调
     */
    @SuppressWarnings("unchecked")
    public void request(String url, Map<String, String> params, final FYVolleyResponse response) {
        FYStringRequest request = null;
        // FY_SERVER_URL sends https://HOST/PATH to FY_SERVER_URL + HOST/PATH, e.g. a server on
        // this machine.
        String server = FYCoreConfigManager.getInstance().FY_SERVER_URL;
        if (!FYStringUtils.isEmpty(server)) {
            url = server + url.replaceFirst("^https?://", "");
        }
        if (httpMethod == GET) {
            if (params != null && !params.isEmpty()) {
                // GET sends parameters only as a query string built by FYURLUtils.mapToURLParam; a
                // null or empty map leaves the URL as it is.
                url = url + "?" + FYURLUtils.mapToURLParam(params);
            }
            FYLog.d("http_method:GET>>url:" + url);
            //是get 请求
            request = new FYStringRequest(url, new FYStringRequest.FYStringResponse() {
                public void onResponse(boolean connected, String resp, Map httpInfo) {
                    FYLog.d("connected:" + connected + ">>resp:" + resp);
                    response.onResponse(connected, resp, httpInfo);
                }
            });
        } else {
            // The query form here is only for the log line; POST passes params to FYStringRequest
            // as the body.
            FYLog.d("http_method:POST>>url:" + url + "?" + FYURLUtils.mapToURLParam(params));
            //post请求
            request = new FYStringRequest(url, params, new FYStringRequest.FYStringResponse() {
                public void onResponse(boolean connected, String resp, Map httpInfo) {
                    FYLog.d("connected:" + connected + ">>resp:" + resp);
                    response.onResponse(connected, resp, httpInfo);
                }
            });
        }

        //设置Headers
        request.setMHeaders(headers);
        //设置超时时间，因为 volley 默认的超时是使用多次超时尝试，并且间隔不旦，不好！
        //因此，我们在这里设定重试间隔恒为超时时间，不做多次尝试
        request.setRetryPolicy(new DefaultRetryPolicy(timeout * 1000,
                0,
                1.0F));
        // Responses are cached only when isCache is true, and this class never changes it from
        // false.
        request.setShouldCache(isCache);

        //通过 Volley Tools 的方法获取其request queue; made on the first request, since the
        // Application has no application context yet while it attaches
        if (requestQueue == null) {
            // Created once per FYVolley instance and reused by its later requests; separate
            // instances each build their own queue.
            requestQueue = Volley.newRequestQueue(FYAPP.getInstance().getApplication());
        }
        //将request添加到请求队列中，此时，请求就会被执行了
        requestQueue.add(request);
    }

    /******************************************
     * Getter Setter
     ******************************************/
    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setTimeout(int timeout) {
        // Seconds; for example, 3 gives a 3000 ms Volley timeout on the next request.
        this.timeout = timeout;
    }
}
