// Stand-in for the outside library ksoap2 (org.ksoap2.SoapEnvelope), written for this project.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
