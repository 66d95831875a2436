/*
 * Runs the app under Robolectric as a one-off session rather than as a check, since it asserts
 * nothing. It builds LoginActivity and dumps it. When a user is given, it fills in and clicks
 * through the login screen and waits for the outcome. It then builds whatever activity login
 * started from that same intent and dumps it too. show renders the window's decor view into a PNG
 * under target/screens, and print walks the view tree depth-first, printing visible text.
 */
package com.info.eaa.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.info.eaa.R;
import com.info.eaa.activity.LoginActivity;
import com.info.eaa.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the backend stand-in and the app
 * under Robolectric as its host does, shows LoginActivity, prints what the screen shows and saves a
 * screenshot; with -Deaa.user and -Deaa.password it signs in through the login screen and does the
 * same for that user's home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in on " + TestBackend.get().baseUrl());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login, "login");
        String user = System.getProperty("eaa.user");
        // Stops after the login screen when no user was given, or when LoginActivity finished
        // itself during setup and so offers nothing to sign in through.
        if (user == null || login.isFinishing()) {
            return;
        }
        ((EditText) login.findViewById(R.id.edtEmail)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(System.getProperty("eaa.password", ""));
        login.findViewById(R.id.btnLogin).performClick();
        // Login ends either with the activity finishing or with a dialog; messages starting with
        // "Please wait" are skipped so the wait lasts past the progress dialog to the result.
        TestBackend.await(() -> login.isFinishing() || (TestBackend.dialogMessage() != null && !TestBackend.dialogMessage().startsWith("Please wait")));
        // No started intent means login stayed on this screen, and the latest dialog then holds
        // its message.
        Intent home = shadowOf(login).getNextStartedActivity();
        if (home == null) {
            System.out.println("Login refused: " + TestBackend.dialogMessage());
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(home.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, home).setup().get();
        // Gives the home screen about 3 s, in 100 ms sleeps, before it is captured.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            TestBackend.await(() -> true);
            Thread.sleep(100);
        }
        show(activity, "home");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, so setup() must already have laid the
        // window out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; a later run with the same name overwrites the PNG.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Returning here also skips the children, so nothing under a hidden or gone view is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint shown in brackets; with neither text nor hint the
            // view prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
