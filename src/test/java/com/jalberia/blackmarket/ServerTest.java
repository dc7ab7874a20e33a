package com.jalberia.blackmarket;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which the settings point at before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
        String url = server.baseUrl();
        System.setProperty("blackmarket.baseUrl", url);
        System.setProperty("blackmarket.wechatUrl", url);
        System.setProperty("blackmarket.ossEndpoint", url.substring(0, url.length() - 1));
    }

    /**
     * Starting an activity that the manifest does not declare fails the test, as it fails on a device. The phone's other apps
     * that the app hands intents to are there: a gallery, a camera and its crop screen, a dialer, the package installer.
     */
    @Before
    public void checkActivities() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        phoneApp(apps, "gallery", new IntentFilter(Intent.ACTION_PICK), "content");
        phoneApp(apps, "camera", new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE), null);
        phoneApp(apps, "crop", IntentFilter.create("com.android.camera.action.CROP", "image/*"), null);
        phoneApp(apps, "dialer", new IntentFilter(Intent.ACTION_CALL), "tel");
        phoneApp(apps, "installer", IntentFilter.create(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), null);
    }

    private static void phoneApp(ShadowPackageManager apps, String name, IntentFilter filter, String scheme) throws Exception {
        ComponentName app = new ComponentName("phone." + name, "phone." + name + ".MainActivity");
        apps.addActivityIfNotPresent(app);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        apps.addIntentFilterForActivity(app, filter);
    }

    /** Lets the calls that this test's screens started answer, so that no late answer lands in the next test. */
    @After
    public void letLateAnswersLand() {
        waitForAnswers();
        System.setProperty("blackmarket.baseUrl", server.baseUrl());
    }

    /** Points the app at a server that is down, as a phone without network finds it; screens opened from now on call it. */
    protected static void goOffline() throws IOException {
        StandInServer closed = StandInServer.start(0);
        closed.stop();
        System.setProperty("blackmarket.baseUrl", closed.baseUrl());
        BlackMarketApplication.requireInstance().onCreate();
    }

    /** Runs the main looper until the calls that the app has started have answered and their answers have landed. */
    protected static void waitForAnswers() {
        Dispatcher calls = ((OkHttpClient) BlackMarketApplication.requireInstance().getAppComponent().getRetrofit().callFactory()).dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() == 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() > 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; the app's network calls answer on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in and hands the token to the app as the login screen leaves it (saved and set), for tests that need a user.
     */
    protected static String signInApp(String phone) throws IOException {
        String token = signIn(phone);
        com.jalberia.blackmarket.util.PreferenceUtils.put("token", token);
        BlackMarketApplication.requireInstance().setToken(token);
        return token;
    }

    /**
     * Signs in on the server as a phone would (code by SMS, then login) and returns the token.
     */
    protected static String signIn(String phone) throws IOException {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "api/verify-code?phone=" + phone).build()).execute().close();
        String body = "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + server.lastVerifyCode(phone) + "\"}";
        Request login = new Request.Builder().url(server.baseUrl() + "api/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = client.newCall(login).execute()) {
            String json = response.body().string();
            return json.replaceAll(".*\"idToken\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        }
    }

    /**
     * Robolectric's Toast.makeText fails on a null text, which a device accepts; ToastUtils builds its one Toast that way and
     * sets the text on each show. A test class that checks the app's toasts puts {@code @Config(shadows = ServerTest.NullTextToast.class)}.
     */
    @org.robolectric.annotation.Implements(android.widget.Toast.class)
    public static class NullTextToast extends org.robolectric.shadows.ShadowToast {
        @org.robolectric.annotation.Implementation
        protected static android.widget.Toast makeText(android.content.Context context, CharSequence text, int duration) {
            return org.robolectric.shadows.ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }
}
