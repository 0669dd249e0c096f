/*
 * Deletes a stored printer-swap transaction. The inherited HandlerDeleteFromDb logic gets the
 * DELETE_TRANS_TROCA_IMPR template code and the transaction key filler through the two overridden
 * hooks. getMyInstance creates one instance lazily.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * handler que faz a retirada da transação de troca de impressora 
 * - deleta a transação do banco
 * 
 */

public class HandlerDelTransTrocaImpressora extends HandlerDeleteFromDb {
	
	protected static HandlerDelTransTrocaImpressora handlerInstance;

    protected String[] getCodsTemplates() {
		return CODS_TEMPLATES;
	}

	/**
	 * Single template code returned by getCodsTemplates for the inherited delete step.
	 */
	private static final String[] CODS_TEMPLATES = {"DELETE_TRANS_TROCA_IMPR"};
     
	private HandlerDelTransTrocaImpressora() {}
	
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
    
  protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
      return preenchedorChave;
  }
    
  
  /**
   * Creates the instance on the first call and returns that same one on every later call.
   */
  public static HandlerDelTransTrocaImpressora getMyInstance() {
      if (handlerInstance == null) {
          handlerInstance = new HandlerDelTransTrocaImpressora();
      }
      return handlerInstance;
  }    

}
