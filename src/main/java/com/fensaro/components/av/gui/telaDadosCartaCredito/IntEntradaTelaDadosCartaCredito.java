/*
 * Read side of the credit-letter screen: the stored receipt used to prefill it and the letter
 * value being paid.
 */
package com.fensaro.components.av.gui.telaDadosCartaCredito;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.util.CSIBigDecimal;

public interface IntEntradaTelaDadosCartaCredito extends InterfaceEntradaDadosTela {	
	public RecebimentoGenerico getRecebimento();

	public CSIBigDecimal getValor();

}
