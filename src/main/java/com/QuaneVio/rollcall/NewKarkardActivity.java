/*
 * A WebPageActivity that only passes mobNewKarkard.aspx to its constructor.
 */
package com.QuaneVio.rollcall;

public class NewKarkardActivity extends WebPageActivity {
    public NewKarkardActivity() {
        super("mobNewKarkard.aspx");
    }
}
