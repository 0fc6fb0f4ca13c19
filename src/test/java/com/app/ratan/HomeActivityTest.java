package com.app.ratan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.ratan.fragments.HomeFragment;
import com.ratan.kalyan.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {

    private HomeActivity start() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDashboard() throws Exception {
        answers.put("/dashboard", dashboard().toString());
        HomeActivity activity = start();
        assertEquals("Ratankalyan11", text(activity, R.id.tv_home));
        assertEquals("Ravi", text(activity, R.id.headerName));
        assertEquals("9000000001", text(activity, R.id.tv_mobile));
        assertEquals("250", text(activity, R.id.tv_wallet_balance));
        assertEquals("3", text(activity, R.id.notification_counter));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rootView) instanceof HomeFragment);
    }

    @Test
    public void failedCallsShowTheirToasts() throws Exception {
        start();
        assertTrue(ShadowToast.showedToast("Something went wrong.... Try again later"));
        assertTrue(ShadowToast.showedToast("something went wrong. Try again later..."));
    }
}
