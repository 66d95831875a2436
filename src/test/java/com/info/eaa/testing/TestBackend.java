package com.info.eaa.testing;

import android.content.Context;
import android.os.Looper;

import com.info.eaa.Comman.SharedPreferencesUtility;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import stub.ScriptedBackend;

/**
 * Starts the backend stand-in once per Robolectric sandbox (each graphics mode has its own) and
 * points the app at it on every call (Const reads eaa.baseUrl and eaa.baseImageUrl when it loads,
 * which may be after another sandbox started its own stand-in).
 */
public final class TestBackend {

    private static ScriptedBackend stub;

    private TestBackend() {
    }

    public static synchronized ScriptedBackend get() {
        if (stub == null) {
            try {
                stub = new ScriptedBackend(0, Paths.get("stubs/backend/seed.json"));
                stub.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("eaa.baseUrl", stub.baseUrl());
        System.setProperty("eaa.baseImageUrl", stub.baseUrl());
        System.setProperty("eaa.storeUrl", stub.baseUrl() + "/store/apps/details?id=");
        return stub;
    }

    /** Stores the preferences that a login stores, for a seeded user. */
    public static void login(Context context, String authId, String userId, String loginType) {
        SharedPreferencesUtility.sPreference = null;
        SharedPreferencesUtility.putStringPreferences(context, "AuthId", authId);
        SharedPreferencesUtility.putStringPreferences(context, "UserId", userId);
        SharedPreferencesUtility.putStringPreferences(context, "LoginType", loginType);
        SharedPreferencesUtility.putStringPreferences(context, "IsUserLoggedIn", "true");
    }

    /** Calls the stand-in as the app does: a POST of JSON, or a GET when json is null. */
    public static JsonElement call(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message of the latest alert dialog, or null when none was shown. */
    public static String dialogMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Lays a list out tall enough for every row to be a child view. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    public static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays the list out and maps each row by the text of one of its views (a meter number). */
    public static java.util.Map<String, android.view.View> rows(androidx.recyclerview.widget.RecyclerView list, int keyId) {
        laidOut(list);
        java.util.Map<String, android.view.View> rows = new java.util.HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(text(list.getChildAt(i), keyId), list.getChildAt(i));
        }
        return rows;
    }

    /** Waits until the dialog shown last (a progress dialog) is closed. */
    public static void awaitDialogClosed() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        await(() -> !dialog.isShowing());
    }

    /** Idles the main looper until the condition holds (Volley delivers there), for up to 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
