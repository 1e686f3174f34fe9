package cn.uc.gamesdk.http;

/**
 * What an HttpRequest got back: the HTTP status and body, or a negative code with a message when
 * no answer came.
 */
public class HttpResponse
{
    private final int code;
    private final String message;
    private final byte[] data;

    private HttpResponse(int code, String message, byte[] data)
    {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static HttpResponse fromMessage(int code, String message)
    {
        return new HttpResponse(code, message, new byte[0]);
    }

    public static HttpResponse fromData(int httpCode, byte[] data)
    {
        return new HttpResponse(httpCode, "", data);
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public byte[] getData()
    {
        return data;
    }
}
