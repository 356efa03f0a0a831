/*
 * Tests the in-app billing API class by sending its POST requests to a local BillingServer while
 * keeping each request's path. The tests check what checkPurchase sends and which code it returns
 * for each HTTP status and body, the bearer JWT signed with the given secret, GET query encoding,
 * isResultSuccess, and connectionAvailable against Robolectric's network state. JUnit makes a new
 * instance for each test, so each test gets its own server from the field initializer, and
 * tearDown stops it.
 */
package io.dorvenor.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.auth0.jwt.JWTVerifier;

import billing.BillingServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class APITest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A field initializer that can throw IOException, which is why the constructor declares it.
     */
    private final BillingServer billing = BillingServer.start();
    /** API posting to the stand-in, at the path of its own billing address. */
    private final API api = new API(app, "com.pririro.book", "s3cret") {
        @Override
        protected String makePostRequest(String url, JSONObject data) throws IOException {
            // Keeps only the path of the address API built and puts the local server's host and
            // port in front of it.
            return super.makePostRequest(billing.url(new URL(url).getPath()), data);
        }
    };

    public APITest() throws IOException {
    }

    @After
    public void tearDown() {
        billing.stop();
    }

    /**
     * A one-time purchase check, with subscription false, for product premium and token tok-1.
     */
    private int check() {
        TransactionDetails details = new TransactionDetails();
        details.productId = "premium";
        details.purchaseToken = "tok-1";
        return api.checkPurchase(details, false);
    }

    @Test
    public void anUnpaidPurchaseIsInvalid() throws Exception {
        // The server's default unpaid answer must map to code 5.
        assertEquals(5, check());
        assertEquals("/v1/billing/check/purchase", billing.path);
        JSONObject sent = new JSONObject(billing.body);
        assertEquals("premium", sent.getString("product_id"));
        assertEquals("tok-1", sent.getString("purchase_token"));
        assertTrue(billing.authorization.startsWith("bearer "));
        String jwt = billing.authorization.substring("bearer ".length());
        // JWTVerifier throws if the signature was not made with the same secret; the claim aid
        // must carry the package name passed to API.
        assertEquals("com.pririro.book", new JWTVerifier("s3cret".getBytes()).verify(jwt).get("aid"));
    }

    @Test
    public void answerCodesFollowTheBillingAnswer() {
        // Each row is {HTTP status, body, expected code}. A 402 gives 1, a 500 gives 4, and a body
        // that is not JSON gives 2. A refunded state or a missing purchaseState gives 3, while
        // valid or unknown gives 0.
        Object[][] cases = {
                {200, "{\"purchaseState\":\"valid\"}", 0}, {200, "{\"purchaseState\":\"unknown\"}", 0},
                {402, "{}", 1}, {500, "{}", 4}, {200, "not json", 2},
                {200, "{\"purchaseState\":\"refunded\"}", 3}, {200, "{\"state\":\"valid\"}", 3}};
        for (Object[] c : cases) {
            billing.answer((Integer) c[0], (String) c[1]);
            // The body is used as the assertion message so a failure names the case.
            assertEquals(c[1].toString(), c[2], check());
        }
    }

    @Test
    public void subscriptionsAndGetRequestsReachTheirAddresses() throws Exception {
        TransactionDetails details = new TransactionDetails();
        details.productId = "monthly";
        // With subscription true, the request goes to the subscription path and carries
        // subscription_id; the default answer still gives 5.
        assertEquals(5, api.checkPurchase(details, true));
        assertEquals("/v1/billing/check/subscription", billing.path);
        assertEquals("monthly", new JSONObject(billing.body).getString("subscription_id"));

        billing.answer(200, "{\"result\":\"Success\"}");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "a b&c");
        JSONObject got = new JSONObject(api.makeGetRequest(billing.url("/v1/state"), params));
        // Query values are form-encoded: the space becomes + and & becomes %26, so the value is
        // not split into two parameters.
        assertEquals("/v1/state?token=a+b%26c", billing.path);
        assertTrue(API.isResultSuccess(got));
        assertFalse(API.isResultSuccess(new JSONObject("{\"result\":\"failed\"}")));
        // A null result gives false rather than throwing.
        assertFalse(API.isResultSuccess(null));
    }

    @Test
    public void connectionFollowsTheNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the state of the active network changes between the three checks: connected, then
        // disconnected, then none at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(API.connectionAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(API.connectionAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(API.connectionAvailable(app));
    }
}
