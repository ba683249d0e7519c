package saschpe.android.customtabs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Custom tabs helper replacement: a web screen that shows EXTRA_URL in a WebView. */
public class WebViewActivity extends Activity {

    public static final String EXTRA_URL = "extra.url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
