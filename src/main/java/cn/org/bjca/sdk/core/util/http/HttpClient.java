/*
 * Performs blocking HTTP requests with HttpURLConnection: a GET with a query string, a POST with a
 * URL-encoded form body, and two JSON senders that take the body from params under the key
 * jsonMap. Each sets a 30-second connect timeout, applies caller headers, sends, and then checks
 * the status code. On 200 the body is read as UTF-8 one character at a time and returned trimmed
 * in a ValueHolder whose count is the code. Any other code gives a ValueHolder with only the code.
 * I/O failures propagate as IOException.
 */
package cn.org.bjca.sdk.core.util.http;

import cn.org.bjca.sdk.core.holder.ValueHolder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @desc Http客户端
 */
public class HttpClient {

    private static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        public boolean verify(String hostname, SSLSession session) {

            System.out.println("Warning: URL Host: " + hostname + " vs. "
                    + session.getPeerHost());

            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


    /**
     * GET 请求
     *
     * @param url     请求路由地址
     * @param params  键值对参数
     * @param headers 附加头类
     * @return
     * @throws IOException
     */
    public static ValueHolder get(String url, Map<String, String> params, Map<String, String> headers) throws IOException {


        // The query string is built onto the URL itself; with null or empty params the URL is used
        // exactly as given.
        StringBuilder stringBuilder = new StringBuilder(url);

        StringBuffer stringBuffer = new StringBuffer();


        // Keys are appended as given and only values are URL-encoded as UTF-8; entries with a null
        // value are skipped, e.g. {a="x y"} gives url?a=x+y.
        if (params != null && !params.isEmpty()) {
            //GET
            stringBuilder.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    stringBuilder.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                            .append("&");
                }

            }
            // Drops the trailing '&'; if every value was null it removes the lone '?' instead,
            // leaving the bare URL.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        URL urlPath = new URL(stringBuilder.toString());

        HttpURLConnection openConnection = (HttpURLConnection) urlPath.openConnection();
        //请求的方式
        openConnection.setRequestMethod("GET");
        //请求的时间为30秒
        openConnection.setConnectTimeout(30000);
        //设置头
        if (headers != null && !headers.isEmpty()) {
            // Header values are applied here without the null check the JSON methods use.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                openConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        ValueHolder holder;
        //请求成功返回状态码为200

        if (openConnection.getResponseCode() == 200) {
            InputStreamReader in = new InputStreamReader(openConnection.getInputStream(), "UTF-8");
            int read = 0;
            try {
                while ((read = in.read()) != -1) {

                    // Each read returns one decoded char, so multi-byte UTF-8 text is rebuilt
                    // correctly before the result is trimmed.
                    stringBuffer.append((char) read);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            holder.setText(stringBuffer.toString().trim());
            return
                    holder;
        } else {
            // Any other status, including other 2xx codes, yields a holder with only the code and
            // no body text.
            holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
        }
        return holder;
    }


    /**
     * 发送JSON请求
     *
     * @param url
     * @param params
     * @param headers
     * @return
     * @throws IOException
     */
    public static ValueHolder postJson(String url, Map<String, String> params, Map<String, String> headers) throws IOException {


        StringBuffer stringBuffer = new StringBuffer();
        // A null params map returns null without opening a connection, so callers must handle a
        // null holder.
        if (params == null){
            return null;
        }


        URL urlPath = new URL(url);

        HttpURLConnection openConnection = (HttpURLConnection) urlPath.openConnection();
        //请求的方式
        openConnection.setRequestMethod("GET");
        //请求的时间为30秒
        openConnection.setConnectTimeout(30000);

        // Output must be enabled before getOutputStream below can be used to write the body.
        openConnection.setDoOutput(true);

        //发送json
        openConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        //设置头
        if (headers != null && !headers.isEmpty()) {
            // Content-Type was set above, so a Content-Type entry in headers replaces it; entries
            // with null values are skipped.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    openConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        OutputStream out = openConnection.getOutputStream();
        // Only the jsonMap entry is sent, as its UTF-8 bytes; other entries in params are ignored,
        // and a missing or null jsonMap makes getBytes throw NullPointerException after the
        // connection is opened.
        byte[] bodyBytes = params.get("jsonMap").getBytes("UTF-8");
        out.write(bodyBytes);
        //请求成功返回状态码为200

        if (openConnection.getResponseCode() == 200) {
            InputStreamReader in = new InputStreamReader(openConnection.getInputStream(), "UTF-8");
            int read = 0;
            try {
                while ((read = in.read()) != -1) {

                    stringBuffer.append((char) read);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            ValueHolder holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            holder.setText(stringBuffer.toString().trim());
            return
                    holder;
        } else {
            ValueHolder holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            return holder;
        }
    }


    /**
     * POST的方法
     *
     * @param url
     * @param params
     * @param headers
     * @return
     * @throws IOException
     */
    public static ValueHolder postForm(String url, Map<String, String> params, Map<String, String> headers) throws IOException {

        StringBuilder stringBuilder = new StringBuilder();
        StringBuffer stringBuffer = new StringBuffer();


        // Builds key=value pairs joined by '&', URL-encoding only values and skipping null ones;
        // e.g. {a="1&2"} gives a=1%262.
        if (params != null && !params.isEmpty()) {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    stringBuilder.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                            .append("&");

                }
            }
            // Removes the trailing '&'. When every value is null the builder is empty and nothing
            // is removed.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        URL urlPath = new URL(url);

        HttpURLConnection openConnection = (HttpURLConnection) urlPath.openConnection();
        //请求的方式
        openConnection.setRequestMethod("POST");
        openConnection.setConnectTimeout(30000);
        openConnection.setDoOutput(true);
        //设置头
        if (headers != null && !headers.isEmpty()) {
            // No Content-Type is set by this method; any given in headers is applied as is.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                openConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        OutputStream out = openConnection.getOutputStream();
        // An empty body is sent when params is null, empty or holds only null values.
        out.write(stringBuilder.toString().getBytes("UTF-8"));
        //请求成功返回状态码为200

        if (openConnection.getResponseCode() == 200) {
            // Same read loop as get: the reader is closed in finally even when a read throws.
            InputStreamReader in = new InputStreamReader(openConnection.getInputStream(), "UTF-8");
            int read = 0;
            try {
                while ((read = in.read()) != -1) {

                    stringBuffer.append((char) read);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            ValueHolder holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            holder.setText(stringBuffer.toString().trim());
            return
                    holder;
        } else {
            ValueHolder holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            return holder;
        }
    }


    public static ValueHolder postJsonStream(String url, Map<String, String> params, Map<String, String> headers) throws IOException {


        StringBuffer stringBuffer = new StringBuffer();
        // As in postJson, a null params map returns null before any connection is opened.
        if (params == null){
            return null;
        }


        URL urlPath = new URL(url);

        HttpURLConnection openConnection = (HttpURLConnection) urlPath.openConnection();
        //请求的方式
        openConnection.setRequestMethod("POST");
        //请求的时间为30秒
        openConnection.setConnectTimeout(30000);
        openConnection.setDoOutput(true);
        openConnection.setDoInput(true);
        openConnection.setUseCaches(false);
        //设置头
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    openConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
        //发送json
        openConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");


        // Content-Type is set after the caller headers, so it overrides any Content-Type passed
        // in; the body is the UTF-8 bytes of the jsonMap entry, which must not be null.
        DataOutputStream out = new DataOutputStream(openConnection.getOutputStream());
        byte[] bodyBytes = params.get("jsonMap").getBytes("UTF-8");
        out.write(bodyBytes);

        //请求成功返回状态码为200
        if (openConnection.getResponseCode() == 200) {
            InputStreamReader in = new InputStreamReader(openConnection.getInputStream(), "UTF-8");
            int read = 0;
            try {
                while ((read = in.read()) != -1) {

                    stringBuffer.append((char) read);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            ValueHolder holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            holder.setText(stringBuffer.toString().trim());
            return
                    holder;
        } else {
            ValueHolder holder = new ValueHolder();
            holder.setCount(openConnection.getResponseCode());
            return holder;
        }
    }
}
