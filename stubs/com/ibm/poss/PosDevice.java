/*
 * Stand-in for the IBM POS device support for Java (com.ibm.poss), written for this build from its
 * callers; no registry serves it. No POS device driver is behind it: opening a device fails, so
 * callers take their "printer not available" path.
 */
package com.ibm.poss;

public class PosDevice {

    private String nome;

    private PosmPrnDataAvailListener dataAvailListener;
    private PosmPrnFiscalErrorListener fiscalErrorListener;
    private PosmPrnFiscalStatusListener fiscalStatusListener;
    private PosmPrnPrinterErrorListener printerErrorListener;
    private PosmPrnStatusChangeListener statusChangeListener;

    /** No device driver is installed, so no device of any kind can be opened. */
    public void open(String name, String deviceType, PosArg[] resources) throws PosException {
        throw new PosException("no POS driver for device " + name + " (" + deviceType + ")");
    }

    public void close() throws PosException {
        checkOpen();
        nome = null;
    }

    public void ioctl(int request) throws PosException {
        checkOpen();
    }

    public void ioctl(int request, PosArg[] args, int count) throws PosException {
        checkOpen();
    }

    public int read(byte[] buffer) throws PosException {
        checkOpen();
        return 0;
    }

    public void write(byte[] data) throws PosException {
        checkOpen();
    }

    private void checkOpen() throws PosException {
        if (nome == null) {
            throw new PosException("device not open");
        }
    }

    public void setPosmPrnDataAvailListener(PosmPrnDataAvailListener listener) {
        dataAvailListener = listener;
    }

    public void setPosmPrnFiscalErrorListener(PosmPrnFiscalErrorListener listener) {
        fiscalErrorListener = listener;
    }

    public void setPosmPrnFiscalStatusListener(PosmPrnFiscalStatusListener listener) {
        fiscalStatusListener = listener;
    }

    public void setPosmPrnPrinterErrorListener(PosmPrnPrinterErrorListener listener) {
        printerErrorListener = listener;
    }

    public void setPosmPrnStatusChangeListener(PosmPrnStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
