/*
 * Drives HomeActivity against AppTest's mock server. Each test starts it with a dashboard answer,
 * or with none for HTTP 500, and may refresh it with another. The tests then check texts,
 * visibilities, toasts, dialogs and the intents the activity started. The helpers idle the main
 * looper around clicks and step the drawer's animation, so assertions see a settled screen.
 */
package com.app.ratan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.ratan.fragments.*;
import com.google.gson.JsonObject;
import com.ratan.kalyan.app.R;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

public class HomeActivityTest extends AppTest {

    /**
     * The five entries that betting_status hides; failed calls and remote config flags also decide
     * their visibility.
     */
    private static final int[] BETTING = {R.id.rl_wallet, R.id.rl_win_history, R.id.rl_bid_history, R.id.rl_how_to_play, R.id.rl_games_rates};
    /**
     * Replaces one top-level field with the value's string form, so notification_count 10 is sent
     * as "10", not as a number.
     */
    private static JsonObject dashboard(String key, Object value) {
        JsonObject dashboard = dashboard();
        dashboard.addProperty(key, value.toString());
        return dashboard;
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String text(int id) {
        return text(activity.findViewById(id));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Idling before the click finishes pending work such as fragment commits; idling after runs
     * what the click posted.
     */
    private void click(int id) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The fragment currently in the rootView container, or null before any commit.
     */
    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
    }

    /**
     * 40 steps of 20 ms move the clock 800 ms, each followed by computeScroll, so the drawer
     * reaches its final position before isDrawerOpen is read.
     */
    private DrawerLayout settledDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer;
    }

    /**
     * Logging out must clear the token but keep the app key, start Login and finish HomeActivity;
     * getNextStartedActivity consumes the intent, so this check works once for each logout.
     */
    private void assertLoggedOut() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(app.getSharedPreferences("unique_token", Context.MODE_PRIVATE).contains("unique_token"));
        assertEquals("key-1", app.getSharedPreferences("app_key", Context.MODE_PRIVATE).getString("app_key", ""));
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheDashboard() throws Exception {
        start(dashboard());
        assertEquals("Ratankalyan11", text(R.id.tv_home));
        assertEquals("Ravi", text(R.id.headerName));
        assertEquals("9000000001", text(R.id.tv_mobile));
        assertEquals("250", text(R.id.tv_wallet_balance));
        assertEquals("3", text(R.id.notification_counter));
        assertTrue(shown() instanceof HomeFragment);
        RecordedRequest request;
        // Other calls, such as the remote config fetch, may reach the server first, so requests
        // are taken until the dashboard's; takeRequest waits if none has arrived yet.
        do {
            request = server.takeRequest();
        } while (!request.getPath().equals("/dashboard"));
        // Depends on userBody adding app_key directly before unique_token; inserting a key between
        // them breaks this match.
        assertTrue(request.getBody().readUtf8().contains("\"app_key\":\"key-1\",\"unique_token\":\"token-1\""));
    }

    @Test
    public void failedCallsShowTheirToastsAndLeaveTheDrawer() throws Exception {
        // With no answers every call gets 500; both failure texts, which differ in case and dots,
        // must appear, and the betting entries stay visible because no betting_status was read.
        start(null);
        assertTrue(ShadowToast.showedToast("Something went wrong.... Try again later"));
        assertTrue(ShadowToast.showedToast("something went wrong. Try again later..."));
        for (int id : BETTING) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        ShadowToast.reset();
        JsonObject dashboard = dashboard();
        // A dashboard missing "mobile" must also end in the failure toast rather than be shown in
        // part.
        dashboard.remove("mobile");
        refresh(dashboard);
        assertTrue(ShadowToast.showedToast("Something went wrong.... Try again later"));
    }

