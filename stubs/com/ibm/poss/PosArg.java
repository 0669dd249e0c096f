/*
 * Stand-in for the IBM POS device support for Java (com.ibm.poss), written for this build from its
 * callers; no registry serves it. No POS device driver is behind it: opening a device fails, so
 * callers take their "printer not available" path.
 */
package com.ibm.poss;

/** One named integer argument of a device request. */
public class PosArg {

    private String name;
    private Object value;

    public void setArg(String name, int value) {
        this.name = name;
        this.value = Integer.valueOf(value);
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
