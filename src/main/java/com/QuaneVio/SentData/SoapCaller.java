/*
 * Builds and sends one SOAP 1.1 request for each call. Names and values are paired by index into a
 * request object, wrapped in a .NET-style envelope and posted to FarsService.asmx on the server
 * given by JsonAPi.getServerUrl(), so the security.server property redirects these calls too.
 */
package com.QuaneVio.SentData;

import com.QuaneVio.CommonFunctions.JsonAPi;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** Calls one operation of the company's FarsService.asmx, as IsertTimeVacation does. */
class SoapCaller {
    static final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

    /** Sends the named values and returns the operation's result; throws when the call fails. */
    static String call(String operation, String[] names, Object[] values) throws Exception {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, operation);
        // names and values must be aligned and of equal length; a values array shorter than names
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            PropertyInfo prop = new PropertyInfo();
            prop.setName(names[i]);
            prop.setValue(values[i]);
            // Only Integer values are typed as integers, so IDNazer 12 goes as an int and a date
            // as a string; null and every other value are declared strings.
            prop.setType(values[i] instanceof Integer ? Integer.class : String.class);
            request.addProperty(prop);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(JsonAPi.getServerUrl() + "FarsService.asmx");
        // The SOAP action is the namespace followed directly by the operation name.
        aht.call(WSDL_TARGET_NAMESPACE + operation, envelope);
        // A null response throws NullPointerException here, which callers catch and treat as a
        // failure.
        return envelope.getResponse().toString();
    }
}
