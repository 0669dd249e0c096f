/*
 * Plain holder for a reply: return code, response bytes, a low-paper flag and an error code;
 * response starts empty, not null.
 */
package com.fensaro.devices.epson;

/**
 * @see RetornoIF
 */

final class RetornoINF {
    public int returnCode;
    public byte[] response;
    public boolean flagLowOnPaper;
    public int errorCode;

    public RetornoINF() {
        this.returnCode = 0;
        this.response = new byte[0];
        this.flagLowOnPaper = false;
        this.errorCode = 0;
    }
}
