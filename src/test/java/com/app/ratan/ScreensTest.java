/*
 * Checks each screen reached from the home dashboard. A test queues answers by request path,
 * starts HomeActivity with a dashboard reply, clicks one of its tiles, follows the activity that
 * click started with next(), and reads the text or list row it shows. The row and text helpers
 * hold the shared expectations, such as every list holding exactly two items and text screens
 * showing their content in the view with id text.
 */
package com.app.ratan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ratan.Wallet.Wallet;
import com.app.ratan.dashboard.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ratan.kalyan.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The screens that HomeActivity opens, each opened the way it opens them. */
public class ScreensTest extends AppTest {

    /**
     * The main looper is idled first so the click's posted work runs, then settle() is called so
     * the opened screen's requests are answered before the caller inspects it.
     */
    private HomeActivity startAndClick(int id) throws InterruptedException {
        start(dashboard());
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        settle();
        return activity;
    }

    /**
     * Every list answer here is built by twoItems, so the count check catches a screen that
     * dropped or duplicated an item; the adapter's items are the already formatted row strings.
     */
    private static String row(View list, int position) {
        ListView listView = (ListView) list;
        assertEquals(2, listView.getAdapter().getCount());
        return (String) listView.getAdapter().getItem(position);
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void homeListsTheGamesOfEveryRefresh() throws Exception {
        // A second game is added to a fresh dashboard answer; refreshing with a plain dashboard
        // then shows the list shrinking back to one, so each refresh replaces the games instead of
        // appending.
        JsonObject dashboard = dashboard();
        dashboard.getAsJsonArray("result").add(JsonParser.parseString(game("Milan")));
        start(dashboard);
        RecyclerView games = activity.findViewById(R.id.recyclerView);
        assertEquals(2, games.getChildCount());
        // Row 1 is the added game, its four lines taken from game("Milan")'s fields.
        assertEquals("Milan\n3 PM - 5 PM\n128-***\nRunning", ((TextView) games.getChildAt(1)).getText().toString());
        refresh(dashboard());
        assertEquals(1, games.getChildCount());
    }

    @Test
    public void walletShowsTheUserAndTheAllowedActions() throws Exception {
        // No answer is queued for the wallet, so everything it shows comes from what the app
        // already holds after the dashboard start.
        assertEquals("Ravi\n9000000001\nWithdraw", text(next(startAndClick(R.id.rl_wallet), Wallet.class)));
    }

    @Test
    public void helpCenterShowsTheWhatsAppNumber() throws Exception {
        answers.put("/contact_details", "{status:true, whatsapp_no:'9000000103'}");
        assertEquals("9000000103", text(next(startAndClick(R.id.rl_help_center), Contact_us.class)));
    }

    @Test
    public void howToPlayShowsItsContent() throws Exception {
        answers.put("/how_to_play", "{status:true, content:'Pick a game'}");
        assertEquals("Pick a game", text(next(startAndClick(R.id.rl_how_to_play), HowToPlay.class)));
    }

    @Test
    public void listScreensListTheirAnswers() throws Exception {
        // The expected rows show that items are numbered from 1 and fields joined by three spaces,
        // so position 1 holds the values ending in 2; each screen is reached from a fresh home
        // start.
        answers.put("/game_rates", twoItems("game_name", "rate"));
        answers.put("/notices", twoItems("title", "msg", "date"));
        answers.put("/notifications", twoItems("title", "msg", "date"));
        assertEquals("game_name2   rate2", row(next(startAndClick(R.id.rl_games_rates), Game_rates.class).findViewById(R.id.list), 1));
        assertEquals("title1   msg1   date1", row(next(startAndClick(R.id.rl_admin_notice), NoticeActivity.class).findViewById(R.id.list), 0));
        assertEquals("title2   msg2   date2", row(next(startAndClick(R.id.notificationLayout), Notification.class).findViewById(R.id.list), 1));
    }

    @Test
    public void historiesListTheUsersWinsAndBids() throws Exception {
        answers.put("/win_history", twoItems("game_name", "digit", "points", "win_amount", "date"));
        answers.put("/bid_history", twoItems("game_name", "digit", "points", "date"));
        startAndClick(R.id.rl_win_history);
        assertEquals("game_name1   digit1   points1   win_amount1   date1", row(activity.findViewById(R.id.list), 0));
        // Called directly rather than through a click, then idled and settled the same way
        // startAndClick does so the fragment's request is answered before the title and list are
        // read.
        activity.setupBidHistoryFragment();
        shadowOf(getMainLooper()).idle();
        settle();
        assertEquals("Bid History", ((TextView) activity.findViewById(R.id.tv_home)).getText().toString());
        assertEquals("game_name2   digit2   points2   date2", row(activity.findViewById(R.id.list), 1));
    }

    @Test
    public void aFailedScreenCallShowsAToast() throws Exception {
        // No /game_rates answer is queued, so the screen's call fails; showedToast matches any
        // toast shown, not only the latest.
        next(startAndClick(R.id.rl_games_rates), Game_rates.class);
        assertTrue(ShadowToast.showedToast("Something went wrong.... Try again later"));
    }
}
