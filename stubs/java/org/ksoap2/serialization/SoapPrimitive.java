// Stand-in for the ksoap2 library, written for this project (no registry here serves ksoap2).
// A simple value from a SOAP reply; toString() gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
