/*
 * Sends one InsertTimeVacation SOAP 1.1 request to FarsService.asmx with IDNazer, date, and start
 * and finish times that checkFormat pads to two-digit hours and minutes. On success the response
 * text goes to the static deger and is copied into MainSyncActivity.saatiStatic. On any exception
 * deger becomes "false" and saatiStatic keeps its old value. Call returns deger.
 */
package com.QuaneVio.SentData;

import com.QuaneVio.CommonFunctions.JsonAPi;
import com.QuaneVio.rollcall.MainSyncActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class IsertTimeVacation {

    public final String SOAP_ACTION = "http://tempuri.org/InsertTimeVacation";
    public final String OPERATION_NAME = "InsertTimeVacation";
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public final String SOAP_ADDRESS = JsonAPi.getServerUrl() + "FarsService.asmx";


    /**
     * Static and shared by all instances; it holds the result of the last call.
     */
    public static String deger = "false";

    /**
     * Left-pads hour and minute to two digits and keeps only the first two ':' parts. For example,
     * "9:5" becomes "09:05", "10:30" is unchanged, and "9:05:00" becomes "09:05". An empty hour
     * becomes "0", and a string without a minute part such as "9" or "9:" throws
     * ArrayIndexOutOfBoundsException.
     */
    public String checkFormat(String time) {
        String out;
        String[] output = time.split(":", 0);
        if (output[0].length() <= 1) {
            output[0] = String.format("0%s", output[0]);
        }
        if (output[1].length() <= 1) {
            output[1] = String.format("0%s", output[1]);
        }


        out = output[0] + ":" + output[1];


        return out;
    }

    public String Call(int IDNazer, String date, String starttime, String finishtime) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        // Runs outside the try, so a malformed time throws out of Call instead of returning
        // "false".
        starttime = checkFormat(starttime);
        finishtime = checkFormat(finishtime);

        PropertyInfo idNazerProp = new PropertyInfo();
        idNazerProp.setName("IDNazer");
        idNazerProp.setValue(IDNazer);
        idNazerProp.setType(Integer.class);
        request.addProperty(idNazerProp);

        PropertyInfo dateProp = new PropertyInfo();
        dateProp.setName("date");
        dateProp.setValue(date);
        dateProp.setType(String.class);
        request.addProperty(dateProp);

        PropertyInfo starttimeProp = new PropertyInfo();
        starttimeProp.setName("starttime");
        starttimeProp.setValue(starttime);
        starttimeProp.setType(String.class);
        request.addProperty(starttimeProp);

        PropertyInfo finishtimeProp = new PropertyInfo();
        finishtimeProp.setName("finishtime");
        finishtimeProp.setValue(finishtime);
        finishtimeProp.setType(String.class);
        request.addProperty(finishtimeProp);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(SOAP_ADDRESS);
        try {
            aht.call(SOAP_ACTION, envelope);
            Object result = envelope.getResponse();
            deger = result.toString();
            // Set only on success, so a failed call leaves the previous saatiStatic value in
            // place.
            MainSyncActivity.saatiStatic = deger;
        } catch (Exception e) {
            deger = "false";

        }

        return deger;
    }

}
