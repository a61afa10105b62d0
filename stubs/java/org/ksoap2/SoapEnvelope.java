// Stand-in for the ksoap2 library, written for this project (no registry here serves ksoap2).
// Holds only what the app uses: the SOAP version constant and the SOAP 1.1 envelope namespace.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** Namespace of the SOAP 1.1 envelope. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** XML Schema instance namespace (for xsi:nil). */
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** XML Schema namespace. */
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
}
