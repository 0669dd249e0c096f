/*
 * Stand-in for IBM's SureOne/SJ6 fiscal printer serial library (com.ibm.sj6), written for this
 * build from its callers; no registry serves it. No printer is attached: the port cannot be opened,
 * sends fail with code 16 ("data could not be sent") and status reads report 16 (printer offline),
 * the codes the callers handle for a missing printer.
 */
package com.ibm.sj6;

public class JFiscal232 {

    private static final int SEM_COMUNICACAO = 16;

    public int JSetFiscalPrinterComPortBaudRate(long baudRate) {
        return 0;
    }

    public int JOpenFiscalPrinterComPort(int port) {
        return SEM_COMUNICACAO;
    }

    public int JOpenFiscalPrinterComPortNoReset(int port) {
        return SEM_COMUNICACAO;
    }

    public int JCloseFiscalPrinterComPort() {
        return 0;
    }

    public int JSendCommand(byte[] command, int length) {
        return SEM_COMUNICACAO;
    }

    public int JReadStatus(byte[] response, long[] responseLength) {
        responseLength[0] = 0L;
        return SEM_COMUNICACAO;
    }
}
