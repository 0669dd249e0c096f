/*
 * Deletes a backup-log sending transaction by supplying configuration to the inherited
 * HandlerDeleteFromDb logic: the delete template code and the transaction-key filler, both exposed
 * through the protected getters.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * OPERACOES_CHAVEADAS.
 * DELETA uma transacao de envio de backup de log.
 */
public class HandlerDelTransBackupLog extends HandlerDeleteFromDb{

   protected static HandlerDelTransBackupLog handlerInstance;	
   /**
    * One-element list with the delete template code, returned as is by getCodsTemplates.
    */
   private static final String[] CODS_TEMPLATES = new String[]{	
   		"DELETE_TRANS_BKUP_LOG"
   		};
   /**
    * Shared wrapper that binds the transaction key values into the delete statement.
    */
   private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
   /**
    * Private so instances come only from getMyInstance.
    */
   private HandlerDelTransBackupLog() {}

	protected String[] getCodsTemplates() {
		return CODS_TEMPLATES;
	}

	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		return preenchedorChave;
	}
		
	/**
	 * Creates the handler on the first call and reuses it afterwards.
	 */
	public static HandlerDelTransBackupLog getMyInstance() {
		if(handlerInstance == null)
			handlerInstance = new HandlerDelTransBackupLog();

		return handlerInstance;
	}   
}
