/*
 * Opens the page mobEslahKarkard.aspx through WebPageActivity.
 */
package com.QuaneVio.rollcall;

public class EslahKarkardActivity extends WebPageActivity {
    public EslahKarkardActivity() {
        super("mobEslahKarkard.aspx");
    }
}
