/*
 * Receives a MensagemListasCasamentoDisponiveisSP asynchronously and passes its
 * InfoListasCasamento to the facade's processaDownloadListasCasamento. Other message types produce
 * only the start and end debug lines.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.info.mensagens.epSc.MensagemListasCasamentoDisponiveisSP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

public class TratadorMensagemListasCasamentoDisponiveisSP 
														extends 
														TratadorMensagensAssincronasSC	{

	/**
	 * Cached across instances, so carregaClasse runs only while this is null.
	 */
	static Class classeMensagemListasCasamentoDisponiveisSP;
	
	public TratadorMensagemListasCasamentoDisponiveisSP() {
		super();
		
		try {
			super.incluiTipoDeMensagem(classeMensagemListasCasamentoDisponiveisSP == null 
												? classeMensagemListasCasamentoDisponiveisSP = carregaClasse("com.fensaro.info.mensagens.epSc.MensagemListasCasamentoDisponiveisSP")
												: classeMensagemListasCasamentoDisponiveisSP);
		} catch (ExcecaoTipoMensagemInvalido e) {
			CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisSP :: incluiTipoDeMensagem() :: ERRO MSG INVALIDA");
		}
	}
	
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {
		CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisSP :: trataMensagem() :: INICIO");
		
		InfoListasCasamento infoListas = null;
		
		if(msg instanceof MensagemListasCasamentoDisponiveisSP) {
			MensagemListasCasamentoDisponiveisSP m = (MensagemListasCasamentoDisponiveisSP)msg;
			// The info is handed to the facade as received, with no check for null.
			infoListas = m.getInfoListas();
			
			getFachada().processaDownloadListasCasamento(infoListas);
		}
		
		CSIDebug.println("TratadorMensagemListasCasamentoDisponiveisSP :: trataMensagem() :: FIM");
	}
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error that callers do
	 * not have to declare.
	 */
	static Class carregaClasse(String nomeClasse){
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
