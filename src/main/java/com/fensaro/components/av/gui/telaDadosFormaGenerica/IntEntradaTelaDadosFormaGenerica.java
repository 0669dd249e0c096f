/*
 * Contract for entering data for a generic payment form: the caller sets the form id and value,
 * then reads the value back or gets the matching receipt already on the order.
 */
package com.fensaro.components.av.gui.telaDadosFormaGenerica;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.util.CSIBigDecimal;

public interface IntEntradaTelaDadosFormaGenerica extends InterfaceEntradaDadosTela {
  
  
	public RecebimentoGenerico getRecebimento();
  
  
	public CSIBigDecimal getValor();
  
  
	public void setIdForma(String idForma);  
  
	public void setValor(CSIBigDecimal valor);
  
}
