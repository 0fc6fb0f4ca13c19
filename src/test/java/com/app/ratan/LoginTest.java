/*
 * Drives the Login screen against canned backend answers: each test queues a reply for the login
 * path, fills the mobile and password fields, clicks the button, and then checks what the screen
 * stored, showed or started.
 */
package com.app.ratan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.ratan.kalyan.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * The answer is queued before the activity is built so that the click already finds it;
     * setup() takes the activity through create, start and resume.
     */
    private Login login(String answer) throws InterruptedException {
        answers.put("/login", answer);
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("9000000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("ravi123");
        activity.findViewById(R.id.btn_login).performClick();
        // Returns only after settle(), so the caller's assertions run after the reply has been
        // handled.
        settle();
        return activity;
    }

    @Test
    public void goodLoginStoresTheTokenAndOpensHome() throws Exception {
        Login activity = login("{status:true, msg:'Login successful', unique_token:'token-9'}");
        // The request body must match exactly, including field order, the empty app_key and
        // device_id device-1, so any change to what Login sends shows up here.
        assertEquals("{\"env_type\":\"Prod\",\"app_key\":\"\",\"mobile\":\"9000000001\",\"password\":\"ravi123\",\"device_id\":\"device-1\"}",
                server.takeRequest().getBody().readUtf8());
        // The empty default makes the check fail if no token was saved under that key in that
        // private preferences file.
        assertEquals("token-9", RuntimeEnvironment.getApplication().getSharedPreferences("unique_token", Context.MODE_PRIVATE).getString("unique_token", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful login both starts HomeActivity and finishes itself, so back does not return
        // to the form.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrFailedLoginShowsAToastAndStays() throws Exception {
        Login activity = login("{status:false, msg:'Wrong mobile number or password', unique_token:''}");
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A null answer makes the call fail, which the screen reports with its fixed generic
        // message instead of a msg from the server.
        activity = login(null);
        assertEquals("Something went wrong.... Try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
