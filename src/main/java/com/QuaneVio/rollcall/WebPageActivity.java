/*
 * Each subclass gives the constructor one page name; onCreate appends it to REPORTS_SITE and loads
 * the result into the layout's WebView with JavaScript enabled.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.pririro.book.R;

/** Shows one page of the company's reports site, the host of the upgrade page. */
public class WebPageActivity extends Activity {
    static final String REPORTS_SITE = "https://updates.example/Fars/admin/mobileReps/";
    private final String page;

    /**
     * Package-private, with no no-argument form, so the system can start only subclasses that
     * declare their own public no-argument constructor.
     */
    WebPageActivity(String page) {
        this.page = page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        WebView webview = findViewById(R.id.webviewPage);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(REPORTS_SITE + page);
    }
}
