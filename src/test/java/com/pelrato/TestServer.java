package com.pelrato;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelrato.appsession.SessionManager;
import com.pelrato.listener.RequestListener;
import com.pelrato.requestmanager.LoginRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the stub backend in the test JVM and points the app at it. */
public final class TestServer {

    public static final String DEMO_USER = "9876543210";
    public static final String DEMO_PASSWORD = "demo1234";

    private static StubServer server;
    private static Context serverApp;

    /** Starts the server once per test on a free port, sets the app's domain to it, returns it. */
    public static String start() {
        String base = "http://127.0.0.1:" + server().port();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionManager.KEY_DOMAIN, base).commit();
        return base;
    }

    /** Logs the demo retailer in through the app's LoginRequest and waits for the reply. */
    public static void login() {
        start();
        final String[] status = new String[1];
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        LoginRequest.getInstance(RuntimeEnvironment.getApplication()).serverRequest(new RequestListener() {
            @Override
            public void onStatus(String code, String message) {
                status[0] = code;
            }
        }, DEMO_USER, DEMO_PASSWORD, false, session.getDomain() + session.getV5() + session.USER_LOGIN_URL(), new HashMap<String, String>());
        idleUntil(() -> status[0] != null);
        if (!"SUCCESS".equals(status[0])) {
            throw new IllegalStateException("demo login failed: " + status[0]);
        }
    }

    /** Runs the main looper with short sleeps until cond holds or about 10 s have passed. */
    public static void idleUntil(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean() || System.currentTimeMillis() > deadline) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The stub server of the running test: each test (each new Application) gets a fresh one. */
    public static synchronized StubServer server() {
        if (server == null || serverApp != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
            }
            try {
                server = StubServer.start(0);
                serverApp = RuntimeEnvironment.getApplication();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
