/*
 * Runs a Volley request that decodes the reply to a String and hands every outcome to one
 * FYStringResponse callback, together with a map describing the request and response. The
 * constructor that takes params makes a POST carrying them as form fields; the other constructor
 * makes a GET. Volley parses before it delivers: parseNetworkResponse and parseNetworkError both
 * fill mHttpInfo through setupHttpInfo. So when deliverResponse or deliverError passes that map to
 * the callback, it already holds url, body, method and headers, plus status and response headers
 * when a reply exists.
 */
package com.brivania.core.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FYStringRequest extends Request<String> {
    private Map<String, String> mParams;
    private FYStringResponse mResponse;
    private Map<String, String> mHeaders;
    private Map mHttpInfo; // 用来传递http相关的数据，在回调时通知外部调用方(如debugger工具类)

    /**
     * Success gives isSuccess true with the decoded body. Failure gives false with an error body
     * or null. httpInfo is the same map instance on every call for this request.
     */
    public interface FYStringResponse {
        public void onResponse(boolean isSuccess, String body, Map httpInfo);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With no params, Volley's default applies. Otherwise null values are replaced with empty
        // strings in place, because this map is both encoded by Volley and read back through
        // getBody in setupHttpInfo.
        if(mParams==null || mParams.isEmpty()){
            return super.getParams();
        }
        for(String key:mParams.keySet()){
            String param = mParams.get(key);
            if(param==null){
                mParams.put(key,"");
            }
        }
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers set through setMHeaders replace the superclass headers entirely when non-empty.
        // A null or empty map falls back to the superclass.
        if(mHeaders==null||mHeaders.isEmpty()){
            return super.getHeaders();
        }
        return mHeaders;
    }

    public FYStringRequest(String url,Map<String,String> params,FYStringResponse response){
        // Volley's error listener is null here because failures reach the caller through the
        // overridden deliverError instead.
        super(Method.POST, url, null);
        this.mParams = params;
        this.mResponse = response;
        this.mHttpInfo = new HashMap();
    }

    public FYStringRequest(String url,FYStringResponse response){
        super(Method.GET, url, null);
        this.mResponse = response;
        this.mHttpInfo = new HashMap();
    }

    @Override
    protected void deliverResponse(String response) {
        if(mResponse!=null){
            this.mResponse.onResponse(true,response,mHttpInfo);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if(mResponse==null){
            return;
        }

        // A null error still produces one failure callback, with a null body.
        if(error==null){
            this.mResponse.onResponse(false,null,mHttpInfo);
            return;
        }

        // An HTTP error that carries a response is delivered with isSuccess false and the decoded
        // body. Failures with no response at all report false with a null body.
        if(error.networkResponse!=null){
            String body = null;
            try {
                // Decodes with the charset from the response headers. If that throws, the platform
                // default charset is used.
                body = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
            }catch (Exception e){
                body = new String(error.networkResponse.data);
            }

            this.mResponse.onResponse(false,body,mHttpInfo);
            return;
        }

        this.mResponse.onResponse(false,null,mHttpInfo);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Same charset fallback as for error bodies.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (Exception e) {
            parsed = new String(response.data);
        }
        // Filled here, before Volley calls deliverResponse, so the callback receives a populated
        // mHttpInfo.
        setupHttpInfo(response);
        // Cache headers decide how Volley's cache stores this reply.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // networkResponse is null when there was no HTTP reply; that stores an empty
        // response_info.
        setupHttpInfo(volleyError.networkResponse);
        return super.parseNetworkError(volleyError);
    }

    private void setupHttpInfo(NetworkResponse response){
        Map request = new HashMap();
        // 基本参数配置
        request.put("url",getUrl());

        // Stays empty when getBody throws, including when it returns null and the String
        // constructor fails on it.
        String http_body = "";
        try{
            http_body = new String(this.getBody());
        }catch (Exception e){
            e.printStackTrace();
        }
        request.put("http_body",http_body);

        request.put("http_method",getMethodStr(getMethod()));
        // headers

        Map headers = null;
        try{
            // If getHeaders throws, headers stays null and is stored as null.
            headers = getHeaders();
        }catch (Exception e){
            e.printStackTrace();
        }
        request.put("headers",headers);

        mHttpInfo.put("request_info",request);

        // response
        if(response==null){
            // An empty map rather than null keeps response_info present for readers of mHttpInfo.
            mHttpInfo.put("response_info",Collections.emptyMap());
            return;
        }
        Map responseMap = new HashMap();
        responseMap.put("headers",response.headers);
        responseMap.put("status_code",response.statusCode);

        mHttpInfo.put("response_info",responseMap);
    }

    /**
     * Any code other than POST is reported as GET; for example, a PUT would also show as GET.
     */
    private String getMethodStr(int method){
        switch (method){
            case Method.GET:
                return "GET";
            case Method.POST:
                return "POST";
            default: return "GET";
        }
    }

    /**
     * Read by getHeaders when Volley sends the request, so it must be set before queueing.
     */
    public void setMHeaders(Map<String, String> mHeaders) {
        this.mHeaders = mHeaders;
    }
}
