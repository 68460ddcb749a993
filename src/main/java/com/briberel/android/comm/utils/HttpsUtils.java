/*
 * Makes blocking HTTP requests with HttpURLConnection and turns JSON replies into objects with one
 * shared Gson. post sends its parameters as a URL-encoded form body, and queryAdStatus sends a
 * plain GET. Both read the whole reply as UTF-8 text through getResponseText. They return null
 * when an IOException occurs or the status is 300 or above. The trust-manager and socket-factory
 * helpers build a TLS factory from the platform's default trust store.
 */
package com.briberel.android.comm.utils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpsUtils {
    private static Gson mGson = new Gson();
    /**
     * Milliseconds, used for both the connect and read timeouts.
     */
    private static final int TIME_OUT = 60000;

    private static HttpURLConnection initConnection(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only writes the factory to standard output; the connection is returned as opened.
        System.out.println(defaultSocketFactory());
        return connection;
    }

    public static <T> T post(String urlPath, Map<String, String> params, Class<T> returnType) {
        HttpURLConnection connection;
        try {
            connection = initConnection(urlPath);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            // With null params no body is written. An empty map still opens the output stream and
            // sends an empty body.
            if (params != null) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Pairs are joined in the map's iteration order by the one-argument
                    // URLEncoder.encode, which uses the platform default charset. For example,
                    // {a="x y", b="1"} gives a=x+y&b=1 once the trailing & is cut.
                    sb.append(URLEncoder.encode(entry.getKey())).append("=").append(URLEncoder.encode(entry.getValue())).append("&");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                OutputStream os = null;
                try {
                    os = connection.getOutputStream();
                    os.write(sb.toString().getBytes("utf-8"));
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
            }
            // Any status below 300 counts as success. The body is parsed as returnType, so
            // malformed JSON raises a Gson exception instead of returning null.
            if (connection.getResponseCode() < 300) {
                String str = getResponseText(connection);
                return mGson.fromJson(str, returnType);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询广告启动状态，用于控制广告显示逻辑
     */
    public static <T> T queryAdStatus(String urlPath, Class<T> returnType) {
        HttpURLConnection connection;
        try {
            connection = initConnection(urlPath);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-type", "application/json");
            connection.connect();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            if (connection.getResponseCode() < 300) {
                String str = getResponseText(connection);
                return mGson.fromJson(str, returnType);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final TrustManager[] DEFAULT_TRUST_MANAGERS = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // On failure this array is null, and SSLContext.init then falls back to its default trust
        // managers.
        return null;
    }


    private static String getResponseText(HttpURLConnection connection) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream is = connection.getInputStream();
        try {
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            try {
                BufferedReader reader = new BufferedReader(isr);
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Line breaks are dropped when joining, which is harmless for JSON but
                        // changes multi-line text.
                        sb.append(line);
                    }
                    return sb.toString();
                } finally {
                    reader.close();
                }
            } finally {
                isr.close();
            }
        } finally {
            // Closing the reader already closes the streams beneath it, so these later closes
            // repeat harmlessly.
            if (is != null) {
                is.close();
            }
        }
    }

    private static final String FORM_ENCODE_SET = " \"':;<=>@[]^`{}|/\\?#&!$(),~";

    /**
     * Builds a TLS socket factory from DEFAULT_TRUST_MANAGERS; returns null on any failure.
     */
    private static SSLSocketFactory defaultSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, DEFAULT_TRUST_MANAGERS, new SecureRandom());
            return sc
                    .getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
