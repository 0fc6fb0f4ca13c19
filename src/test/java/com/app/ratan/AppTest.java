/*
 * Runs before each Robolectric test to start a MockWebServer and point the app's calls at it. It
 * sets controller's base URL through "api.url" and the remote config lookup through
 * "remote_config.url". It also fixes ANDROID_ID to "device-1", so the device entry in dashboard()
 * matches this device. Subclasses fill answers, start HomeActivity, and call settle so that
 * background HTTP and main-thread callbacks finish before they assert.
 */
package com.app.ratan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Points the app at a MockWebServer that answers each path from {@link #answers} (lenient JSON); a path without one answers HTTP 500. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own server and an empty
     * answers map.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * Keys are full request paths with the leading slash, such as "/dashboard"; values are lenient
     * JSON text.
     */
    protected final Map<String, String> answers = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                // Parsing and then serializing again turns lenient text such as {status:true,
                // msg:'x'} into strict {"status":true,"msg":"x"}; a 500 has no JSON, so Retrofit
                // hands the app a null body.
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(JsonParser.parseString(body).toString());
            }
        });
        server.start();
        // server.url("/") ends in "/", which Retrofit requires of a base URL, and changes
        // controller's client on its next getInstance.
        System.setProperty("api.url", server.url("/").toString());
        // The remote config is fetched from the same server at "/remote_config", so a test answers
        // it through answers like any other call.
        System.setProperty("remote_config.url", server.url("/remote_config").toString());
        // Must match device_id in dashboard()'s device_result, or that answer would not list this
        // device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected ActivityController<HomeActivity> home;
    protected HomeActivity activity;

    /** Starts HomeActivity logged in, with this dashboard answer (none: HTTP 500). */
    protected void start(JsonObject dashboard) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Same preference names that userBody reads; showsTheDashboard looks for these values in
        // the request, and writing them before the build makes the first calls carry them.
        app.getSharedPreferences("unique_token", Context.MODE_PRIVATE).edit().putString("unique_token", "token-1").apply();
        app.getSharedPreferences("app_key", Context.MODE_PRIVATE).edit().putString("app_key", "key-1").apply();
        // A null dashboard puts nothing, so an answer left from an earlier start in the same test
        // still holds; only a fresh test gets HTTP 500.
        if (dashboard != null) {
            answers.put("/dashboard", dashboard.toString());
        }
        // setup runs create, start and resume; calling start again in one test replaces home and
        // activity with a new activity.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = home.get();
        settle();
    }

    protected void refresh(JsonObject dashboard) throws InterruptedException {
        answers.put("/dashboard", dashboard.toString());
        // The new answer is put first, so the fetch the tests expect from pause and resume
        // receives it.
        home.pause().resume();
        settle();
    }

    /** Lets the app's calls be answered and their callbacks run on the main thread. */
    protected static void settle() throws InterruptedException {
        // 25 rounds of 20 ms give about half a second of real time for OkHttp's threads to reach
        // the server, each round running whatever callbacks were posted; a slower call lands after
        // the asserts.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Opens the activity that {@code from} started, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Robolectric records started intents instead of launching them; this pops the next one,
        // so a second call returns the following intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the recorded intent, so its extras, such as Maintenance's message, reach the
        // new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static String game(String name) {
        // The name is inserted without escaping, so a name containing a single quote would break
        // the lenient JSON.
        return "{game_name:'" + name + "', open_time:'3 PM', close_time:'5 PM', open_result:'128', close_result:'***',"
                + " msg:'Running', web_chart_url:'', time_srt:'', msg_status:'1', game_id:'1'}";
    }

    /** A dashboard answer for Ravi on this device: betting on, no update, one game, 3 notifications. */
    protected static JsonObject dashboard() {
        // Current and minimum versions are both "1.0", account_block_status is "1" and this
        // device's logout and pin statuses are "0", so a plain start stays logged in with no
        // prompt; each test changes one field.
        return JsonParser.parseString("{status:true, result:[" + game("Kalyan") + "], betting_status:'1',"
                + " account_block_status:'1', withdraw_status:'1', transfer_point_status:'0', maintainence_msg_status:'0',"
                + " app_maintainence_msg:'Back soon', user_current_version:'1.0', user_minimum_version:'1.0',"
                + " action_btn_text:'Later', link_btn_text:'Update', message:'New version', wallet_amt:'250', mobile_no:'1',"
                + " mobile_1:'2', telegram_no:'3', app_link:'http://localhost/app', share_msg:'Play now', user_name:'Ravi',"
                + " mobile:'9000000001', notice_count:0, notification_count:3,"
                + " device_result:[{device_id:'device-1', logout_status:'0', security_pin_status:'0'}]}").getAsJsonObject();
    }

    /** An answer of two items with these keys, each value the key and the item's number. */
    protected static String twoItems(String... keys) {
        // twoItems("a", "b") returns {status:true, result:[{a:'a1', b:'b1'}, {a:'a2', b:'b2'}]}.
        String[] items = new String[2];
        for (int i = 0; i < 2; i++) {
            StringJoiner item = new StringJoiner(", ", "{", "}");
            for (String key : keys) {
                item.add(key + ":'" + key + (i + 1) + "'");
            }
            items[i] = item.toString();
        }
        return "{status:true, result:[" + String.join(", ", items) + "]}";
    }
}
