package com.app.ratan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Points the app at a MockWebServer that answers each path from {@link #answers}; a path without one fails. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("api.url", server.url("/").toString());
        System.setProperty("remote_config.url", server.url("/remote_config").toString());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Lets the app's calls be answered and their callbacks run on the main thread. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Opens the activity that from started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static JsonObject game(String name) {
        JsonObject game = new JsonObject();
        for (String key : new String[]{"open_time", "close_time", "open_result", "close_result", "msg", "web_chart_url", "time_srt", "msg_status", "game_id"}) {
            game.addProperty(key, key);
        }
        game.addProperty("game_name", name);
        return game;
    }

    /** A dashboard answer for user Ravi on this device, betting on, no update, one game. */
    protected static JsonObject dashboard() {
        JsonObject js = new JsonObject();
        js.addProperty("status", true);
        JsonArray games = new JsonArray();
        games.add(game("Kalyan"));
        js.add("result", games);
        String[][] values = {{"betting_status", "1"}, {"account_block_status", "1"}, {"withdraw_status", "1"},
                {"transfer_point_status", "0"}, {"maintainence_msg_status", "0"}, {"app_maintainence_msg", "Back soon"},
                {"user_current_version", "1.0"}, {"user_minimum_version", "1.0"}, {"action_btn_text", "Later"},
                {"link_btn_text", "Update"}, {"message", "New version"}, {"wallet_amt", "250"}, {"mobile_no", "1"},
                {"mobile_1", "2"}, {"telegram_no", "3"}, {"app_link", "http://localhost/app"}, {"share_msg", "Play now"},
                {"user_name", "Ravi"}, {"mobile", "9000000001"}};
        for (String[] value : values) {
            js.addProperty(value[0], value[1]);
        }
        js.add("device_result", new JsonArray());
        js.getAsJsonArray("device_result").add(device("device-1", "0", "0"));
        js.addProperty("notice_count", 0);
        js.addProperty("notification_count", 3);
        return js;
    }

    protected static JsonObject device(String id, String logoutStatus, String securityPinStatus) {
        JsonObject device = new JsonObject();
        device.addProperty("device_id", id);
        device.addProperty("logout_status", logoutStatus);
        device.addProperty("security_pin_status", securityPinStatus);
        return device;
    }
}
