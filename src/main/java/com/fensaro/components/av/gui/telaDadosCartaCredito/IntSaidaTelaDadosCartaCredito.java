/*
 * Write side of the credit-letter screen: one call passes the entered letter fields, the limit
 * value and the receiving form, so the order's payment for that form is built or replaced.
 */
package com.fensaro.components.av.gui.telaDadosCartaCredito;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

public interface IntSaidaTelaDadosCartaCredito extends InterfaceSaidaDadosTela {
	
	public void atualizaDadosCartaCredito( int tipoCota, int codigo, String[] campos, Data dataLimite, String grupo, String cota, String nCarta, CSIBigDecimal valorLimite, FormaGenerica f) throws ExcecaoTelaGenerica ;
}
