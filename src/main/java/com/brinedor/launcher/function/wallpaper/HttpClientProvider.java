package com.brinedor.launcher.function.wallpaper;

import android.os.Looper;

import com.loopj.android.http.am;

/**
 * 
 * HTTP client provider
 */
public class HttpClientProvider {
    private static com.loopj.android.http.a_2 syncClient;
    private static com.loopj.android.http.a_2 asyncClient;
    static {
        syncClient = new am();
        asyncClient = new com.loopj.android.http.a_2();
    }

    /**
     * Threads with a Looper get asyncClient. Threads without one get syncClient, an am.
     */
    public static com.loopj.android.http.a_2 getClient() {
        if (Looper.myLooper() != null) {
            return asyncClient;
        }

        return syncClient;
    }
}
