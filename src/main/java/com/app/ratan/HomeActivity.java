/*
 * Runs the main screen after login. It loads the saved app key and session token, asks the server
 * for dashboard data and a contact number, and fills the header, wallet balance, counters and game
 * list from the answer. Drawer rows swap history, profile and home fragments into R.id.rootView or
 * start other activities. Those rows are shown or hidden both by the dashboard's betting_status
 * and by Firebase Remote Config flags, and whichever result lands last decides. The dashboard
 * answer also decides whether the user is logged out, sent to the maintenance screen or shown an
 * update dialog, with compareVersions checking the installed versionName against the server's
 * versions.
 */
package com.app.ratan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ratan.Wallet.Wallet;
import com.app.ratan.dashboard.Contact_us;
import com.app.ratan.dashboard.Game_rates;
import com.app.ratan.dashboard.HowToPlay;
import com.app.ratan.dashboard.Notification;
import com.app.ratan.dashboard.gameDataModel;
import com.app.ratan.fragments.BidHistoryFragment;
import com.app.ratan.fragments.HomeFragment;
import com.app.ratan.fragments.ProfileFragment;
import com.app.ratan.fragments.WinHistoryFragment;
import com.app.ratan.serverApi.controller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ratan.kalyan.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    ImageView profileImg;
    TextView profileText;
    TextView tvHome;
    private FragmentTransaction transaction;
    Timer timer;
    TextView textViewHeader, textViewMobile, walletBalance;
    private ImageView ivDrawerButton;
    private DrawerLayout drawerLayout;
    NavigationView navigationview, navigationView;
    TextView version_txt;
    TextView navWalletBalance;
    public static BottomNavigationView bottomNavigationView;
    SharedPreferences spUnique_token;
    RelativeLayout rl_wallet, rl_win_history, rl_bid_history, rl_how_to_play, rl_games_rates;
    LinearLayout walletLayout;
    Fragment activefragment;

    /**
     * Game rows rebuilt from the dashboard's result array on each status-true answer. The list
     * object is kept and cleared, not replaced, so any holder of this reference sees the new rows.
     */
    public ArrayList<gameDataModel> gameDataModels = new ArrayList<>();

    int currentPage = 0;
    private ImageView profilepic;
    LinearLayout otherGames;
    View view, view2;
    private TextView tvLogout;
    TextView username, userMobile;
    private RelativeLayout rlNotice;

    String androidId;
    String account_block_status, withdraw_status, transfer_point_status, mobile_no, mobile_1, maintainence_msg_status, user_minimum_version, user_current_version, message, betting_status, telegram_id, action_btn_text, link_btn_text, walletUserName, walletUserMobile;
    String mobile;
    String userName;
    JsonObject js;
    String unique_token, appKey, unique;
    private ImageView ivWhatsappToolbar;
    TextView notification_counter;
    LinearLayout notificationLayout;
    String versionName;
    String app_link;
    String share_msg;
    final long DELAY_MS = 2500;
    final long PERIOD_MS = 2500;
    /**
     * Device ids taken from device_result on the first status-true answer. Once it is non-empty,
     * it decides on later answers whether this device is still known. It is only ever added to.
     */
    ArrayList<String> device_Id_list = new ArrayList<>();
    private RelativeLayout rlHome, rlMyProfile, rlWallet, rlWinHistory, rlBidHistory, rlShare, rlHowToPlay, rlGamesRates, rlRatings, rlHelpCenter, rlLikeUs;
    /**
     * Makes the version check run once per activity instance: the first status-true dashboard
     * answer sets it false whether or not the update dialog appeared.
     */
    boolean update_status = true;

    /**
     * Static and public, so it is reachable without an activity reference; each onCreate reassigns
     * it to the newest activity's view.
     */
    public static RelativeLayout progressLayout;
    /**
     * Filled by getContactUs when the contact call answers; it stays empty until then, or if the
     * call fails.
     */
    String whatsAppNum = "";
    private MaterialButton mbEditProfile;
    /**
     * Its boolean flags show or hide drawer rows and the wallet layout once the fetch started in
     * onCreate completes.
     */
    FirebaseRemoteConfig remoteConfig;
    // The dashboard keys read whatever the status.
    private static final List<String> DASHBOARD_KEYS = Arrays.asList("result", "status", "betting_status",
            "account_block_status", "withdraw_status", "transfer_point_status", "maintainence_msg_status",
            "user_current_version", "user_minimum_version", "action_btn_text", "link_btn_text", "message",
            "device_result", "wallet_amt", "mobile_no", "mobile_1", "telegram_no", "app_link", "share_msg",
            "notice_count", "notification_count", "user_name", "mobile");

    /**
     * Binds views and drawer handlers, builds the dashboard request body from stored credentials,
     * starts the dashboard and contact calls, shows the home fragment and starts a Remote Config
     * fetch. The network and config results arrive later on the main thread, so every view they
     * touch is bound before onCreate returns.
     */
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        profilepic = findViewById(R.id.iv_profile_pic);

        progressLayout = findViewById(R.id.progressLayout);

        tvHome = findViewById(R.id.tv_home);
        walletLayout = findViewById(R.id.walletLayout);

        textViewHeader = findViewById(R.id.headerName);
        textViewMobile = findViewById(R.id.tv_mobile);

        ivDrawerButton = findViewById(R.id.iv_drawer_button);
        drawerLayout = findViewById(R.id.drawer_layout);

        navigationview = findViewById(R.id.navigationView);
        // Binds the drawer row fields before the Remote Config listener and the dashboard callback
        // set their visibility. The snake_case rl_ fields bound below use the same view ids as
        // their camelCase twins bound there, so both names refer to the same rows.
        drawerMenuItems();

        notificationLayout = findViewById(R.id.notificationLayout);
        notification_counter = findViewById(R.id.notification_counter);

        walletBalance = findViewById(R.id.tv_wallet_balance);

        // The dashboard callback matches this id against the device_id of each device_result entry
        // to decide whether the session stays open.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("device Id", "onCreate: " + androidId);

        // versionName is later compared with the server's current and minimum versions; if the
        // package lookup fails it stays null.
        try {
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The app key and the session token live in separate preference files; userLogout later
        // removes only the token entry.
        SharedPreferences spSave_app_key = getSharedPreferences("app_key", Context.MODE_MULTI_PROCESS);
        appKey = spSave_app_key.getString("app_key", "");
        Log.d("login appkey", "onCreate: app key loaded");


        spUnique_token = getSharedPreferences("unique_token", Context.MODE_MULTI_PROCESS);
        unique = spUnique_token.getString("unique_token", "");
        Log.d("signUp editor", "home: token loaded");

        // Built once and reused by every dashboard refresh, including those from onResume. A token
        // saved after onCreate is therefore not sent until the activity is created again.
        js = new JsonObject();
        js.addProperty("env_type", "Prod");
        js.addProperty("app_key", appKey);
        js.addProperty("unique_token", unique);


        // onResume follows onCreate on a fresh start and queues the same request, so two dashboard
        // requests go out at launch.
        setRecyclerViewData();
        setupHomeFragment();

        rl_wallet = findViewById(R.id.rl_wallet);
        rl_win_history = findViewById(R.id.rl_win_history);
        rl_bid_history = findViewById(R.id.rl_bid_history);
        rl_how_to_play = findViewById(R.id.rl_how_to_play);
        rl_games_rates = findViewById(R.id.rl_games_rates);

        // Passes the name and mobile from the last dashboard answer; before that answer arrives,
        // both are null.
        profilepic.setOnClickListener(v -> {

            tvHome.setText("My Profile");
            ProfileFragment profileFragment = new ProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", walletUserName);
            bundle.putString("mobile", walletUserMobile);

            // set Fragmentclass Arguments
            profileFragment.setArguments(bundle);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.rootView, profileFragment, "ProfileFragment").commit();
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        ivDrawerButton.setOnClickListener(v -> {
            drawerLayout.openDrawer(Gravity.LEFT);
        });

        // The contact request carries only env_type and app_key, without the session token that
        // the dashboard body holds.
        JsonObject object = new JsonObject();
        object.addProperty("env_type", "Prod");
        object.addProperty("app_key", appKey);
        getContactUs(object);


        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 5-second minimum fetch interval lets each new onCreate fetch fresh flag values instead
        // of reusing a cached fetch for long.
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(5).build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // On a failed fetch nothing changes, so rows keep the visibility the layout or the
                // dashboard gave them. Remote Config returns false for a key with no value, so an
                // unset flag hides its row.
                if (task.isSuccessful()) {


                    boolean win_history = remoteConfig.getBoolean("win");
                    Log.e("Remote Config ", "win Value  " + win_history);

                    if (win_history) {
                        rlWinHistory.setVisibility(View.VISIBLE);
                    } else {
                        rlWinHistory.setVisibility(View.GONE);
                    }


                    boolean bid = remoteConfig.getBoolean("bid");
                    Log.e("Remote Config ", "bin Value  " + bid);

                    if (bid) {
                        rlBidHistory.setVisibility(View.VISIBLE);
                    } else {
                        rlBidHistory.setVisibility(View.GONE);
                    }

                    boolean rl_play = remoteConfig.getBoolean("rlplay");
                    Log.e("Remote Config ", "rlplay Value  " + rl_play);

                    if (rl_play) {
                        rlHowToPlay.setVisibility(View.VISIBLE);
                    } else {
                        rlHowToPlay.setVisibility(View.GONE);
                    }


                    boolean rates = remoteConfig.getBoolean("rates");
                    Log.e("Remote Config ", "rates Value  " + rates);

                    if (rates) {
                        rlGamesRates.setVisibility(View.VISIBLE);
                    } else {
                        rlGamesRates.setVisibility(View.GONE);
                    }


                    // walletLayout and the rlWallet drawer row have separate flags, wallet and
                    // rlwallet, so one can be hidden while the other shows.
                    boolean wallet = remoteConfig.getBoolean("wallet");
                    Log.e("Remote Config ", "wallet Value  " + wallet);

                    if (wallet) {
                        walletLayout.setVisibility(View.VISIBLE);
                    } else {
                        walletLayout.setVisibility(View.GONE);
                    }

                    boolean rlwallet = remoteConfig.getBoolean("rlwallet");
                    Log.e("Remote Config ", "Rlwallet Value  " + rlwallet);

                    if (rlwallet) {
                        rlWallet.setVisibility(View.VISIBLE);
                    } else {
                        rlWallet.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Sends the given body to the contact endpoint and stores only whatsapp_no in whatsAppNum;
     * nothing else in the answer is read.
     */
    @SuppressLint("SetTextI18n")
    private void getContactUs(JsonObject whatsappJs) {

        controller.getInstance().getApi().contactDetails(whatsappJs).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body; that, or an answer without the number, is a failed call.
                if (response.body() == null || !response.body().has("whatsapp_no")) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The number is kept for later use.
                whatsAppNum = response.body().get("whatsapp_no").getAsString();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The only effect of a failure is this toast; whatsAppNum keeps its previous
                // value.
                Toast.makeText(getApplicationContext(), "something went wrong. Try again later...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds every drawer row and gives each one a click handler. Fragment rows swap into
     * R.id.rootView and set the title text. Other rows start activities, the share chooser or the
     * link in app_link, and most close the drawer afterwards. The handlers read fields filled by
     * the dashboard answer when they are clicked, not when they are bound.
     */
    private void drawerMenuItems() {

        rlShare = findViewById(R.id.rl_share);
        rlHowToPlay = findViewById(R.id.rl_how_to_play);
        rlGamesRates = findViewById(R.id.rl_games_rates);
        rlRatings = findViewById(R.id.rl_ratings);
        rlHelpCenter = findViewById(R.id.rl_help_center);
        rlNotice = findViewById(R.id.rl_admin_notice);
        tvLogout = findViewById(R.id.tv_logout);
        rlHome = findViewById(R.id.rl_home);
        rlMyProfile = findViewById(R.id.rl_my_profile);
        rlWallet = findViewById(R.id.rl_wallet);
        rlWinHistory = findViewById(R.id.rl_win_history);
        rlBidHistory = findViewById(R.id.rl_bid_history);


        rlHome.setOnClickListener(view -> {
            tvHome.setText("Ratankalyan11");
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack only queues a pop, so the count does not change inside the loop and one
            // pop is queued per entry. With three entries, three pops are queued, and they run
            // before the replace committed below.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }

            HomeFragment homeFragment = new HomeFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            // The new home is added to the back stack, so one entry remains after this reset.
            transaction.addToBackStack(null);
            transaction.replace(R.id.rootView, homeFragment, "HomeFragment").commit();
            drawerLayout.closeDrawer(GravityCompat.START);
        });


        rlMyProfile.setOnClickListener(view -> {
            tvHome.setText("My Profile");
            ProfileFragment profileFragment = new ProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", walletUserName);
            bundle.putString("mobile", walletUserMobile);

            // set Fragmentclass Arguments
            profileFragment.setArguments(bundle);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.rootView, profileFragment, "ProfileFragment").commit();
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        // Passes the withdraw and transfer flags and the user's name and mobile from the last
        // dashboard answer. This row does not close the drawer, unlike the others.
        rlWallet.setOnClickListener(view -> {
            Intent intent = new Intent(HomeActivity.this, Wallet.class);
            intent.putExtra("withdraw_status", withdraw_status);
            intent.putExtra("transfer_point_status", transfer_point_status);
            intent.putExtra("walletUserName", walletUserName);
            intent.putExtra("walletUserMobile", walletUserMobile);
            startActivity(intent);

        });

        rlWinHistory.setOnClickListener(view -> {
            tvHome.setText("Win History");

            WinHistoryFragment winHistoryFragment = new WinHistoryFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.rootView, winHistoryFragment, "WinHistoryFragment").commit();
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        rlBidHistory.setOnClickListener(view -> {
            tvHome.setText("Bid History");
            BidHistoryFragment bidHistoryFragment = new BidHistoryFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.rootView, bidHistoryFragment, "BidHistoryFragment").commit();
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        // The text is a newline, share_msg, two newlines, app_link and two newlines; the chooser
        // lets the user pick the target app.
        rlShare.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            String shareBody = "\n" + share_msg + "\n\n";
            String shareSub = shareBody + app_link + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, shareSub);
            startActivity(Intent.createChooser(i, "Choose One"));

            drawerLayout.closeDrawer(GravityCompat.START);
        });

        rlHowToPlay.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, HowToPlay.class));
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        rlGamesRates.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, Game_rates.class));
            drawerLayout.closeDrawer(GravityCompat.START);
        });


        // Opens app_link in whatever app handles it; the link comes from the last dashboard
        // answer.
        rlRatings.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(app_link));
            startActivity(intent);
            drawerLayout.closeDrawer(GravityCompat.START);

        });


        rlHelpCenter.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, Contact_us.class));
            drawerLayout.closeDrawer(GravityCompat.START);

        });


        rlNotice.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, NoticeActivity.class));
            drawerLayout.closeDrawer(GravityCompat.START);

        });

        // Asks for confirmation in a non-cancelable dialog, so only its cancel or yes button
        // closes it.
        tvLogout.setOnClickListener(view -> {

            View dialogView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.logout_dialog_box, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setView(dialogView);
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView cancelBtn = dialogView.findViewById(R.id.cancel_button);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            TextView yesBtn = dialogView.findViewById(R.id.submitBtn);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs out first and then cancels the dialog; userLogout also finishes this
                    // activity.
                    userLogout();
                    alertDialog.cancel();
                }
            });
            drawerLayout.closeDrawer(GravityCompat.START);
        });
    }

    /**
     * Same steps as the drawer's home row, but it leaves the drawer as it is.
     */
    public void setupHomeFragment() {
        tvHome.setText("Ratankalyan11");
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        HomeFragment homeFragment = new HomeFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.rootView, homeFragment, "HomeFragment").commit();
    }

    /**
     * Same as the win history drawer row without closing the drawer; the fragment goes onto the
     * back stack.
     */
    public void setupWinHistoryFragment() {
        tvHome.setText("Win History");
        WinHistoryFragment winHistoryFragment = new WinHistoryFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.rootView, winHistoryFragment, "WinHistoryFragment").commit();
    }

    /**
     * Same as the bid history drawer row without closing the drawer; the fragment goes onto the
     * back stack.
     */
    public void setupBidHistoryFragment() {
        tvHome.setText("Bid History");
        BidHistoryFragment bidHistoryFragment = new BidHistoryFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.rootView, bidHistoryFragment, "BidHistoryFragment").commit();

    }

    /**
     * Sends the name and mobile from the last dashboard answer as arguments, as the drawer row
     * does.
     */
    public void setupProfileFragment() {

        tvHome.setText("My Profile");
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", walletUserName);
        bundle.putString("mobile", walletUserMobile);

        // set Fragmentclass Arguments
        profileFragment.setArguments(bundle);

        transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.rootView, profileFragment, "ProfileFragment").commit();

    }

    /**
     * Removes only the unique_token entry, so the app key stays saved, then opens Login and
     * finishes this activity. apply writes to disk in the background, but the in-memory
     * preferences lose the token at once, so a later read in the same process finds no token.
     */
    public void userLogout() {
        Log.d("signUp unique", "home: logging out");
        SharedPreferences.Editor editor = spUnique_token.edit();
        editor.remove("unique_token");
        editor.apply();

        Log.d("signUp editor", "home: token removed");
        startActivity(new Intent(HomeActivity.this, Login.class));
        finish();
    }


    /** Compares versions of digits and dots part by part as numbers ("1.0.1" < "1.1"); a missing part is 0. */
    private static int compareVersions(String a, String b) {
        // split takes a regular expression, so the dot is escaped to split on a literal dot.
        String[] aParts = a.split("\\."), bParts = b.split("\\.");
        // Runs to the longer length and treats the shorter side's missing parts as zero: "1.2"
        // against "1.2.0" compares 1 with 1, 2 with 2 and 0 with 0, and returns 0.
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            // Parts are compared as integers, so "2.10" is newer than "2.9" (10 > 9) even though
            // it sorts lower as text. A part that is not a number makes parseInt throw
            // NumberFormatException.
            int compared = Integer.compare(i < aParts.length ? Integer.parseInt(aParts[i]) : 0, i < bParts.length ? Integer.parseInt(bParts[i]) : 0);
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }


    //---This is for exit from whole application---------
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise a history or profile fragment is replaced by
        // a new home fragment, and on any other screen the user is asked whether to leave. The
        // default back handling is never called, so back-stack entries are not popped here.
        FragmentManager fm = getSupportFragmentManager();
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = fm.findFragmentById(R.id.rootView);

            if (fragment instanceof BidHistoryFragment || fragment instanceof WinHistoryFragment || fragment instanceof ProfileFragment) {
                tvHome.setText("Ratankalyan11");
                HomeFragment homeFragment = new HomeFragment();
                // This replace is not added to the back stack; the title is reset above to match
                // the home screen.
                fm.beginTransaction().replace(R.id.rootView, homeFragment).commit();
            } else {
                //------This is for Alert Dialog Box-----------
                View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_close_application, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setView(view);
                // Non-cancelable, so back or a tap outside cannot dismiss it; only the two buttons
                // can.
                builder.setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView cancelBtn = view.findViewById(R.id.cancel_button);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                TextView yesBtn = view.findViewById(R.id.submitBtn);
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                        // finish closes this activity only; the dialog is cancelled first.
                        finish();
                    }
                });
            }
        }
    }


    /**
     * Refreshes the dashboard each time the screen returns to the foreground, so the balance, row
     * visibility and session checks reflect the latest answer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setRecyclerViewData();

    }

    /**
     * Posts js to the dashboard endpoint. On an answer that holds every key in DASHBOARD_KEYS, it
     * stores the status strings and the contact and share values, and fills the header, balance
     * and drawer visibility. When status is true, it then updates the counters, the game list, the
     * device check, the maintenance redirect and the update dialog. When status is false, it logs
     * the user out.
     */
    private void setRecyclerViewData() {

        // js carries env_type, app_key and unique_token as read in onCreate.
        controller.getInstance().getApi().dashBoard(js).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An error status has no body. That, or a body without one of DASHBOARD_KEYS, is a
                // failed call, because all of them are read before status is checked.
                if (response.body() == null || !response.body().keySet().containsAll(DASHBOARD_KEYS)) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Log.d("Dashboard", "onResponse: " + response.body().toString());
                // Each element must be an object holding all ten fields that the game loop below
                // reads as strings.
                JsonArray jsonArray = response.body().get("result").getAsJsonArray();
                boolean status = response.body().get("status").getAsBoolean(); //  status false = user not login or account been deleted and status true = user logged in dashboard data available
                Log.d("Dashboard", "status = " + status);

                betting_status = response.body().get("betting_status").getAsString();
                //0 means Hide wallet, win, bid, how to play, games rates
                //1 means Show wallet, win, bid, how to play, games rates

                //------Login ids---------------
                account_block_status = response.body().get("account_block_status").getAsString();
                //0 means log out immediately

                //--------Wallet-----------
                withdraw_status = response.body().get("withdraw_status").getAsString();

                transfer_point_status = response.body().get("transfer_point_status").getAsString();


                //------------- startActivity Maintainence page
                maintainence_msg_status = response.body().get("maintainence_msg_status").getAsString();
                //1 means the maintenance page is shown

                //----------------check force update------------//
                user_current_version = response.body().get("user_current_version").getAsString();
                // Both versions are compared later with versionName, part by part.
                user_minimum_version = response.body().get("user_minimum_version").getAsString();
                // These three texts are used only by the update dialog: message as its body,
                // action_btn_text on the dismiss button and link_btn_text on the store button.
                action_btn_text = response.body().get("action_btn_text").getAsString();
                link_btn_text = response.body().get("link_btn_text").getAsString();
                message = response.body().get("message").getAsString();

                //------------ device id match ----------------//
                JsonArray device_result = response.body().getAsJsonArray("device_result");


                // The balance is shown exactly as the server's text, with no number formatting.
                String walletAmt = response.body().get("wallet_amt").getAsString();
                walletBalance.setText(walletAmt);

                Log.d("result", "onResponse: " + betting_status);
                //-------------------------

                mobile_no = response.body().get("mobile_no").getAsString();
                // Stored for later clicks and dialogs; app_link is both the share and rating link
                // and the update dialog's target.
                mobile_1 = response.body().get("mobile_1").getAsString();
                telegram_id = response.body().get("telegram_no").getAsString();
                app_link = response.body().get("app_link").getAsString();
                share_msg = response.body().get("share_msg").getAsString();

                //-------------- This is for notice and notification count -----------------//
                int noticeCount = response.body().get("notice_count").getAsInt();
                // Both counts feed the same badge, notification_counter, further down.
                int notificationCount = response.body().get("notification_count").getAsInt();
                Log.d("Dashboard", "notification count = " + notificationCount);
                textViewHeader.setText(response.body().get("user_name").getAsString());

                // Kept for the profile fragment and the wallet screen, which receive them when
                // they are opened.
                walletUserName = response.body().get("user_name").getAsString();
                walletUserMobile = response.body().get("mobile").getAsString();

                textViewMobile.setText(response.body().get("mobile").getAsString());


                // Only "0" hides the five rows; any other value, not just "1", shows them.
                if (betting_status.equals("0")) {
                    rl_wallet.setVisibility(View.GONE);
                    rl_win_history.setVisibility(View.GONE);
                    rl_bid_history.setVisibility(View.GONE);
                    rl_how_to_play.setVisibility(View.GONE);
                    rl_games_rates.setVisibility(View.GONE);
                } else {
                    rl_wallet.setVisibility(View.VISIBLE);
                    rl_win_history.setVisibility(View.VISIBLE);
                    rl_bid_history.setVisibility(View.VISIBLE);
                    rl_how_to_play.setVisibility(View.VISIBLE);
                    rl_games_rates.setVisibility(View.VISIBLE);
                }
                // Status false means the session has ended or the account is gone: the user is
                // logged out, after the header, wallet balance and drawer visibility set above.
                if (status) {
                    //------Notice Counter ---------------------//

                    if (noticeCount > 9) {
                        // Counts above 9 read "9+", so a count of 12 shows 9+. A count of 0 keeps
                        // the layout visible but hides the badge, and 1 to 9 show the number
                        // itself.
                        notification_counter.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        notification_counter.setText("9" + "+");
                    } else if (noticeCount == 0) {
                        notificationLayout.setVisibility(View.VISIBLE);
                        notification_counter.setVisibility(View.INVISIBLE);
                    } else {
                        notification_counter.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        notification_counter.setText(String.valueOf(noticeCount));
                    }
                    //------------- Notification Counter --------------------//

                    if (notificationCount > 9) {
                        // This block writes the same badge after the notice block, so the
                        // notification count replaces it. For example, notice 5 with notification
                        // 0 ends with the badge hidden.
                        notification_counter.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        notification_counter.setText("9" + "+");
                    } else if (notificationCount == 0) {
                        notificationLayout.setVisibility(View.VISIBLE);
                        notification_counter.setVisibility(View.INVISIBLE);
                    } else {
                        notification_counter.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        notification_counter.setText(String.valueOf(notificationCount));
                    }


                    // Cleared before refilling so that a refresh replaces the rows rather than
                    // appending to them.
                    gameDataModels.clear();

                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        String game_name = jsonObject.get("game_name").getAsString();
                        String open_time = jsonObject.get("open_time").getAsString();
                        String close_time = jsonObject.get("close_time").getAsString();
                        String open_result = jsonObject.get("open_result").getAsString();
                        String close_result = jsonObject.get("close_result").getAsString();
                        String marketMessage = jsonObject.get("msg").getAsString();
                        String web_chart_url = jsonObject.get("web_chart_url").getAsString();
                        String time_srt = jsonObject.get("time_srt").getAsString();
                        String msg_status = jsonObject.get("msg_status").getAsString();
                        String game_id = jsonObject.get("game_id").getAsString();

                        Log.d("jsonArray", "onResponse: " + jsonObject);
                        gameDataModel datamodel = new gameDataModel();
                        datamodel.setGame_name(game_name);
                        datamodel.setOpenTime(open_time);
                        datamodel.setCloseTime(close_time);
                        datamodel.setWebChartUrl(web_chart_url);
                        datamodel.setOpenResult(open_result);
                        datamodel.setCloseResult(close_result);
                        datamodel.setMarketMessage(marketMessage);
                        datamodel.setTime_srt(time_srt);
                        datamodel.setMsg_status(msg_status);
                        datamodel.setGame_id(game_id);
                        datamodel.setBetting_status(betting_status);
                        gameDataModels.add(datamodel);
                    }
                    // Only a HomeFragment currently in R.id.rootView is told to show the games;
                    // any other fragment on screen is not notified.
                    Fragment shown = getSupportFragmentManager().findFragmentById(R.id.rootView);
                    if (shown instanceof HomeFragment) {
                        ((HomeFragment) shown).showGames();
                    }

                    // With betting_status "0" the notification layout is hidden, even though the
                    // counter blocks above made it visible. Otherwise the wallet layout is made
                    // visible, which overrides a false Remote Config wallet flag if that result
                    // landed earlier.
                    if (betting_status.equals("0")) {
                        notificationLayout.setVisibility(View.GONE);
                    } else {
                        walletLayout.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                    }
                    // An account_block_status of "0" logs out at once and skips the device check.
                    if (account_block_status.equals("0")) {
                        userLogout();
                    } else {
                        // The first answer fills device_Id_list while it scans for this device and
                        // stops at the match. With entries A, B and C, where this device is B,
                        // only A and B are added. If the device is absent, all three are added,
                        // and the next refresh logs out because the list lacks this device.
                        if (device_Id_list.size() == 0) {

                            for (int i = 0; i < device_result.size(); i++) {
                                JsonObject jsonObject = device_result.get(i).getAsJsonObject();

                                Log.d("jsOBJ", "onResponse: " + jsonObject);
                                device_Id_list.add(jsonObject.get("device_id").getAsString());
                                // For this device, a logout_status or security_pin_status of "1"
                                // forces a logout.
                                if (androidId.equals(jsonObject.get("device_id").getAsString())) {
                                    if (jsonObject.get("logout_status").getAsString().equals("1") || jsonObject.get("security_pin_status").getAsString().equals("1")) {
                                        userLogout();
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Later answers rescan only if this device was seen before. The rescan
                            // appends ids again, so the list grows with repeats.
                            if (device_Id_list.contains(androidId)) {

                                for (int i = 0; i < device_result.size(); i++) {
                                    JsonObject jsonObject = device_result.get(i).getAsJsonObject();

                                    Log.d("jsOBJ", "onResponse: " + jsonObject);
                                    device_Id_list.add(jsonObject.get("device_id").getAsString());
                                    if (androidId.equals(jsonObject.get("device_id").getAsString())) {
                                        if (jsonObject.get("logout_status").getAsString().equals("1") || jsonObject.get("security_pin_status").getAsString().equals("1")) {
                                            userLogout();
                                        }
                                        break;
                                    }
                                }

                            } else {
                                // This device is not in the stored list, so the session is ended.
                                userLogout();
                            }
                        }

                    }

                    // Maintenance mode opens the Maintenance screen with app_maintainence_msg, a
                    // key that DASHBOARD_KEYS does not include, and finishes this activity.
                    if (maintainence_msg_status.equals("1")) {
                        Intent intent = new Intent(HomeActivity.this, Maintenance.class);
                        intent.putExtra("app_maintainence_msg", response.body().get("app_maintainence_msg").getAsString());
                        startActivity(intent);
                        finish();
                    }

                    if (update_status) {
                        // An installed version older than user_current_version opens the update
                        // dialog. For example, installed 1.4 with current 1.6 and minimum 1.5
                        // gives no dismiss button, while with minimum 1.3 the dismiss button shows
                        // action_btn_text.
                        if (compareVersions(versionName, user_current_version) < 0) {
                            //----------------------------check update dialog------------------------------------//
                            LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
                            View dialogView = inflater.inflate(R.layout.check_version_dialog_box, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

                            TextView updateMessage = dialogView.findViewById(R.id.updateMessage);

                            updateMessage.setText(message);
                            builder.setView(dialogView);
                            // Non-cancelable, so back cannot close it. When the dismiss button is
                            // hidden, nothing in the dialog closes it.
                            builder.setCancelable(false);
                            AlertDialog alertDialog = builder.create();

                            // The dialog's window exists once create has run, so the transparent
                            // background can be set before show.
                            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                            Button cancelBtn = dialogView.findViewById(R.id.cancel_button);


                            if (compareVersions(versionName, user_minimum_version) < 0) {
                                cancelBtn.setVisibility(View.GONE);
                            } else {
                                cancelBtn.setText(action_btn_text);
                                cancelBtn.setPadding(0, 30, 0, 30);
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }

                            Button submitBtn = dialogView.findViewById(R.id.submitBtn);
                            submitBtn.setText(link_btn_text);
                            submitBtn.setPadding(0, 30, 0, 30);
                            // Opens app_link but leaves the dialog up, so on return the user still
                            // faces it.
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(app_link));
                                    startActivity(intent);
                                }
                            });

                            alertDialog.show();
                            // Cleared after the first check either way, so later refreshes in this
                            // activity never show the dialog again.
                            update_status = false;
                        } else {
                            update_status = false;
                        }
                    }

                    // The notification click handler is set only on a status-true answer, and each
                    // such refresh sets it again.
                    notificationLayout.setOnClickListener(view -> {
                        startActivity(new Intent(HomeActivity.this, Notification.class));
                    });
                } else {
                    userLogout();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Also reached from onResponse for a missing body or key; apart from this toast,
                // nothing on screen changes.
                Toast.makeText(HomeActivity.this, "Something went wrong.... Try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
