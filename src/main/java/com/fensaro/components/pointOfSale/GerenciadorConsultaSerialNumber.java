/*
 * Turns a serial-number query into a call that returns its answer directly. The constructor wraps
 * a WrappedConsultaSerialNumber for the given host and port in a SynchronizerEmulator with the
 * given timeout, and consultaSerialNumber passes each message through that emulator and casts the
 * reply to the serial-number response type.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class GerenciadorConsultaSerialNumber{
	
	private SynchronizerEmulator syncEmul;
	
	public GerenciadorConsultaSerialNumber(long timeout, String ipEP, int portaEP) throws InvalidExecutorException, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador{
		// Built once here, this emulator is reused for every consultaSerialNumber call on this
		// instance.
		syncEmul = new SynchronizerEmulator(new WrappedConsultaSerialNumber(ipEP, portaEP), timeout);	
	}
	
	public MensagemRespostaSerialNumber consultaSerialNumber(MensagemSerialNumber msg) 
	throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException{
		// The Object returned by executeSyncOperation is cast to MensagemRespostaSerialNumber, and
		// the declared exceptions propagate to the caller as they are.
		return (MensagemRespostaSerialNumber)syncEmul.executeSyncOperation(msg);	
	}

}
