/*
 * Checks the message, update and tracking requests that MessageLoader sends to a StubServer named
 * "publisher" on a fixed port. The server logs every request and serves that log at /log, so tests
 * count paths and parameters in it. Because the loaders work off the main thread, waitFor polls
 * the log or MessagePrefs until the expected state appears. Each server is closed by
 * try-with-resources, freeing the port for the next one. MessagePrefs keeps the shown flag, the
 * update check time and the session times between loader starts.
 */
package com.zenlator.updater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.zenlator.StubServer;
import com.zenlator.cnicreader.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity is enough as the loaders' context and dialog host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void messageIsDownloadedAndShownWithDownloadAndClose() throws Exception {
        // a download that breaks off is fetched again at the next start
        try (StubServer broken = new StubServer("publisher", 8092, "1", "broken")) {
            new MessageLoader(activity, false, false);
            // Two occurrences of the message XML path split the log into three parts, so this
            // waits for the second request.
            waitFor(() -> log(broken).split("/a/xml/production/").length == 3);
        }
        try (StubServer server = new StubServer("publisher", 8092)) {
            MessageLoader loader = new MessageLoader(activity, false, false);
            // isShown turns true once the message is loaded, and its HTML body is kept in
            // messageData.
            waitFor(() -> loader.prefs.isShown());
            assertEquals("<p>Try our new app.</p>", loader.messageData.getText());

            // showMessage calls onPageFinished itself, as the web view would after loading, so the
            // dialog appears without a real page load.
            AlertDialog dialog = showMessage(loader);
            assertEquals("New App", shadowOf(dialog).getTitle());
            assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // The positive button opens the message's link.
            assertEquals("http://publisher.example/apps/newapp",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            dialog = showMessage(loader);
            assertEquals("Download", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // Both choices are sent as events carrying the button and the message title, with the
            // title's space form-encoded as +.
            waitFor(() -> log(server).contains("Message*Download*New+App") && log(server).contains("Message*Cancel*New+App"));
        }
    }

    @Test
    public void updateDialogOnlyForNewerVersionAndOncePerInterval() throws Exception {
        try (StubServer server = new StubServer("publisher", 8092, "2")) {
            MessagePrefs prefs = new MessagePrefs(activity);
            new MessageLoader(activity, false, false);
            // A recorded check time shows the version check has finished.
            waitFor(() -> prefs.getUpdateCheckedTs() != 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.UpdateTitle), shadowOf(dialog).getTitle());
            assertEquals(activity.getString(R.string.UpdateMessage), shadowOf(dialog).getMessage());
            assertEquals(activity.getString(R.string.UpdateNegativeBtn), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            assertEquals(activity.getString(R.string.UpdateBtn), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // Accepting the update opens the store listing for the app's package by market URI.
            assertEquals("market://details?id=com.zenlator.cnicreader",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            // a second start within the interval does not ask (tasks run in order: its page view comes after)
            new MessageLoader(activity, false, false);
            waitFor(() -> log(server).split("utmp=").length == 3);
            // Three parts mean two page views, one per start, and a single version path shows that
            // the second start skipped the check.
            assertEquals(2, log(server).split("/a/version/").length);

            // interval over, but the publisher's version is not newer than the installed one
            prefs.setUpdateCheckedTs(0);
            // With the installed versionCode raised to 2, matching the "2" the stub was started
            // with, the check runs but opens no dialog, so the latest dialog is still the first.
            shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
            new UpdateChecker(activity).checkForUpdate();
            waitFor(() -> prefs.getUpdateCheckedTs() != 0);
            assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void pageViewsAndEventsReachThePublisherEachWithItsOwnUrl() throws Exception {
        // the last session began an hour ago (times in seconds)
        MessagePrefs prefs = new MessagePrefs(activity);
        // Times are in seconds, matching what MessagePrefs stores.
        int now = (int) (System.currentTimeMillis() / 1000);
        prefs.setFirstTime(now - 3600);
        prefs.setPreviousTime(now - 3600);
        prefs.setSessionTime(now - 3600);
        prefs.setSessionCount(1);
        try (StubServer server = new StubServer("publisher", 8092)) {
            MessageLoader loader = new MessageLoader(activity, false, false);
            loader.tracker.sendEvent("READ", "Barcode", "1");
            waitFor(() -> log(server).contains("utmt=event"));
            // Drops the message and version requests, whose paths hold /a/, leaving only the two
            // tracking hits in the order they arrived.
            String[] hits = log(server).replaceAll("(?m)^.*/a/.*\n?", "").split("\n");
            assertEquals(2, hits.length);
            // The page view carries the app's package and version and the utmac value, but no
            // event type.
            assertTrue(hits[0].contains("utmp=com.zenlator.cnicreader/v1.0b1") && hits[0].contains("utmac=UA-00000000-2"));
            assertFalse(hits[0].contains("utmt=event"));
            // The three sendEvent values travel together in utme, URL-encoded.
            assertTrue(hits[1].contains("utme=5%28READ*Barcode*1%29"));
            // the page view starts a new session, and the event goes on in it
            assertTrue(Math.abs(prefs.getSessionTime() - now) < 60);
            // The event reuses the session time the page view set, so both hits belong to one
            // session.
            assertTrue(hits[1].contains("." + prefs.getSessionTime() + ".2.2.utmccn"));
        }
    }

    /**
     * onPageFinished receives a fresh WebView and a null URL.
     */
    private AlertDialog showMessage(MessageLoader loader) {
        new MessageWebViewClient(loader).onPageFinished(new WebView(activity), null);
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Polls up to 200 times at 50 ms (about ten seconds), idling the main looper each time so
     * posted work runs, then asserts so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * IOException is wrapped unchecked so that log can be called inside the BooleanSupplier
     * lambdas given to waitFor.
     */
    private static String log(StubServer server) {
        try (InputStream in = new URL(server.url("/log")).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