    @Test
    public void bettingStatusHidesOrShowsTheBettingEntries() throws Exception {
        // "0" hides the five entries and the notification layout.
        start(dashboard("betting_status", "0"));
        for (int id : BETTING) {
            assertEquals(View.GONE, visibility(id));
        }
        assertEquals(View.GONE, visibility(R.id.notificationLayout));
        // Refreshing with "1" must show them again, so visibility has to be set in both
        // directions, not only hidden.
        refresh(dashboard());
        for (int id : new int[]{R.id.rl_wallet, R.id.rl_games_rates, R.id.notificationLayout, R.id.walletLayout}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
    }

    @Test
    public void remoteConfigFlagsShowOrHideTheirEntries() throws Exception {
        // Each flag sits at parameters.<name>.defaultValue.value; the dashboard fails, so only
        // these flags decide: false for win, rlplay and wallet hides win history, how to play and
        // both wallet views, while true for bid and rates keeps theirs.
        answers.put("/remote_config", "{parameters:{win:{defaultValue:{value:'false'}}, bid:{defaultValue:{value:'true'}},"
                + " rlplay:{defaultValue:{value:'false'}}, rates:{defaultValue:{value:'true'}}, wallet:{defaultValue:{value:'false'}}}}");
        start(null);
        assertEquals(View.GONE, visibility(R.id.rl_win_history));
        assertEquals(View.VISIBLE, visibility(R.id.rl_bid_history));
        assertEquals(View.GONE, visibility(R.id.rl_how_to_play));
        assertEquals(View.VISIBLE, visibility(R.id.rl_games_rates));
        assertEquals(View.GONE, visibility(R.id.walletLayout));
        assertEquals(View.GONE, visibility(R.id.rl_wallet));
    }

    @Test
    public void badgeShowsNinePlusAboveNineAndNoNumberAtZero() throws Exception {
        // A count of 10 shows "9+".
        start(dashboard("notification_count", 10));
        assertEquals("9+", text(R.id.notification_counter));
        // Zero hides the number with INVISIBLE while the notification layout itself stays visible.
        refresh(dashboard("notification_count", 0));
        assertEquals(View.INVISIBLE, visibility(R.id.notification_counter));
        assertEquals(View.VISIBLE, visibility(R.id.notificationLayout));
    }

    @Test
    public void blockedAccountOrThisDevicesLogoutOrPinStatusLogsOut() throws Exception {
        // Three ways to be logged out: account_block_status "0" at the top level, or logout_status
        // or security_pin_status "1" on this device's entry; start writes the token again after
        // the previous round cleared it.
        for (String[] status : new String[][]{{"account_block_status", "0"}, {"logout_status", "1"}, {"security_pin_status", "1"}}) {
            JsonObject dashboard = dashboard();
            JsonObject device = dashboard.getAsJsonArray("device_result").get(0).getAsJsonObject();
            (status[0].startsWith("account") ? dashboard : device).addProperty(status[0], status[1]);
            start(dashboard);
            assertLoggedOut();
        }
    }

    @Test
    public void deviceMissingFromTheFirstListIsLoggedOutOnTheNextRefresh() throws Exception {
        JsonObject dashboard = dashboard();
        // The list now names only device-2, not this device.
        dashboard.getAsJsonArray("device_result").get(0).getAsJsonObject().addProperty("device_id", "device-2");
        start(null);
        // start(null) failed, so this refresh is the first time the list is seen, and it must not
        // log out; the second refresh must.
        refresh(dashboard);
        assertFalse(activity.isFinishing());
        refresh(dashboard);
        assertLoggedOut();
    }

    @Test
    public void maintenanceOpensMaintenanceAndEndsHome() throws Exception {
        // Status "1" must finish HomeActivity and start Maintenance with app_maintainence_msg,
        // whose text the new screen shows.
        start(dashboard("maintainence_msg_status", "1"));
        assertTrue(activity.isFinishing());
        assertEquals("Back soon", text(next(activity, Maintenance.class).findViewById(R.id.text)));
    }

    @Test
    public void updatePromptShowsOnceAndItsSubmitOpensTheLink() throws Exception {
        // "0.9.9" shows no prompt and "1.1" does, carrying the answer's message and
        // action_btn_text; submit opens app_link with ACTION_VIEW.
        start(dashboard("user_current_version", "0.9.9"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start(dashboard("user_current_version", "1.1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version", text(dialog.findViewById(R.id.updateMessage)));
        assertEquals("Later", text(dialog.findViewById(R.id.cancel_button)));
        dialog.findViewById(R.id.submitBtn).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/app", view.getDataString());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // The same version on refresh must not prompt again, so only one dialog has been shown in
        // the whole test.
        refresh(dashboard("user_current_version", "1.1"));
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void updatePromptBelowTheMinimumVersionHasNoCancel() throws Exception {
        // A minimum equal to the current version shows the prompt without its cancel button.
        JsonObject dashboard = dashboard("user_current_version", "1.1");
        dashboard.addProperty("user_minimum_version", "1.1");
        start(dashboard);
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel_button).getVisibility());
    }

    @Test
    public void profileShowsTheUser() throws Exception {
        start(dashboard());
        // The profile icon must set the title to "My Profile" and show the name and mobile on two
        // lines.
        click(R.id.iv_profile_pic);
        assertEquals("My Profile", text(R.id.tv_home));
        assertEquals("Ravi\n9000000001", text(((ProfileFragment) shown()).requireView()));
    }

    @Test
    public void drawerOpensAndItsHomeLeavesOnlyAFreshHome() throws Exception {
        start(dashboard());
        click(R.id.iv_drawer_button);
        assertTrue(settledDrawer().isDrawerOpen(GravityCompat.START));
        // Opens win history directly to put an entry on the back stack; rl_home must leave a
        // single entry holding a HomeFragment and restore the home title.
        activity.setupWinHistoryFragment();
        click(R.id.rl_home);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Ratankalyan11", text(R.id.tv_home));
    }

    @Test
    public void shareAndRatingsUseTheDashboardLink() throws Exception {
        start(dashboard());
        click(R.id.rl_share);
        // Sharing goes through a chooser whose EXTRA_INTENT holds the text intent: "\n" +
        // share_msg + "\n\n" + app_link + "\n\n".
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("\nPlay now\n\nhttp://localhost/app\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.rl_ratings);
        assertEquals("http://localhost/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        start(dashboard());
        // The first tap is cancelled and must start nothing; the second tap's submit must log out.
        click(R.id.tv_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.tv_logout);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submitBtn).performClick();
        assertLoggedOut();
    }

    @Test
    public void backClosesTheDrawerLeavesHistoryThenAsksToExit() throws Exception {
        start(dashboard());
        click(R.id.iv_drawer_button);
        settledDrawer();
        // Back must first close the open drawer, then pop win history to home, then ask before
        // exiting; cancel keeps the activity, submit finishes it.
        activity.onBackPressed();
        assertFalse(settledDrawer().isDrawerOpen(GravityCompat.START));
        activity.setupWinHistoryFragment();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof WinHistoryFragment);
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submitBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
