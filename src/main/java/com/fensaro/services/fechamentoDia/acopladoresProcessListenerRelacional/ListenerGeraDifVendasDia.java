/*
 * Listener that generates daily sales for the event's store through SpRotinasOperacionais, then
 * answers FEC55. Four checked failures are turned into an ExcecaoNaoLocal with key
 * ERRO_GERACAO_ARQUIVO, and any other exception propagates unchanged. The event's date and session
 * play no part in the call.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

import java.rmi.RemoteException;

public class ListenerGeraDifVendasDia implements ProcessListener {
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) 
	                                throws Exception {
											
		EventoProcessoFechamentoR epf = (EventoProcessoFechamentoR) event; 										
		String codLoja = epf.getCodLoja();
		epf.getDataVigencia();
		epf.getSessaoComp(); 
		
		try {
			// Only the store code and a fixed second argument of 2 are passed, so the generation
			// does not depend on the event's effective date.
			SpRotinasOperacionais.getMyInstance().geraVendasDiarias(codLoja, 
			                                                        2 );
		} catch ( ExcecaoConfiguracaoInvalida e ) {
			// Each failure is printed here before it is rethrown, so it may be printed again when
			// the dispatcher unwraps it.
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "ERRO_GERACAO_ARQUIVO");
		} catch ( ExcecaoErroCAD e ) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_GERACAO_ARQUIVO", e), 
									  "ERRO_GERACAO_ARQUIVO");
		} catch ( ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "ERRO_GERACAO_ARQUIVO");
		} catch ( RemoteException e ) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_GERACAO_ARQUIVO", e), 
						"ERRO_GERACAO_ARQUIVO");
		}		
		
		return new RespostaEventoProcessoFechamentoR("FEC55"); 
	}
}
