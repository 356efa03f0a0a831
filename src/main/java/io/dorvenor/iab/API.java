/*
 * Checks in-app purchases and subscriptions against a remote billing service, using JSON over
 * HTTP. The constructor signs an HS256 token once, and makeJSONRequest adds it as the
 * Authorization header of every GET or POST. checkPurchase posts a request and maps the reply, or
 * the failure, to an integer code. For HTTP errors it parses the status text that makeJSONRequest
 * puts in its IOException. Two static helpers check connectivity and a JSON success flag.
 */
package io.dorvenor.iab;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.auth0.jwt.Algorithm;
import com.auth0.jwt.JWTSigner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class API {

    static final int API_VERSION = 1;
    private final String mJWT;

    public API(Context context, String applicationId, String applicationSecret) {

        // The token is built once here, and every request reuses this same string prefixed with
        // bearer and a space.
        mJWT = "bearer " + generateJWT(applicationId, applicationSecret);
        Log.d("API", "initialized");
    }


    private String generateJWT(String applicationId, String applicationSecret) {

        // getBytes uses the platform default charset, so the HMAC key is the secret's bytes in
        // that encoding.
        byte[] key = applicationSecret.getBytes();
        JWTSigner signer = new JWTSigner(key);

        // The only claim is aid, and a TreeMap keeps claims sorted by name.
        Map<String, Object> claims = new TreeMap<>();
        claims.put("aid", applicationId);

        JWTSigner.Options options = new JWTSigner.Options();
        options.setAlgorithm(Algorithm.HS256);

        String jwt = signer.sign(claims, options);

        return jwt;

    }


    public static boolean connectionAvailable(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // Returns true only when an active network exists and reports connected; a null result
            // means there is no active network.
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (SecurityException e) {
            // Without the network-state permission the lookup throws. That case and any other
            // exception give false instead of propagating.
            Log.e("Dorvenor", "Please add <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\"/> to your app manifest");
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns 0 when the server reports valid or unknown, 5 for invalid, and 3 when purchaseState
     * is missing or has any other value. It returns 2 when the body or reply is not usable JSON, 1
     * for an HTTP 402, and 4 for any other I/O failure.
     */
    protected int checkPurchase(TransactionDetails transactionDetails, boolean subscription){
        Log.i("API", "Checking purchase validity");

        JSONObject data = new JSONObject();
        String url;
        try {
            // Subscriptions are keyed by subscription_id and sent to the subscription check
            // endpoint; one-time products use product_id and the purchase endpoint.
            if(subscription){
                data.put("subscription_id", transactionDetails.productId);
            }else{
                data.put("product_id", transactionDetails.productId);
            }
            data.put("purchase_token", transactionDetails.purchaseToken);
            if(subscription){
                url = "https://api.dorvenor.io/v1/billing/check/subscription";
            }else{
                url = "https://api.dorvenor.io/v1/billing/check/purchase";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }


        try {

            String responseStr = this.makePostRequest(url, data);
            JSONObject response;
            try {
                response =  new JSONObject(responseStr);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("API", "Response is not in a valid json format\n"+responseStr);
                return 2;
            }

            try{
                String purchaseState = response.getString("purchaseState");
                Log.i("API", "purchase state is "+purchaseState);
                if("valid".equals(purchaseState) || "unknown".equals(purchaseState)){
                    return 0;
                }else if("invalid".equals(purchaseState)){
                    return 5;
                }else{
                    Log.e("API", "Invalid response format");
                    return 3;
                }
            }catch(JSONException e){
                Log.e("API", "Invalid response format");
                e.printStackTrace();
                return 3;
            }

        } catch (IOException e) {
            e.printStackTrace();

            // try parse the string to get status code
            String message = e.getMessage();
            // makeJSONRequest throws messages such as status: 402 Payment Required. Skipping the
            // 8-character prefix and taking three characters yields 402, which maps to 1.
            if(message != null && message.startsWith("status: ")){
                int len = "status: ".length();
                int statusCode = Integer.parseInt(message.substring(len, len+3));
                switch(statusCode){
                    case 402:
                        return 1;
                    default:
                        return 4;
                }
                // otherwise send unknown exception
            }else{
                return 4;
            }

        }

    }

    /**
     * The JSON text goes out as a UTF-8 string entity, and the response body comes back as a
     * string through makeJSONRequest.
     */
    protected String makePostRequest(String url, JSONObject data) throws IOException {
        HttpPost httppost = new HttpPost(url);

        try {

            String jsonString = data.toString();
            StringEntity se = new StringEntity(jsonString, "UTF-8");
            httppost.setEntity(se);
        } catch ( IOException e) {
            e.printStackTrace();
        }

        return makeJSONRequest( httppost);
    }


    protected String makeGetRequest(String url, HashMap<String, String> getParams) throws IOException {
        StringBuilder builder = new StringBuilder(url);
        // A null or empty map leaves the URL unchanged. Otherwise each pair is appended as
        // key=value&, with values URL-encoded but keys not, and the trailing ampersand is removed,
        // so {q: a b} gives url?q=a+b; HashMap iteration decides the order.
        if(getParams != null && getParams.size()>0){
            try {
                builder.append("?");
                for(String key : getParams.keySet()) {
                    builder.append(key);
                    builder.append("=");
                    builder.append(URLEncoder.encode(getParams.get(key), "utf-8"));
                    builder.append("&");
                }
                builder.deleteCharAt(builder.length() - 1);
            } catch ( UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpGet httpget = new HttpGet(builder.toString());
        return makeJSONRequest( httpget);
    }


    private String makeJSONRequest(HttpRequestBase request) throws IOException{
        // Create a new HttpClient
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter("keepAlive", false);

        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json; charset=UTF-8");
        request.setHeader("Authorization", mJWT);


        Log.d("API", "Making a "+request.getMethod()+" request to "+request.getURI().toString());

        HttpResponse response = httpclient.execute(request);

        StatusLine statusLine = response.getStatusLine();
        Log.d("API", "Response status line is " + statusLine);
        // Any status other than 200 counts as failure. The body stream is closed to release the
        // connection, and the code and reason phrase go into the message that checkPurchase
        // parses.
        if (statusLine.getStatusCode() != 200) {
            // release connection
            response.getEntity().getContent().close();
            throw new IOException("status: "+statusLine.getStatusCode() + " " + statusLine.getReasonPhrase());
        }


        // The whole body is buffered in memory and decoded with the platform default charset.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.getEntity().writeTo(out);
        String responseString = out.toString();
        out.close();
        return responseString;

    }

    /**
     * Returns true only for a non-null object whose result field reads success in any letter case;
     * a missing field or a JSONException gives false.
     */
    public static boolean isResultSuccess(JSONObject obj) {
        boolean value = false;
        try {
            if (obj != null) {
                if (obj.has("result") && obj.getString("result").equalsIgnoreCase("success")) {
                    value = true;
                }
            }
        } catch (JSONException e) {
            value = false;
        }
        return value;
    }
}
