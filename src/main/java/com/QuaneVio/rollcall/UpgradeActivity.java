/*
 * Opens the update page from the remote server in a WebView that fills the activity_upgrade
 * layout.
 */
package com.QuaneVio.rollcall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pririro.book.R;

public class UpgradeActivity extends Activity {
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        webview = findViewById(R.id.WebviewUpgrade);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The page address is fixed, and the activity adds no other handling.
        webview.loadUrl("https://updates.example/Fars/admin/mobileReps/mobUpgrade.aspx");
    }
}
