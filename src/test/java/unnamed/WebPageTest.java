/*
 * Checks that markup passed to setUrl loads as text/html with no base URL, that the view's
 * background matches CodePointHelper's, and that a javascript: URL carrying the text colour's
 * channels loads once the page finishes. Margins go into the view's layout params, and
 * openInBrowser starts a view intent kept out of history and recents.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The web page. */
public class WebPageTest extends AppTest {
	@Test
	public void markupShownInThemeColours() {
		ActivityPanel panel = attachedPanel();
		WebPage page = new WebPage();
		guarded(() -> {
			page.setParent(panel);
			page.setUrl("<p>Hi</p>");
			page.show();
		});
		WebView view = (WebView) page.getView();
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view).getLastLoadDataWithBaseURL();
		assertNull(loaded.baseUrl);
		assertEquals("<p>Hi</p>", loaded.data);
		assertEquals("text/html", loaded.mimeType);
		assertEquals(View.VISIBLE, view.getVisibility());

		// The expected background is the colour of the drawable that CodePointHelper creates.
		int background = ((ColorDrawable) CodePointHelper.createBackground()).getColor();
		assertEquals(background, shadowOf(view).getBackgroundColor());
		int text = new TextView(AppGlobals.getThemedContext()).getTextColors().getDefaultColor();
		// Finishing the page loads a script; the check looks for the text colour's red, green and
		// blue joined with commas in the script text.
		shadowOf(view).getWebViewClient().onPageFinished(view, "");
		String script = shadowOf(view).getLastLoadedUrl();
		assertTrue(script, script.startsWith("javascript:") && script.contains(Color.red(text)
				+ " + \",\" + " + Color.green(text) + " + \",\" + " + Color.blue(text) + " + "));
	}

	@Test
	public void marginsInsetThePage() {
		ActivityPanel panel = attachedPanel();
		WebPage page = new WebPage();
		guarded(() -> {
			// Margins set before the view has a parent are applied once the parent is set.
			page.setMargins(10, 20, 3, 4);
			page.setParent(panel);
		});
		ViewGroup.MarginLayoutParams layout =
				(ViewGroup.MarginLayoutParams) page.getView().getLayoutParams();
		assertEquals(20, layout.topMargin);
		assertEquals(4, layout.bottomMargin);

		// Changing margins later keeps MATCH_PARENT in both directions and updates the margins.
		guarded(() -> page.setMargins(1, 2, 5, 6));
		layout = (ViewGroup.MarginLayoutParams) page.getView().getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.height);
		assertEquals(5, layout.rightMargin);
		assertEquals(6, layout.bottomMargin);
	}

	@Test
	public void openInBrowserStartsView() {
		WebPage.openInBrowser("https://example.com/a");
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(Uri.parse("https://example.com/a"), sent.getData());
		// The flags must match exactly, not just include these three.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, sent.getFlags());
	}
}
