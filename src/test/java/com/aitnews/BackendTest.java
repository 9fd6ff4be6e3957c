/*
 * Checks the app against a local Parse server through its REST API: blockage() reads the first
 * Blockage row, appOpened() counts AppOpened rows, and both go through rest(), which sends the
 * application id and master key and parses the JSON reply. The block test sets the row's Blockage
 * field with a PUT and restores it in a finally block, so a failed assertion does not leave later
 * tests blocked.
 */
package com.aitnews;

import com.Obtero.aitnews.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Parse backend (backend/start): the remote block and the app-open events. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void withTheSeededRowTheAppStaysOpen() throws Exception {
        // The seeded row must hold 0; thirty rounds of 100 ms idling and sleeping give the app
        // about three seconds to read it before isFinishing is checked.
        assertEquals(0, blockage().getInt("Blockage"));
        MainActivity home = Host.home();
        for (int i = 0; i < 30; i++) {
            Host.idle(100);
            Thread.sleep(100);
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void aPositiveBlockageShowsItsMessageAndClosesTheApp() throws Exception {
        // The row is addressed by its objectId, so the PUT changes the same row that blockage()
        // reads back.
        String row = "classes/Blockage/" + blockage().getString("objectId");
        rest("PUT", row, "{\"Blockage\":1}");
        try {
            MainActivity home = Host.home();
            Host.until("the block", home::isFinishing);
            // The expected toast is the row's message field as the server returns it.
            assertEquals(blockage().getString("message"), ShadowToast.getTextOfLatestToast());
        } finally {
            rest("PUT", row, "{\"Blockage\":0}");
        }
    }

    @Test
    public void openingTheAppReportsAnAppOpenEvent() throws Exception {
        int before = appOpened();
        Host.home();
        Host.until("the app-open event", () -> appOpened() > before);
    }

    static JSONObject blockage() throws Exception {
        return rest("GET", "classes/Blockage?limit=1", null).getJSONArray("results").getJSONObject(0);
    }

    static int appOpened() {
        try {
            // Only objectId is requested, and at most 1000 rows are counted; the AssertionError
            // wrapper lets this run inside a condition lambda, which cannot throw checked
            // exceptions.
            JSONArray events = rest("GET", "classes/AppOpened?limit=1000&keys=objectId", null).getJSONArray("results");
            return events.length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the backend's REST API with its master key (backend/start). */
    static JSONObject rest(String method, String path, String body) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("http://localhost:1337/parse/" + path).openConnection();
        call.setRequestMethod(method);
        call.setRequestProperty("X-Parse-Application-Id", "aitnews");
        call.setRequestProperty("X-Parse-Master-Key", "aitnews-master");
        // GET calls pass a null body, so they send no output and no JSON content type.
        if (body != null) {
            call.setDoOutput(true);
            call.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = call.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a failed call ends the test with an
        // exception.
        try (InputStream in = call.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
