/*
 * A WebPageActivity that only passes mobReports.aspx to its constructor.
 */
package com.QuaneVio.rollcall;

public class ReportsActivity extends WebPageActivity {
    public ReportsActivity() {
        super("mobReports.aspx");
    }
}
