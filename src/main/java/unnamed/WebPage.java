/*
 * Shows a WebView whose content, margins and visibility are kept in fields and pushed to the view
 * when it exists or when onViewCreated runs. The new view starts hidden, with JavaScript on,
 * caching off and the theme's background color. When that color can be read from a ColorDrawable,
 * a ColorWebViewClient also recolors the page text to the theme's text color after each load.
 * onViewDestroyed stops and destroys the WebView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public final class WebPage extends ViewComponent {

    private String url = "";
    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;
    private int marginBottom = 0;
    private boolean visible = false;

    @Override
    public View createView(Activity activity) {
        return new WebView(activity);
    }

    public WebPage() {
        state.setEnabled(true);
    }

    public void show() {
        setVisible(true);
    }

    /**
     * Opens the URL in another app from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK; the started activity is kept out of history and the recents list.
     */
    public static void openInBrowser(String url) {
        Context context = AppGlobals.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        flags |= Intent.FLAG_ACTIVITY_NO_HISTORY;
        flags |= Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public void setUrl(String url) {
        // An equal string does nothing, so repeated calls with the same value do not reload.
        if (!this.url.equals(url)) {
            this.url = url;
            reload();
        }
    }

    public void setMargins(int l, int t, int r, int b) {
        // Unchanged margins are skipped; changed ones reach an existing view at once, and a view
        // created later through onViewCreated.
        if (marginLeft != l || marginTop != t || marginRight != r
                || marginBottom != b) {
            marginLeft = l;
            marginTop = t;
            marginRight = r;
            marginBottom = b;

            View v = this.view;
            if (v != null) {
                ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                layout.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                v.setLayoutParams(layout);
            }
        }
    }

    public void setVisible(boolean v) {
        visible = v;
        applyVisibility();
    }

    @Override
    protected void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

    @Override
    protected void destroy() {
        url = null;
        super.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated() {
        WebView v = (WebView) this.view;
        Asserts.require(v != null);

        AppGlobals.getApplicationContext();
        // The view stays hidden until applyVisibility at the end, so it does not appear before it
        // is set up.
        v.setVisibility(View.INVISIBLE);

        WebSettings settings = v.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Integer bgColor = null;
        {
            Drawable drawable = CodePointHelper.createBackground();
            // Unwraps StateListDrawables to their current state until a ColorDrawable yields the
            // color; any other type is logged and leaves bgColor null.
            while (true) {
                if (drawable instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) drawable;
                    bgColor = colorDrawable.getColor();
                    break;
                } else if (drawable instanceof StateListDrawable) {
                    StateListDrawable d = (StateListDrawable) drawable;
                    drawable = d.getCurrent();
                } else {
                    HexUtils.logDebug("get background color failed."
                            + " drawable type="
                            + drawable.getClass().getName());
                    break;
                }
            }
        }

        int textColor = new TextView(AppGlobals.getThemedContext()).getTextColors()
                .getDefaultColor();

        // With no readable background color, neither the custom client nor a background is set, so
        // the page keeps the WebView defaults.
        if (bgColor != null) {
            v.setWebViewClient(new ColorWebViewClient(textColor));
            v.setBackgroundColor(bgColor);
        }

        // Margins set before this view existed apply to it too.
        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(marginLeft, marginTop, marginRight, marginBottom);

        // Loads the stored content before applying visibility, so a visible page shows only after
        // everything else is set.
        reload();
        applyVisibility();
    }

    @Override
    public void onViewDestroyed() {
        View view = this.view;
        if (view != null) {
            WebView webView = (WebView) view;
            webView.stopLoading();

            LauncherActivity.detachFromParent(webView);

            webView.setWebViewClient(null);
            webView.setOnClickListener(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void reload() {
        WebView v = (WebView) this.view;
        if (v != null) {
            // The stored string is passed as the HTML data itself, with no base URL, encoding or
            // history URL.
            v.loadDataWithBaseURL(null, this.url, "text/html", null, null);
        }
    }

    private void applyVisibility() {
        WebView v = (WebView) this.view;
        if (v != null) {
            // INVISIBLE keeps the view's layout space while it is hidden.
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
