/*
 * Runs a framed serial protocol through one shared instance. abrirComunicacao opens and configures
 * the port and registers the object as its listener. enviarComando sends STX, the command, ETX and
 * an XOR check byte, then waits on the object's monitor while serialEvent fills bufferLeitura and
 * sets fimRecepcao, comErro and timedOut. An exchange has two phases: first a single reply byte,
 * where NACK aborts, and then a framed reply that is checked, answered with ACK or NACK, and
 * returned without STX, ETX and the check byte. Both methods are synchronized and wait releases
 * the monitor, so serialEvent runs only while enviarComando is inside a wait.
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.Periferico;
import com.fensaro.util.Semaforo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class ProtocoloPertoChek implements SerialPortEventListener {

    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;
    public static final byte ACK = 0x06;
    public static final byte NACK = 0x15;
    private InputStream inputStream;
    private OutputStream outputStream;
    private SerialPort serialPort;
    /**
     * Holds the frame being received, with STX at index 0; in the single-byte phase only index 0
     * is written.
     */
    private byte[] bufferLeitura = new byte[12600];
    private int numBytesLidos;
    private boolean esperandoBCC;
    /**
     * When true, serialEvent treats the next byte read as the whole reply to the command.
     */
    private boolean receberUmByte = false;
    /**
     * enviarComando sets this to true before each wait and serialEvent clears it on data, so if it
     * is still true after a wait, no data arrived in time.
     */
    private boolean timedOut = false;
    private int numRetrans;
    private boolean fimRecepcao;
    private boolean comErro;
    /**
     * Created when the class loads; getInstancia hands out this object.
     */
    private static ProtocoloPertoChek instancia = new ProtocoloPertoChek();
    private boolean comunicacaoAberta = false;
    Semaforo enviando = new Semaforo(1);

    /**
     * Returns true at once if comunicacaoAberta is already set on this object. Each setting string
     * is mapped to its javax.comm constant; an unparsable baud rate, or any value outside the
     * listed ones, throws PER69 before the port is touched.
     */
    protected synchronized boolean abrirComunicacao(Periferico periferico, String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoPertoChek {

        if (this.comunicacaoAberta == true) {
            return true;
        }

        boolean flag = false;
        CommPortIdentifier portId = null;

        int baud;
        try {
            baud = Integer.parseInt(baudRatio);
        } catch (NumberFormatException e) {
            throw new ExcecaoPertoChek(periferico, "PER69");
        }

        int datab;
        if (dataBits.equals("5")) {
            datab = SerialPort.DATABITS_5;
        } else if (dataBits.equals("6")) {
            datab = SerialPort.DATABITS_6;
        } else if (dataBits.equals("7")) {
            datab = SerialPort.DATABITS_7;
        } else if (dataBits.equals("8")) {
            datab = SerialPort.DATABITS_8;
        } else {
            throw new ExcecaoPertoChek(periferico, "PER69");
        }

        int stopb;
        if (stopBits.equals("1")) {
            stopb = SerialPort.STOPBITS_1;
        } else if (stopBits.equals("1.5")) {
            stopb = SerialPort.STOPBITS_1_5;
        } else if (stopBits.equals("2")) {
            stopb = SerialPort.STOPBITS_2;
        } else {
            throw new ExcecaoPertoChek(periferico, "PER69");
        }

        int par;
        if (parity.equals("N")) {
            par = SerialPort.PARITY_NONE;
        } else if (parity.equals("E")) {
            par = SerialPort.PARITY_EVEN;
        } else if (parity.equals("O")) {
            par = SerialPort.PARITY_ODD;
        } else if (parity.equals("M")) {
            par = SerialPort.PARITY_MARK;
        } else if (parity.equals("S")) {
            par = SerialPort.PARITY_SPACE;
        } else {
            throw new ExcecaoPertoChek(periferico, "PER69");
        }

        try {
            portId = CommPortIdentifier.getPortIdentifier(serial);
        } catch (NoSuchPortException e) {
            flag = true;
        }

        if (flag) {
            throw new ExcecaoPertoChek(periferico, "PER65");
        }

        try {
            // The first argument names the owner of the port, and the second is how long open
            // waits, in milliseconds, for the port to become free.
            this.serialPort = (SerialPort) portId.open("ScannerSerial", 2000);
        } catch (PortInUseException e) {
            throw new ExcecaoPertoChek(periferico, "PER66");
        }

        try {
            this.inputStream = ((CommPort) serialPort).getInputStream();
            this.outputStream = ((CommPort) serialPort).getOutputStream();
        } catch (IOException e) {
            ((CommPort) serialPort).close();
            throw new ExcecaoPertoChek(periferico, "PER67");
        }

        try {
            // The listener is registered before the port parameters are set; a failure from here
            // on closes the stream and the port before throwing.
            serialPort.addEventListener(this);
        } catch (TooManyListenersException e) {
            try {
                this.inputStream.close();
            } catch (IOException ex) {
            }
            ((CommPort) serialPort).close();
            throw new ExcecaoPertoChek(periferico, "PER68");
        }

        // Without this, the port delivers no DATA_AVAILABLE events and serialEvent never fills the
        // buffer.
        serialPort.notifyOnDataAvailable(true);

        try {
            serialPort.setSerialPortParams(baud, datab, stopb, par);
        } catch (UnsupportedCommOperationException e) {
            try {
                this.inputStream.close();
            } catch (IOException ex) {
            }
            ((CommPort) serialPort).close();
            throw new ExcecaoPertoChek(periferico, "PER69");
        }

        instancia.comunicacaoAberta = true;
        return true;
    }

    /**
     * Blocks until the exchange ends. It returns the reply data, or throws PER70 on a write
     * failure, a NACK, a late reply, or when the resends run out.
     */
    protected synchronized byte[] enviarComando(Periferico periferico, byte[] cmd) throws ExcecaoComandoNaoCompletado {

        // Matched by enviando.v() before every return and throw below.
        enviando.p();
        byte[] ret = null;
        int cont;
        byte bcc = 0;

        bufferLeitura[1] = 0;
        // frame: STX + command + ETX + BCC (XOR of all preceding bytes)
        byte[] buffer = new byte[cmd.length + 3];
        buffer[0] = STX;
        for (cont = 0; cont < cmd.length; cont++) {
            buffer[cont + 1] = cmd[cont];
        }
        buffer[buffer.length - 2] = ETX;
        // The check byte covers STX, the command and ETX; for example, command 0x41 gives 0x02 ^
        // 0x41 ^ 0x03 = 0x40.
        for (cont = 0; cont < buffer.length - 1; cont++) {
            bcc ^= buffer[cont];
        }
        buffer[buffer.length - 1] = bcc;

        // numRetrans is checked against 3 before it is incremented, so a frame is written at most
        // 4 times before PER70.
        this.numRetrans = 0;
        this.fimRecepcao = false;
        this.comErro = false;

        while (true) {

            try {
                this.outputStream.write(buffer);
            } catch (IOException e) {
                enviando.v();
                throw new ExcecaoComandoNaoCompletado(periferico, "PER70");
            }
            // Switches serialEvent to the single-byte phase before waiting.
            this.receberUmByte = true;

            this.timedOut = true;
            try {
                // Waits up to 1 s; serialEvent's notifyAll ends the wait early. An interrupt
                // counts as a timeout unless data has already cleared timedOut.
                wait(1000);
            } catch (InterruptedException e) {
            }

            // If no byte arrived during the wait, the whole frame is written again.
            if (this.timedOut || this.comErro) {
                if (this.numRetrans >= 3) {
                    enviando.v();
                    throw new ExcecaoComandoNaoCompletado(periferico, "PER70");
                }
                this.numRetrans++;

                this.fimRecepcao = false;
                this.comErro = false;
                continue;
            }

            if (this.fimRecepcao) {

                // Any first byte other than NACK is taken as acceptance of the command.
                if (bufferLeitura[0] == NACK) {
                    enviando.v();
                    throw new ExcecaoComandoNaoCompletado(periferico, "PER70");
                }

                this.numRetrans = 0;
                this.fimRecepcao = false;

                // From here on, serialEvent assembles full frames instead of taking single bytes.
                this.receberUmByte = false;

                this.timedOut = true;
                try {
                    // The reply may take up to 65 s to start; any DATA_AVAILABLE event ends this
                    // wait, even for part of a frame.
                    wait(65000);
                } catch (InterruptedException e) {
                }

                if (this.timedOut) {
                    enviando.v();
                    throw new ExcecaoComandoNaoCompletado(periferico, "PER70");
                }

                // Each pass does one of three things: asks for a resend with NACK, returns the
                // checked reply after sending ACK, or waits up to 5 s more when only part of a
                // frame has arrived.
                while (true) {
                    if (this.timedOut || this.comErro) {
                        if (this.numRetrans >= 3) {
                            enviando.v();
                            throw new ExcecaoComandoNaoCompletado(periferico, "PER70");
                        }
                        // Drops the bad or partial frame before the resend that the NACK asks for.
                        this.numBytesLidos = 0;

                        try {
                            this.outputStream.write(NACK);
                        } catch (IOException e) {
                        }

                        this.numRetrans++;
                    } else if (this.fimRecepcao) {
                        try {
                            this.outputStream.write(ACK);
                        } catch (IOException e) {
                            enviando.v();
                            throw new ExcecaoComandoNaoCompletado(periferico, "PER70");
                        }

                        // The buffer holds STX, the data, ETX and the check byte, so 3 bytes are
                        // dropped and copying starts at index 1. For example, STX 'A' 'B' ETX BCC
                        // gives numBytesLidos 5 and returns "AB".
                        ret = new byte[this.numBytesLidos - 3];
                        for (cont = 0; cont < ret.length; cont++) {
                            ret[cont] = bufferLeitura[cont + 1];
                        }
                        enviando.v();
                        return (ret);
                    }

                    // Both flags are cleared before each wait, so the next pass reflects only what
                    // arrives during that wait.
                    this.comErro = false;

                    this.timedOut = true;
                    try {
                        wait(5000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing if no port was ever opened.
     */
    protected synchronized void fecharComunicacao() {
        if (this.serialPort != null) {
            ((CommPort) this.serialPort).close();
        }
    }

    public static ProtocoloPertoChek getInstancia() {
        return ProtocoloPertoChek.instancia;
    }

    /**
     * Only DATA_AVAILABLE is handled. notifyAll comes first, but the waiting sender cannot resume
     * until this synchronized method returns, so it sees the flags set below.
     */
    public synchronized void serialEvent(SerialPortEvent event) {
        byte aux, bcc;
        int c;

        switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                this.notifyAll();
                this.timedOut = false;
                try {
                    while (this.inputStream.available() > 0) {
                        aux = (byte) this.inputStream.read();
                        // In the single-byte phase the first byte is the reply; the method returns
                        // at once, and any further bytes stay in the stream for the next event.
                        if (receberUmByte) {
                            this.bufferLeitura[0] = aux;
                            this.fimRecepcao = true;
                            this.comErro = false;
                            return;
                        }

                        // Any STX byte restarts the frame at index 0 and drops what was collected
                        // before it.
                        if (aux == STX) {
                            this.esperandoBCC = false;
                            this.numBytesLidos = 1;
                            this.bufferLeitura[this.numBytesLidos - 1] = aux;
                            continue;
                        }

                        // ETX is stored and marks the next byte as the check byte.
                        if (aux == ETX) {
                            this.esperandoBCC = true;
                            this.numBytesLidos++;
                            this.bufferLeitura[this.numBytesLidos - 1] = aux;
                            continue;
                        }

                        // The check byte is compared with the XOR of every stored byte before it,
                        // STX and ETX included. The frame counts as complete either way, and
                        // comErro tells the sender whether to ACK or NACK.
                        if (this.esperandoBCC) {
                            bcc = 0;
                            this.esperandoBCC = false;
                            this.numBytesLidos++;
                            this.bufferLeitura[this.numBytesLidos - 1] = aux;
                            for (c = 0; c < this.numBytesLidos - 1; c++) {
                                bcc ^= bufferLeitura[c];
                            }
                            if (bcc != this.bufferLeitura[this.numBytesLidos - 1]) {
                                this.comErro = true;
                            } else {
                                this.comErro = false;
                            }
                            this.fimRecepcao = true;
                            continue;
                        }

                        // Any other byte is appended as frame data.
                        this.numBytesLidos++;
                        this.bufferLeitura[this.numBytesLidos - 1] = aux;
                    }
                } catch (IOException e) {
                }
                break;
        }
    }
}
