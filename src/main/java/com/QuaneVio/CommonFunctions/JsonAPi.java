package com.QuaneVio.CommonFunctions;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.QuaneVio.Models.JsonPlaceHolderAPiMain;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonAPi {

    /**
     * The company's server, for the REST API, the SOAP service and the connection check. The system
     * property "security.server" points it at another server, such as the stand-in in stubs/.
     */
    public static String getServerUrl() {
        return System.getProperty("security.server", "http://203.0.113.10:48085/");
    }

    public static JsonPlaceHolderAPiMain getJsonPlaceHolderAPiMain() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(JsonPlaceHolderAPiMain.class);
    }

    /**
     * Any error while showing the dialog is ignored, so the request goes on without a visible
     * spinner.
     */
    public static ProgressDialog showProgressDialog(ProgressDialog progressDialog) {
        try {
            progressDialog.setMax(100);
            progressDialog.setMessage("لطفا منتظر بمانید");
            progressDialog.setTitle("در حال دریافت اطلاعات ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception ex) {
        }
        return progressDialog;
    }
}
