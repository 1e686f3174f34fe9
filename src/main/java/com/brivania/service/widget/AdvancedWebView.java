/*
 * A WebView whose setListener installs a WebViewClient, a WebChromeClient and a DownloadListener,
 * all forwarding events to one Listener. Network URLs load in place, and every other scheme goes
 * to the listener instead. A page's file-pick request starts the activity's picker with
 * FILE_CHOOSER as the request code. The page's callback then waits in filePathCallback until the
 * activity passes its result to onActivityResult here, so the activity must forward that call.
 */
package com.brivania.service.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the service, questionnaire and guest service layouts. It tells its Listener of
 * page starts, finishes and errors, of downloads and of links it does not open itself, and hands
 * a page's file pick back through onActivityResult.
 */
public class AdvancedWebView extends WebView {

    /**
     * The request code onActivityResult matches to tell this picker's result apart from the
     * activity's other results.
     */
    private static final int FILE_CHOOSER = 0x4643;

    /**
     * Holds at most one pending page callback; it is null when no picker is open.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages open here; other schemes (tel:, mailto:, intent:) go to the listener.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                listener.onExternalPageRequest(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A new request while one is still pending first answers the old callback with
                // null, so the earlier page request is not left waiting.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                // Returning true tells the WebView that the app handles the chooser and will
                // answer the callback.
                activity.startActivityForResult(params.createIntent(), FILE_CHOOSER);
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type.
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * Hands the file the user picked (or none) to the page that asked for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            // Cleared so that the callback is answered only once, and a later result with the same
            // code is ignored.
            filePathCallback = null;
        }
    }
}
