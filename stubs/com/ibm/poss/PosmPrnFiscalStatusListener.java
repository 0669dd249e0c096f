/*
 * Stand-in for the IBM POS device support for Java (com.ibm.poss), written for this build from its
 * callers; no registry serves it. No POS device driver is behind it: opening a device fails, so
 * callers take their "printer not available" path.
 */
package com.ibm.poss;

public interface PosmPrnFiscalStatusListener {

    void posmPrnFiscalStatus(int secondWord);
}
