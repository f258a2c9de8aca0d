/*
 * Holds the url, method, headers, body, status and response text of one HTTP call, and copies them
 * into an HttpRequest stamped with the current time.
 */
package com.fentalix.sdk;

import java.net.HttpURLConnection;
import java.util.Map;

public class HttpRequestRecord {
    public String url;
    public String method;
    public Map<String, String> headers;
    public String postBody;
    /**
     * -1 means no status has been set; isSuccess is true only for 200.
     */
    public int statusCode = -1;
    public String result;

    public HttpRequest toRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url = url;
        httpRequest.method = method;
        httpRequest.headers = headers;
        httpRequest.postBody = postBody;
        // createTime records the moment of conversion, not of the request.
        httpRequest.createTime = System.currentTimeMillis();
        httpRequest.code = statusCode;
        httpRequest.result = result;
        return httpRequest;
    }


    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == statusCode;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("http error:url=").append(url)
                .append(",method=").append(method)
                .append(",postBody=").append(postBody)
                .append(",header=").append(headers != null ? headers.toString() : null)
                .append(",code=").append(statusCode)
                .append("||result=").append(result)
                .toString();
    }
}
