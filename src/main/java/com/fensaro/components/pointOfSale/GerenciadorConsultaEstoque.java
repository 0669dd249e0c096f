/*
 * Turns a stock query into a call that returns its answer directly. The constructor wraps a
 * WrappedConsultaEstoque built from the given host and port in a SynchronizerEmulator with the
 * given timeout, and consultaEstoque hands each message to that emulator and casts the result to
 * the stock response type.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class GerenciadorConsultaEstoque{
	
	private SynchronizerEmulator syncEmul;
	
	public GerenciadorConsultaEstoque(long timeout, String ipEP, int portaEP) throws InvalidExecutorException, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador{
		// The same emulator instance serves every later query made on this object.
		syncEmul = new SynchronizerEmulator(new WrappedConsultaEstoque(ipEP, portaEP), timeout);	
	}
	
	public MensagemRespostaEstoque consultaEstoque(MensagemEstoque msg) 
	throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException{
		// The result is cast to MensagemRespostaEstoque, and each exception declared by
		// executeSyncOperation passes to the caller unchanged.
		return (MensagemRespostaEstoque)syncEmul.executeSyncOperation(msg);	
	}

}
