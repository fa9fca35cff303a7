package com.brinedor.launcher.function.wallpaper;

import android.os.Looper;

import com.loopj.android.http.SyncHttpClient;

/**
 * 
 * HTTP client provider
 */
public class HttpClientProvider {
    private static com.loopj.android.http.AsyncHttpClient syncClient;
    private static com.loopj.android.http.AsyncHttpClient asyncClient;
    static {
        syncClient = new SyncHttpClient();
        asyncClient = new com.loopj.android.http.AsyncHttpClient();
        // The JVM proxy setting, when given, points both clients at that proxy.
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if (proxyHost != null && proxyPort != null) {
            syncClient.setProxy(proxyHost, Integer.parseInt(proxyPort));
            asyncClient.setProxy(proxyHost, Integer.parseInt(proxyPort));
        }
    }

    /**
     * Threads with a Looper get asyncClient. Threads without one get syncClient, a SyncHttpClient.
     */
    public static com.loopj.android.http.AsyncHttpClient getClient() {
        if (Looper.myLooper() != null) {
            return asyncClient;
        }

        return syncClient;
    }
}
