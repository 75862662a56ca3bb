/*
 * WebView client that, after each page finishes loading, runs a script setting the page body's
 * text color to a fixed ARGB color.
 */
package unnamed;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ColorWebViewClient extends WebViewClient {

    private int textColor;

    ColorWebViewClient(int textColor) {
        super();
        this.textColor = textColor;
    }

    /**
     * Alpha is scaled from the 0–255 range to the 0–1 range CSS uses: 255 gives about 1.0, and 128
     * about 0.5.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // applies the text color to the loaded page
        String script = 
                "javascript:document.body.style.setProperty(\"color\", \"rgba(\" + "
                + Color.red(textColor)
                + " + \",\" + "
                + Color.green(textColor)
                + " + \",\" + "
                + Color.blue(textColor)
                + " + \",\" + "
                + Color.alpha(textColor) * 0.003921569F
                + " + \")\");";
        view.loadUrl(script);
    }
}
