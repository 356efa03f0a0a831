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
    public final String SOAP_ADDRESS = JsonAPi.getServerUrl() + "FarsService.asmx";

    public static String deger = "false";
    public static String deger2;

    public String Call(int IDNazer, String date, String starttime, String finishtime, int code, int switchItem) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        PropertyInfo unameProp = new PropertyInfo();
        unameProp.setName("IDNazer");
        unameProp.setValue(IDNazer);
        unameProp.setType(Integer.class);
        request.addProperty(unameProp);

        PropertyInfo unameProp2 = new PropertyInfo();
        unameProp2.setName("date");
        unameProp2.setValue(date);
        unameProp2.setType(String.class);
        request.addProperty(unameProp2);

        PropertyInfo unameProp3 = new PropertyInfo();
        unameProp3.setName("starttime");
        unameProp3.setValue(starttime);
        unameProp3.setType(String.class);
        request.addProperty(unameProp3);

        PropertyInfo unameProp4 = new PropertyInfo();
        unameProp4.setName("finishtime");
        unameProp4.setValue(finishtime);
        unameProp4.setType(String.class);
        request.addProperty(unameProp4);

        PropertyInfo unameProp5 = new PropertyInfo();
        unameProp5.setName("code");
        unameProp5.setValue(code);
        unameProp5.setType(String.class);
        request.addProperty(unameProp5);

        PropertyInfo unameProp6 = new PropertyInfo();
        unameProp6.setName("swithItem");
        unameProp6.setValue(switchItem);
        unameProp6.setType(String.class);
        request.addProperty(unameProp6);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE aht = new HttpTransportSE(SOAP_ADDRESS);
        String SRes = "";
        try {
            aht.call(SOAP_ACTION, envelope);
            Object result = envelope.getResponse();
            SRes = result.toString();
            deger = SRes;
        } catch (Exception e) {
            SRes = e.toString();
            deger = "false";

        }
        deger2 = SRes;

        return deger;
    }
}
