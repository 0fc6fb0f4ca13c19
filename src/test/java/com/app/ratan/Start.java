/*
 * Boots the real app in a single JUnit test: it opens the launcher activity, optionally fills the
 * login form and follows whatever screen the click started, then prints the visible texts and
 * saves a picture of the final window. Every activity start and the login click are followed by
 * AppTest.settle() so pending replies are handled before the screen is read.
 */
package com.app.ratan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ratan.kalyan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host (start.sh runs it): opens the manifest's launcher; with
 * -Dmobile and -Dpassword it logs in. Prints the screen's visible texts and draws target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is fixed so the app reads a known device id during this run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String mobile = System.getProperty("mobile", "");
        // A missing or empty mobile property skips login; the password then defaults to empty.
        if (!mobile.isEmpty()) {
            ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
            ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.btn_login).performClick();
            AppTest.settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A refused or failed login starts nothing, so the login screen itself is printed and
            // drawn.
            if (next != null) {
                activity = open(next);
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The size comes from the laid-out decor view; the NATIVE graphics mode on the class is
        // what lets draw() paint real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so a missing target directory under the working directory makes
        // FileOutputStream throw.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component and the intent is passed on,
        // so its extras reach the activity; a class that is not an Activity fails in asSubclass.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppTest.settle();
        return activity;
    }

    /**
     * Walks the tree depth first; EditText and Button are TextViews too, so field values, or their
     * hints in brackets when empty, and button labels are printed, while isShown() skips views
     * hidden themselves or by an ancestor.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // Putting the instanceof test in the loop condition makes a view that is not a group run
        // no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
