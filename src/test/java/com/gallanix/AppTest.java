/*
 * Base for the Robolectric screen tests. Before each test it starts a StandInServer on a free port
 * and points ServiceGenerator at it through a system property. After each test it stops that
 * server and any one-answer server made by answerAll. Subclasses log in first, with loginAs or
 * loginInstitute writing the session into UserShared, and then open an activity. That activity is
 * kept in screen so that field, choose and submit act on it. Waiting is done by polling: await
 * drains the main looper and sleeps until a condition holds, and pick relies on this to catch
 * dialogs that appear after background calls.
 */
package com.gallanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallanix.api.Auth;
import com.gallanix.progressreport103.R;
import com.gallanix.shared.UserShared;
import com.gallanix.stub.StandInServer;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh stand-in server; helpers to log in and wait for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Recreated by startServer before every test, so rows that a test writes to its tables never
     * reach the next test.
     */
    protected StandInServer server;
    /**
     * Set only by answerAll and left null in tests that never call it, which is why stopServers
     * checks it.
     */
    private HttpServer fake;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; baseUrl then reports the real one.
        server = StandInServer.start(0);
        // The app's ServiceGenerator reads its base URL from this property; answerAll may replace
        // it later in the same test.
        System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServers() {
        server.stop();
        // Null unless this test called answerAll.
        if (fake != null) {
            fake.stop(0);
        }
    }

    /** Points the app at a server that gives every request this one answer. */
    protected void answerAll(int status, String body) throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        fake = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The root context matches every path, so every call made after this, login included, gets
        // the same status and body; tests therefore log in before calling answerAll.
        fake.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so non-ASCII
            // bodies are not cut short.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fake.start();
        // Overrides the property set in startServer, so later calls reach this server instead of
        // the StandInServer.
        System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, "http://localhost:" + fake.getAddress().getPort() + "/");
    }

    /** Logs in through the app's Auth call and stores the session as LoginActivity does. */
    protected void loginAs(String email, String password) throws Exception {
        JSONObject request = new JSONObject().put("email", email).put("password", password);
        // A refused login leaves Retrofit's body() null, so the test stops here with a
        // NullPointerException instead of going on without a session.
        JsonObject data = ServiceGenerator.createService(Auth.class).login(request).execute().body().getAsJsonObject("data");
        UserShared userShared = new UserShared(RuntimeEnvironment.getApplication());
        // The answer's userid must be numeric; it becomes the stored uid that LoginTest reads back
        // with getUid.
        userShared.setLogin(true, data.get("userid").getAsInt());
        userShared.setUserData(data);
    }

    protected void loginInstitute() throws Exception {
        loginAs("admin@sunrise.test", "admin123");
    }

    /**
     * The last activity opened through open; field, choose and submit look up views in it, so open
     * must come before them.
     */
    protected Activity screen;
    /**
     * The dialog handled by the previous choose; pick waits for a newer one so it never re-taps a
     * dialog already used.
     */
    private Dialog last;

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible in one call.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        screen = activity;
        return activity;
    }

    protected void open(Class<? extends Activity> type) {
        open(type, new Intent());
    }

    /**
     * The return type is inferred, so an id that is not an EditText throws ClassCastException at
     * the caller.
     */
    protected EditText field(int id) {
        return screen.findViewById(id);
    }

    /** Taps a dropdown field of the screen and picks the row. */
    protected void choose(int id, String row) throws InterruptedException {
        // The tap must open a list dialog; pick then waits for it and taps the row.
        field(id).performClick();
        last = pick(last, row);
    }

    /** Taps the form's button and waits for the toast. */
    protected void submit(String toast) throws InterruptedException {
        // Every form tested here uses txt_add as its submit control.
        screen.findViewById(R.id.txt_add).performClick();
        awaitToast(toast);
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms gives about five seconds; each round idles the main looper so
        // callbacks posted by background calls get to run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that turned true in the last round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void awaitToast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so an earlier toast stops matching once a newer
        // one appears.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a new dialog and taps its row with this text. */
    protected static Dialog pick(Dialog before, String row) throws InterruptedException {
        // Three conditions: a dialog other than before, that dialog showing, and a ListView
        // somewhere in its view tree.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Rows match on the exact, case-sensitive toString of the adapter item, and the first
        // match wins.
        for (int i = 0; i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i).toString())) {
                // The position is also passed as the row id.
                list.performItemClick(list.getChildAt(i), i, i);
                // Idling lets the selection callbacks fill the field before the caller reads it.
                shadowOf(Looper.getMainLooper()).idle();
                return dialog;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /**
     * Depth-first search in child order that checks the view itself first and returns the first
     * match, or null if none is found.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check in the loop condition makes leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts (or hints) of every shown TextView on the screen, in layout order. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so GONE and
        // INVISIBLE parts add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, so a field with neither text nor hint
            // gives "[null]"; every entry ends with a newline.
            out.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
