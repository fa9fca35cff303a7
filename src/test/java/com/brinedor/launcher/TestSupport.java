package com.brinedor.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.brinedor.launcher.function.wallpaper.HttpClientProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.StubServer;

/**
 * What the device and the network do for the tests: installed apps, the stand-in server, time.
 */
public final class TestSupport {
    private static StubServer server;
    /** The controller of the launcher started last. */
    public static ActivityController<LauncherExtension> lastController;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once and points the app's HTTP clients at it; call it before
     * anything touches the network. Requests an earlier test left running are cancelled, so
     * their answers do not reach this one.
     */
    public static void useStubServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        HttpClientProvider.getClient().cancelAllRequests(true);
    }

    /**
     * Installs a launchable app with the given label; its package is com.example.label.
     */
    public static ComponentName addApp(String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName("com.example." + label.toLowerCase(), "com.example.Main");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * Runs what the main thread has to do, then gives background threads a moment.
     */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the home activity and waits until its items are bound.
     */
    public static ActivityController<LauncherExtension> startLauncher() {
        useStubServer();
        ActivityController<LauncherExtension> controller =
                Robolectric.buildActivity(LauncherExtension.class).setup();
        for (int i = 0; i < 200 && controller.get().currentState == LauncherState.NONE; i++) {
            pause();
        }
        lastController = controller;
        return controller;
    }
}
