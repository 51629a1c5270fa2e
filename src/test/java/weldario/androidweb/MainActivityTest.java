/*
 * Robolectric tests that build MainActivity, fire WebView client callbacks, chrome-client pickers,
 * key and back events and refresh, and read the outcome through shadows: the last URL or HTML
 * loaded, the latest toast, the queue of started intents and any shown dialog. Each test builds
 * its own activity through start(). goOffline clears the network so the activity's offline
 * branches run. nextStarted takes one intent at a time, so its calls must follow the order in
 * which links are routed.
 */
package weldario.androidweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start() {
		// setup() drives the activity through its creation and resume steps, so the WebView, its
		// clients and the first page load are already in place when the test reads them.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void goOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network is what the activity's connectivity checks see from here on, both
		// at start and in later link or error handling.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static Intent nextStarted(MainActivity activity) {
		// Each call removes the oldest intent the activity started, so a second call returns the
		// next intent, not the same one.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startOnlineOpensSiteWithScriptBridge() {
		MainActivity activity = start();
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals(activity.getString(R.string.site_url), web.getLastLoadedUrl());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
		((MainActivity.MyJavaScriptInterface) web.getJavascriptInterface("AndroidFunction")).showToast("From page");
		assertEquals("From page", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOfflineOpensBundledErrorPage() {
		// The network must go before start() so that the very first load picks the bundled error
		// page instead of the site.
		goOffline();
		MainActivity activity = start();
		assertEquals("file:///android_asset/error.html", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageCallbacksDriveSplashSpinnerAndErrorPage() {
		MainActivity activity = start();
		WebView view = activity.webView;
		WebViewClient client = shadowOf(view).getWebViewClient();
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);

		// An error before any onPageStarted is expected to load no error HTML and show no toast,
		// so error handling only acts once a page has begun loading.
		client.onReceivedError(view, -2, "failed", "https://www.example.com/");
		assertNull(shadowOf(view).getLastLoadData());
		assertNull(ShadowToast.getLatestToast());

		// Starting a page hides the splash image and turns the swipe spinner on, and the error
		// that follows loads errorHtml, toasts and stops the spinner.
		client.onPageStarted(view, "https://www.example.com/", null);
		assertEquals(View.GONE, activity.findViewById(R.id.imageLoading1).getVisibility());
		assertTrue(spinner.isRefreshing());
		client.onReceivedError(view, -2, "failed", "https://www.example.com/");
		assertEquals(activity.errorHtml, shadowOf(view).getLastLoadData().data);
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertFalse(spinner.isRefreshing());

		client.onPageStarted(view, "https://www.example.com/", null);
		client.onPageFinished(view, "https://www.example.com/");
		assertFalse(spinner.isRefreshing());
		// Finishing a page stops the spinner and runs a script through a javascript: URL that
		// starts with a jQuery call.
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:jQuery("));
	}

	@Test
	public void linksRouteToWebViewOrOtherApps() {
		MainActivity activity = start();
		WebView view = activity.webView;
		WebViewClient client = shadowOf(view).getWebViewClient();

		// A URL under site_url returns false, so the WebView loads it itself, while any other host
		// or custom scheme returns true and leaves the activity through an ACTION_VIEW intent.
		assertFalse(client.shouldOverrideUrlLoading(view, activity.getString(R.string.site_url) + "about"));
		assertTrue(client.shouldOverrideUrlLoading(view, "https://other.org/"));
		assertEquals(Uri.parse("https://other.org/"), nextStarted(activity).getData());
		assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?text=hi"));
		assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());

		assertTrue(client.shouldOverrideUrlLoading(view, "tel:5551234"));
		Intent dial = nextStarted(activity);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5551234", dial.getDataString());
		assertEquals("Preparing to call..", ShadowToast.getTextOfLatestToast());

		// The address after "mailto:" goes into EXTRA_EMAIL as a single-element array on an
		// ACTION_SEND intent.
		assertTrue(client.shouldOverrideUrlLoading(view, "mailto:team@example.com"));
		Intent mail = nextStarted(activity);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "team@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		assertTrue(client.shouldOverrideUrlLoading(view, "share:app"));
		Intent chooser = nextStarted(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());

		assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan"));
		assertEquals("intent://scan", shadowOf(view).getLastLoadedUrl());
		goOffline();
		assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan"));
		assertEquals(activity.errorHtml, shadowOf(view).getLastLoadData().data);
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

		// With checkActivities on, starting an intent that no activity resolves throws, so these
		// two calls still returning true shows that a missing handler app does not escape
		// shouldOverrideUrlLoading.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:5551234"));
		assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?text=hi"));
	}

	@Test
	public void marketLinkFallsBackToStorePageWithoutStoreApp() {
		MainActivity activity = start();
		WebView view = activity.webView;
		WebViewClient client = shadowOf(view).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=any"));
		// Whatever id the market link carries, the started intent names the fixed package
		// org.example.viewer.
		assertEquals("market://details?id=org.example.viewer", nextStarted(activity).getDataString());

		String page = "http://play.google.com/store/apps/details?id=org.example.viewer";
		// Only the web store page resolves here, so the market intent fails and the activity falls
		// back to starting a view intent for that page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
		assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=any"));
		assertEquals(page, nextStarted(activity).getDataString());
	}

	@Test
	public void fileChooserDeliversPickToPage() throws Exception {
		MainActivity activity = start();
		Object chrome = shadowOf(activity.webView).getWebChromeClient();
		List<Uri> delivered = new ArrayList<>();
		ValueCallback<Uri> callback = delivered::add;

		// The picker methods are looked up by reflection on the chrome client's own class, not
		// called through the WebChromeClient type.
		chrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(chrome, callback);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		Intent chooser = started.intent;
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri picked = Uri.parse("content://files/1");
		// receiveResult passes the chooser's result back to the activity, which hands the picked
		// Uri to the pending callback.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

		chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class).invoke(chrome, callback, "*/*");
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		// The single-argument picker delivers picked. The two-argument picker's cancel delivers
		// null, and the extra OK result after it adds nothing, so each callback receives one value
		// at most.
		assertEquals(Arrays.asList(picked, null), delivered);

		List<Uri[]> files = new ArrayList<>();
		// The newer picker is expected to return true even with null parameters, and it delivers
		// the pick as a one-element Uri array.
		assertTrue(((WebChromeClient) chrome).onShowFileChooser(activity.webView, files::add, null));
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { picked }, files.get(0));
	}

	@Test
	public void backWalksHistoryThenAsksToExit() {
		MainActivity activity = start();
		ShadowWebView web = shadowOf(activity.webView);
		web.setCanGoBack(true);
		activity.onBackPressed();
		// While history exists, back calls goBack once and opens no dialog.
		assertEquals(1, web.getGoBackInvocations());

		web.setCanGoBack(false);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit ?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the dialog button posted before the dialog and
		// finishing state are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals("Thankyou! Stay tuned.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuKeyIsSwallowedAndBackKeyGoesBack() {
		MainActivity activity = start();
		ShadowWebView web = shadowOf(activity.webView);
		web.setCanGoBack(true);
		// The menu key is consumed without touching history, other keys return false, and back
		// calls goBack.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertEquals(0, web.getGoBackInvocations());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web.getGoBackInvocations());
	}

	@Test
	public void longPressOpensContextMenuOnlyOnLinks() {
		MainActivity activity = start();
		WebView view = activity.webView;
		View.OnLongClickListener listener = shadowOf(view).getOnLongClickListener();
		shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://x.org/"));
		// A long press on a link returns false and registers the activity as the context-menu
		// listener, while one on an image returns true and clears that listener.
		assertFalse(listener.onLongClick(view));
		assertSame(activity, shadowOf(view).getOnCreateContextMenuListener());
		shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://x.org/a.png"));
		assertTrue(listener.onLongClick(view));
		assertNull(shadowOf(view).getOnCreateContextMenuListener());
	}

	@Test
	public void refreshStopsSpinnerAndShowsPage() {
		MainActivity activity = start();
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
		spinner.setRefreshing(true);
		activity.webView.setVisibility(View.INVISIBLE);
		// onRefresh stops the spinner and makes the WebView visible again, whatever state they
		// were left in.
		activity.onRefresh();
		assertFalse(spinner.isRefreshing());
		assertEquals(View.VISIBLE, activity.webView.getVisibility());
	}

	@Test
	public void setListenersBlanksPageOnError() {
		MainActivity activity = start();
		// Calling setListeners again swaps in a client whose error handler loads about:blank and
		// clears history, with no onPageStarted needed first.
		activity.setListeners();
		WebView view = activity.webView;
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "failed", "https://www.example.com/");
		assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
		assertTrue(shadowOf(view).wasClearHistoryCalled());
	}
}
