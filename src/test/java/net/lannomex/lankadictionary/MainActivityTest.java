/*
 * Tests MainActivity under Robolectric. Before each test, start builds a fresh activity and keeps
 * its WebView and that view's shadow. Each test then drives the back button, the WebView client's
 * callbacks or dialog buttons, and checks the state the shadows recorded: loaded URLs, started
 * intents, toasts and whether the activity is finishing.
 */
package net.lannomex.lankadictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first page the activity loads, and also the page a reload returns to, as asserted after
     * the Home click.
     */
    private static final String START_URL = "https://www.webapp.example/?from=en&to=si";

    private MainActivity activity;
    private WebView myWebView;
    private ShadowWebView shadowWebView;

    @Before
    public void start() {
        // setup runs create, start and resume, so the WebView has already loaded its first URL
        // when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        myWebView = activity.findViewById(R.id.myWebView);
        shadowWebView = shadowOf(myWebView);
    }

    @Test
    public void startOpensWebAppAndLoadsBanner() {
        assertEquals(START_URL, shadowWebView.getLastLoadedUrl());
        assertTrue(myWebView.getSettings().getJavaScriptEnabled());
        // isLoading is true once loadAd has been given a request, so this proves the activity
        // asked for a banner.
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    /**
     * Fails unless back opens the three-way dialog. Idling the main looper runs the work the click
     * posted, so its effects are visible to the assertions that follow.
     */
    private void backAndClick(int button) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Home - Back - Exit", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backWithHistoryOffersGoBackHomeAndExit() {
        // Only with history does back show the dialog; without it the activity finishes at once,
        // as the later test checks.
        shadowWebView.setCanGoBack(true);
        backAndClick(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, shadowWebView.getGoBackInvocations());

        // Moves away from the start URL so that the Home reload below visibly returns to it.
        myWebView.loadUrl("https://www.webapp.example/word");
        backAndClick(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowWebView.didClearCacheIncludeDiskFiles());
        assertEquals(START_URL, shadowWebView.getLastLoadedUrl());
        assertEquals("Application reloading ...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        backAndClick(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutHistoryFinishes() {
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksToOtherHostsOpenOutside() {
        WebViewClient client = shadowWebView.getWebViewClient();
        // False means the WebView keeps a same-host link itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(myWebView, "https://www.webapp.example/word"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Both a different host and a non-web scheme must go out as ACTION_VIEW intents that carry
        // the exact URL.
        for (String url : new String[] {"https://other.example/", "mailto:a@other.example"}) {
            assertTrue(client.shouldOverrideUrlLoading(myWebView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }

        // A scheme that no installed app handles is still taken from the WebView, without a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(myWebView, "mailto:a@other.example"));
    }

    @Test
    public void errorShowsPageWithTryAgainLink() {
        // The failing URL contains single quotes so that the escaping of the link can be checked.
        shadowWebView.getWebViewClient().onReceivedError(myWebView, WebViewClient.ERROR_TIMEOUT,
                "timeout", "https://www.webapp.example/?q='a'");
        // The data becomes a data: URL, so a bare '#' in the CSS would cut the page off there.
        Uri dataUrl = Uri.parse("data:text/html," + shadowWebView.getLastLoadData().data);
        assertNull(dataUrl.getFragment());
        String page = dataUrl.getSchemeSpecificPart();
        assertTrue(page.contains("<h2>Network Error</h2>"));
        // The quotes appear as &#39;, so they cannot end the single-quoted href early.
        assertTrue(page.contains("href='https://www.webapp.example/?q=&#39;a&#39;'"));
        assertTrue(page.contains("Error Code : " + WebViewClient.ERROR_TIMEOUT));
    }
}
