// Stand-in for the ksoap2 library, written for this project (no registry here serves ksoap2).
// A SOAP Fault received from the server; an IOException, so callers catching IOException see it.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super("SOAP Fault " + faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
