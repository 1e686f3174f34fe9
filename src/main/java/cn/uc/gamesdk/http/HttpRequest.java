/*
 * Sends one byte payload through HttpURLConnection and turns the outcome into an HttpResponse,
 * with failures mapped to negative codes. Callers configure it with the chained setters (defaults:
 * 10-second timeout, POST) and then call send. send checks network availability, sendRequest opens
 * the connection (through the system default proxy when one is set), writeAndRead writes the body
 * and reads the whole reply, and disconnect drops the connection. send and disconnect share the
 * connection and cancelled fields, so a disconnect during an exchange turns the resulting
 * IOException into -11 instead of -5.
 */
package cn.uc.gamesdk.http;

import android.text.TextUtils;

import cn.gundam.sdk.shell.utils.IoUtils;
import cn.gundam.sdk.shell.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

public class HttpRequest
{
    private static final String CHANNEL_TAG = "UC";

    /**
     * In seconds; setTimeout turns 10 into 10000 ms.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 10; // 10秒

    private String url;
    private String userAgent;
    /**
     * Used for both the connect and the read timeout.
     */
    private int timeoutMillis;
    private HttpMethod method;

    /**
     * send resets this to false and disconnect sets it to true; send's catch block reads it to
     * choose between -11 and -5.
     */
    private boolean cancelled = false;
    /**
     * Holds the connection of the exchange in progress so disconnect can reach it; it is null
     * before sendRequest assigns it and after disconnect.
     */
    private HttpURLConnection connection;

    public HttpRequest()
    {
        setTimeout(DEFAULT_TIMEOUT_SECONDS);
        setMethod(HttpMethod.POST);

    }

    public HttpRequest setTimeout(int timeoutSeconds)
    {
        // Zero or negative values are ignored, so the previous timeout stays in force.
        if (timeoutSeconds <= 0) {
            return this;
        }

        this.timeoutMillis = (timeoutSeconds * 1000);

        return this;
    }

    public HttpRequest setUrl(String url)
    {
        // A null or empty URL is ignored; if no URL was ever set, sendRequest returns -20.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        this.url = url;

        return this;
    }

    public HttpRequest setUserAgent(String userAgent)
    {
        if (TextUtils.isEmpty(userAgent)) {
            return this;
        }
        this.userAgent = userAgent;
        return this;
    }

    public HttpRequest setMethod(HttpMethod method)
    {
        // Must not be null, because sendRequest calls name() on it.
        this.method = method;
        return this;
    }

    /**
     * cancelled is set before the connection is closed, so that an IOException from a send still
     * running is reported as -11 instead of -5. sendRequest also calls this after every completed
     * exchange.
     */
    public void disconnect()
    {
        // Read before cancelled is set, because isActive is false once cancelled is true; swapping
        // these lines would skip closing the connection.
        boolean active = isActive();
        this.cancelled = true;
        if (active) {
            this.connection.disconnect();
        }
        this.connection = null;
    }

    private boolean isActive()
    {
        return !this.cancelled && this.connection != null;
    }

    public HttpResponse send(byte[] data)
    {
        HttpResponse resp;
        // Cleared so a disconnect left over from an earlier exchange does not report this call's
        // network failure as a cancel.
        this.cancelled = false;
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                resp = sendRequest(data);
            } catch (IOException e) {
                if (cancelled) {
                    resp = HttpResponse.fromMessage(-11, "取消请求");
                } else {
                    resp = HttpResponse.fromMessage(-5, "网络异常");
                }
            }
        } else {
            // No connection is attempted when the device reports no network.
            resp = HttpResponse.fromMessage(-3, "没有网络");
        }
        return resp;
    }

    private HttpResponse sendRequest(byte[] data) throws IOException
    {
        HttpResponse resp;
        // A null or empty URL yields -20 without any connection attempt.
        if (!TextUtils.isEmpty(this.url)) {
            URL url = new URL(this.url);
            // Null when the system has no default proxy, and in that case the connection goes
            // direct.
            Proxy proxy = resolveProxy();
            HttpURLConnection connection;
            if (proxy != null) {
                connection = (HttpURLConnection)url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection)url.openConnection();
            }

            connection.setRequestMethod(this.method.name());
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // The payload is sent as form data, so callers must pass bytes already encoded as form
            // data.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", this.userAgent);

            // Published before any I/O, so a concurrent disconnect can close a connection that is
            // still blocked.
            this.connection = connection;

            resp = writeAndRead(data);

            // Runs only after a complete exchange: it releases the connection and leaves cancelled
            // true until the next send resets it.
            disconnect();
        } else {
            resp = HttpResponse.fromMessage(-20, "请求地址为空");
        }
        return resp;
    }

    private HttpResponse writeAndRead(byte[] data) throws IOException
    {
        HttpURLConnection conn = this.connection;
        DataOutputStream ops = new DataOutputStream(conn.getOutputStream());
        ops.write(data);
        ops.flush();
        ops.close();
        int respCode = conn.getResponseCode();
        // For HTTP error statuses getInputStream throws, so send reports those as -5 rather than
        // returning the status code.
        byte[] respData = readAll(conn.getInputStream());
        return HttpResponse.fromData(respCode, respData);
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1. For example, a
     * 2500-byte body may arrive as 1024, 1024 and 452 bytes.
     */
    private byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] data = new byte[1024];

        int count;
        while((count = in.read(data, 0, 1024)) != -1){
            output.write(data, 0, count);
        }
        byte[] result = output.toByteArray();
        IoUtils.closeQuietly(output);
        return result;
    }

    private Proxy resolveProxy()
    {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        Proxy proxy = null;
        // getDefaultHost returns null and getDefaultPort returns -1 when no proxy is configured;
        // both must be set for a proxy to be built.
        if (host != null && -1 != port) {
            SocketAddress addr = new InetSocketAddress(host, port);
            proxy = new Proxy(Proxy.Type.HTTP, addr);
        }
        return proxy;
    }

    /**
     * The constant's name() is passed unchanged as the HTTP request method.
     */
    public static enum HttpMethod {
        GET, POST
    }
}
