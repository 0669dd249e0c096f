/*
 * Wraps one serial port of the javax.comm API. abrirPortaSerial finds the named port, opens it,
 * takes its streams, registers the caller's event listener and applies line settings through
 * configurarPortaSerial. port, in and out are public so callers can read, write and drive modem
 * signals directly. receberByteTimeout reads single bytes with a receive timeout cached between
 * calls. configurarPortaSerial, fecharPortaSerial and receberByteTimeout use port or its streams,
 * so they need a successful abrirPortaSerial first.
 */
package com.fensaro.devices.generic;

import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class PortaSerial implements ConstantesPortaSerial {

    /**
     * Set by abrirPortaSerial; null until then.
     */
    public SerialPort port = null;

    public InputStream in;

    public OutputStream out;

    /**
     * Returned by receberByteTimeout when the read yields no byte. It shares the value -1 with
     * TIMEOUT_INDEFINIDO and with the method's other failure results.
     */
    public static final int ERR_TIMEOUT = -1;

    public static final int TIMEOUT_INDEFINIDO = -1;

    /**
     * Last timeout applied to the port, so receberByteTimeout reconfigures only on change. It
     * starts at TIMEOUT_INDEFINIDO, so a first indefinite read leaves the port's own setting as it
     * is.
     */
    private int timeoutLeitura = -1;
    
    /**
     * Used only in the I/O error message of receberByteTimeout.
     */
    private String nomePorta = null;
    
    
    /**
     * portName must match an enumerated serial identifier exactly, else PER104. The listener's
     * class name becomes the ownership name, and open waits up to 2000 ms for the port (PER105). A
     * stream failure closes the port (PER106), and a refused listener closes streams and port
     * (PER106). Exceptions from configurarPortaSerial pass through unchanged.
     */
    public void abrirPortaSerial(SerialPortEventListener listener,
            String portName, String baudRate, String dataBits,
            String parity, String stopBits) throws ExcecaoPortaSerial {

        CommPortIdentifier portId = null;
        Enumeration portList = null;

        boolean portaExiste = false;
        portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements() && !portaExiste) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(portName)) {
                    portaExiste = true;
                }
            }
        }
        if (!portaExiste) {
            throw new ExcecaoPortaSerial("PER104");
        }

        nomePorta = portName;
        
        try {
            port = (SerialPort) portId.open(listener.getClass().getName(), 2000);
        } catch (Exception e) {
            throw new ExcecaoPortaSerial("PER105", e);
        }

        try {
            in = port.getInputStream();
            out = port.getOutputStream();
        } catch (IOException e) {
            port.close();
            throw new ExcecaoPortaSerial("PER106",  e);
        }

        try {
            port.addEventListener(listener);
        } catch (TooManyListenersException e) {
            fecharPortaSerial();
            throw new ExcecaoPortaSerial("PER106", e);
        }

        configurarPortaSerial(baudRate, dataBits, parity, stopBits);

        // Buffer sizes and data-available notification are set after configuration, so
        // notification is enabled only once the line settings are in place.
        port.setInputBufferSize(4096);
        port.setOutputBufferSize(4096);


        port.notifyOnDataAvailable(true);
    }

    /**
     * Checks each string in turn before touching the port. Baud must parse as an int (PER100),
     * data bits must be "5" to "8" (PER101) and stop bits "1", "1.5" or "2" (PER102). Parity must
     * be one of the upper-case letters N, E, O, M, S (PER103). These checks throw with the port
     * left open; only a rejection by setSerialPortParams closes it (PER107).
     */
    public void configurarPortaSerial(
            String baudRate, String dataBits,
            String parity, String stopBits)
            throws ExcecaoPortaSerial {

        
        int baud;
        try {
            baud = Integer.parseInt(baudRate);
        } catch (NumberFormatException e) {
            throw new ExcecaoPortaSerial("PER100");
        }

        int datab;
        if (dataBits.equals("5")) datab = SerialPort.DATABITS_5;
        else if (dataBits.equals("6")) datab = SerialPort.DATABITS_6;
        else if (dataBits.equals("7")) datab = SerialPort.DATABITS_7;
        else if (dataBits.equals("8")) datab = SerialPort.DATABITS_8;
        else {
            throw new ExcecaoPortaSerial("PER101");
        }

        int stopb;
        if (stopBits.equals("1")) stopb = SerialPort.STOPBITS_1;
        else if (stopBits.equals("1.5")) stopb = SerialPort.STOPBITS_1_5;
        else if (stopBits.equals("2")) stopb = SerialPort.STOPBITS_2;
        else {
            throw new ExcecaoPortaSerial("PER102");
        }

        int i;
        if (parity.equals("N")) {
            i = SerialPort.PARITY_NONE;
        } else if (parity.equals("E")) {
            i = SerialPort.PARITY_EVEN;
        } else if (parity.equals("O")) {
            i = SerialPort.PARITY_ODD;
        } else if (parity.equals("M")) {
            i = 3 ;
        } else if (parity.equals("S")) {
            i = 4 ;
        } else {
            throw new ExcecaoPortaSerial("PER103");
        }

        try {
            port.setSerialPortParams(baud, datab, stopb, i);
        } catch (UnsupportedCommOperationException e) {
            fecharPortaSerial();
            throw new ExcecaoPortaSerial(
                    "PER107", e);
        }
    }

    /**
     * If in.close throws, out.close is skipped and the exception is dropped; port.close runs
     * either way.
     */
    public void fecharPortaSerial() {
        try {

            in.close();
            out.close();
        } catch (IOException e) {
        }
        port.close();
    }


    /**
     * Expects a port name and optionally one of DTR, RTS, CTS, DSR or CD in any case; otherwise it
     * prints usage and exits with status 1. It opens at 1200 baud, 8 data bits, no parity and 1
     * stop bit, with a listener that ignores events.
     */
    public static void main(String[] args) {

        class Temp implements SerialPortEventListener {
            public synchronized void serialEvent(SerialPortEvent event) {
            }
        }
        Temp t = new Temp();


        String sinal = "";

        if (args.length > 1) sinal = args[1].toUpperCase();
        if (args.length < 1 || args.length > 2 ||
                (args.length == 2 && !sinal.equals("DTR") && !sinal.equals("RTS") && !sinal.equals("CTS") && !sinal.equals("DSR") && !sinal.equals("CD"))) {
            System.out.println("Sintaxe:  PortaSerial nomePorta [SINAL]");
            System.out.println("Onde:     nomePorta e' o nome da porta serial;");
            System.out.println("\t\t  sinal indica o nome de um sinal da porta serial a ser testado." );
            System.out.println("\t\t  sinal pode ter um dos seguintes valores: DTR, RTS, CTS, DSR, CD.");
            System.out.println("Exemplos: PortaSerial COM1\n" );
            System.out.println("Exemplos: PortaSerial /dev/ttyS0 DTR\n" );
            System.exit(1);
        }
        PortaSerial porta = new PortaSerial(); 
        try {
            porta.abrirPortaSerial(t, args[0], "1200", "8", "N", "1");
            System.out.println("A porta '" + args[0] + "' foi identificada e esta' disponivel!");
            if (!sinal.equals("")) {
                // DTR and RTS are driven true then false with 200 ms pauses, printing the state
                // each time; CTS, DSR and CD are only read.
                if (sinal.equals("DTR")) {
                    System.out.println("Estado do DTR: " + porta.port.isDTR());
                    System.out.println("Atribuindo 'true' a DTR...");
                    porta.port.setDTR(true);
                    try {Thread.sleep(200);} catch (InterruptedException e) {}
                    System.out.println("Estado do DTR: " + porta.port.isDTR());
                    System.out.println("Atribuindo 'false' a DTR...");
                    porta.port.setDTR(false);
                    try {Thread.sleep(200);} catch (InterruptedException e) {}
                    System.out.println("Estado do DTR: " + porta.port.isDTR());

                }
                if (sinal.equals("RTS")) {
                    System.out.println("Estado do RTS: " + porta.port.isRTS());
                    System.out.println("Atribuindo 'true' a RTS...");
                    porta.port.setRTS(true);
                    try {Thread.sleep(200);} catch (InterruptedException e) {}
                    System.out.println("Estado do RTS: " + porta.port.isRTS());
                    System.out.println("Atribuindo 'false' a RTS...");
                    porta.port.setRTS(false);
                    try {Thread.sleep(200);} catch (InterruptedException e) {}
                    System.out.println("Estado do RTS: " + porta.port.isRTS());
                }
                if (sinal.equals("CTS")) System.out.println("Estado do CTS: " + porta.port.isCTS());
                if (sinal.equals("DSR")) System.out.println("Estado do DSR: " + porta.port.isDSR());
                if (sinal.equals("CD")) System.out.println("Estado do CD: " + porta.port.isCD());
            }
            porta.fecharPortaSerial();
        } catch (ExcecaoPortaSerial e) {
            System.out.println("Erro acessando a porta '" + args[0] + "'");
            e.printStackTrace();
            e.getExcecaoOriginal().printStackTrace();
        }
    }

    /**
     * timeOut is in milliseconds or TIMEOUT_INDEFINIDO; any other negative returns -1 at once. The
     * result is the byte as 0-255, or -1 for a timeout, end of stream or I/O error, so callers
     * cannot tell these apart. An I/O error is also logged via CSIDebug.
     */
    public int receberByteTimeout(int timeOut) {
        int ret = -1;
        
        if (timeOut < 0 && timeOut != TIMEOUT_INDEFINIDO) return ret;

        // The timeout is pushed to the port only when it differs from the cached one. The cache is
        // updated even if the driver rejects the setting, so a rejected value is not retried on
        // later calls with the same timeout.
        if (timeoutLeitura != timeOut) {
            try {
                if (timeOut == TIMEOUT_INDEFINIDO) {
                    port.disableReceiveTimeout();
                } else {
                    port.enableReceiveTimeout(timeOut);
                }
            } catch (UnsupportedCommOperationException e) {
            }
            timeoutLeitura = timeOut;
        }

        try {
            System.currentTimeMillis();

            // Blocks up to the configured receive timeout; a negative result is reported as
            // ERR_TIMEOUT.
            ret = in.read();

            if(ret < 0)
                ret = ERR_TIMEOUT;
        } catch (IOException e) {
            CSIDebug.println("PortaSerial::receberByteTimeout(" + nomePorta + ") -> erro de I/O!!!");
        }

        return ret;
    }
}
