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


    public static String deger = "false";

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


        String stime = checkFormat(starttime);
        String ftime = checkFormat(finishtime);


        starttime = stime;
        finishtime = ftime;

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
            MainSyncActivity.saatiStatic = deger;
        } catch (Exception e) {
            SRes = e.toString();
            deger = "false";

        }

        return deger;
    }

}
