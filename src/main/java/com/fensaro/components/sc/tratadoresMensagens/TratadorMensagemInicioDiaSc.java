/*
 * Receives the start-of-day message asynchronously, logs its opening date to the "lotes" log and
 * asks the facade to run inicioDia for that date.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.epSc.MensagemInicioDiaSc;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

public class TratadorMensagemInicioDiaSc 
	extends TratadorMensagensAssincronasSC {

	/**
	 * Shared across instances and looked up only while still null.
	 */
	static Class classeMensagemInicioDiaSc;
	
	public TratadorMensagemInicioDiaSc() {
		super();
		
		try {
			if (classeMensagemInicioDiaSc == null) {
				try {
					classeMensagemInicioDiaSc = Class.forName("com.fensaro.info.mensagens.epSc.MensagemInicioDiaSc");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			incluiTipoDeMensagem(classeMensagemInicioDiaSc);
		} 
		catch (ExcecaoTipoMensagemInvalido exc) {
			CSIDebug.println("** TratadorMensagensLote: construtor(): erro na inclusao do tipo de mensagem");
		}
		
	}

	public void trataMensagem(Mensagem msg, Servico arg1) throws ExcecaoTratadorOcupado {
		CSIDebug.println("****************************************\n");
		CSIDebug.println("**TratadorMensagemInicioDiaSc::trataMensagem(): recebi uma mensagem...");
		
		// A new logger is created on each call rather than kept in a field.
		Logger logger = Logger.createLogger(new String[] {"lotes"}, new String[] {"log"}, true);
		Data dtAbertura = null;
		
		// Other message types skip the facade call, so the removal line below logs a null date.
		if (msg instanceof MensagemInicioDiaSc) {
			dtAbertura = ((MensagemInicioDiaSc)msg).getDataAbertura();
			logger.log("Recebi mensagem de inicio do dia para data " + dtAbertura);
			CSIDebug.println("** TratadorMensagemInicioDiaSc: trataMensagem(): data recebida->" + dtAbertura);
			getFachada().inicioDia(dtAbertura);
			CSIDebug.println("** TratadorMensagemInicioDiaSc: trataMensagem(): inicio de dia realizado !!!");
			
		}
		logger.log("Mensagem de inicio de dia para data " + dtAbertura + " sera' removida");
	}

}
