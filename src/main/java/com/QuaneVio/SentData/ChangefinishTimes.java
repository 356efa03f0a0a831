/*
 * Sends one CorrectFinishtime SOAP 1.1 request to FarsService.asmx at the server URL from JsonAPi,
 * carrying IDNazer, date, start and finish times, code and a switch item. Call runs the request
 * synchronously and writes the outcome into static fields shared by all instances. deger holds the
 * response text, or "false" on any exception. deger2 holds the response text or the exception
 * text. The method returns deger.
 */
package com.QuaneVio.SentData;

import com.QuaneVio.CommonFunctions.JsonAPi;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ChangefinishTimes {
    public final String SOAP_ACTION = "http://tempuri.org/CorrectFinishtime";
    public final String OPERATION_NAME = "CorrectFinishtime";
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * Built once per instance from JsonAPi.getServerUrl(), so a changed server URL applies only to
     * instances created afterwards.
     */
    public final String SOAP_ADDRESS = JsonAPi.getServerUrl() + "FarsService.asmx";

    /**
     * Static, so each call from any instance overwrites it; it is "false" before the first call.
     */
    public static String deger = "false";
    public static String deger2;

    public String Call(int IDNazer, String date, String starttime, String finishtime, int code, int switchItem) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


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

        PropertyInfo codeProp = new PropertyInfo();
        codeProp.setName("code");
        codeProp.setValue(code);
        codeProp.setType(String.class);
        request.addProperty(codeProp);

        PropertyInfo switchItemProp = new PropertyInfo();
        // The property name sent is swithItem, and renaming it changes the request the service
        // receives.
        switchItemProp.setName("swithItem");
        switchItemProp.setValue(switchItem);
        switchItemProp.setType(String.class);
        request.addProperty(switchItemProp);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 encode the request as ASP.NET .asmx services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(SOAP_ADDRESS);
        String SRes = "";
        try {
            aht.call(SOAP_ACTION, envelope);
            // If getResponse returns null, toString throws and the catch sets deger to "false".
            Object result = envelope.getResponse();
            SRes = result.toString();
            deger = SRes;
        } catch (Exception e) {
            SRes = e.toString();
            deger = "false";

        }
        // Set on both paths, so after a failure it holds the exception text while deger is
        // "false".
        deger2 = SRes;

        return deger;
    }
}
