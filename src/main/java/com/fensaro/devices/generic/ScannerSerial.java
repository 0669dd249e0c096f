package com.fensaro.devices.generic;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Scanner;

import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Classe de acesso a leitores de código de barras instalados na porta serial
 * que emulam um terminal burro ou que apenas transmitem o conteudo do codigo
 * de barras lido para a porta (fazendo as vezes de um teclado).
 */

public class ScannerSerial extends Scanner implements SerialPortEventListener {
    private PortaSerial serial = new PortaSerial(); // the serial port
    private String codigoLido = "";
    private boolean lendoCodigo = false;

    /**
     * Construtor.
     */
    
    public ScannerSerial(String portName, String baudRate, String dataBits,
	    String parity, String stopBits) throws ExcecaoPerifericos {

	 	try {
	 		serial.abrirPortaSerial(this,portName, baudRate, dataBits, parity, 
					stopBits);
	 	} catch (ExcecaoPortaSerial e) {
		    throw new ExcecaoPerifericos(this, "PER51", e);
		}     
	}

    /**
     * Desabilita o leitor.
     */
    
    public void desabilita() throws ExcecaoPerifericos {
	setHabilitado(false);
	super.desabilita();
    }
    
    /**
     * Habilita um Scanner da serial.
     */
    
    public void habilita() throws ExcecaoPerifericos {
	setHabilitado(true);
    }

    /**
     * Libera recursos relacionados a porta serial.
     */
    
    public void liberaRecursos() throws ExcecaoPerifericos {
	desabilita();
	serial.fecharPortaSerial();
	super.liberaRecursos();
    }

    /**
     * Invocado pelo Java quando um evento ocorre.
    */
    
    public void serialEvent (SerialPortEvent event) {
	switch (event.getEventType()) {
       
	case SerialPortEvent.DATA_AVAILABLE: // dados disponiveis em serial.in
	    try {
		// Uses the port's stream directly. Bytes are consumed even when the reader is disabled, so
		// anything read while disabled is lost.
		while (serial.in.available() > 0) {
		    char c = (char) serial.in.read();
		    if (getHabilitado()) { // So passa caracteres se o device esta' HABILITADO
		    	if (!lendoCodigo) {
				    codigoLido = "";
				    lendoCodigo = true;
				}
				// Carriage return ends a code, and only digits are kept. A CR with no digits
				// delivers an empty string, and letters and other characters are silently dropped.
				if (c == '\r') {
				    codigoRecebido(codigoLido);
				    codigoLido = "";
				    lendoCodigo = false;
				} else if (c >= '0' && c <= '9') {
				    codigoLido = codigoLido + c;
				}
		    }
		}
	    } catch (IOException e) {
		;
	    }
	}
    }
}
